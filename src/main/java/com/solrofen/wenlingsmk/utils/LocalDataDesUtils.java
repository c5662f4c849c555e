package com.solrofen.wenlingsmk.utils;

import android.util.Base64;

/**
 * Obfuscates values kept in SharedPreferences: 3DES with a fixed app key, Base64 text.
 */
public class LocalDataDesUtils {
    private static final String LOCAL_KEY = "wenlingsmk.local.data.k1";

    public static String encode(String value) throws Exception {
        byte[] buf = DES3Utils.des3EncodeECB(value.getBytes("UTF-8"), LOCAL_KEY);
        return Base64.encodeToString(buf, Base64.NO_WRAP);
    }

    public static String decode(String value) throws Exception {
        byte[] buf = DES3Utils.ees3DecodeECB(Base64.decode(value, Base64.NO_WRAP), LOCAL_KEY);
        return new String(buf, "UTF-8");
    }
}
