// Stand-in for com.increator.permisson SharePerfUtils: refused-permission records and plain strings kept in
// SharedPreferences (the records as Gson JSON).
package com.increator.permisson.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.increator.permisson.bean.PermissonData;

public final class SharePerfUtils {
    private static final String FILE = "increator_permisson";
    private static final String KEY_PERMISSON = "permisson";

    private SharePerfUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static PermissonData getPermisson(Context context) {
        String json = prefs(context).getString(KEY_PERMISSON, null);
        return json == null ? null : new Gson().fromJson(json, PermissonData.class);
    }

    public static void setPermisson(Context context, PermissonData data) {
        prefs(context).edit().putString(KEY_PERMISSON, new Gson().toJson(data)).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
