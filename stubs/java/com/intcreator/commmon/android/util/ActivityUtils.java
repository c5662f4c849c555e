// Stand-in for com.intcreator.commmon ActivityUtils: finds and finishes the app's live activities.
package com.intcreator.commmon.android.util;

import android.app.Activity;

import java.util.List;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static boolean isActivityExistsInStack(Class<? extends Activity> clz) {
        for (Activity activity : ActivityStack.list()) {
            if (activity.getClass() == clz && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity activity : ActivityStack.list()) {
            if (activity.getClass() == clz) {
                activity.finish();
            }
        }
    }

    // Finishes every activity above the given one (and it too when isIncludeSelf).
    public static boolean finishToActivity(Activity activity, boolean isIncludeSelf) {
        List<Activity> activities = ActivityStack.list();
        int index = activities.indexOf(activity);
        if (index < 0) {
            return false;
        }
        for (int i = activities.size() - 1; i > index; i--) {
            activities.get(i).finish();
        }
        if (isIncludeSelf) {
            activity.finish();
        }
        return true;
    }

    public static void finishAllActivities() {
        for (Activity activity : ActivityStack.list()) {
            activity.finish();
        }
    }
}
