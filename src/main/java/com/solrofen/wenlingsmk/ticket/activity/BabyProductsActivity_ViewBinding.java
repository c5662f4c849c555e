/*
 * Binds the iv_share ImageView to shareIv, looked up in the activity's decor view or in a given
 * root view. unbind clears the field and may be called only once.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class BabyProductsActivity_ViewBinding implements Unbinder {
  private BabyProductsActivity target;

  public BabyProductsActivity_ViewBinding(BabyProductsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BabyProductsActivity_ViewBinding(BabyProductsActivity target, View source) {
    this.target = target;

    target.shareIv = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'shareIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    BabyProductsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareIv = null;
  }
}
