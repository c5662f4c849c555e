// Stand-in for com.intcreator.commmon AppUtils: app version, installed packages, exit.
package com.intcreator.commmon.android.util;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Process;

public final class AppUtils {
    private AppUtils() {
    }

    public static String getAppVersionName() {
        Application app = ActivityStack.app();
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            ActivityStack.app().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void exitApp() {
        ActivityUtils.finishAllActivities();
        Process.killProcess(Process.myPid());
    }
}
