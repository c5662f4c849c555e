/*
 * Shows the user agreement by loading a bundled HTML asset into a WebView inside init; back simply
 * closes the screen.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;

/**
 * @ClassName: ZhuCeXYActivity
 * @Description: 注册协议
 */
public class ZhuCeXYActivity extends BaseActivity {

    private WebView web_zhucexieyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhucexieyi);
        setTitle("用户协议");
        initlayout();
        init();
    }

    @Override
    public void init() {
        web_zhucexieyi = (WebView) findViewById(R.id.web_zhucexieyi);
        WebSettings setting = web_zhucexieyi.getSettings();
        // Together with the wide viewport below, this lays the page out at its own declared width
        // and then zooms it out to fit the screen width.
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);
        // The android_asset path reads from the app's packaged assets, so the page loads without
        // any network access.
        web_zhucexieyi.loadUrl("file:///android_asset/register_xy.html");
    }

    @Override
    public void setback() {
        finish();
    }

}
