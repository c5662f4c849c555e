/*
 * Generated ButterKnife binding that finds the privacy and user-agreement rows and routes their
 * clicks to SettingActivity.onViewClicked; unbind detaches them again.
 */
package com.solrofen.wenlingsmk.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View rlPrivateView;
  private View rlUserView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_private, "method 'onViewClicked'");
    rlPrivateView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // re-enabled, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user, "method 'onViewClicked'");
    rlUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    rlPrivateView.setOnClickListener(null);
    rlPrivateView = null;
    rlUserView.setOnClickListener(null);
    rlUserView = null;
  }
}
