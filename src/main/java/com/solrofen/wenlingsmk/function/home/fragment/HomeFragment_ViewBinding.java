/*
 * Connects the views of an inflated HomeFragment layout to the fragment's fields and sends clicks
 * on five of them to the fragment's onViewClicked, then undoes both on unbind. The constructor
 * looks up each view by id in the source tree and casts it to the field's widget type. Each
 * clickable view is also kept in a field of this class, so unbind can still detach its listener
 * after the fragment's fields are nulled. unbind may run only once after construction: it clears
 * target first, so a second call finds it null and throws.
 */
package com.solrofen.wenlingsmk.function.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import me.bakumon.library.view.BulletinView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the views. It is set to null in unbind and serves as the marker that
   * bindings are already cleared.
   */
  private HomeFragment target;

  /**
   * These views are held here as well as in the fragment, because unbind nulls the fragment's
   * fields before it removes the click listeners.
   */
  private View scanClickView;
  private View messageClickView;
  private View lnbClickView;
  private View searchButtonClickView;
  private View llMoreXwClickView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view is of another
    // type. The quoted text names the field in that error.
    target.imgTopBg = Utils.findRequiredViewAsType(source, R.id.img_top_bg, "field 'imgTopBg'", ImageView.class);
    View view;
    // Lookup and cast are done as separate steps for clickable views, so the same View reference
    // can be stored and given a listener.
    view = Utils.findRequiredView(source, R.id.scan, "field 'scan' and method 'onViewClicked'");
    target.scan = Utils.castView(view, R.id.scan, "field 'scan'", RelativeLayout.class);
    scanClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so one tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five click targets call the same onViewClicked with the tapped view, so the fragment
        // has to branch on v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onViewClicked'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", ImageView.class);
    messageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnb, "field 'lnb' and method 'onViewClicked'");
    target.lnb = Utils.castView(view, R.id.lnb, "field 'lnb'", RelativeLayout.class);
    lnbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onViewClicked'");
    target.searchButton = Utils.castView(view, R.id.search_button, "field 'searchButton'", TextView.class);
    searchButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relativeTop'", RelativeLayout.class);
    target.homeTopFun = Utils.findRequiredViewAsType(source, R.id.home_top_fun, "field 'homeTopFun'", RecyclerView.class);
    // The layout id banner1 is bound to the field named banner, so the id and the field name
    // differ here.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner1, "field 'banner'", Banner.class);
    target.bulletinView = Utils.findRequiredViewAsType(source, R.id.bulletin_view, "field 'bulletinView'", BulletinView.class);
    view = Utils.findRequiredView(source, R.id.ll_more_xw, "field 'llMoreXw' and method 'onViewClicked'");
    target.llMoreXw = Utils.castView(view, R.id.ll_more_xw, "field 'llMoreXw'", LinearLayout.class);
    llMoreXwClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomFun = Utils.findRequiredViewAsType(source, R.id.bottom_fun, "field 'bottomFun'", RecyclerView.class);
    target.smfHome = Utils.findRequiredViewAsType(source, R.id.smf_home, "field 'smfHome'", SmartRefreshLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.messageCount = Utils.findRequiredViewAsType(source, R.id.message_count, "field 'messageCount'", TextView.class);
    target.topBack = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'topBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind twice lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so any later call trips the guard above even if a
    // step below throws.
    this.target = null;

    // Nulling the fragment's view fields drops its references to the destroyed view hierarchy. Any
    // fragment code that touches these fields afterwards gets null.
    target.imgTopBg = null;
    target.scan = null;
    target.message = null;
    target.lnb = null;
    target.searchButton = null;
    target.relativeTop = null;
    target.homeTopFun = null;
    target.banner = null;
    target.bulletinView = null;
    target.llMoreXw = null;
    target.bottomFun = null;
    target.smfHome = null;
    target.scroll = null;
    target.messageCount = null;
    target.topBack = null;

    // Each listener captures target, so removing it stops the views from keeping the fragment
    // reachable. The stored views are then dropped too.
    scanClickView.setOnClickListener(null);
    scanClickView = null;
    messageClickView.setOnClickListener(null);
    messageClickView = null;
    lnbClickView.setOnClickListener(null);
    lnbClickView = null;
    searchButtonClickView.setOnClickListener(null);
    searchButtonClickView = null;
    llMoreXwClickView.setOnClickListener(null);
    llMoreXwClickView = null;
  }
}
