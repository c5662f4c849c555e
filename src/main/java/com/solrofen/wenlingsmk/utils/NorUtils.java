/*
 * Each public method pairs a permission group with a denial tip and a callback, and all of them go
 * through check, which hands the group to PermissionsUtils. Its pass result runs the callback;
 * both denial results show the same long toast with the tip instead, so the callback runs only on
 * a grant. The two callback interfaces differ only in name, and requestPermissionLocation is
 * overloaded to accept either one.
 */
package com.solrofen.wenlingsmk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.solrofen.wenlingsmk.function.utils.PermissionsUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

/**
 * Asks for a permission group (through PermissionsUtils) and runs the action once it is granted.
 */
public class NorUtils {

    public interface SetLinser {
        void lisner();
    }

    public interface IPermissionsCallBack {
        void agreedPermission();
    }

    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    /**
     * Fine and coarse location are requested together as one group.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 相机权限 (scanner)
     */
    public static void requestPermission(Context context, final SetLinser linser) {
        check(context, CAMERA, "相机权限被禁止，请在设置中开启后进行操作", new Runnable() {
            @Override
            public void run() {
                linser.lisner();
            }
        });
    }

    /**
     * 定位权限
     */
    public static void requestPermissionLocation(Context context, final IPermissionsCallBack callBack) {
        check(context, LOCATION, "定位权限被禁止，请在设置中开启后进行操作", new Runnable() {
            @Override
            public void run() {
                callBack.agreedPermission();
            }
        });
    }

    public static void requestPermissionLocation(Context context, final SetLinser linser) {
        check(context, LOCATION, "定位权限被禁止，请在设置中开启后进行操作", new Runnable() {
            @Override
            public void run() {
                linser.lisner();
            }
        });
    }

    /**
     * 存储权限 (APK download)
     */
    public static void DownLoadApp(Context context, final SetLinser linser) {
        check(context, STORAGE, "存储权限被禁止，请在设置中开启后进行操作", new Runnable() {
            @Override
            public void run() {
                linser.lisner();
            }
        });
    }

    /**
     * context is cast to Activity, so any other Context throws ClassCastException before a request
     * is made.
     */
    private static void check(final Context context, String[] permissions, final String deniedTip, final Runnable granted) {
        PermissionsUtils.getInstance().chekPermissions((Activity) context, permissions, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                granted.run();
            }

            @Override
            public void forbitedPermissons(String[] permission) {
                // The permission array passed to forbitedPermissons is not read; this denial shows
                // the same tip as forbitPermissons.
                ToastUtils.showLongToast(context, deniedTip);
            }

            @Override
            public void forbitPermissons() {
                ToastUtils.showLongToast(context, deniedTip);
            }
        });
    }
}
