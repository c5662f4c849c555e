/*
 * Binds MingTaiActivity's falseIv image and action_title text views from the given root view, or
 * from the decor view when only the activity is passed, and clears both fields in unbind. The
 * constructor throws if either view is missing or has the wrong type, and a second unbind also
 * throws.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class MingTaiActivity_ViewBinding implements Unbinder {
  private MingTaiActivity target;

  public MingTaiActivity_ViewBinding(MingTaiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MingTaiActivity_ViewBinding(MingTaiActivity target, View source) {
    this.target = target;

    target.falseIv = Utils.findRequiredViewAsType(source, R.id.iv_false, "field 'falseIv'", ImageView.class);
    target.action_title = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'action_title'", TextView.class);
  }

  @Override
  public void unbind() {
    MingTaiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.falseIv = null;
    target.action_title = null;
  }
}
