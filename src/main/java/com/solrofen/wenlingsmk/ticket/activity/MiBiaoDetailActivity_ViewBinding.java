/*
 * Connects MiBiaoDetailActivity's annotated view fields and its click method to views found under
 * a source view, and undoes that in unbind. The one-argument constructor uses the window's decor
 * view as that source. Both clickable views, the pay button and the coupon row, forward to the
 * same click(View) through ButterKnife's DebouncingOnClickListener. Their references are kept so
 * that unbind can detach the listeners.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class MiBiaoDetailActivity_ViewBinding implements Unbinder {
    private MiBiaoDetailActivity target;

    private View btnPayView;
    private View rlChooseView;

    public MiBiaoDetailActivity_ViewBinding(MiBiaoDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MiBiaoDetailActivity_ViewBinding(final MiBiaoDetailActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error when the id is missing or has another type; the
        // description string names the field in that error.
        target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
        target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'startTimeTv'", TextView.class);
        target.parkNumTv = Utils.findRequiredViewAsType(source, R.id.tv_park_number, "field 'parkNumTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTv'", TextView.class);
        target.cardNumTv = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'cardNumTv'", TextView.class);
        target.leaveTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_leave_time, "field 'leaveTimeTv'", TextView.class);
        target.parkTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_park_time, "field 'parkTimeTv'", TextView.class);
        target.couponTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'couponTv'", TextView.class);
        target.chooseTv = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'chooseTv'", TextView.class);
        View view;
        // The pay button is looked up once and serves both as the payBtn field and as a click
        // target.
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'payBtn' and method 'click'");
        target.payBtn = Utils.castView(view, R.id.btn_pay, "field 'payBtn'", Button.class);
        btnPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The coupon row has no field; it is bound only as a click target.
        view = Utils.findRequiredView(source, R.id.rl_choose, "method 'click'");
        rlChooseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MiBiaoDetailActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.countTv = null;
        target.startTimeTv = null;
        target.parkNumTv = null;
        target.addressTv = null;
        target.cardNumTv = null;
        target.leaveTimeTv = null;
        target.parkTimeTv = null;
        target.couponTv = null;
        target.chooseTv = null;
        target.payBtn = null;

        // Listeners are removed so the views no longer call back into the activity.
        btnPayView.setOnClickListener(null);
        btnPayView = null;
        rlChooseView.setOnClickListener(null);
        rlChooseView = null;
    }
}
