/*
 * Shows a web page whose address comes from the server. onCreate builds a Handler, sets up the
 * WebView, then posts request code 6520 for icon type "04". The Handler reads the reply, takes the
 * matching item's URL and loads it into web_bus. Links open inside the WebView, and both the
 * title-bar back action and the hardware back key step back through its history before closing the
 * screen.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.ticket.bean.HuoDongBean;
import com.solrofen.wenlingsmk.utils.NorUtils;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BabyProductsActivity extends BaseActivity {
    @BindView(R.id.iv_share)
    ImageView shareIv;
    int count = 0;
    /**
     * Page address taken from the server reply. It is also the reference origin for geolocation
     * prompts.
     */
    String url;
    private WebView web_bus;
    private Handler handler;
    private String icon_title;
    private String icon_content;
    private String icon_littlepic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ming_tai);
        ButterKnife.bind(this);
        // handler() must run before initData(), because initData hands the handler to XUtilsHelper
        // to receive the reply. init() must run before the reply arrives, so that web_bus exists
        // when loadUrl is called.
        handler();
        init();
        initData();
        setTitle("母婴设施");
        initlayout();
    }

    public void init() {
        // Asks for location permission with an empty callback. WebView setup continues straight
        // away, whatever the outcome.
        NorUtils.requestPermissionLocation(this, (NorUtils.SetLinser) () -> {
        });
        web_bus = findViewById(R.id.web_bus);
        WebSettings settings = web_bus.getSettings();
        // 开启JS
        settings.setJavaScriptEnabled(true);
        // Uses a cached copy whenever one exists, even an expired one, and goes to the network
        // only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setGeolocationEnabled(true);
        // 启用数据库
        settings.setDatabaseEnabled(true);

        String dir = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();

        // 启用地理定位
        settings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        settings.setGeolocationDatabasePath(dir);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setDomStorageEnabled(true);//设置适应Html5
        settings.setBlockNetworkImage(false);//允许加载网络图片
        settings.setBlockNetworkLoads(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);

        web_bus.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {

                // Grants location to the requesting origin only when Utils.sameOrigin matches it
                // against the loaded url. The final false means the choice is not remembered, so
                // each prompt is decided again.
                callback.invoke(origin, Utils.sameOrigin(url, origin), false);

                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        web_bus.setWebViewClient(new WebViewClient() {
            // Every link loads back into this same WebView, so setback and the back key can walk
            // its history.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of proceeding.
                handler.cancel();
            }
        });
    }


    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The loading dialog opened in initData is closed on every reply, success or
                // failure.
                Hidedialog(BabyProductsActivity.this);
                // what 102 carries the response body in obj. Any other what is treated as a
                // network failure.
                if (msg.what == 102) {
                    LogUtils.e("TAG", msg.obj.toString());
                    Gson gson = new Gson();
                    HuoDongBean hdb = gson.fromJson(msg.obj.toString(), HuoDongBean.class);
                    if ("990000".equals(hdb.result)) {
                        List<HuoDongBean.item> items = hdb.getData();
                        for (int i = 0; i < items.size(); i++) {
                            // Only items of icon type 04, the type requested in initData, are
                            // taken. If several match, the last one's values win, because the loop
                            // does not stop early.
                            if ("04".equals(items.get(i).getIcon_type())) {
                                url = items.get(i).getIcon_url();
                                icon_title = items.get(i).getIcon_title();
                                icon_content = items.get(i).getIcon_content();
                                icon_littlepic = items.get(i).getIcon_littlepic();

                            }
                        }
                        web_bus.loadUrl(url);
                    } else {
                        ToastUtils.showLongToast(BabyProductsActivity.this, hdb.msg);
                    }
                } else {
                    ToastUtils.showLongToast(BabyProductsActivity.this, "服务器网络连接异常！");
                }
            }
        };
    }

    private void initData() {
        try {
            Showdialog(this, "正在加载...");

            JSONObject jo0 = new JSONObject();
            jo0.put("reqCode", "6520");
            jo0.put("iconType", "04");//图标分类 04:母婴设施
            jo0.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            jo0.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            // Utils.HttpRequestion wraps jo0 into the body that is posted. The reply arrives later
            // on handler, not as a return value.
            JSONObject js = Utils.HttpRequestion(jo0, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(js);
            LogUtils.e("TAG", js.toString());
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void setback() {
        // Goes back one page if there is history, and closes the screen only when nothing is left
        // to go back to.
        if (web_bus.canGoBack()) {
            web_bus.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open while page history
        // remains. Other keys, and back with an empty history, fall through to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web_bus.canGoBack()) {  //表示按返回键
            web_bus.goBack();   //后退
            return true;    //已处理
        }

        return super.onKeyDown(keyCode, event);
    }
}
