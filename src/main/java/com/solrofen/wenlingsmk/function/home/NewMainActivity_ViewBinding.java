/*
 * Binds NewMainActivity's views through Butter Knife. The constructor finds each required view in
 * the source tree and stores it in the activity's fields; for the five clickable views it also
 * installs a listener that calls onViewClicked. unbind reverses every step. Utils.findRequiredView
 * throws when an id is missing from the layout, so the layout ids and these bindings must stay in
 * step. The view references kept in this class exist so that unbind can detach their listeners.
 */
package com.solrofen.wenlingsmk.function.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

/**
 * Binds the bottom bar and the fragment container of NewMainActivity and routes taps on the five
 * tabs to onViewClicked.
 */
public class NewMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is also the guard that stops a second unbind.
   */
  private NewMainActivity target;

  /**
   * Kept only so unbind can remove the listeners; the activity's own fields are cleared
   * separately.
   */
  private View viewIvCodeImg;
  private View viewTvHome;
  private View viewTvLife;
  private View viewTvMoney;
  private View viewTvUser;

  /**
   * Uses the window's decor view, so the ids are searched across the whole window content.
   */
  public NewMainActivity_ViewBinding(NewMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewMainActivity_ViewBinding(final NewMainActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, so a missing-view failure says which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.iv_code_img, "field 'ivCode' and method 'onViewClicked'");
    target.ivCode = Utils.castView(view, R.id.iv_code_img, "field 'ivCode'", ImageView.class);
    viewIvCodeImg = view;
    // A DebouncingOnClickListener ignores further taps until its re-enable post runs, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onViewClicked'");
    target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
    viewTvHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_life, "field 'tvLife' and method 'onViewClicked'");
    target.tvLife = Utils.castView(view, R.id.tv_life, "field 'tvLife'", TextView.class);
    viewTvLife = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onViewClicked'");
    target.tvMoney = Utils.castView(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
    viewTvMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onViewClicked'");
    target.tvUser = Utils.castView(view, R.id.tv_user, "field 'tvUser'", TextView.class);
    viewTvUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views get no listener, so they are only stored; findRequiredViewAsType finds and
    // type-checks each in one call.
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.llFoot = Utils.findRequiredViewAsType(source, R.id.ll_foot, "field 'llFoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewMainActivity target = this.target;
    // Fails fast if unbind is called twice, since the second call would find the target already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer refers to views of a layout that has been
    // released.
    target.ivCode = null;
    target.tvHome = null;
    target.tvLife = null;
    target.tvMoney = null;
    target.tvUser = null;
    target.flMain = null;
    target.tvCode = null;
    target.llFoot = null;

    // Removing the listeners lets go of the anonymous classes, which capture the activity through
    // target.
    viewIvCodeImg.setOnClickListener(null);
    viewIvCodeImg = null;
    viewTvHome.setOnClickListener(null);
    viewTvHome = null;
    viewTvLife.setOnClickListener(null);
    viewTvLife = null;
    viewTvMoney.setOnClickListener(null);
    viewTvMoney = null;
    viewTvUser.setOnClickListener(null);
    viewTvUser = null;
  }
}
