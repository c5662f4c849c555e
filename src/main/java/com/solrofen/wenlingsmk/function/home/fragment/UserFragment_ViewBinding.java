/*
 * Connects UserFragment's layout views to its fields and click handler, and later undoes those
 * connections. The constructor looks up each id in the source view and casts it to the field's
 * type. Nine of the views get a debouncing click listener that forwards to onViewClicked, and
 * these views are also kept in private fields so their listeners can be removed. unbind clears the
 * fragment's view fields and those listeners, and can run only once.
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

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as already cleared.
   */
  private UserFragment target;

  /**
   * These views are kept apart from the target's fields because unbind nulls the target's fields
   * first and still needs the views afterwards to remove their listeners.
   */
  private View imgHeadView;
  private View tvLoginView;
  private View imgSettingView;
  private View relativeAuthView;
  private View relativeCardView;
  private View relativeOrderView;
  private View relativeRecordView;
  private View relativeQuanView;
  private View relativeCodeView;

  /**
   * Must run after the layout is inflated. Every id looked up here has to be present in source,
   * otherwise the lookup throws and the description string names the missing field.
   */
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // Views that also carry a click binding are found first and then cast, so the same View object
    // can be both assigned and given a listener.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    imgHeadView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the first one has been
    // handled, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are found and cast in a single step.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.imgRealNameState = Utils.findRequiredViewAsType(source, R.id.img_real_name_state, "field 'imgRealNameState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_setting, "field 'imgSetting' and method 'onViewClicked'");
    target.imgSetting = Utils.castView(view, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    imgSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.relative_auth, "field 'relativeAuth' and method 'onViewClicked'");
    target.relativeAuth = Utils.castView(view, R.id.relative_auth, "field 'relativeAuth'", LinearLayout.class);
    relativeAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_card, "field 'relativeCard' and method 'onViewClicked'");
    target.relativeCard = Utils.castView(view, R.id.relative_card, "field 'relativeCard'", LinearLayout.class);
    relativeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_order, "field 'relativeOrder' and method 'onViewClicked'");
    target.relativeOrder = Utils.castView(view, R.id.relative_order, "field 'relativeOrder'", LinearLayout.class);
    relativeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description string uses the fragment's field name as it stands, relative_record, so
    // lookup errors name that field.
    view = Utils.findRequiredView(source, R.id.relative_record, "field 'relative_record' and method 'onViewClicked'");
    target.relative_record = Utils.castView(view, R.id.relative_record, "field 'relative_record'", LinearLayout.class);
    relativeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_quan, "field 'relativeQuan' and method 'onViewClicked'");
    target.relativeQuan = Utils.castView(view, R.id.relative_quan, "field 'relativeQuan'", LinearLayout.class);
    relativeQuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRealStatus = Utils.findRequiredViewAsType(source, R.id.tv_real_status, "field 'tvRealStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_code, "field 'relativeCode' and method 'onViewClicked'");
    target.relativeCode = Utils.castView(view, R.id.relative_code, "field 'relativeCode'", RelativeLayout.class);
    relativeCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollView.class);
    // smfMine, state and authState are the views that the fragment's refresh listener and query
    // callback work on.
    target.smfMine = Utils.findRequiredViewAsType(source, R.id.smf_mine, "field 'smfMine'", SmartRefreshLayout.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", ImageView.class);
    target.authState = Utils.findRequiredViewAsType(source, R.id.auth_state, "field 'authState'", TextView.class);
  }

  /**
   * Clears the fragment's fields before detaching listeners; the order is safe because the
   * listeners are reached through the private view fields, not through the target.
   */
  @Override
  public void unbind() {
    UserFragment target = this.target;
    // A second call throws instead of silently succeeding, because target is set to null on the
    // first call.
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

    // Removing each listener stops the views from holding a reference to the fragment through the
    // forwarding listener after unbind.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    imgSettingView.setOnClickListener(null);
    imgSettingView = null;
    relativeAuthView.setOnClickListener(null);
    relativeAuthView = null;
    relativeCardView.setOnClickListener(null);
    relativeCardView = null;
    relativeOrderView.setOnClickListener(null);
    relativeOrderView = null;
    relativeRecordView.setOnClickListener(null);
    relativeRecordView = null;
    relativeQuanView.setOnClickListener(null);
    relativeQuanView = null;
    relativeCodeView.setOnClickListener(null);
    relativeCodeView = null;
  }
}
