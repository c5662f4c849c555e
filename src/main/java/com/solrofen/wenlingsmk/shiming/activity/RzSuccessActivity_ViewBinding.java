/*
 * Forwards clicks on the btn_backmain_loginsucces button to RzSuccessActivity.click through a
 * DebouncingOnClickListener. It keeps the view so unbind can remove the listener, and a second
 * unbind throws IllegalStateException.
 */
package com.solrofen.wenlingsmk.shiming.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class RzSuccessActivity_ViewBinding implements Unbinder {
  private RzSuccessActivity target;

  private View view7f0900b3;

  public RzSuccessActivity_ViewBinding(RzSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RzSuccessActivity_ViewBinding(final RzSuccessActivity target, View source) {
    this.target = target;

    View view;
    // The button must be present in the layout, since findRequiredView requires the id to be
    // found.
    view = Utils.findRequiredView(source, R.id.btn_backmain_loginsucces, "method 'click'");
    view7f0900b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RzSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
  }
}
