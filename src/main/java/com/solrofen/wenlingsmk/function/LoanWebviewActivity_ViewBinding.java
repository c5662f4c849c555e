/*
 * Connects LoanWebviewActivity's two view fields to the views with matching ids, and later clears
 * them. The one-argument constructor searches the activity window's decor view. unbind nulls both
 * fields and can succeed only once.
 */
package com.solrofen.wenlingsmk.function;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class LoanWebviewActivity_ViewBinding implements Unbinder {
  private LoanWebviewActivity target;

  public LoanWebviewActivity_ViewBinding(LoanWebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoanWebviewActivity_ViewBinding(LoanWebviewActivity target, View source) {
    this.target = target;

    // The lookup is required, so a missing id or a view of the wrong type fails here, at bind
    // time.
    target.ProgressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'ProgressBar'", ProgressBar.class);
    target.webBus = Utils.findRequiredViewAsType(source, R.id.web_bus, "field 'webBus'", WebView.class);
  }

  @Override
  public void unbind() {
    LoanWebviewActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ProgressBar = null;
    target.webBus = null;
  }
}
