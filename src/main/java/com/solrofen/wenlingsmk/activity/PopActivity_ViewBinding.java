/*
 * Binds PopActivity's two ImageViews by id and wires their clicks, through a debouncing listener,
 * to PopActivity.click. The references to the clicked views are kept so unbind can detach the
 * listeners and clear the target's fields.
 */
package com.solrofen.wenlingsmk.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class PopActivity_ViewBinding implements Unbinder {
    private PopActivity target;

    private View popIvClickable;
    private View falseIvClickable;

    public PopActivity_ViewBinding(PopActivity target) {
        // With only the activity given, views are looked up from the window's decor view, which
        // holds the whole content tree.
        this(target, target.getWindow().getDecorView());
    }

    public PopActivity_ViewBinding(final PopActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description when the id is absent from the
        // source, so both views must exist in the layout.
        view = Utils.findRequiredView(source, R.id.iv_img, "field 'popIv' and method 'click'");
        target.popIv = Utils.castView(view, R.id.iv_img, "field 'popIv'", ImageView.class);
        popIvClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_false, "field 'falseIv' and method 'click'");
        target.falseIv = Utils.castView(view, R.id.iv_false, "field 'falseIv'", ImageView.class);
        falseIvClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PopActivity target = this.target;
        // Unbinding a second time throws. Clearing target first marks the binding as spent before
        // the fields and listeners are released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.popIv = null;
        target.falseIv = null;

        popIvClickable.setOnClickListener(null);
        popIvClickable = null;
        falseIvClickable.setOnClickListener(null);
        falseIvClickable = null;
    }
}
