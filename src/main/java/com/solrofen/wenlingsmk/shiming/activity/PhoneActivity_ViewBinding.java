/*
 * Connects PhoneActivity's ButterKnife fields and click method to its layout. The constructor
 * looks up each view by id, casts it to the field's type and stores it on the activity. It also
 * forwards clicks on the get-code label and the Next button to click through a
 * DebouncingOnClickListener. unbind reverses this by clearing the fields and listeners, and it may
 * be called only once.
 */
package com.solrofen.wenlingsmk.shiming.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class PhoneActivity_ViewBinding implements Unbinder {
  private PhoneActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View view7f090606;

  private View view7f0900e4;

  public PhoneActivity_ViewBinding(PhoneActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.etxt_myphone, "field 'phoneEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.etxt_byz_mm_v, "field 'pwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_getyz, "field 'getTv' and method 'click'");
    target.getTv = Utils.castView(view, R.id.txt_getyz, "field 'getTv'", TextView.class);
    view7f090606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextBt' and method 'click'");
    target.nextBt = Utils.castView(view, R.id.btn_next, "field 'nextBt'", Button.class);
    view7f0900e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.pwdEt = null;
    target.getTv = null;
    target.nextBt = null;

    view7f090606.setOnClickListener(null);
    view7f090606 = null;
    view7f0900e4.setOnClickListener(null);
    view7f0900e4 = null;
  }
}
