/*
 * Runs a dialog keyboard anchored to the bottom of the screen. The constructor resolves view ids,
 * inflates one layout or two or three switchable ones chosen by keyboardType, and binds this
 * object as the click listener for their keys. onClick dispatches by view id: mode keys swap the
 * content view, shift changes letter case, confirm and dismiss hand closing to A.dismisskb, and
 * other keys append their label through appendText. Every text change is pushed whole to the A
 * callback, and appendText also schedules a delayed re-push through the Handler. show shuffles
 * digit labels and may lift the activity content; dismiss undoes that.
 */
package cn.lanriza.keyboard.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanriza.keyboard.constant.PasswordStrength;
import cn.lanriza.keyboard.util.PasswordChecker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 银联键盘（网页版），输入内容通过 {@link A} 同步到网页
 */
public class UnionKeyboardForWeb extends Dialog implements View.OnClickListener, View.OnLongClickListener {

    private Activity activity;
    /**
     * Optional; every notification call below is skipped when this is null.
     */
    private UnionKeyboardListener listener;
    /**
     * Overwritten by the constructor; appendText drops keys once plaintext reaches this length.
     */
    private int maxLength = 6;
    /**
     * When true only numberLayout is inflated, and every lookup and height change touches that
     * layout alone.
     */
    private boolean singleLayout = true;
    /**
     * The content-lift logic in show runs only while this is non-null.
     */
    private View anchorView;
    /**
     * Pixels the activity content view was moved up by show; dismiss adds it back and resets it to
     * 0, and show only lifts again while it is 0.
     */
    private int scrollOffset = 0;
    /**
     * Guards show against re-entry, so shuffling and the lift happen once per visible period;
     * dismiss clears it.
     */
    private boolean showing;

