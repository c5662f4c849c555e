/*
 * Connects TraceQueryRecordActivity to its layout. The constructor looks up each view by id and
 * stores it in the activity's field. Thirteen of these views get a listener that forwards the
 * tapped view to target.click, which has to branch on the view's id. The list, the two time labels
 * and the empty-state layout get no listener. unbind may be called once; it clears the activity's
 * fields and removes every listener it installed.
 */
package com.solrofen.wenlingsmk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.wenlingsmk.R;

/**
 * Binds the card, date, condition and list views of TraceQueryRecordActivity and routes their taps
 * to click.
 */
public class TraceQueryRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind; unbind uses null to detect a second call.
   */
  private TraceQueryRecordActivity target;

  /**
   * One View per clickable id, kept so unbind can detach the listeners even after it has cleared
   * the activity's fields.
   */
  private View viewLlSelectAll;
  private View viewLlSelectCondition;
  private View viewRbAll;
  private View viewRbCompleted;
  private View viewRbNeadmoney;
  private View viewRbIsreturn;
  private View viewTvCardinfo;
  private View viewTvCardno;
  private View viewIvSelectCard;
  private View viewTopInfo;
  private View viewLlSelectDatetime;
  private View viewLlCardinfo;
  private View viewIvSelectAll;

  /**
   * Roots the lookups at the window's decor view, which holds the content only after
   * setContentView has run.
   */
  public TraceQueryRecordActivity_ViewBinding(TraceQueryRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookups do not depend on each other. A missing id, or a view of another type, throws
   * IllegalStateException naming the field and stops the binding part way through, leaving the
   * later fields unset.
   */
  public TraceQueryRecordActivity_ViewBinding(final TraceQueryRecordActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once, cast into the field, and also held in its own View field for unbind.
    view = Utils.findRequiredView(source, R.id.ll_select_all, "field 'll_select_all' and method 'click'");
    target.ll_select_all = Utils.castView(view, R.id.ll_select_all, "field 'll_select_all'", LinearLayout.class);
    viewLlSelectAll = view;
    // All thirteen listeners call the same click method. The debouncing drops a tap that comes
    // before the main thread has handled the previous accepted tap on any of these views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_condition, "field 'll_select_condition' and method 'click'");
    target.ll_select_condition = Utils.castView(view, R.id.ll_select_condition, "field 'll_select_condition'", LinearLayout.class);
    viewLlSelectCondition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The list and the start and end time labels are only bound, with no click handling.
    target.listview_mtc = Utils.findRequiredViewAsType(source, R.id.listview_mtc, "field 'listview_mtc'", PullToRefreshListView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    // The four radio buttons also forward their taps to click, so the activity learns from the id
    // which condition was tapped.
    view = Utils.findRequiredView(source, R.id.rb_all, "field 'rb_all' and method 'click'");
    target.rb_all = Utils.castView(view, R.id.rb_all, "field 'rb_all'", RadioButton.class);
    viewRbAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_completed, "field 'rb_completed' and method 'click'");
    target.rb_completed = Utils.castView(view, R.id.rb_completed, "field 'rb_completed'", RadioButton.class);
    viewRbCompleted = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_neadmoney, "field 'rb_neadmoney' and method 'click'");
    target.rb_neadmoney = Utils.castView(view, R.id.rb_neadmoney, "field 'rb_neadmoney'", RadioButton.class);
    viewRbNeadmoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Id rb_isreturn is bound into field rb_neadret, and its kept View is viewRbIsreturn; click
    // sees the id, not the field name.
    view = Utils.findRequiredView(source, R.id.rb_isreturn, "field 'rb_neadret' and method 'click'");
    target.rb_neadret = Utils.castView(view, R.id.rb_isreturn, "field 'rb_neadret'", RadioButton.class);
    viewRbIsreturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The empty-state layout is bound without a listener.
    target.rl_noshowrecaord = Utils.findRequiredViewAsType(source, R.id.rl_noshowrecaord, "field 'rl_noshowrecaord'", RelativeLayout.class);
    // Each of these card views forwards its own taps, so click receives the exact view that was
    // tapped.
    view = Utils.findRequiredView(source, R.id.tv_cardinfo, "field 'tv_cardinfo' and method 'click'");
    target.tv_cardinfo = Utils.castView(view, R.id.tv_cardinfo, "field 'tv_cardinfo'", TextView.class);
    viewTvCardinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cardno, "field 'tv_cardno' and method 'click'");
    target.tv_cardno = Utils.castView(view, R.id.tv_cardno, "field 'tv_cardno'", TextView.class);
    viewTvCardno = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_card, "field 'iv_select_card' and method 'click'");
    target.iv_select_card = Utils.castView(view, R.id.iv_select_card, "field 'iv_select_card'", ImageView.class);
    viewIvSelectCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_info, "field 'top_info' and method 'click'");
    target.top_info = Utils.castView(view, R.id.top_info, "field 'top_info'", LinearLayout.class);
    viewTopInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The date row and the card-info row forward their taps to the same click method.
    view = Utils.findRequiredView(source, R.id.ll_select_datetime, "field 'll_select_datetime' and method 'click'");
    target.ll_select_datetime = Utils.castView(view, R.id.ll_select_datetime, "field 'll_select_datetime'", LinearLayout.class);
    viewLlSelectDatetime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cardinfo, "field 'll_cardinfo' and method 'click'");
    target.ll_cardinfo = Utils.castView(view, R.id.ll_cardinfo, "field 'll_cardinfo'", LinearLayout.class);
    viewLlCardinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This is the last binding; once it returns, every field cleared in unbind is set.
    view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'iv_select_all' and method 'click'");
    target.iv_select_all = Utils.castView(view, R.id.iv_select_all, "field 'iv_select_all'", ImageView.class);
    viewIvSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TraceQueryRecordActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above fails on any later call.
    this.target = null;

    // After this the activity's view fields are null, so any of its code that runs later must not
    // touch them.
    target.ll_select_all = null;
    target.ll_select_condition = null;
    target.listview_mtc = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.rb_all = null;
    target.rb_completed = null;
    target.rb_neadmoney = null;
    target.rb_neadret = null;
    target.rl_noshowrecaord = null;
    target.tv_cardinfo = null;
    target.tv_cardno = null;
    target.iv_select_card = null;
    target.top_info = null;
    target.ll_select_datetime = null;
    target.ll_cardinfo = null;
    target.iv_select_all = null;

    // Each kept view loses its listener, so a tap after unbind reaches nothing and the views no
    // longer reference the activity through it.
    viewLlSelectAll.setOnClickListener(null);
    viewLlSelectAll = null;
    viewLlSelectCondition.setOnClickListener(null);
    viewLlSelectCondition = null;
    viewRbAll.setOnClickListener(null);
    viewRbAll = null;
    viewRbCompleted.setOnClickListener(null);
    viewRbCompleted = null;
    viewRbNeadmoney.setOnClickListener(null);
    viewRbNeadmoney = null;
    viewRbIsreturn.setOnClickListener(null);
    viewRbIsreturn = null;
    viewTvCardinfo.setOnClickListener(null);
    viewTvCardinfo = null;
    viewTvCardno.setOnClickListener(null);
    viewTvCardno = null;
    viewIvSelectCard.setOnClickListener(null);
    viewIvSelectCard = null;
    viewTopInfo.setOnClickListener(null);
    viewTopInfo = null;
    viewLlSelectDatetime.setOnClickListener(null);
    viewLlSelectDatetime = null;
    viewLlCardinfo.setOnClickListener(null);
    viewLlCardinfo = null;
    viewIvSelectAll.setOnClickListener(null);
    viewIvSelectAll = null;
  }
}
