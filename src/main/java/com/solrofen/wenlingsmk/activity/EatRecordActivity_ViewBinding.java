/*
 * Butter Knife view binding for EatRecordActivity. The constructor looks up the list, refresh view
 * and no-data panel by id and assigns them to the activity's fields. unbind clears those fields
 * and can run only once.
 */
package com.solrofen.wenlingsmk.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.solrofen.wenlingsmk.R;

public class EatRecordActivity_ViewBinding implements Unbinder {
  private EatRecordActivity target;

  /**
   * Uses the window's decor view as the root for the lookups.
   */
  public EatRecordActivity_ViewBinding(EatRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EatRecordActivity_ViewBinding(EatRecordActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_main, "field 'recyclerView'", RecyclerView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", XRefreshView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.rl_noshowmyorder, "field 'noData'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EatRecordActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.xRefreshView = null;
    target.noData = null;
  }
}
