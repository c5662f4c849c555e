/*
 * Connects SheBaoSerachActivity to its layout. The constructor finds the banner, the frame and the
 * close icon under source, checks their types and stores them in the activity's fields. It also
 * routes debounced clicks on the close icon to the activity's click method. unbind reverses this
 * by clearing the fields and the listener.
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

public class SheBaoSerachActivity_ViewBinding implements Unbinder {
  private SheBaoSerachActivity target;

  private View closeIvView;

  /**
   * With no root given, the window's decor view is searched, so the content view must already be
   * set.
   */
  public SheBaoSerachActivity_ViewBinding(SheBaoSerachActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SheBaoSerachActivity_ViewBinding(final SheBaoSerachActivity target, View source) {
    this.target = target;

    View view;
    target.kanner = Utils.findRequiredViewAsType(source, R.id.kanner_main, "field 'kanner'", Banner.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'frameLayout'", FrameLayout.class);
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
    SheBaoSerachActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kanner = null;
    target.frameLayout = null;
    target.closeIv = null;

    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
