/*
 * Binds LoginActivity's view fields to views found by id under a source view, and wires select_img
 * to target.onClick(). Each lookup is required, so a missing id or a wrong view type fails at bind
 * time with the quoted field name in the message. unbind() may be called only once; it nulls every
 * bound field and detaches the click listener.
 */
package com.solrofen.wenlingsmk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View selectImgView;

  /**
   * Uses the activity's window decor view as the root, so the content view must already be set
   * when this runs.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.loginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'loginPwd'", TextView.class);
    target.loginSms = Utils.findRequiredViewAsType(source, R.id.login_sms, "field 'loginSms'", TextView.class);
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", EditText.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'getCode'", TextView.class);
    target.lineSms = Utils.findRequiredViewAsType(source, R.id.line_sms, "field 'lineSms'", LinearLayout.class);
    target.linePwd = Utils.findRequiredViewAsType(source, R.id.line_pwd, "field 'linePwd'", LinearLayout.class);
    // selectImgView is kept so that unbind() can remove the listener, which holds a reference to
    // target.
    view = Utils.findRequiredView(source, R.id.select_img, "field 'selectImg' and method 'onClick'");
    target.selectImg = Utils.castView(view, R.id.select_img, "field 'selectImg'", ImageView.class);
    selectImgView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the first one has been
    // handled, so a double tap runs onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() throws instead of passing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPwd = null;
    target.loginSms = null;
    target.etSms = null;
    target.getCode = null;
    target.lineSms = null;
    target.linePwd = null;
    target.selectImg = null;
    target.agree = null;

    selectImgView.setOnClickListener(null);
    selectImgView = null;
  }
}
