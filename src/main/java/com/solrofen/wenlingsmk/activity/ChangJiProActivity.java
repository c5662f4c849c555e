/*
 * Shows a frequently-asked-questions page: init loads the bundled changjwt.html asset into the
 * layout's WebView, and setback finishes the activity.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;

public class ChangJiProActivity extends BaseActivity {
    private WebView web_changjian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changjianpro);
        setTitle("常见问题");
        initlayout();
        init();
    }
    @Override
    public void init() {
        web_changjian =findViewById(R.id.web_changjian);
        // The page is read from the app's assets, so its text can change with no code change here.
        web_changjian.loadUrl("file:///android_asset/changjwt.html");

    }
    @Override
    public void setback() {
        finish();
    }
}
