/*
 * Wraps the private SharedPreferences file "manager_pref_name" with typed put and get helpers.
 * Each value is written with apply(), which returns before the disk write finishes. Values are
 * read back with fixed defaults: "" for strings, false, 0, 0f and 0L. Models, lists and sets go
 * through the Gson from GsonUtil into a JSON string and are parsed back with the Type the caller
 * passes. Values are stored as given, with no encoding step.
 */
package com.solrofen.wenlingsmk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharePerfUtils {

    /**
     * Looked up on each call. Android hands back one instance per file name within a process, so
     * every helper here shares the same data.
     */
    private static SharedPreferences getSharePrefInstance(Context context) {
        return context.getSharedPreferences("manager_pref_name", Context.MODE_PRIVATE);
    }

    public static void clearPref(Context context) {
    }

    /**
     * 存储String类型
     *
     * @param key
     * @param value
     */
    public static void putString(Context context, String key, String value) {
        getSharePrefInstance(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getSharePrefInstance(context).getString(key, "");
    }

    /**
     * 存储boolean类型
     *
     * @param key
     * @param value
     */
    public static void putBoolean(Context context, String key, boolean value) {
        getSharePrefInstance(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getSharePrefInstance(context).getBoolean(key, false);
    }

    public static void putInt(Context context, String key, int value) {
        getSharePrefInstance(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getSharePrefInstance(context).getInt(key, 0);
    }

    public static void putFloat(Context context, String key, float value) {
        getSharePrefInstance(context).edit().putFloat(key, value).apply();
    }

    public static float getFloat(Context context, String key) {
        return getSharePrefInstance(context).getFloat(key, 0f);
    }

    public static void putLong(Context context, String key, long value) {
        getSharePrefInstance(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getSharePrefInstance(context).getLong(key, 0L);
    }

    /**
     * 存储Model类
     */
    public static <T> void putModel(Context context, String key, T model) {
        String json = GsonUtil.getInstance().getGson().toJson(model);
        putString(context, key, json);
    }

    public static <T> T getModel(Context context, String key, Type type) {
        String any = getString(context, key);
        // An unset key reads as "", which Gson parses to null, so getModel returns null rather
        // than throwing. Text that does not match type makes Gson throw.
        return GsonUtil.getInstance().getGson().fromJson(any, type);
    }

    /**
     * 存储list类
     */

    public static <T> void putList(Context context, String key, List<T> data) {
        String json = GsonUtil.getInstance().getGson().toJson(data);
        putString(context, key, json);
    }

    public static <T> T getList(Context context, String key, Type type) {
        String any = getString(context, key);
        // Returns T rather than List<T>, so type must describe the whole collection, for example a
        // TypeToken for List<String>.
        return GsonUtil.getInstance().getGson().fromJson(any, type);
    }

    public static <T> void putSet(Context context, String key, Set<T> data) {
        String json = GsonUtil.getInstance().getGson().toJson(data);
        putString(context, key, json);
    }

    public static <T> Set<T> getSet(Context context, String key, Type type) {
        String any = getString(context, key);
        Set<T> set = GsonUtil.getInstance().getGson().fromJson(any, type);
        // A missing key gives null from Gson, and that null is replaced here by a new empty
        // HashSet.
        return set == null ? new HashSet<T>() : set;
    }

    public static void remove(Context context, String key) {
        // Returns quietly for a null context. Every other helper here calls context directly.
        if (context == null) {
            return;
        }
        getSharePrefInstance(context).edit().remove(key).apply();
    }

}
