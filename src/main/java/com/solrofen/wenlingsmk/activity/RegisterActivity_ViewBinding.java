/*
 * Binds RegisterActivity.codeEt to the etxt_code view in the activity's decor view, and fails if
 * that view is missing or is not an EditText. unbind clears the field and throws
 * IllegalStateException if called again after bindings are cleared.
 */
package com.solrofen.wenlingsmk.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.codeEt = Utils.findRequiredViewAsType(source, R.id.etxt_code, "field 'codeEt'", EditText.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeEt = null;
  }
}
