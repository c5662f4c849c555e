/*
 * Binds the profile fragment's views from its inflated layout. The constructor looks up each
 * @BindView id and assigns the typed view to the matching fragment field. For the nine ids listed
 * in the fragment's @OnClick, it routes clicks to the fragment's onViewClicked. References to
 * those nine clickable views are kept so unbind can detach their listeners. unbind runs once, from
 * the fragment's onDestroyView, and nulls all nineteen fragment fields.
 */
package com.solrofen.wenlingsmk.function.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.wedght.MyScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class LnbMineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here marks the binding as already released and makes a second unbind
   * throw.
   */
  private LnbMineFragment target;

  /**
   * These nine View fields are read only by unbind, to remove the click listeners set in the
   * constructor.
   */
  private View view7f090210;

  private View view7f090569;

  private View view7f09023e;

  private View view7f090419;

  private View view7f09041a;

  private View view7f09041d;

  private View view7f09041f;

  private View view7f09041e;

  private View view7f09041b;

  /**
   * Every lookup is required: Utils throws if source lacks the id or holds a view of another
   * class. Layout and fragment must therefore agree on all nineteen ids and types before
   * onCreateView can return.
   */
  public LnbMineFragment_ViewBinding(final LnbMineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    view7f090210 = view;
    // Debouncing drops a second click delivered before the first has been handled, so one fast
    // double tap on the head image starts PersonDetailActivity once. Each clickable view gets its
    // own listener, and all of them forward to the same fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are fetched and cast in one step and get no stored reference.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.imgRealNameState = Utils.findRequiredViewAsType(source, R.id.img_real_name_state, "field 'imgRealNameState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view7f090569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_setting, "field 'imgSetting' and method 'onViewClicked'");
    target.imgSetting = Utils.castView(view, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    view7f09023e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.relative_auth, "field 'relativeAuth' and method 'onViewClicked'");
    target.relativeAuth = Utils.castView(view, R.id.relative_auth, "field 'relativeAuth'", LinearLayout.class);
    view7f090419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_card, "field 'relativeCard' and method 'onViewClicked'");
    target.relativeCard = Utils.castView(view, R.id.relative_card, "field 'relativeCard'", LinearLayout.class);
    view7f09041a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_order, "field 'relativeOrder' and method 'onViewClicked'");
    target.relativeOrder = Utils.castView(view, R.id.relative_order, "field 'relativeOrder'", LinearLayout.class);
    view7f09041d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_record, "field 'relative_record' and method 'onViewClicked'");
    target.relative_record = Utils.castView(view, R.id.relative_record, "field 'relative_record'", LinearLayout.class);
    view7f09041f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_quan, "field 'relativeQuan' and method 'onViewClicked'");
    target.relativeQuan = Utils.castView(view, R.id.relative_quan, "field 'relativeQuan'", LinearLayout.class);
    view7f09041e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRealStatus = Utils.findRequiredViewAsType(source, R.id.tv_real_status, "field 'tvRealStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_code, "field 'relativeCode' and method 'onViewClicked'");
    target.relativeCode = Utils.castView(view, R.id.relative_code, "field 'relativeCode'", RelativeLayout.class);
    view7f09041b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollView.class);
    // smfMine must be set here, before the fragment's onViewCreated attaches the refresh listener
    // to it.
    target.smfMine = Utils.findRequiredViewAsType(source, R.id.smf_mine, "field 'smfMine'", SmartRefreshLayout.class);
    // state and authState are the views that updateUserInfo checks and writes. After unbind, state
    // becomes null, and that method stops before touching any view.
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", ImageView.class);
    target.authState = Utils.findRequiredViewAsType(source, R.id.auth_state, "field 'authState'", TextView.class);
  }

  /**
   * Fragment fields are nulled before listeners are detached. The views stay in the hierarchy;
   * only the fragment's and this binding's references and the click listeners are dropped.
   */
  @Override
  public void unbind() {
    LnbMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvNickName = null;
    target.tvPhone = null;
    target.imgRealNameState = null;
    target.tvLogin = null;
    target.rlHead = null;
    target.imgSetting = null;
    target.llSetting = null;
    target.relativeAuth = null;
    target.relativeCard = null;
    target.relativeOrder = null;
    target.relative_record = null;
    target.relativeQuan = null;
    target.tvRealStatus = null;
    target.relativeCode = null;
    target.scrollView = null;
    target.smfMine = null;
    target.state = null;
    target.authState = null;

    view7f090210.setOnClickListener(null);
    view7f090210 = null;
    view7f090569.setOnClickListener(null);
    view7f090569 = null;
    view7f09023e.setOnClickListener(null);
    view7f09023e = null;
    view7f090419.setOnClickListener(null);
    view7f090419 = null;
    view7f09041a.setOnClickListener(null);
    view7f09041a = null;
    view7f09041d.setOnClickListener(null);
    view7f09041d = null;
    view7f09041f.setOnClickListener(null);
    view7f09041f = null;
    view7f09041e.setOnClickListener(null);
    view7f09041e = null;
    view7f09041b.setOnClickListener(null);
    view7f09041b = null;
  }
}
