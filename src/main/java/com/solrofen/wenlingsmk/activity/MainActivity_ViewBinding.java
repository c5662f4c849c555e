/*
 * Binds four views of a MainActivity (an image, a text, an indicator layout and a second image)
 * from a root view into its fields, and clears them again on unbind. The one-argument constructor
 * uses the window's decor view as that root, and each lookup is a required Butterknife lookup, so
 * an absent id fails at bind time.
 */
package com.solrofen.wenlingsmk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mainImgFour = Utils.findRequiredViewAsType(source, R.id.main_img_four, "field 'mainImgFour'", ImageView.class);
    target.mainTxFour = Utils.findRequiredViewAsType(source, R.id.main_tx_four, "field 'mainTxFour'", TextView.class);
    target.idIndicatorFour = Utils.findRequiredViewAsType(source, R.id.id_indicator_four, "field 'idIndicatorFour'", LinearLayout.class);
    target.pointIv = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'pointIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind one-shot: a second call finds null and throws instead of
    // nulling fields twice.
    this.target = null;

    target.mainImgFour = null;
    target.mainTxFour = null;
    target.idIndicatorFour = null;
    target.pointIv = null;
  }
}
