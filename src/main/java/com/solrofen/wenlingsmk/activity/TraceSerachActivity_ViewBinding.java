/*
 * Binds the banner, its frame and the close button to TraceSerachActivity, and sends close-button
 * clicks to target.click through a DebouncingOnClickListener. The close button view is also kept
 * in view7f090267 so unbind can remove that listener. unbind nulls the fields and throws if called
 * a second time.
 */
package com.solrofen.wenlingsmk.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;
import com.youth.banner.Banner;

public class TraceSerachActivity_ViewBinding implements Unbinder {
    private TraceSerachActivity target;
    private View view7f090267;

    public TraceSerachActivity_ViewBinding(TraceSerachActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TraceSerachActivity_ViewBinding(final TraceSerachActivity target, View source) {
        this.target = target;
        target.kanner = Utils.findRequiredViewAsType(source, R.id.kanner_main, "field 'kanner'", Banner.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'frameLayout'", FrameLayout.class);
        // A single lookup serves both the closeIv field and the click binding, and the error text
        // names both.
        View view = Utils.findRequiredView(source, R.id.iv_close, "field 'closeIv' and method 'click'");
        target.closeIv = Utils.castView(view, R.id.iv_close, "field 'closeIv'", ImageView.class);
        this.view7f090267 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        TraceSerachActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.kanner = null;
        target.frameLayout = null;
        target.closeIv = null;
        // Removing the listener drops the anonymous listener's reference to target, so the view no
        // longer calls into the activity.
        this.view7f090267.setOnClickListener(null);
        this.view7f090267 = null;
    }
}
