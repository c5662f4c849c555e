/*
 * Shows a fixed agreement web page in a WebView, with JavaScript, DOM storage, built-in zoom and
 * file access turned on. Links opened from the page load in the same WebView through
 * WebViewClientDemo. WebViewChromeClientDemo leaves page titles and progress unhandled and passes
 * JavaScript dialogs to the default handling. Both the rl_my_banck back area and setback close the
 * screen.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;

public class WaterControlActivity extends BaseActivity {

    private WebView web_watercontrol;
    private RelativeLayout rl_my_banck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_control);
        setTitle("协议书");
        web_watercontrol = (WebView) findViewById(R.id.web_watercontrol);
        WebSettings webSettings = web_watercontrol.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        web_watercontrol.setWebViewClient(new WebViewClientDemo());
        web_watercontrol.setWebChromeClient(new WebViewChromeClientDemo());
        // The page address is fixed here; no parameters from the caller are added to it.
        web_watercontrol.loadUrl("http://www.citycard.example/wxService/module/wechat/card/water-agreement.html");
        rl_my_banck = (RelativeLayout) findViewById(R.id.rl_my_banck);
        rl_my_banck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    @Override
    public void init() {

    }

    @Override
    public void setback() {
        finish();
    }

    /**
     * Loading the URL itself and returning true keeps every followed link inside this WebView
     * instead of handing it to another app.
     */
    private class WebViewClientDemo extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    private class WebViewChromeClientDemo extends WebChromeClient {
        /**
         * Empty bodies mean the page's title and load progress never change this screen; its title
         * stays the one set in onCreate.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        /**
         * JavaScript alert, prompt and confirm all defer to WebChromeClient's default handling;
         * the overrides add no behaviour of their own.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

    }
}
