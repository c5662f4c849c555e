// Part of the stand-in for the com.intcreator.commmon utilities: the application and its live activities,
// oldest first (those alive before first use are read from ActivityThread, later ones tracked by callbacks).
package com.intcreator.commmon.android.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ActivityStack {
    private static final List<Activity> activities = new ArrayList<>();
    private static Application app;

    private ActivityStack() {
    }

    static synchronized Application app() {
        Application current;
        try {
            current = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // a host that runs one application after another in a process (the tests) starts the tracking anew
        if (app != current) {
            activities.clear();
            try {
                Class<?> threadClass = Class.forName("android.app.ActivityThread");
                app = current;
                Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
                Field records = threadClass.getDeclaredField("mActivities");
                records.setAccessible(true);
                for (Object record : ((Map<?, ?>) records.get(thread)).values()) {
                    Field field = record.getClass().getDeclaredField("activity");
                    field.setAccessible(true);
                    Activity activity = (Activity) field.get(record);
                    if (activity != null && !activity.isFinishing()) {
                        activities.add(activity);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    if (!activities.contains(activity)) {
                        activities.add(activity);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    activities.remove(activity);
                }
            });
        }
        return app;
    }

    static List<Activity> list() {
        app();
        return new ArrayList<>(activities);
    }
}
