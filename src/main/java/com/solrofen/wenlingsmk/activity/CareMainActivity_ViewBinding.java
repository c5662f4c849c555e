/*
 * Wires CareMainActivity's ButterKnife fields and click handlers; ButterKnife.bind finds this
 * class by the target's class name plus _ViewBinding. The constructor looks up each required view
 * in the source view, stores it on the target, and sends clicks on ll_sy, ll_wd and iv_smm to
 * onViewClicked through debouncing listeners. unbind undoes this once, clearing fields and
 * listeners.
 */
package com.solrofen.wenlingsmk.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class CareMainActivity_ViewBinding implements Unbinder {
  private CareMainActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's field is nulled.
   */
  private View llSyView;

  private View ivSmmView;

  private View llWdView;

  public CareMainActivity_ViewBinding(CareMainActivity target) {
    // With no source given, the window's decor view is searched, which contains the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public CareMainActivity_ViewBinding(final CareMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_sy, "field 'll_sy' and method 'onViewClicked'");
    target.ll_sy = Utils.castView(view, R.id.ll_sy, "field 'll_sy'", LinearLayout.class);
    llSyView = view;
    // DebouncingOnClickListener ignores a second click delivered in the same frame, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_sy_text = Utils.findRequiredViewAsType(source, R.id.tv_sy_text, "field 'tv_sy_text'", TextView.class);
    target.iv_sy_icon = Utils.findRequiredViewAsType(source, R.id.iv_sy_icon, "field 'iv_sy_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_wd, "field 'll_wd' and method 'onViewClicked'");
    target.ll_wd = Utils.castView(view, R.id.ll_wd, "field 'll_wd'", LinearLayout.class);
    llWdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_wd_text = Utils.findRequiredViewAsType(source, R.id.tv_wd_text, "field 'tv_wd_text'", TextView.class);
    target.iv_wd_icon = Utils.findRequiredViewAsType(source, R.id.iv_wd_icon, "field 'iv_wd_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_smm, "field 'iv_smm' and method 'onViewClicked'");
    target.iv_smm = Utils.castView(view, R.id.iv_smm, "field 'iv_smm'", ImageView.class);
    ivSmmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CareMainActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.ll_sy = null;
    target.tv_sy_text = null;
    target.iv_sy_icon = null;
    target.ll_wd = null;
    target.tv_wd_text = null;
    target.iv_wd_icon = null;
    target.iv_smm = null;

    llSyView.setOnClickListener(null);
    llSyView = null;
    llWdView.setOnClickListener(null);
    llWdView = null;
    ivSmmView.setOnClickListener(null);
    ivSmmView = null;
  }
}
