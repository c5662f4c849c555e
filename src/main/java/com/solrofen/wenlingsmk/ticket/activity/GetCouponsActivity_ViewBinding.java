/*
 * Binds GetCouponsActivity's three view fields and sends clicks on the action_left view to its
 * click method. The one-argument constructor searches the activity window's decor view, so the
 * content view must be set first, and a missing id fails immediately. unbind clears the fields and
 * removes the click listener; a second call throws IllegalStateException.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.solrofen.wenlingsmk.R;

public class GetCouponsActivity_ViewBinding implements Unbinder {
  private GetCouponsActivity target;

  /**
   * The clicked view is kept only so that unbind can remove its listener.
   */
  private View actionLeftView;

  public GetCouponsActivity_ViewBinding(GetCouponsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetCouponsActivity_ViewBinding(final GetCouponsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_main, "field 'recyclerView'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.rl_noshowmyorder, "field 'noData'", RelativeLayout.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", XRefreshView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.action_left, "method 'click'");
    actionLeftView = view;
    // The debouncing listener filters rapid repeat clicks before it calls target.click with the
    // tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GetCouponsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noData = null;
    target.xRefreshView = null;

    actionLeftView.setOnClickListener(null);
    actionLeftView = null;
  }
}
