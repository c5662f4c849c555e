/*
 * Binds MyTicketActivity's recyclerView to rc_main and noData to rl_noshowmyorder from the root
 * view, or from the decor view by default, and throws if either is missing or of another type.
 * unbind nulls both fields and throws if called twice.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class MyTicketActivity_ViewBinding implements Unbinder {
  private MyTicketActivity target;

  public MyTicketActivity_ViewBinding(MyTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyTicketActivity_ViewBinding(MyTicketActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_main, "field 'recyclerView'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.rl_noshowmyorder, "field 'noData'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noData = null;
  }
}
