/*
 * Looks up the toolbar, web view and progress bar of a CommWebActivity by id, stores them in its
 * fields and sets them back to null on unbind.
 */
package com.solrofen.wenlingsmk.function.home.ui;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.wedght.NavigationBar;

import wendu.dsbridge.DWebView;

public class CommWebActivity_ViewBinding implements Unbinder {
    private CommWebActivity target;

    /**
     * With no root given, the window's decor view is searched, so the activity's layout must
     * already be set.
     */
    public CommWebActivity_ViewBinding(CommWebActivity commWebActivity) {
        this(commWebActivity, commWebActivity.getWindow().getDecorView());
    }

    public CommWebActivity_ViewBinding(CommWebActivity commWebActivity, View view) {
        this.target = commWebActivity;
        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // text names the field in that error.
        commWebActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
        commWebActivity.webview = Utils.findRequiredViewAsType(view, R.id.webview, "field 'webview'", DWebView.class);
        commWebActivity.progressBar1 = Utils.findRequiredViewAsType(view, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    }

    /**
     * A second call, after target was cleared, throws instead of doing nothing.
     */
    public void unbind() {
        CommWebActivity commWebActivity = this.target;
        if (commWebActivity != null) {
            this.target = null;
            commWebActivity.toolbar = null;
            commWebActivity.webview = null;
            commWebActivity.progressBar1 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
