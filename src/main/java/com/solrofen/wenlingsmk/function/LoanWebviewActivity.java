/*
 * Shows a web page inside a WebView and hands selected page requests to native code. The page
 * address comes from the launching intent's "url" extra. onCreate sets the layout, binds the views
 * and calls init. init installs the WebView clients, applies the face-verification SDK's WebView
 * settings and only then loads the page, so the settings are in place before the first request.
 * File-chooser requests are forwarded to the SDK singleton, and each activity result is passed
 * back to that same singleton so it can answer the pending chooser.
 */
package com.solrofen.wenlingsmk.function;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.function.common.H5FaceWebChromeClient;
import com.solrofen.wenlingsmk.function.common.LoanInterFace;
import com.solrofen.wenlingsmk.function.common.WBH5FaceVerifySDK;
import com.solrofen.wenlingsmk.utils.Utils;

public class LoanWebviewActivity extends BaseActivity implements LoanInterFace {
    @BindView(R.id.ProgressBar)
    ProgressBar ProgressBar;
    @BindView(R.id.web_bus)
    WebView webBus;

    String url;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ming_tai);
        // Binding has to happen before init, because init reads webBus; calling init first would
        // dereference a null field.
        ButterKnife.bind(this);
        initlayout();
        init();
    }


    @Override
    public void init() {
        // Read once per creation; no fallback address is supplied, so a missing extra reaches
        // loadUrl as null.
        url = getIntent().getStringExtra("url");
        web();
        // Runs after the clients are set in web() and before loadUrl, so the first load already
        // uses these settings.
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(webBus, getApplicationContext());
        webBus.loadUrl(url);
    }

    private void web(){
        webBus.setWebChromeClient(new H5FaceWebChromeClient(this));
        // Only URLs starting with "zjrcumfs:" are taken over here; every other URL goes to the
        // default WebViewClient handling below.
        webBus.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The title is taken from whatever the WebView reports at the moment of
                // interception, before the new URL has loaded.
                LoanWebviewActivity.this.setTitle(view.getTitle());
                if(url.startsWith("zjrcumfs:")){
                    //该scheme需由外部应用打开，webview无法处理
                    if (Utils.isAvilible(LoanWebviewActivity.this, "com.yitong.zjrc.mfs.android")) {
                        //已安装,直接打开
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                    } else {
                        //未安装,跳转到下载页
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.yitong.zjrc.mfs.android&fromcase=40003"));
                        startActivity(intent);
                    }
                    // Returning true tells the WebView that the host handled this URL, so the
                    // WebView does not try to load the custom scheme itself.
                    return true;
                }else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

    }


    @Override
    public void setback() {
        if (webBus.canGoBack()) {
            webBus.goBack();// 返回前一个页面
        }else{
            finish();
        }
    }

    /**
     * Older chooser signature; it forwards to the same SDK call as the three-argument overload
     * below.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(valueCallback, acceptType, this);
    }

    /**
     * The capture argument is ignored; the result is identical to the two-argument form.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(valueCallback, acceptType, this);
    }

    /**
     * Returning true tells the WebView the request is being handled, so valueCallback is expected
     * to be answered later instead of being cancelled right away.
     */
    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        WBH5FaceVerifySDK.getInstance().recordVideoForApi21(mWebView, valueCallback, this, fileChooserParams);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the SDK whatever its requestCode, after the superclass has had its
        // turn.
        super.onActivityResult(requestCode, resultCode, data);
        WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data);
    }
}
