/*
 * Binds BuScannerActivity's banner, frame, close icon and two code layouts to their view ids, and
 * routes close-icon clicks to target.click(v). unbind() releases all of them.
 */
package com.solrofen.wenlingsmk.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;
import com.youth.banner.Banner;

public class BuScannerActivity_ViewBinding implements Unbinder {
    private BuScannerActivity target;

    /**
     * Holds the close icon so that unbind() can remove its click listener.
     */
    private View view7f090267;

    public BuScannerActivity_ViewBinding(BuScannerActivity target) {
        // Uses the activity's decor view as the root to search for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public BuScannerActivity_ViewBinding(final BuScannerActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has a different type, so
        // the layout must contain all five ids.
        target.kanner = Utils.findRequiredViewAsType(source, R.id.kanner_main, "field 'kanner'", Banner.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'frameLayout'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'closeIv' and method 'click'");
        target.closeIv = Utils.castView(view, R.id.iv_close, "field 'closeIv'", ImageView.class);
        view7f090267 = view;
        // The debouncing listener filters rapid repeated clicks before it forwards them to
        // target.click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.codeRLlayout = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'codeRLlayout'", RelativeLayout.class);
        // ll_code is bound as a RelativeLayout, so the layout must declare it as one.
        target.codeLLayout = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'codeLLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BuScannerActivity target = this.target;
        // A second unbind() call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.kanner = null;
        target.frameLayout = null;
        target.closeIv = null;
        target.codeRLlayout = null;
        target.codeLLayout = null;

        // Removes the listener so the view no longer refers back to the activity.
        view7f090267.setOnClickListener(null);
        view7f090267 = null;
    }
}
