/*
 * Connects Waterfee's four @BindView fields to views under a root view and routes iv_close clicks
 * to Waterfee.click through a debouncing listener; unbind releases them all. The one-argument
 * constructor uses the window's decor view as the root, so it only finds the views after
 * setContentView, which is the order Waterfee.onCreate follows. Every lookup is required, so a
 * missing id fails at bind time with the field named in the message.
 */
package com.solrofen.wenlingsmk.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;
import com.youth.banner.Banner;

public class Waterfee_ViewBinding implements Unbinder {
  private Waterfee target;

  /**
   * Kept so unbind can clear the click listener it set.
   */
  private View closeIvView;

  public Waterfee_ViewBinding(Waterfee target) {
    this(target, target.getWindow().getDecorView());
  }

  public Waterfee_ViewBinding(final Waterfee target, View source) {
    this.target = target;

    target.kanner = Utils.findRequiredViewAsType(source, R.id.kanner_main, "field 'kanner'", Banner.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'frameLayout'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'closeIv' and method 'click'");
    target.closeIv = Utils.castView(view, R.id.iv_close, "field 'closeIv'", ImageView.class);
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.falseIv = Utils.findRequiredViewAsType(source, R.id.iv_false, "field 'falseIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    Waterfee target = this.target;
    // The target is nulled first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kanner = null;
    target.frameLayout = null;
    target.closeIv = null;
    target.falseIv = null;

    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
