/*
 * Static helpers for a keyboard UI: XOR over single chars and over lists of chars, random hex
 * digits, a recursive walk of a view tree, and in-place shuffling of button labels. None of them
 * keep state, so each call stands alone.
 */
package cn.lanriza.keyboard.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KeyboardUtils2 {

    public static Character xorChar(Character a, Character b) {
        char c = (char) (a ^ b);
        return c;
    }

    /**
     * Each of the count digits is drawn uniformly from the 16 uppercase hex characters; a count of
     * zero or less returns an empty list.
     */
    public static List<Character> randomHexChars(int count) {
        List<Character> chars = new ArrayList<Character>();
        String seed = "0123456789ABCDEF";
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < count; i++) {
            int index = random.nextInt(seed.length());
            char c = seed.charAt(index);
            chars.add(c);
        }

        return chars;
    }

    /**
     * Walks depth-first in pre-order, adding each child before its own descendants; the root
     * itself is never included, and a view that is not a ViewGroup yields an empty list.
     */
    public static List<View> getAllChildViews(View view) {
        List<View> allchildren = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                allchildren.add(viewchild);
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }

    public static List<Character> xorCharLists(List<Character> l1, List<Character> l2) {
        List<Character> l3 = new ArrayList<Character>();
        // Only the length of the shorter list is used, so its extra elements are dropped; for
        // example 'A' (0x41) XOR '1' (0x31) gives 0x70, 'p'.
        int len = l1.size() > l2.size() ? l2.size() : l1.size();
        for (int i = 0; i < len; i++) {
            int val = l1.get(i) ^ l2.get(i);
            char c = (char) val;
            l3.add(c);
        }
        return l3;
    }

    /**
     * Buttons keep their places and only their labels move; setText touches views, so call this on
     * the UI thread.
     */
    public static void shuffleButtonTexts(List<Button> btns) {
        int size = btns.size();
        List<CharSequence> texts = new ArrayList<CharSequence>();
        for (int i = 0; i < size; i++) {
            texts.add(btns.get(i).getText());
        }
        Collections.shuffle(texts);
        for (int i = 0; i < size; i++) {
            btns.get(i).setText(texts.get(i));
        }
    }
}
