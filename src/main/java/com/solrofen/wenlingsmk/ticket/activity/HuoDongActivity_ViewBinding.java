/*
 * Binds HuoDongActivity's share icon and clears that binding again. By default the view iv_share
 * is looked up under the window's decor view and stored in shareIv. unbind sets it back to null.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class HuoDongActivity_ViewBinding implements Unbinder {
  private HuoDongActivity target;

  public HuoDongActivity_ViewBinding(HuoDongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HuoDongActivity_ViewBinding(HuoDongActivity target, View source) {
    this.target = target;

    target.shareIv = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'shareIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    HuoDongActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareIv = null;
  }
}
