/*
 * Binds six view fields of ExtendCodeActivity to views looked up by id in a source view, and
 * clears them again in unbind. The one-argument constructor searches the activity window's decor
 * view, so it must run after the content view is set. Each lookup is required, so a missing id or
 * a view of the wrong type fails while the binding is being built.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.solrofen.wenlingsmk.R;

public class ExtendCodeActivity_ViewBinding implements Unbinder {
  private ExtendCodeActivity target;

  public ExtendCodeActivity_ViewBinding(ExtendCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExtendCodeActivity_ViewBinding(ExtendCodeActivity target, View source) {
    this.target = target;

    target.detailTv = Utils.findRequiredViewAsType(source, R.id.img_pen, "field 'detailTv'", TextView.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'codeTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'rankTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_main, "field 'recyclerView'", RecyclerView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", XRefreshView.class);
  }

  @Override
  public void unbind() {
    ExtendCodeActivity target = this.target;
    // A cleared target marks the binding as spent, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailTv = null;
    target.codeTv = null;
    target.countTv = null;
    target.rankTv = null;
    target.recyclerView = null;
    target.xRefreshView = null;
  }
}
