/*
 * Binds `countTv` from the `R.id.tv_count` view and clears it on `unbind`.
 * `findRequiredViewAsType` throws if that view is absent or of another type. A second `unbind`
 * throws `IllegalStateException`, because `target` is nulled on the first one.
 */
package com.solrofen.wenlingsmk.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class EatPayResultActivity_ViewBinding implements Unbinder {
  private EatPayResultActivity target;

  public EatPayResultActivity_ViewBinding(EatPayResultActivity target) {
    // With no view given, the activity's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  public EatPayResultActivity_ViewBinding(EatPayResultActivity target, View source) {
    this.target = target;

    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
  }

  @Override
  public void unbind() {
    EatPayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countTv = null;
  }
}
