/*
 * Connects GetSuccessActivity's views to the layout. The btn_look view is assigned to lookBtn, and
 * it and btn_backmain_loginsucces both route clicks to target.click through
 * DebouncingOnClickListener. unbind reverses all of this.
 */
package com.solrofen.wenlingsmk.shiming.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class GetSuccessActivity_ViewBinding implements Unbinder {
  private GetSuccessActivity target;

  private View view7f0900df;

  private View view7f0900b3;

  /**
   * Uses the activity window's decor view as the root for the view lookups.
   */
  public GetSuccessActivity_ViewBinding(GetSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetSuccessActivity_ViewBinding(final GetSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_look is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_look, "field 'lookBtn' and method 'click'");
    target.lookBtn = Utils.castView(view, R.id.btn_look, "field 'lookBtn'", Button.class);
    view7f0900df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_backmain_loginsucces, "method 'click'");
    view7f0900b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GetSuccessActivity target = this.target;
    // A second unbind call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lookBtn = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding.
    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
  }
}