    /**
     * Selects the layout set: the constructor builds layouts for 0, 1 and 3 to 9, and in
     * multi-layout mode only 0, 1 and 5 add a third, symbol, layout.
     */
    private int keyboardType;
    private ViewGroup numberLayout;
    private ViewGroup alphabetLayout;
    private ViewGroup symbolLayout;
    /**
     * Tracks letter case; toggleShift flips it after rewriting the labels.
     */
    private boolean shiftOn = false;
    /**
     * Digits are shuffled on every show unless this is turned off, while letters keep their order
     * unless the next flag is enabled.
     */
    private boolean randomNumberButtons = true;
    private boolean randomAlphabetButtons = false;
    /**
     * The raw typed text; every change is forwarded to webEditor and to the listener.
     */
    private String plaintext = "";
    private A webEditor;
    /**
     * Filled by bindNumberButtons in id order 0 to 9; show shuffles their labels and onKeyPressed
     * reads the label, so the digit entered follows the label, not the key position.
     */
    private List<Button> numberButtons = new ArrayList();
    private List<Button> alphabetButtons = new ArrayList();
    /**
     * Suffixes of the letter key ids; their order fixes the order of alphabetButtons used by
     * shuffling and shift.
     */
    private final String[] alphabetLetters = {"q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "a", "s", "d", "f", "g", "h", "j", "k", "l", "z", "x", "c", "v", "b", "n", "m"};
    private int spaceButtonId;
    private int alphabetButtonId;
    private int shiftButtonId;
    private int numberButtonId;
    private int symbolButtonId;
    private int confirmButtonId;
    private int backspaceButtonId;
    private int titleTextId;
    /**
     * Filled only for keyboard type 5, where three title texts act as number, letter and symbol
     * tabs.
     */
    private int[] titleTextIds = new int[3];
    private int dismissTextId;
    private int titleId;
    private int contentId;
    /**
     * Last confirm-key background applied by refreshHighlight; 0 until the first refresh.
     */
    private int highlightDrawableId = 0;
    private boolean vibrateEnabled;
    /**
     * Delay between the latest keystroke and clearRunnable: 2000 ms.
     */
    private int clearDelayMs = 2 * 1000;
    /**
     * One worker thread; appendText recreates it after dismiss has shut it down.
     */
    private ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that created the dialog, which lets the timer thread reach webEditor there.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (webEditor != null) {
                // Re-sends the whole current text, not only the change.
                webEditor.setWebText(getPlaintext());
            }

        }
    };
    /**
     * Runs on the executor thread and only posts a message, so setWebText is called from the
     * Handler's looper.
     */
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            if (webEditor != null) {
                handler.sendMessage(new Message());
            }
        }
    };

    /**
     * Order matters: fields first, then initResourceIds, which reads keyboardType, then the layout
     * builder, whose listener binding compares views against the resolved ids.
     */
    public UnionKeyboardForWeb(Activity activity, int keyboardType, boolean singleLayout, int maxLength, UnionKeyboardListener listener) {
        super(activity, ResourceLookup.getStyleId(activity, "union_keyboard_transparent_dialog"));
        this.activity = activity;
        this.keyboardType = keyboardType;
        this.singleLayout = singleLayout;
        this.maxLength = maxLength;
        this.listener = listener;
        this.showing = false;
        initResourceIds();
        // Any other value builds no layout.
        if (keyboardType == 0) {
            buildKeyboard();
        } else if (keyboardType == 1) {
            buildLayoutType1();
        } else if (keyboardType == 3) {
            buildLayoutType3();
        } else if (keyboardType == 4) {
            buildLayoutType4();
        } else if (keyboardType == 5) {
            buildLayoutType5();
        } else if (keyboardType == 6) {
            buildLayoutType6();
        } else if (keyboardType == 7) {
            buildLayoutType7();
        } else if (keyboardType == 8) {
            buildLayoutType8();
        } else if (keyboardType == 9) {
            buildLayoutType9();
        }
    }

    /**
     * Inflates without a parent; the tree is attached later by setContentView.
     */
    private ViewGroup inflateLayout(Activity activity, String layoutIdName) {
        int layoutId = ResourceLookup.getLayoutId(activity, layoutIdName);
        ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(layoutId, null);
        return layout;
    }

    /**
     * Gathers the view with the given id from each inflated layout and skips layouts that lack it,
     * so callers can update every copy at once; it returns 0 to 3 views.
     */
    private List<View> collectViews(int viewId) {
        List result = new ArrayList();
        View view;
        if (singleLayout) {
            view = numberLayout.findViewById(viewId);
            if (view == null) {
                return result;
            }
            result.add(view);
        } else if (keyboardType != 0 && keyboardType != 1 && keyboardType != 5) {
            view = numberLayout.findViewById(viewId);
            if (view != null) {
                result.add(view);
            }
            view = alphabetLayout.findViewById(viewId);
            if (view == null) {
                return result;
            }
            result.add(view);
        } else {
            view = numberLayout.findViewById(viewId);
            if (view != null) {
                result.add(view);
            }
            view = alphabetLayout.findViewById(viewId);
            if (view != null) {
                result.add(view);
            }
            view = symbolLayout.findViewById(viewId);
            if (view == null) {
                return result;
            }
            result.add(view);
        }
        return result;
    }

    /**
     * Ids are resolved by resource name at runtime and must be ready before any bind call compares
     * view ids.
     */
    private void initResourceIds() {
        dismissTextId = ResourceLookup.getViewId(activity, "union_keyboard_title_text_dismiss");
        titleTextId = ResourceLookup.getViewId(activity, "union_keyboard_title_text");
        spaceButtonId = ResourceLookup.getViewId(activity, "union_keyboard_btn_space");
        alphabetButtonId = ResourceLookup.getViewId(activity, "union_keyboard_btn_alphabet");
        shiftButtonId = ResourceLookup.getViewId(activity, "union_keyboard_btn_shift");
        numberButtonId = ResourceLookup.getViewId(activity, "union_keyboard_btn_number");
        symbolButtonId = ResourceLookup.getViewId(activity, "union_keyboard_btn_symbol");
        confirmButtonId = ResourceLookup.getViewId(activity, "union_keyboard_btn_confirm");
        backspaceButtonId = ResourceLookup.getViewId(activity, "union_keyboard_btn_backspace");
        titleId = ResourceLookup.getViewId(activity, "union_keyboard_title");
        contentId = ResourceLookup.getViewId(activity, "union_keyboard_content");
        // Tab ids exist only for type 5; for other types titleTextIds stays all zero, and the
        // type-5 guards in bindClickListeners and onClick keep those zeros from matching.
        if (keyboardType == 5) {
            titleTextIds[0] = ResourceLookup.getViewId(activity, "union_keyboard_title_num");
            titleTextIds[1] = ResourceLookup.getViewId(activity, "union_keyboard_title_alp");
            titleTextIds[2] = ResourceLookup.getViewId(activity, "union_keyboard_title_sym");
        }

    }

    /**
     * Rewrites each letter key's current label to lower or upper case and flips shiftOn; because
     * onKeyPressed appends the label, the case typed follows this state.
     */
    private void toggleShift(View v) {
        if (this.shiftOn) {
            Iterator iterator = alphabetButtons.iterator();
            while (iterator.hasNext()) {
                Button btn = (Button) iterator.next();
                CharSequence txt = btn.getText();
                btn.setText(txt.toString().toLowerCase());
            }
            if (v instanceof ImageButton) {
                ((ImageButton) v).setImageResource(ResourceLookup.getDrawableId(activity, "union_keyboard_shift_btn_white_drawable"));
            }
            if (keyboardType == 0 || keyboardType == 1) {
                v.setBackgroundResource(ResourceLookup.getDrawableId(activity, "union_keyboard_function_btn_drawable"));
            } else if (keyboardType == 3) {
                ((ImageButton) v).setImageResource(ResourceLookup.getDrawableId(activity, "union_keyboard_shift_btn_drawable_03"));
            } else if (keyboardType == 4) {
                v.setBackgroundResource(ResourceLookup.getDrawableId(activity, "union_keyboard_function_btn_drawable"));
            }
            this.shiftOn = false;
        } else {
            Iterator iterator = alphabetButtons.iterator();
            while (iterator.hasNext()) {
                Button btn = (Button) iterator.next();
                CharSequence txt = btn.getText();
                btn.setText(txt.toString().toUpperCase());
            }
            if (v instanceof ImageButton) {
                ((ImageButton) v).setImageResource(ResourceLookup.getDrawableId(activity, "union_keyboard_shift_btn_white_drawable"));
            }
            if (keyboardType == 0 || keyboardType == 1) {
                v.setBackgroundResource(ResourceLookup.getDrawableId(activity, "union_keyboard_function_btn_drawable"));
            } else if (keyboardType == 3) {
                ((ImageButton) v).setImageResource(ResourceLookup.getDrawableId(activity, "union_keyboard_shift_btn_drawable_03"));
            } else if (keyboardType == 4) {
                v.setBackgroundResource(ResourceLookup.getDrawableId(activity, "union_keyboard_function_btn_drawable"));
            }
            this.shiftOn = true;
        }
    }

    /**
     * Walks every descendant view. Button is a TextView subclass, so it must be tested first; a
     * plain TextView gets a listener only if it is the dismiss text or, for type 5, a tab title.
     */
    private void bindClickListeners(ViewGroup layout) {
        List views = KeyboardUtils2.getAllChildViews(layout);
        Iterator iterator = views.iterator();
        while (iterator.hasNext()) {
            View view = (View) iterator.next();
            if (view instanceof Button || view instanceof ImageButton) {
                view.setOnClickListener(this);
                // Only backspace gets a long press, which clears the text through onLongClick.
                if (view.getId() == backspaceButtonId) {
                    view.setOnLongClickListener(this);
                }
            } else if (view instanceof TextView) {
                if (view.getId() == dismissTextId) {
                    view.setOnClickListener(this);
                }
                if (keyboardType == 5) {
                    if (view.getId() == titleTextIds[0] || view.getId() == titleTextIds[1] || view.getId() == titleTextIds[2]) {
                        view.setOnClickListener(this);
                    }
                }
            }
        }
    }

    /**
     * Precondition: the title and content views must sit in LinearLayouts, because their params
     * are cast to LinearLayout.LayoutParams.
     */
    private void setLayoutHeights(ViewGroup layout, int titleHeight, int contentHeight) {
        View title = layout.findViewById(titleId);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) title.getLayoutParams();
        lp.height = titleHeight;
        title.setLayoutParams(lp);
        View content = layout.findViewById(contentId);
        lp = (LinearLayout.LayoutParams) content.getLayoutParams();
        lp.height = contentHeight;
        content.setLayoutParams(lp);
    }

    /**
     * Unlike the other multi-layout types, type 0 opens on the number layout.
     */
    private void buildKeyboard() {
        if (singleLayout) {
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout");
            bindNumberButtons();
            // Single mode has no alphabet layout, so the switch key is blanked and made inert.
            Button button = (Button) numberLayout.findViewById(alphabetButtonId);
            button.setText("");
            button.setClickable(false);
            button.setOnClickListener(null);
        } else {
            alphabetLayout = inflateLayout(activity, "union_keyboard_alphabet_layout");
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout");
            symbolLayout = inflateLayout(activity, "union_keyboard_symbol_layout");
            bindAlphabetButtons();
            bindNumberButtons();
            bindSymbolButtons();
        }
        setContentView(this.numberLayout);
    }

    /**
     * Precondition: any clicked view that matches no function id must be a Button; its current
     * label, possibly shuffled or shifted, is what gets typed.
     */
    private void onKeyPressed(View v) {
        Button btn = (Button) v;
        CharSequence txt = btn.getText();
        appendText(txt.toString());
    }

    private void buildLayoutType1() {
        if (singleLayout) {
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_02");
            bindNumberButtons();
            setContentView(numberLayout);
        } else {
            alphabetLayout = inflateLayout(activity, "union_keyboard_alphabet_layout_01");
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_01");
            symbolLayout = inflateLayout(activity, "union_keyboard_symbol_layout_01");
            bindAlphabetButtons();
            bindNumberButtons();
            bindSymbolButtons();
            setContentView(alphabetLayout);
        }
    }

    private void buildLayoutType3() {
        if (singleLayout) {
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_03");
            bindNumberButtons();
            setContentView(numberLayout);
        } else {
            alphabetLayout = inflateLayout(activity, "union_keyboard_alphabet_layout_03");
            // Types 3, 6, 7, 8 and 9 share this number layout in multi mode and build no symbol
            // layout, so showSymbolLayout does nothing for them.
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_030");
            bindAlphabetButtons();
            bindNumberButtons();
            setContentView(alphabetLayout);
        }
    }

    private void buildLayoutType4() {
        if (singleLayout) {
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_04");
            bindNumberButtons();
            setContentView(numberLayout);
        } else {
            alphabetLayout = inflateLayout(activity, "union_keyboard_alphabet_layout_04");
            // Type 4 reuses its single-mode number layout here.
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_04");
            bindAlphabetButtons();
            bindNumberButtons();
            setContentView(alphabetLayout);
        }
    }

    private void buildLayoutType5() {
        if (singleLayout) {
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_05");
            bindNumberButtons();
            setContentView(numberLayout);
        } else {
            alphabetLayout = inflateLayout(activity, "union_keyboard_alphabet_layout_05");
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_05");
            symbolLayout = inflateLayout(activity, "union_keyboard_symbol_layout_05");
            bindAlphabetButtons();
            bindNumberButtons();
            bindSymbolButtons();
            setContentView(alphabetLayout);
        }
    }

    private void buildLayoutType6() {
        if (singleLayout) {
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_06");
            bindNumberButtons();
            setContentView(numberLayout);
        } else {
            alphabetLayout = inflateLayout(activity, "union_keyboard_alphabet_layout_06");
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_030");
            bindAlphabetButtons();
            bindNumberButtons();
            setContentView(alphabetLayout);
        }
    }

    private void buildLayoutType7() {
        if (singleLayout) {
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_07");
            bindNumberButtons();
            setContentView(numberLayout);
        } else {
            alphabetLayout = inflateLayout(activity, "union_keyboard_alphabet_layout_07");
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_030");
            bindAlphabetButtons();
            bindNumberButtons();
            setContentView(alphabetLayout);
        }
    }

    private void buildLayoutType8() {
        if (singleLayout) {
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_08");
            bindNumberButtons();
            setContentView(numberLayout);
        } else {
            alphabetLayout = inflateLayout(activity, "union_keyboard_alphabet_layout_08");
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_030");
            bindAlphabetButtons();
            bindNumberButtons();
            setContentView(alphabetLayout);
        }
    }

    private void buildLayoutType9() {
        if (singleLayout) {
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_09");
            bindNumberButtons();
            setContentView(numberLayout);
        } else {
            alphabetLayout = inflateLayout(activity, "union_keyboard_alphabet_layout_09");
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_030");
            bindAlphabetButtons();
            bindNumberButtons();
            setContentView(alphabetLayout);
        }
    }

    /**
     * Binds listeners, then collects the ten digit keys by the ids union_keyboard_btn_0 to
     * union_keyboard_btn_9.
     */
    private void bindNumberButtons() {
        bindClickListeners(numberLayout);
        for (int i = 0; i < 10; ++i) {
            String num = "union_keyboard_btn_" + i;
            Button numberButton = (Button) numberLayout.findViewById(ResourceLookup.getViewId(activity, num));
            numberButtons.add(numberButton);
        }
    }

    /**
     * Binds listeners, then collects the 26 letter keys in alphabetLetters order.
     */
    private void bindAlphabetButtons() {
        bindClickListeners(alphabetLayout);
        String[] letters = alphabetLetters;
        int count = letters.length;
        for (int index = 0; index < count; ++index) {
            String letter = letters[index];
            String id = "union_keyboard_btn_" + letter;
            Button alphabetButton = (Button) alphabetLayout.findViewById(ResourceLookup.getViewId(activity, id));
            alphabetButtons.add(alphabetButton);
        }
    }

    private void bindSymbolButtons() {
        bindClickListeners(symbolLayout);
    }

    /**
     * Sets every confirm key's background to the highlight drawable while text exists and to the
     * plain drawable when empty; the early returns skip the work when the stored id already
     * matches that state. Example: the first character typed switches plain to highlight, and
     * deleting the last one switches it back.
     */
    private void refreshHighlight() {
        if (plaintext.length() > 0 && highlightDrawableId == ResourceLookup.getDrawableId(activity, "union_keyboard_function_btn_highlight_drawable")) {
            return;
        }
        if (plaintext.length() <= 0 && highlightDrawableId == ResourceLookup.getDrawableId(activity, "union_keyboard_function_btn_drawable")) {
            return;
        }
        highlightDrawableId = plaintext.length() > 0 ? ResourceLookup.getDrawableId(activity, "union_keyboard_function_btn_highlight_drawable") : ResourceLookup.getDrawableId(activity, "union_keyboard_function_btn_drawable");
        // Type 5 always uses its own drawable, whatever the text length.
        if (keyboardType == 5) {
            highlightDrawableId = ResourceLookup.getDrawableId(activity, "union_keyboard_function_btn_drawable_05");
        }
        List views = collectViews(confirmButtonId);
        // Backgrounds change only when the first confirm view found is an ImageButton.
        if (views.size() > 0 && views.get(0) instanceof ImageButton) {
            for (Iterator iterator = views.iterator(); iterator.hasNext(); ) {
                View buttonView = (View) iterator.next();
                buttonView.setBackgroundResource(highlightDrawableId);
            }
        }
    }

    /**
     * Closing is left to the A implementation; the dialog does not dismiss itself here.
     */
    private void dismissKeyboard() {
        this.webEditor.dismisskb();
    }

    private void showAlphabetLayout() {
        if (alphabetLayout != null) {
            setContentView(alphabetLayout);
        }
    }

    private void showNumberLayout() {
        setContentView(numberLayout);
    }

    private void showSymbolLayout() {
        if (symbolLayout != null) {
            setContentView(symbolLayout);
        }
    }

    /**
     * The listener receives the text before the close request goes to A.
     */
    private void confirmInput() {
        if (listener != null) {
            listener.onConfirm(getPlaintext());
        }
        webEditor.dismisskb();
    }

    private void onBackspaceKey() {
        backspace();
    }

    private void onClearKey() {
        clearInput();
    }

    /**
     * Example with maxLength 6: with five characters the sixth is accepted and the delayed push is
     * rescheduled; a seventh press leaves the text unchanged and fires onInputFull. onInput fires
     * in both cases.
     */
    protected void appendText(String letter) {

        if (plaintext.length() < maxLength) {
            if (webEditor != null) {
                // Sent before plaintext is updated, so the text is built from the old value plus
                // the letter.
                webEditor.setWebText(getPlaintext() + letter);
            }
            plaintext += letter;
            // dismiss shuts the executor down, so a new one is needed for the next session.
            if (executor.isShutdown()) {
                executor = new ScheduledThreadPoolExecutor(1);
            }
            // Drops any pending push, so only the latest keystroke's timer remains.
            if (!executor.getQueue().isEmpty()) {
                executor.getQueue().clear();
            }
            // Two seconds after the last key, clearRunnable re-sends the whole current text.
            executor.schedule(clearRunnable, clearDelayMs, TimeUnit.MILLISECONDS);

        } else if (listener != null) {
            listener.onInputFull(getPlaintext());
        }
        if (listener != null) {
            listener.onInput(getPlaintext());
        }
    }

    /**
     * Removes the last character; onDelete fires even when the text was already empty.
     */
    public void backspace() {
        if (plaintext.length() > 0) {
            plaintext = plaintext.substring(0, plaintext.length() - 1);
            if (webEditor != null) {
                webEditor.setWebText(getPlaintext());
            }
        }
        if (listener != null) {
            listener.onDelete(getPlaintext());
        }
    }


    public boolean bindEditView(View ipassText) {
        return true;
    }

    /**
     * Empties the text and notifies both callbacks, even when it was already empty.
     */
    public void clearInput() {
        plaintext = "";
        if (webEditor != null) {
            webEditor.setWebText(getPlaintext());
        }
        if (listener != null) {
            listener.onClear(getPlaintext());
        }
    }

    @Override
    public void dismiss() {
        Log.e("--wx--", "has Focus?-----dismiss()------" + showing);
        // Cleared first so show can run again after this dismiss.
        showing = false;

        // 恢复显示键盘时上移的内容区域
        if (scrollOffset != 0) {
            View contentView = activity.getWindow().findViewById(android.R.id.content);
            // Moves the content view back down by the amount show lifted it.
            contentView.setTop(contentView.getTop() + scrollOffset);
        }
        scrollOffset = 0;


        // A pending delayed push still runs before the worker thread ends.
        executor.shutdown();

        if (listener != null) {
            // The listener sees the final text before the window goes away; plaintext itself is
            // kept.
            listener.onDismiss(getPlaintext());
        }
        super.dismiss();
    }

    public A getA() {
        return webEditor;
    }

    /**
     * Length decides first: 0 gives PasswordIsEmpty and 1 to 5 give PasswordLenLessThanSix,
     * whatever the characters.
     */
    public PasswordStrength getPasswordStrength() {
        PasswordStrength strength;
        if (plaintext.length() <= 0) {
            strength = PasswordStrength.PasswordIsEmpty;
        } else if (plaintext.length() <= 5 && plaintext.length() >= 1) {
            strength = PasswordStrength.PasswordLenLessThanSix;
        } else {
            // From six characters up, the PasswordChecker tests run in order and each later match
            // overwrites the earlier one, so the last matching case is returned; the digits-only
            // case applies only at exactly six characters.
            strength = PasswordStrength.PasswordLenMoreThanFiveIncludeOneCharacterType;
            if (PasswordChecker.isComplex(plaintext)) {
                strength = PasswordStrength.PasswordLenMoreThanFiveIncludeTwoCharacterType;
            }
            if (PasswordChecker.hasDigit(plaintext) && PasswordChecker.hasLetter(plaintext) && PasswordChecker.containsSymbol(plaintext)) {
                strength = PasswordStrength.PasswordLenMoreThanFiveIncludeAllCharacterType;
            }
            if (plaintext.length() == 6 && PasswordChecker.hasDigit(plaintext) && !PasswordChecker.hasLetter(plaintext) && !PasswordChecker.containsSymbol(plaintext)) {
                strength = PasswordStrength.PasswordLenEqualToSixIncludeOnlyNumber;
            }
            if (PasswordChecker.hasDigit(plaintext) && PasswordChecker.hasLetter(plaintext) && !PasswordChecker.containsSymbol(plaintext)) {
                strength = PasswordStrength.PasswordLenMoreThanFiveIncludeNumberAndLetter;
            }
        }

        return strength;
    }

    public String getPlaintext() {
        return plaintext;
    }

    @Override
    public void onClick(View v) {
        // Function keys are matched by id first; anything else falls through to onKeyPressed.
        int id = v.getId();
        if (id == dismissTextId) {
            dismissKeyboard();
        } else if (id == spaceButtonId) {
            // Space returns before the vibration and highlight refresh below.
            return;
        } else if (id == alphabetButtonId) {
            showAlphabetLayout();
        } else if (id == shiftButtonId) {
            toggleShift(v);
        } else if (id == numberButtonId) {
            showNumberLayout();
        } else if (id == symbolButtonId) {
            showSymbolLayout();
        } else if (id == confirmButtonId) {
            confirmInput();
        } else if (id == backspaceButtonId) {
            onBackspaceKey();
        } else if (keyboardType == 5 && id == titleTextIds[0]) {
            showNumberLayout();
        } else if (keyboardType == 5 && id == titleTextIds[1]) {
            showAlphabetLayout();
        } else if (keyboardType == 5 && id == titleTextIds[2]) {
            showSymbolLayout();
        } else {
            onKeyPressed(v);
        }
        if (vibrateEnabled) {
            // Fetched by the vibrator service name; each click vibrates for 50 ms.
            Vibrator vibrator = (Vibrator) activity.getSystemService("vibrator");
            vibrator.vibrate(50L);
        }
        // Runs after every handled key, because appending or deleting can change whether the text
        // is empty.
        refreshHighlight();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window mWindow = getWindow();
        // NOT_TOUCH_MODAL passes touches outside the dialog to the activity behind, and
        // WATCH_OUTSIDE_TOUCH still reports them to the dialog as outside events.
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        setCancelable(true);
        WindowManager.LayoutParams wl = mWindow.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        View view = mWindow.getDecorView();
        view.setPadding(0, 0, 0, 0);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setAttributes(wl);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int hight = dm.heightPixels;
        // The title gets 1/16 and the keys 5/16 of the screen height; on a 1920-pixel screen that
        // is 120 and 600 pixels.
        setKeyboardHeight(hight / 16, hight * 5 / 16);
    }

    @Override
    public boolean onLongClick(View view) {
        // A long press on backspace clears all text.
        if (view.getId() == backspaceButtonId) {
            onClearKey();
        }
        refreshHighlight();
        // Returning false leaves the long press unconsumed, so a click is still delivered on
        // release and runs backspace on the now-empty text.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A negative Y means the touch landed above the dialog window, so the host is asked to
        // close the keyboard; super still handles the event.
        if (event.getY() < 0) {
            webEditor.dismisskb();
            return super.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }

    }

    /**
     * The only setter for the callback that receives every text update; getA returns the same
     * object.
     */
    public void setA(A webEditor) {
        this.webEditor = webEditor;
    }

    /**
     * Applies the same heights to each inflated layout, so switching layouts keeps the dialog
     * size; the set of layouts mirrors collectViews.
     */
    public void setKeyboardHeight(int titleHeight, int contentHeight) {
        if (singleLayout) {
            setLayoutHeights(numberLayout, titleHeight, contentHeight);
        } else {
            if ((keyboardType == 0 || keyboardType == 1)
                    || keyboardType == 5) {
                setLayoutHeights(numberLayout, titleHeight, contentHeight);
                setLayoutHeights(alphabetLayout, titleHeight, contentHeight);
                setLayoutHeights(symbolLayout, titleHeight, contentHeight);
            } else {
                setLayoutHeights(numberLayout, titleHeight, contentHeight);
                setLayoutHeights(alphabetLayout, titleHeight, contentHeight);
            }
        }
    }

    /**
     * Accepts "alphabetLayout", "symbolLayout" or "numberLayout" in any letter case; other names,
     * and single-layout mode, do nothing.
     */
    public void setKeyboardLayout(String layoutIdName) {
        if (singleLayout) {
            return;
        }
        if ("alphabetLayout".equalsIgnoreCase(layoutIdName)) {
            setContentView(alphabetLayout);
        } else if ("symbolLayout".equalsIgnoreCase(layoutIdName)) {
            setContentView(symbolLayout);
        } else if ("numberLayout".equalsIgnoreCase(layoutIdName)) {
            setContentView(numberLayout);
        } else {
            return;
        }
    }

    /**
     * Read by show, so a change takes effect at the next show.
     */
    public void setRandomRankAlphabetButtons(boolean flag) {
        randomAlphabetButtons = flag;
    }

    public void setRandomRankNumberButtons(boolean flag) {
        randomNumberButtons = flag;
    }

    /**
     * Sets the title on every inflated layout so it survives layout switches; those views must be
     * TextViews.
     */
    public void setTitle(String title) {
        List views = collectViews(titleTextId);
        Iterator iterator = views.iterator();
        while (iterator.hasNext()) {
            View titleView = (View) iterator.next();
            ((TextView) titleView).setText(title);
        }
    }

    /**
     * Turns on the 50 ms click vibration in onClick.
     */
    public void setVibrator(boolean enabled) {
        vibrateEnabled = enabled;
    }

    @Override
    public void show() {
        Log.e("--wx--", "" + showing);
        // A second show while visible returns early, which avoids another shuffle, lift and
        // onShow.
        if (showing) {
            return;
        }
        showing = true;
        Window mWindow = getWindow();
        View view = mWindow.getDecorView();
        view.setPadding(0, 0, 0, 0);
        // Re-applied on each show to keep full width and content height.
        WindowManager.LayoutParams wl = mWindow.getAttributes();
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(wl);

        // 键盘遮挡锚点视图时，上移内容区域
        if (anchorView != null && scrollOffset == 0) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            View contentView = activity.getWindow().findViewById(android.R.id.content);
            View dialogView = findViewById(android.R.id.content);
            // Free space below the anchor: for example, a 1920 display, anchor bottom 1000 and
            // content top 75 give 845 pixels.
            int bottomY = display.getHeight() - anchorView.getBottom() - contentView.getTop();
            final View finalContentView = contentView;
            final View finalDialogView = dialogView;
            final int finalBottomY = bottomY;
            dialogView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs once the dialog is laid out and its height is known: with dialog height
                    // 900 and anchor height 100 against 845 free pixels, the content moves up 900
                    // + 100 - 845 = 155; if the dialog fits, the offset is 0.
                    scrollOffset = finalDialogView.getHeight() > finalBottomY ? (finalDialogView.getHeight() + anchorView.getHeight() - finalBottomY) : 0;
                    finalContentView.setTop(finalContentView.getTop() - scrollOffset);
                    // The removal call exists from API 16 on; on older systems the listener stays
                    // registered.
                    if (Build.VERSION.SDK_INT >= 16) {
                        finalDialogView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }

        // Digit labels are reshuffled on each show, so key positions change per session.
        if (randomNumberButtons) {
            KeyboardUtils2.shuffleButtonTexts(numberButtons);
        }
        // Letter keys exist only in multi-layout mode.
        if (!singleLayout && randomAlphabetButtons) {
            KeyboardUtils2.shuffleButtonTexts(alphabetButtons);
        }
        if (listener != null) {
            listener.onShow(getPlaintext());
        }
        // Callbacks run before the window appears.
        super.show();
    }


    /**
     * Host-side bridge: setWebText receives the full text after each change, and dismisskb is the
     * close path used by the key handlers and outside touches.
     */
    public interface A {
        public void setWebText(String text);

        public void shouwkb();

        public void dismisskb();
    }

}
