package com.solrofen.wenlingsmk.basic;

import android.Manifest;

/**
 * Permission groups asked for with RxPermissions.
 */
public class PermissionManager {
    // 存储权限 (APK download)
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
