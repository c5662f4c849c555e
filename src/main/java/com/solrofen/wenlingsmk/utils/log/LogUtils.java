/*
 * Wraps Log.e behind a compile-time DEBUG switch and logs a null message as the text "null".
 */
package com.solrofen.wenlingsmk.utils.log;

import android.util.Log;

/**
 * Debug log switch around android.util.Log.
 */
public class LogUtils {
    private static final boolean DEBUG = true;

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg == null ? "null" : msg);
        }
    }
}
