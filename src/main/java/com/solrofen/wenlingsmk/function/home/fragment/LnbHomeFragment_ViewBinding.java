/*
 * Binds the home fragment's views from an inflated layout. The constructor looks up seven
 * clickable LinearLayouts and one Banner by resource id and stores them in the fragment's fields.
 * Each layout's clicks go to the fragment's single onViewClicked. The binding keeps its own
 * references to the clicked views so that unbind can later detach their listeners. unbind must run
 * once, after construction, and clears both the fragment's fields and those references.
 */
package com.solrofen.wenlingsmk.function.home.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;
import com.youth.banner.Banner;

public class LnbHomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is also how a second unbind call is
   * detected.
   */
  private LnbHomeFragment target;

  /**
   * Each of the following View fields holds one clickable view so that unbind can remove its
   * listener. None is read anywhere else.
   */
  private View view7f090363;

  private View view7f090351;

  private View view7f090347;

  private View view7f09034e;

  private View view7f090359;

  private View view7f090350;

  private View view7f090349;

  /**
   * Each lookup goes through Utils, which throws if the id is absent from source or the view is of
   * another type. A layout missing any of these ids therefore fails here rather than later with a
   * null field.
   */
  public LnbHomeFragment_ViewBinding(final LnbHomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_sys, "field 'll_sys' and method 'onViewClicked'");
    target.ll_sys = Utils.castView(view, R.id.ll_sys, "field 'll_sys'", LinearLayout.class);
    view7f090363 = view;
    // A debouncing listener drops a click that arrives while a previous click is still being
    // handled, so a quick double tap calls onViewClicked once. The clicked View is passed on so
    // the fragment can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jycx, "field 'll_jycx' and method 'onViewClicked'");
    target.ll_jycx = Utils.castView(view, R.id.ll_jycx, "field 'll_jycx'", LinearLayout.class);
    view7f090351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cgb, "field 'll_cgb' and method 'onViewClicked'");
    target.ll_cgb = Utils.castView(view, R.id.ll_cgb, "field 'll_cgb'", LinearLayout.class);
    view7f090347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The banner only gets a field and no click listener, so it has no stored View reference and
    // unbind only nulls the field.
    target.middle_show_banner = Utils.findRequiredViewAsType(source, R.id.middle_show_banner, "field 'middle_show_banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.ll_gd, "field 'll_gd' and method 'onViewClicked'");
    target.ll_gd = Utils.castView(view, R.id.ll_gd, "field 'll_gd'", LinearLayout.class);
    view7f09034e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sc, "field 'll_sc' and method 'onViewClicked'");
    target.ll_sc = Utils.castView(view, R.id.ll_sc, "field 'll_sc'", LinearLayout.class);
    view7f090359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gjxl, "field 'll_gjxl' and method 'onViewClicked'");
    target.ll_gjxl = Utils.castView(view, R.id.ll_gjxl, "field 'll_gjxl'", LinearLayout.class);
    view7f090350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cz, "field 'll_cz' and method 'onViewClicked'");
    target.ll_cz = Utils.castView(view, R.id.ll_cz, "field 'll_cz'", LinearLayout.class);
    view7f090349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws on a second call because target is nulled first. Fragment fields are cleared before
   * listeners are detached, and the listener clearing relies on the constructor having set every
   * stored view.
   */
  @Override
  public void unbind() {
    LnbHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_sys = null;
    target.ll_jycx = null;
    target.ll_cgb = null;
    target.middle_show_banner = null;
    target.ll_gd = null;
    target.ll_sc = null;
    target.ll_gjxl = null;
    target.ll_cz = null;

    view7f090363.setOnClickListener(null);
    view7f090363 = null;
    view7f090351.setOnClickListener(null);
    view7f090351 = null;
    view7f090347.setOnClickListener(null);
    view7f090347 = null;
    view7f09034e.setOnClickListener(null);
    view7f09034e = null;
    view7f090359.setOnClickListener(null);
    view7f090359 = null;
    view7f090350.setOnClickListener(null);
    view7f090350 = null;
    view7f090349.setOnClickListener(null);
    view7f090349 = null;
  }
}
