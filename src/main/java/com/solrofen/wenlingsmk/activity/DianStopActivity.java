/*
 * Shows a fixed bus-information web page in a `WebView` titled as the bus screen. The page runs
 * with JavaScript, DOM storage and geolocation on. Location access is granted only to the page's
 * own https origin on port 8443, and links open inside the same `WebView`.
 */
package com.solrofen.wenlingsmk.activity;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;

public class DianStopActivity  extends BaseActivity {
  private WebView  web_bus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dian_stop);
        init();
        setTitle("温岭掌上公交");
        initlayout();
    }

    @Override
    public void init() {
        web_bus=(WebView)findViewById(R.id.web_bus);
          // The load is started before the settings below are applied.
          web_bus.loadUrl("https://bus.example:8443/static/bus/index.html#");
          WebSettings    settings=web_bus.getSettings();

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//webview也支持Javascript 打开新窗口
        settings.setAllowFileAccess(true);//可以读取文件
        settings.setJavaScriptEnabled(true);//启用js
        settings.setGeolocationEnabled(true);//启用地理定位
        settings.setDomStorageEnabled(true);//开启DOM
        settings.setSupportZoom(false);//不支持缩放
        // Wide viewport together with overview mode makes the page fit the screen width, and zoom
        // is off.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        settings.setLoadsImagesAutomatically(true);//支持自动加载图片
        web_bus.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
            {
                Uri originUri = Uri.parse(origin);
                boolean allow = "https".equals(originUri.getScheme())
                        && "bus.example".equals(originUri.getHost())
                        && originUri.getPort() == 8443;
                // The last argument `false` keeps the decision from being retained, so the prompt
                // is decided again on each request.
                callback.invoke(origin, allow, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        web_bus.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                // The default returns false, so the `WebView` loads every navigated link itself
                // rather than handing it to another app.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

    }

    @Override
    public void setback() {
              finish();
    }
}
