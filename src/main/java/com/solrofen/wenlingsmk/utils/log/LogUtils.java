package com.solrofen.wenlingsmk.utils.log;

import android.util.Log;

/**
 * Debug log switch around android.util.Log.
 */
public class LogUtils {
    public static boolean isDebug = true;

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg == null ? "null" : msg);
        }
    }
}
