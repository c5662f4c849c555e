package com.solrofen.wenlingsmk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.solrofen.wenlingsmk.basic.AppConsts;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.youth.banner.Banner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
    private ShadowActivity.PermissionsRequest answered;
    private int toasts;

    /** What a phone has: one external volume, and a location fix (the centre of Wenling) from the host's LocationManager. */
    public AppDriver launch() {
        ShadowEnvironment.addExternalDir("sdcard");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.37);
        fix.setLongitude(121.38);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix);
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
            // a screen whose creation throws (the keyboard's licence) stays on top as far as it was built
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent);
            stack.add(screen);
            screen.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The newest dialog showing over the current screen. */
    private Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && owner(d.getContext()) == current()) {
                return d;
            }
        }
        return null;
    }

    /** The newest popup window showing over the current screen. */
    private PopupWindow popup() {
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        return p != null && p.isShowing() && owner(p.getContentView().getContext()) == current() ? p : null;
    }

    /** The activity a window's context belongs to. */
    private static Context owner(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c;
    }

    /** What is shown, topmost first: a popup, a dialog, the screen. */
    private List<View> layers() {
        List<View> out = new ArrayList<>();
        if (popup() != null) {
            out.add(popup().getContentView());
        }
        if (dialog() != null) {
            out.add(dialog().getWindow().getDecorView());
        }
        out.add(current().getWindow().getDecorView());
        return out;
    }

    /**
     * Finds a shown view by its id name (the app's, or else the framework's; ID#N for the N-th, from 0) or, failing
     * that, by its text on the topmost layer.
     */
    public View find(String idOrText) {
        int hash = idOrText.lastIndexOf('#');
        String name = hash > 0 ? idOrText.substring(0, hash) : idOrText;
        int n = hash > 0 ? Integer.parseInt(idOrText.substring(hash + 1)) : 0;
        for (String pkg : new String[]{app.getPackageName(), "android"}) {
            int id = app.getResources().getIdentifier(name, "id", pkg);
            if (id == 0) {
                continue;
            }
            int[] skip = {n};
            for (View layer : layers()) {
                View v = shown(layer, id, null, skip);
                if (v != null) {
                    return v;
                }
            }
        }
        return shown(layers().get(0), 0, idOrText, new int[]{0});
    }

    private View shown(View v, int id, String text, int[] skip) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (id != 0 ? v.getId() == id : v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
            if (skip[0]-- == 0) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id, text, skip);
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
        if (v instanceof Banner) {
            // a tap on a banner lands on the page shown
            ViewPager2 pages = ((Banner) v).getViewPager2();
            v = ((RecyclerView) pages.getChildAt(0)).getLayoutManager().findViewByPosition(pages.getCurrentItem());
        } else if (v instanceof ViewPager) {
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

    /** Types into field ID the last SMS code the server sent to the phone, as a user reads it. */
    public AppDriver sms(String idName, String phone) {
        try {
            URL server = new URL(AppConsts.url);
            HttpURLConnection c = (HttpURLConnection) new URL(server.getProtocol(), server.getHost(), server.getPort(), "/sms/" + phone).openConnection();
            try (InputStream in = c.getInputStream()) {
                return type(idName, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("no SMS code for " + phone, e);
        }
    }

    /** Answers the pending permission request as the system dialog would: grants or refuses all it asks for. */
    public AppDriver allow() {
        return answer(true);
    }

    public AppDriver deny() {
        return answer(false);
    }

    private AppDriver answer(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        if (request == null || request == answered) {
            throw new IllegalStateException("no permission request on " + describe());
        }
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(app).denyPermissions(request.requestedPermissions);
        }
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return settle(300);
    }

    /** Hands text to the shown scanner as its camera library does after decoding a code. */
    public AppDriver scan(String text) {
        if (!(current() instanceof QRCodeView.Delegate)) {
            throw new IllegalStateException("no scanner on " + describe());
        }
        ((QRCodeView.Delegate) current()).onScanQRCodeSuccess(text);
        return settle(300);
    }

    /** Hands a picture file to the shown gallery as the user's pick, as the picture library does. */
    public AppDriver pick(String path) {
        Activity gallery = current();
        if (!gallery.getClass().getName().startsWith("com.luck.picture")) {
            throw new IllegalStateException("no picture request on " + describe());
        }
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setRealPath(path);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        gallery.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        gallery.finish();
        return settle(300);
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

    /** Runs one step of a script: tap:X, type:ID=TEXT, sms:ID=PHONE, swipe:ID=PAGE, allow, deny, scan:TEXT, pick:FILE, back, wait:MS. */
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
        } else if (s.startsWith("sms:")) {
            int eq = s.indexOf('=');
            return sms(s.substring(4, eq), s.substring(eq + 1));
        } else if (s.equals("allow")) {
            return allow();
        } else if (s.equals("deny")) {
            return deny();
        } else if (s.startsWith("scan:")) {
            return scan(s.substring(5));
        } else if (s.startsWith("pick:")) {
            return pick(s.substring(5));
        } else if (s.equals("back")) {
            return back();
        } else if (s.startsWith("wait:")) {
            return settle(Long.parseLong(s.substring(5)));
        }
        return s.isEmpty() ? this : settle(0);
    }

    /** The texts shown, in layout order: a popup's and a dialog's first when one is up, then the screen's. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View layer : layers()) {
            collect(layer, out);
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
        return current() == null ? "(no screen)" : current().getClass().getSimpleName() + (popup() != null ? " + popup" : "")
                + (dialog() != null ? " + dialog" : "") + " " + texts();
    }

    /** The text of the newest toast, or null. */
    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private void report() {
        // every toast shown, a Toast object shown again with a new text too
        List<Toast> shownToasts = shadowOf(app).getShownToasts();
        for (; toasts < shownToasts.size(); toasts++) {
            String text = "toast: " + ReflectionHelpers.getField(shadowOf(shownToasts.get(toasts)), "text");
            log.add(text);
            System.out.println(text);
        }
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
