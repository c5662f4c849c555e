/*
 * Reads device model, manufacturer and Android release straight from Build, and the app's version
 * name through Config.getVersionName, which returns an empty string when the package lookup fails.
 */
package com.solrofen.wenlingsmk.utils;

import android.content.Context;
import android.os.Build;

/**
 * 设备信息
 */
public class AndroidDeviceInfo {

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneProducer() {
        return Build.MANUFACTURER;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersionName(Context context) {
        return Config.getVersionName(context);
    }
}
