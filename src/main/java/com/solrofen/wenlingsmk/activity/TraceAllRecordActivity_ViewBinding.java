/*
 * Connects TraceAllRecordActivity to its layout. The constructor finds each view by id and stores
 * it in the activity's field. The four filter rows and the type label each get a listener that
 * forwards the tapped view to target.click, which has to tell them apart by id. unbind undoes all
 * of this once: it clears the activity's fields and the listeners.
 */
package com.solrofen.wenlingsmk.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.wenlingsmk.R;

/**
 * Binds the list, filter and empty views of TraceAllRecordActivity and routes taps on the four
 * filters and the type to click.
 */
public class TraceAllRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards marks the binding as cleared.
   */
  private TraceAllRecordActivity target;

  /**
   * The clickable views are also kept here as plain View, so unbind can detach their listeners
   * after it has nulled the activity's fields.
   */
  private View viewRlSelect1W;
  private View viewRlSelect2W;
  private View viewRlSelect3W;
  private View viewRlSelect4W;
  private View viewTvType;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public TraceAllRecordActivity_ViewBinding(TraceAllRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TraceAllRecordActivity_ViewBinding(final TraceAllRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is not under the root
    // or the view has another type, so a layout change fails here rather than later.
    target.listview_mtc = Utils.findRequiredViewAsType(source, R.id.listview_mtc, "field 'listview_mtc'", PullToRefreshListView.class);
    target.txt_myorderselet1_w = Utils.findRequiredViewAsType(source, R.id.txt_myorderselet1_w, "field 'txt_myorderselet1_w'", TextView.class);
    target.txt_myorderselet2_w = Utils.findRequiredViewAsType(source, R.id.txt_myorderselet2_w, "field 'txt_myorderselet2_w'", TextView.class);
    target.txt_myorderselet3_w = Utils.findRequiredViewAsType(source, R.id.txt_myorderselet3_w, "field 'txt_myorderselet3_w'", TextView.class);
    target.txt_myorderselet_w = Utils.findRequiredViewAsType(source, R.id.txt_myorderselet_w, "field 'txt_myorderselet_w'", TextView.class);
    // For a clickable view, the view is found once, then cast into the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_select1_w, "field 'rl_select1_w' and method 'click'");
    target.rl_select1_w = Utils.castView(view, R.id.rl_select1_w, "field 'rl_select1_w'", RelativeLayout.class);
    viewRlSelect1W = view;
    // DebouncingOnClickListener drops a tap that arrives before the main thread has handled the
    // previous accepted one, so a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select2_w, "field 'rl_select2_w' and method 'click'");
    target.rl_select2_w = Utils.castView(view, R.id.rl_select2_w, "field 'rl_select2_w'", RelativeLayout.class);
    viewRlSelect2W = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select3_w, "field 'rl_select3_w' and method 'click'");
    target.rl_select3_w = Utils.castView(view, R.id.rl_select3_w, "field 'rl_select3_w'", RelativeLayout.class);
    viewRlSelect3W = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select4_w, "field 'rl_select4_w' and method 'click'");
    target.rl_select4_w = Utils.castView(view, R.id.rl_select4_w, "field 'rl_select4_w'", RelativeLayout.class);
    viewRlSelect4W = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rl_noshowrecaord = Utils.findRequiredViewAsType(source, R.id.rl_noshowrecaord, "field 'rl_noshowrecaord'", RelativeLayout.class);
    target.lineLayout = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'lineLayout'", LinearLayout.class);
    target.TimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_time_title, "field 'TimeLayout'", LinearLayout.class);
    // The label goes into field typeTv, which is not named after its id.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'typeTv' and method 'click'");
    target.typeTv = Utils.castView(view, R.id.tv_type, "field 'typeTv'", TextView.class);
    viewTvType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.list_busrecord = Utils.findRequiredViewAsType(source, R.id.list_busrecord, "field 'list_busrecord'", ListView.class);
  }

  @Override
  public void unbind() {
    TraceAllRecordActivity target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its views; any code in the activity that runs
    // after unbind sees null here.
    target.listview_mtc = null;
    target.txt_myorderselet1_w = null;
    target.txt_myorderselet2_w = null;
    target.txt_myorderselet3_w = null;
    target.txt_myorderselet_w = null;
    target.rl_select1_w = null;
    target.rl_select2_w = null;
    target.rl_select3_w = null;
    target.rl_select4_w = null;
    target.rl_noshowrecaord = null;
    target.lineLayout = null;
    target.TimeLayout = null;
    target.typeTv = null;
    target.list_busrecord = null;

    // Clearing the listeners removes the views' references back to the activity.
    viewRlSelect1W.setOnClickListener(null);
    viewRlSelect1W = null;
    viewRlSelect2W.setOnClickListener(null);
    viewRlSelect2W = null;
    viewRlSelect3W.setOnClickListener(null);
    viewRlSelect3W = null;
    viewRlSelect4W.setOnClickListener(null);
    viewRlSelect4W = null;
    viewTvType.setOnClickListener(null);
    viewTvType = null;
  }
}
