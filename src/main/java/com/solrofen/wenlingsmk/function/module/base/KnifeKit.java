/*
 * Routes each bind call to the ButterKnife overload that matches an Activity, Dialog or View at
 * runtime, and returns Unbinder.EMPTY for anything else.
 */
package com.solrofen.wenlingsmk.function.module.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class KnifeKit {

    public static Unbinder bind(Object target) {
        if (target instanceof Activity) {
            return ButterKnife.bind((Activity) target);
        } else if (target instanceof Dialog) {
            return ButterKnife.bind((Dialog) target);
        } else if (target instanceof View) {
            return ButterKnife.bind((View) target);
        }
        return Unbinder.EMPTY;
    }

    /**
     * Here target receives the fields and source is where views are looked up, so a separate
     * holder object can bind against an activity's views.
     */
    public static Unbinder bind(Object target, Object source) {
        if (source instanceof Activity) {
            return ButterKnife.bind(target, (Activity) source);
        } else if (source instanceof Dialog) {
            return ButterKnife.bind(target, (Dialog) source);
        } else if (source instanceof View) {
            return ButterKnife.bind(target, (View) source);
        }
        return Unbinder.EMPTY;
    }

    public static void unbind(Unbinder unbinder) {
        // EMPTY is skipped, so results from the fallback path can be passed here without a check.
        if (unbinder != Unbinder.EMPTY)
            unbinder.unbind();
    }
}
