/*
 * Fills MoreActivity's grid, recycler, Kanner and banner-frame fields from the root view. It binds
 * iv_close both as the closeIv field and as the view whose taps go to click, and unbind undoes all
 * of it.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.wedght.Kanner;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  private View view7f090267;

  public MoreActivity_ViewBinding(MoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    target.gd_maingrid = Utils.findRequiredViewAsType(source, R.id.gd_maingrid, "field 'gd_maingrid'", GridView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_main, "field 'recyclerView'", RecyclerView.class);
    target.kanner = Utils.findRequiredViewAsType(source, R.id.kanner_main, "field 'kanner'", Kanner.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'frameLayout'", FrameLayout.class);
    // One lookup serves both the field and the listener, and castView then checks that this same
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'closeIv' and method 'click'");
    target.closeIv = Utils.castView(view, R.id.iv_close, "field 'closeIv'", ImageView.class);
    view7f090267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw. The activity's fields are then nulled so
    // no view stays reachable through them.
    this.target = null;

    target.gd_maingrid = null;
    target.recyclerView = null;
    target.kanner = null;
    target.frameLayout = null;
    target.closeIv = null;

    // Removing the listener ends the anonymous class's hold on the activity.
    view7f090267.setOnClickListener(null);
    view7f090267 = null;
  }
}
