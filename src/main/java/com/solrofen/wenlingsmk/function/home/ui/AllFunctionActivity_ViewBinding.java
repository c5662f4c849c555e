/*
 * Connects AllFunctionActivity's annotated fields and click handler to the views in its layout.
 * The constructor finds each view by id, stores it in the activity's fields, and routes clicks on
 * search_button and back to onViewClicked. unbind undoes all of this. The two click views are also
 * kept in view7f0904b6 and view7f090080, which unbind uses to detach their listeners.
 */
package com.solrofen.wenlingsmk.function.home.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.solrofen.wenlingsmk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AllFunctionActivity_ViewBinding implements Unbinder {
  private AllFunctionActivity target;

  private View view7f0904b6;

  private View view7f090080;

  public AllFunctionActivity_ViewBinding(AllFunctionActivity target) {
    // The one-argument form searches the whole window, through its decor view, for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public AllFunctionActivity_ViewBinding(final AllFunctionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onViewClicked'");
    target.searchButton = Utils.castView(view, R.id.search_button, "field 'searchButton'", TextView.class);
    view7f0904b6 = view;
    // DebouncingOnClickListener calls doClick, which passes on the clicked view so that
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomFun = Utils.findRequiredViewAsType(source, R.id.bottom_fun, "field 'bottomFun'", RecyclerView.class);
    target.smfHome = Utils.findRequiredViewAsType(source, R.id.smf_home, "field 'smfHome'", SmartRefreshLayout.class);
    target.magicTab = Utils.findRequiredViewAsType(source, R.id.magic_tab, "field 'magicTab'", MagicIndicator.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f090080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AllFunctionActivity target = this.target;
    // unbind may run only once. target is cleared before anything else, so a second call throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchButton = null;
    target.bottomFun = null;
    target.smfHome = null;
    target.magicTab = null;
    target.appbarlayout = null;

    view7f0904b6.setOnClickListener(null);
    view7f0904b6 = null;
    view7f090080.setOnClickListener(null);
    view7f090080 = null;
  }
}
