/*
 * Looks up MiBiaoResultActivity's views in the given root view, stores them in the activity's
 * fields, and sends taps on btn_pay to its click method. unbind reverses all of this. The
 * one-argument constructor uses the window's decor view as the root, so the activity needs its
 * content view first. Each lookup throws if the id is missing or the view has another type, and
 * the quoted field name goes into that message.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class MiBiaoResultActivity_ViewBinding implements Unbinder {
  private MiBiaoResultActivity target;

  private View view7f0900e8;

  public MiBiaoResultActivity_ViewBinding(MiBiaoResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MiBiaoResultActivity_ViewBinding(final MiBiaoResultActivity target, View source) {
    this.target = target;

    View view;
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'logoIv'", ImageView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'resultTv'", TextView.class);
    target.sucessLLayout = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'sucessLLayout'", LinearLayout.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'moneyTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'startTimeTv'", TextView.class);
    target.leaveTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_leave_time, "field 'leaveTimeTv'", TextView.class);
    target.parkTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_park_time, "field 'parkTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'click'");
    view7f0900e8 = view;
    // The debouncing listener ignores further clicks until the main thread has run again, so a
    // quick double tap on btn_pay calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MiBiaoResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoIv = null;
    target.resultTv = null;
    target.sucessLLayout = null;
    target.moneyTv = null;
    target.startTimeTv = null;
    target.leaveTimeTv = null;
    target.parkTimeTv = null;

    // view7f0900e8 is kept only so this listener, which holds the activity through target, can be
    // removed.
    view7f0900e8.setOnClickListener(null);
    view7f0900e8 = null;
  }
}
