/*
 * Looks up the buy-ticket screen's text views, card-selection layout and buy button inside a root
 * view and stores them in the activity's fields. Clicks on the add, subtract, card-selection and
 * buy views all go to the activity's one onViewClicked handler, which receives the clicked view to
 * tell them apart. Those four clickable views are also held in this object so unbind can detach
 * their listeners. unbind clears everything and may run only once.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class BuyTicketActivity_ViewBinding implements Unbinder {
  private BuyTicketActivity target;

  private View view7f0a0109;

  private View view7f0a0113;

  private View view7f0a005b;

  private View view7f0a00cb;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public BuyTicketActivity_ViewBinding(BuyTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BuyTicketActivity_ViewBinding(final BuyTicketActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the stated
    // class; the quoted text names the field in that error.
    target.tvTicketName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'tvTicketName'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view7f0a00cb = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has finished
    // being dispatched, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_subtract, "field 'tvSubtract' and method 'onViewClicked'");
    target.tvSubtract = Utils.castView(view, R.id.tv_subtract, "field 'tvSubtract'", TextView.class);
    view7f0a0109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cardNo = Utils.findRequiredViewAsType(source, R.id.card_no, "field 'cardNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selecd_card, "field 'selecdCard' and method 'onViewClicked'");
    target.selecdCard = Utils.castView(view, R.id.selecd_card, "field 'selecdCard'", RelativeLayout.class);
    view7f0a0113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_but, "field 'buyBut' and method 'onViewClicked'");
    target.buyBut = Utils.castView(view, R.id.buy_but, "field 'buyBut'", Button.class);
    view7f0a005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the activity's view fields and removes the four click listeners so that neither side
   * keeps the views alive. The target check makes a second call throw instead of dereferencing the
   * already-nulled click views.
   */
  @Override
  public void unbind() {
    BuyTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTicketName = null;
    target.tvNowPrice = null;
    target.tvTime = null;
    target.tvExplain = null;
    target.tvAdd = null;
    target.tvCount = null;
    target.tvSubtract = null;
    target.cardNo = null;
    target.selecdCard = null;
    target.buyBut = null;

    view7f0a00cb.setOnClickListener(null);
    view7f0a00cb = null;
    view7f0a0109.setOnClickListener(null);
    view7f0a0109 = null;
    view7f0a0113.setOnClickListener(null);
    view7f0a0113 = null;
    view7f0a005b.setOnClickListener(null);
    view7f0a005b = null;
  }
}
