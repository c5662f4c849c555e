/*
 * Finds the activity's banner, banner frame and close icon in a view tree, stores them in the
 * fields marked with @BindView, and sends close-icon clicks to target.click through a debouncing
 * listener. unbind clears those fields and the listener, and may run only once.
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

public class FirstGuahaoActivity_ViewBinding implements Unbinder {
  private FirstGuahaoActivity target;

  private View closeIvView;

  public FirstGuahaoActivity_ViewBinding(FirstGuahaoActivity target) {
    // Uses the window's decor view as the source, so setContentView must have run first, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public FirstGuahaoActivity_ViewBinding(final FirstGuahaoActivity target, View source) {
    this.target = target;

    View view;
    target.kanner = Utils.findRequiredViewAsType(source, R.id.kanner_main, "field 'kanner'", Banner.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'frameLayout'", FrameLayout.class);
    // Kept as a plain View in closeIvView so unbind can later remove the click listener it gets
    // here.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'closeIv' and method 'click'");
    target.closeIv = Utils.castView(view, R.id.iv_close, "field 'closeIv'", ImageView.class);
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FirstGuahaoActivity target = this.target;
    // target is set to null below, so a second unbind call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kanner = null;
    target.frameLayout = null;
    target.closeIv = null;

    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
