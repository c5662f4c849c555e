/*
 * ButterKnife binding for UnGetActivity: the constructor finds btn_look under the given root view,
 * the window's decor view by default, and forwards its debounced clicks to target.click.
 */
package com.solrofen.wenlingsmk.shiming.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class UnGetActivity_ViewBinding implements Unbinder {
  private UnGetActivity target;

  private View view2131296479;

  public UnGetActivity_ViewBinding(UnGetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnGetActivity_ViewBinding(final UnGetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_look, "method 'click'");
    view2131296479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UnGetActivity target = this.target;
    // A second unbind throws here because the first call cleared target; the listener and the view
    // reference are then released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296479.setOnClickListener(null);
    view2131296479 = null;
  }
}
