/*
 * Fills TicketMainActivity's recyclerView and noData fields by finding the required views rc_main
 * and rl_noshowmyorder in a root view. The one-argument constructor uses the activity window's
 * decor view as that root. unbind clears both fields and the target reference.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class TicketMainActivity_ViewBinding implements Unbinder {
  private TicketMainActivity target;

  public TicketMainActivity_ViewBinding(TicketMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TicketMainActivity_ViewBinding(TicketMainActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_main, "field 'recyclerView'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.rl_noshowmyorder, "field 'noData'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TicketMainActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noData = null;
  }
}
