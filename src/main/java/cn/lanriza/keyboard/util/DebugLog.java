/*
 * Writes warnings to the Android log under one fixed tag, gated by a static flag that starts
 * enabled.
 */
package cn.lanriza.keyboard.util;

import android.util.Log;

public class DebugLog {

    private static boolean enabled = true;
    private static String tag = "----union----";

    public static void warn(String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

}
