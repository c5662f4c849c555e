/*
 * Holds one default-configured Gson created with the class, so getInstance needs no locking and
 * every caller shares the same instance.
 */
package com.solrofen.wenlingsmk.utils;

import com.google.gson.Gson;

/**
 * One shared Gson.
 */
public class GsonUtil {
    private static final GsonUtil instance = new GsonUtil();
    private final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static GsonUtil getInstance() {
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
