/*
 * Connects the three @BindView fields of AdvertisementActivity to views in its layout, and sends
 * clicks on those views to the activity's click method. Each view is looked up by id, cast to the
 * field's type, kept for later, and given a debouncing listener. unbind undoes all of this and may
 * run only once.
 */
package com.solrofen.wenlingsmk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.wedght.CustomVideoView;

public class AdvertisementActivity_ViewBinding implements Unbinder {
  private AdvertisementActivity target;

  private View adIvView;
  private View timeTvView;
  private View videoViewRef;

  public AdvertisementActivity_ViewBinding(AdvertisementActivity target) {
    // With no root given, views are searched under the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AdvertisementActivity_ViewBinding(final AdvertisementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method in this text,
    // when the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'adIv' and method 'click'");
    target.adIv = Utils.castView(view, R.id.iv_ad, "", ImageView.class);
    adIvView = view;
    // ButterKnife's debouncing listener drops clicks that arrive again in quick succession, so a
    // double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'timeTv' and method 'click'");
    target.timeTv = Utils.castView(view, R.id.tv_time, "field 'timeTv'", TextView.class);
    timeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mVideoView, "field 'videoView' and method 'click'");
    target.videoView = Utils.castView(view, R.id.mVideoView, "field 'videoView'", CustomVideoView.class);
    videoViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdvertisementActivity target = this.target;
    // A second unbind throws instead of touching references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and the listeners lets the activity and its views be released once the
    // binding is gone.
    target.adIv = null;
    target.timeTv = null;
    target.videoView = null;

    adIvView.setOnClickListener(null);
    adIvView = null;
    timeTvView.setOnClickListener(null);
    timeTvView = null;
    videoViewRef.setOnClickListener(null);
    videoViewRef = null;
  }
}
