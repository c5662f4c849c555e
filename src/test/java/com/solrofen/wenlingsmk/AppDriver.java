package com.solrofen.wenlingsmk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, as Android would do it: starts activities the app asks for, keeps the back stack,
 * delivers taps, typing and back presses, and reports each screen (class and visible texts).
 */
public class AppDriver {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> forResult = new ArrayList<>();
    public final List<String> log = new ArrayList<>();
    private Activity shown;

    public AppDriver launch() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return settle(300);
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for about ms, following starts and finishes as they happen. */
    public AppDriver settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        } while (System.currentTimeMillis() < end);
        report();
        return this;
    }

    /** Settles until the current screen is an instance of cls or ms pass. */
    public boolean waitFor(Class<?> cls, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!cls.isInstance(current()) && System.currentTimeMillis() < end) {
            settle(100);
        }
        return cls.isInstance(current());
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            start(next);
        }
        while (!stack.isEmpty() && current().isFinishing()) {
            ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
            Activity done = top.get();
            Intent request = forResult.isEmpty() ? null : forResult.get(forResult.size() - 1);
            top.pause().stop().destroy();
            if (!stack.isEmpty()) {
                if (request != null && request.getComponent() != null
                        && request.getComponent().getClassName().equals(done.getClass().getName())) {
                    forResult.remove(forResult.size() - 1);
                    try {
                        shadowOf(current()).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    } catch (RuntimeException ignored) {
                        // started without a request code
                    }
                }
                stack.get(stack.size() - 1).restart().resume();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        if (intent.getComponent() == null) {
            // another app's screen (settings, installer, camera, browser): not ours to show
            log.add("external: " + intent);
            System.out.println("external: " + intent);
            return;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
            }
            if (!stack.isEmpty()) {
                forResult.add(intent);
                stack.get(stack.size() - 1).pause().stop();
            }
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    /** Finds a shown view by its id name or, failing that, by its text. */
    public View find(String idOrText) {
        int id = app.getResources().getIdentifier(idOrText, "id", app.getPackageName());
        View v = id != 0 ? shown(root(), id, null) : null;
        if (v == null && id != 0 && dialog() != null) {
            v = shown(current().getWindow().getDecorView(), id, null);
        }
        return v != null ? v : shown(root(), 0, idOrText);
    }

    private View shown(View v, int id, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (id != 0 ? v.getId() == id : v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public AppDriver tap(String idOrText) {
        View v = find(idOrText);
        if (v == null) {
            throw new IllegalStateException("no view '" + idOrText + "' on " + describe());
        }
        if (v instanceof ViewPager) {
            // a tap on a pager lands on the page shown
            ViewPager pager = (ViewPager) v;
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    v = pager.getChildAt(i);
                }
            }
        }
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            ViewParent parent = target.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int pos = list.getPositionForView(target);
                list.performItemClick(target, pos, list.getItemIdAtPosition(pos));
                return settle(300);
            }
            target = (View) parent;
        }
        (target.isClickable() ? target : v).performClick();
        return settle(300);
    }

    public AppDriver type(String idName, String text) {
        View v = find(idName);
        if (!(v instanceof TextView)) {
            throw new IllegalStateException("no text field '" + idName + "' on " + describe());
        }
        ((TextView) v).setText(text);
        return settle(100);
    }

    /** Swipes a pager to page n. */
    public AppDriver swipe(String idName, int n) {
        ((ViewPager) find(idName)).setCurrentItem(n, false);
        return settle(100);
    }

    public AppDriver back() {
        Dialog d = dialog();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (d != null) {
                d.dispatchKeyEvent(key);
            } else {
                current().dispatchKeyEvent(key);
            }
        }
        return settle(300);
    }

    /** Runs one step of a script: tap:X, type:ID=TEXT, swipe:ID=PAGE, back, wait:MS. */
    public AppDriver step(String step) {
        String s = step.trim();
        if (s.startsWith("tap:")) {
            return tap(s.substring(4));
        } else if (s.startsWith("type:")) {
            int eq = s.indexOf('=');
            return type(s.substring(5, eq), s.substring(eq + 1));
        } else if (s.startsWith("swipe:")) {
            int eq = s.indexOf('=');
            return swipe(s.substring(6, eq), Integer.parseInt(s.substring(eq + 1)));
        } else if (s.equals("back")) {
            return back();
        } else if (s.startsWith("wait:")) {
            return settle(Long.parseLong(s.substring(5)));
        }
        return s.isEmpty() ? this : settle(0);
    }

    /** The texts shown, in layout order: a dialog's first when one is up, then the screen's. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(root(), out);
        if (dialog() != null) {
            collect(current().getWindow().getDecorView(), out);
        }
        return out;
    }

    private void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public String describe() {
        return current() == null ? "(no screen)" : current().getClass().getSimpleName() + (dialog() != null ? " + dialog" : "") + " " + texts();
    }

    private void report() {
        if (current() != null && current() != shown) {
            shown = current();
            String line = "screen: " + describe();
            log.add(line);
            System.out.println(line);
        }
    }

    /** The screen as a PNG, with a dialog that is up drawn over it in the middle. */
    public File screenshot(String path) throws Exception {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog() != null) {
            View top = dialog().getWindow().getDecorView();
            canvas.drawARGB(96, 0, 0, 0);
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File out = new File(path);
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
