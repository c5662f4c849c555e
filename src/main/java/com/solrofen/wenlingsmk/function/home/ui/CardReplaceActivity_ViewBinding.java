/*
 * Connects CardReplaceActivity's input, button and toolbar fields to views in a layout, and routes
 * the button's clicks to its onClick. The button view is also kept in a field so unbind can detach
 * its click listener after clearing the activity's fields. unbind may run once; a second call
 * throws.
 */
package com.solrofen.wenlingsmk.function.home.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.wedght.NavigationBar;

public class CardReplaceActivity_ViewBinding implements Unbinder {
  private CardReplaceActivity target;

  private View buttonView;

  public CardReplaceActivity_ViewBinding(CardReplaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardReplaceActivity_ViewBinding(final CardReplaceActivity target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.cert = Utils.findRequiredViewAsType(source, R.id.cert, "field 'cert'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    View view;
    // The button is first looked up as a plain View so that the same reference can receive the
    // click listener and be stored for unbind.
    view = Utils.findRequiredView(source, R.id.but, "field 'but' and method 'onClick'");
    target.but = Utils.castView(view, R.id.but, "field 'but'", Button.class);
    buttonView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, which limits double submission of the
    // replacement form.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
  }

  @Override
  public void unbind() {
    CardReplaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.cert = null;
    target.phone = null;
    target.but = null;
    target.toolbar = null;

    // Removing the listener releases its reference to the activity, which it holds through the
    // final target parameter.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
