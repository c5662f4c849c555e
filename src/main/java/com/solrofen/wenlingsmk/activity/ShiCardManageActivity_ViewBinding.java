/*
 * Wires the ButterKnife-annotated fields of ShiCardManageActivity: the constructor looks up
 * kanner, frameLayout and closeIv under a root view and routes closeIv clicks to click(), and
 * unbind nulls those fields and detaches that listener.
 */
package com.solrofen.wenlingsmk.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.wedght.Kanner;

public class ShiCardManageActivity_ViewBinding implements Unbinder {
  private ShiCardManageActivity target;

  /**
   * Keeps the close view so unbind can remove its click listener.
   */
  private View view7f090267;

  public ShiCardManageActivity_ViewBinding(ShiCardManageActivity target) {
    // Uses the window's decor view as root, so it only finds views after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ShiCardManageActivity_ViewBinding(final ShiCardManageActivity target, View source) {
    this.target = target;

    View view;
    target.kanner = Utils.findRequiredViewAsType(source, R.id.kanner_main, "field 'kanner'", Kanner.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'frameLayout'", FrameLayout.class);
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'closeIv' and method 'click'");
    target.closeIv = Utils.castView(view, R.id.iv_close, "field 'closeIv'", ImageView.class);
    view7f090267 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ShiCardManageActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kanner = null;
    target.frameLayout = null;
    target.closeIv = null;

    view7f090267.setOnClickListener(null);
    view7f090267 = null;
  }
}
