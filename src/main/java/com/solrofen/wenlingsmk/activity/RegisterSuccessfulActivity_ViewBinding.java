/*
 * Finds the four buttons in the activity's decor view, each of which must exist, and routes their
 * clicks to target.onViewClicked. The routing goes through DebouncingOnClickListener, which
 * ignores a click that follows another too closely. The button views are kept in fields only so
 * that unbind can detach their listeners. unbind throws IllegalStateException if called after the
 * bindings were already cleared.
 */
package com.solrofen.wenlingsmk.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class RegisterSuccessfulActivity_ViewBinding implements Unbinder {
  private RegisterSuccessfulActivity target;

  private View view7f0900fa;

  private View view7f0900b3;

  private View view7f0900ce;

  private View view7f0900e5;

  public RegisterSuccessfulActivity_ViewBinding(RegisterSuccessfulActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterSuccessfulActivity_ViewBinding(final RegisterSuccessfulActivity target,
      View source) {
    this.target = target;

    // The local view is reused for each lookup. The field copies keep every button reachable for
    // unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_shim, "method 'onViewClicked'");
    view7f0900fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_backmain_loginsucces, "method 'onViewClicked'");
    view7f0900b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_card_sm, "method 'onViewClicked'");
    view7f0900ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no_card_sm, "method 'onViewClicked'");
    view7f0900e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target right after the check makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    view7f0900fa.setOnClickListener(null);
    view7f0900fa = null;
    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
    view7f0900ce.setOnClickListener(null);
    view7f0900ce = null;
    view7f0900e5.setOnClickListener(null);
    view7f0900e5 = null;
  }
}
