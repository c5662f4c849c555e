/*
 * Looks up the coupon list, its empty-state layout and the pull-to-refresh container in a root
 * view and stores them in the activity's fields. The one-argument constructor searches the decor
 * view, so the content view must already be set. unbind nulls the fields and throws if called a
 * second time.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.solrofen.wenlingsmk.R;

public class CouponsActivity_ViewBinding implements Unbinder {
  private CouponsActivity target;

  public CouponsActivity_ViewBinding(CouponsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponsActivity_ViewBinding(CouponsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_main, "field 'recyclerView'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.rl_noshowmyorder, "field 'noData'", RelativeLayout.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", XRefreshView.class);
  }

  @Override
  public void unbind() {
    CouponsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noData = null;
    target.xRefreshView = null;
  }
}
