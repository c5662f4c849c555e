/*
 * Connects CardManageActivity's toolbar, banner and action-grid fields to the views in a layout,
 * and clears them again on unbind. The single-argument constructor looks them up in the activity
 * window's decor view. Each lookup is required, so a missing view fails at bind time rather than
 * leaving a null field.
 */
package com.solrofen.wenlingsmk.function.home.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.wedght.NavigationBar;
import com.youth.banner.Banner;

public class CardManageActivity_ViewBinding implements Unbinder {
  private CardManageActivity target;

  public CardManageActivity_ViewBinding(CardManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardManageActivity_ViewBinding(CardManageActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.bottomFun = Utils.findRequiredViewAsType(source, R.id.bottom_fun, "field 'bottomFun'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CardManageActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.banner = null;
    target.bottomFun = null;
  }
}
