/*
 * Holds the screen size in static fields that stay 0 until init is called with an Activity, and
 * reads the app's version name from PackageManager.
 */
package com.solrofen.wenlingsmk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/**
 * App information and screen metrics.
 */
public class Config {
    public static int screenWidth;
    public static int screenHeight;

    /**
     * 版本名称
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On a missing package an empty string is returned, not null, so callers can
            // concatenate it directly.
            return "";
        }
    }

    /**
     * 屏幕尺寸 (used when cropping the avatar)
     */
    public static void init(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Later reads of the static fields see these pixel sizes only after init has run at least
        // once.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
}
