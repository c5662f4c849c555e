/*
 * Connects PayResultActivity's image, result-text and amount fields and its three buttons to views
 * in the root view, which defaults to the decor view. Each button is found once, cast to Button
 * for its field, and given a debouncing listener that calls onViewClicked, which tells the buttons
 * apart by view id. The button views are also kept here so unbind can remove their listeners after
 * nulling the activity's fields.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View but1Click;
  private View but2Click;
  private View but3Click;

  public PayResultActivity_ViewBinding(PayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    target.imgResult = Utils.findRequiredViewAsType(source, R.id.img_result, "field 'imgResult'", ImageView.class);
    target.textResult = Utils.findRequiredViewAsType(source, R.id.text_result, "field 'textResult'", TextView.class);
    target.amtResult = Utils.findRequiredViewAsType(source, R.id.amt_result, "field 'amtResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.but1, "field 'but1' and method 'onViewClicked'");
    target.but1 = Utils.castView(view, R.id.but1, "field 'but1'", Button.class);
    but1Click = view;
    // The debouncing listener ignores further clicks until the main thread has run again, so a
    // fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but2, "field 'but2' and method 'onViewClicked'");
    target.but2 = Utils.castView(view, R.id.but2, "field 'but2'", Button.class);
    but2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but3, "field 'but3' and method 'onViewClicked'");
    target.but3 = Utils.castView(view, R.id.but3, "field 'but3'", Button.class);
    but3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second call throw before anything else is touched.
    this.target = null;

    target.imgResult = null;
    target.textResult = null;
    target.amtResult = null;
    target.but1 = null;
    target.but2 = null;
    target.but3 = null;

    // Dropping each listener ends its hold on the activity through the captured target.
    but1Click.setOnClickListener(null);
    but1Click = null;
    but2Click.setOnClickListener(null);
    but2Click = null;
    but3Click.setOnClickListener(null);
    but3Click = null;
  }
}
