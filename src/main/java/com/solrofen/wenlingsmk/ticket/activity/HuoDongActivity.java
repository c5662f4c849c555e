/*
 * Shows an activity page in a bridged WebView and lets the user share it to WeChat. onCreate
 * registers the WeChat API, binds views, builds the Handler, configures the WebView, then posts a
 * request; the Handler parses the reply to pick the page URL and share fields and loads the page.
 * Both the share icon and the page's h5Share bridge call end in share(), which opens a dialog. The
 * dialog's choices run wxHyShare on a new thread, which downloads a thumbnail and sends the
 * request through the static api.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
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
import com.solrofen.wenlingsmk.bean.WxShareBean;
import com.solrofen.wenlingsmk.ticket.bean.HuoDongBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.WxShareDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class HuoDongActivity extends BaseActivity {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private Handler handler;
    private DWebView web_bus;
    /**
     * Page URL taken from the server reply. It is loaded into the WebView, used as the share link,
     * and compared against origins asking for geolocation. The WebViewClient's url parameter
     * shadows it inside shouldOverrideUrlLoading.
     */
    String url;
    /**
     * Static and replaced on each onCreate; wxHyShare sends through it, so it must be registered
     * before any share runs.
     */
    public static IWXAPI api;
    @BindView(R.id.iv_share)
    ImageView shareIv;
    /**
     * Share fields filled by the Handler from the type 01 item; they stay null until that reply
     * arrives.
     */
    private String icon_title;
    private String icon_littlepic;
    private String icon_content;
    private Gson gson = new Gson();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        api.registerApp(WX_APP_ID);
        // Binding must come before init(), which reads shareIv. handler() must come before
        // initData(), which passes the Handler to the request helper.
        ButterKnife.bind(this);
        handler();
        init();
        initData();
        setTitle("活动详情");
        initlayout();
    }

    @Override
    public void init() {
        shareIv.setVisibility(View.VISIBLE);
        web_bus = (DWebView) findViewById(R.id.web_bus);
        WebSettings settings = web_bus.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        // JavaScript must be on both for the page and for the WLSMKAPP bridge added below.
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);//支持自动加载图片
        web_bus.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Location is granted only when Utils.sameOrigin matches the requesting origin
                // with the loaded page URL. The third argument false means the answer is not
                // retained, so the check repeats on each prompt.
                callback.invoke(origin, Utils.sameOrigin(url, origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        web_bus.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every link keeps navigation inside this WebView. http and
                // https links are loaded here; any other scheme, such as tel:, goes nowhere.
                String scheme = Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // Page scripts reach JsApi under the name WLSMKAPP. It is registered before any page is
        // loaded, because the page URL only arrives later from the Handler.
        web_bus.addJavascriptObject(new JsApi(), "WLSMKAPP");
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the fields from the last server response (before it, or with no type "01"
                // item, they are null and nothing opens).
                final WxShareBean shareData = new WxShareBean();
                shareData.setIcon_title(icon_title);
                shareData.setIcon_littlepic(icon_littlepic);
                shareData.setIcon_content(icon_content);
                shareData.setShare_url(url);
                share(shareData);
            }
        });

    }


    /**
     * The share sheet, for the share button and the page's h5Share alike. It opens only when all
     * four fields are non-empty.
     */
    private void share(final WxShareBean shareData) {
        if (!TextUtils.isEmpty(shareData.getIcon_title()) && !TextUtils.isEmpty(shareData.getIcon_content()) && !TextUtils.isEmpty(shareData.getIcon_littlepic()) && !TextUtils.isEmpty(shareData.getShare_url())) {
            final WxShareDialog wxShareDialog = new WxShareDialog(HuoDongActivity.this);
            wxShareDialog.setOnShareClickListener(new WxShareDialog.OnShareClickListener() {
                @Override
                public void onWechatShare() {
                    // Type 0 sends to a chat session, 1 to Moments. The thumbnail is
                    // downloaded, so the share runs off the UI thread.
                    new Thread(() -> wxHyShare(shareData.getShare_url(), shareData.getIcon_title(), shareData.getIcon_littlepic(), shareData.getIcon_content(), 0)).start();
                    wxShareDialog.dismiss();
                }

                @Override
                public void onMomentShare() {
                    new Thread(() -> wxHyShare(shareData.getShare_url(), shareData.getIcon_title(), shareData.getIcon_littlepic(), shareData.getIcon_content(), 1)).start();
                    wxShareDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    wxShareDialog.dismiss();
                }
            });
            wxShareDialog.show();
        }
    }

    /**
     * Builds a webpage message and sends it. It blocks while getBitmap downloads the picture, so
     * callers must run it off the UI thread. type chooses the scene: any value other than 0 or 1,
     * for example 2, is copied into req.scene unchanged.
     */
    public void wxHyShare(String wx_url, String wx_title, String wx_little_pic, String wx_content, int type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = wx_url; // 设置连接
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = wx_title; // 设置标题
        msg.description = wx_content;
        // A picture that fails to load leaves the message without a thumbnail.
        Bitmap pic = TextUtils.isEmpty(wx_little_pic.trim()) ? null : getBitmap(wx_little_pic);
        if (pic != null) {
            // The picture is stretched to 200 by 200 whatever its aspect ratio. The scaled copy is
            // recycled right after setThumbImage, so only the loader's own bitmap stays alive.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(pic, 200, 200, true);// 设置缩略图的宽和高
            msg.setThumbImage(thumbBmp);
            thumbBmp.recycle();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds tags each request with its own transaction value.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        if (type == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = type;
        }
        api.sendReq(req);
        LogUtils.e("TAG", "执行完了");
    }

    //同步加载网络图片
    public static Bitmap getBitmap(String url) {
        Bitmap bm = null;
        com.nostra13.universalimageloader.core.DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).build();
        bm = ImageLoader.getInstance().loadImageSync(url, options);
        return bm;
    }

    private void handler() {
        // The no-argument Handler binds to the looper of the thread that creates it. Here that is
        // the UI thread, so reply handling can touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The loading dialog opened in initData is hidden for every message, success or
                // not.
                Hidedialog(HuoDongActivity.this);
                // Message 102 carries the reply JSON in obj; any other what is shown as a network
                // failure.
                switch (msg.what) {
                    case 102:
                        LogUtils.e("TAG", msg.obj.toString());
                        Gson gson = new Gson();
                        HuoDongBean bean = gson.fromJson(msg.obj.toString(), HuoDongBean.class);
                        // Any other result code shows the server's msg and loads nothing.
                        if ("990000".equals(bean.result)) {
                            List<HuoDongBean.item> data = bean.getData();
                            // Every item is scanned, so with several type 01 items the last one's
                            // URL and share fields win. Items of other types are ignored.
                            for (int i = 0; i < data.size(); i++) {
                                if ("01".equals(data.get(i).getIcon_type())) {
                                    url = data.get(i).getIcon_url();
                                    icon_title = data.get(i).getIcon_title();
                                    icon_content = data.get(i).getIcon_content();
                                    icon_littlepic = data.get(i).getIcon_littlepic();
                                }
                            }
                            web_bus.loadUrl(url);
                        } else {
                            ToastUtils.showLongToast(HuoDongActivity.this, bean.msg);
                        }
                        break;
                    default:
                        ToastUtils.showLongToast(HuoDongActivity.this, "服务器网络连接异常！");
                        break;
                }
            }
        };
    }

    /**
     * Builds the 6520 request with icon type 01, the userId passed through PswUntils.en3des, and
     * the stored token. It wraps this with Utils.HttpRequestion and posts it to AppConsts.url; the
     * reply comes back through handler. On a JSONException the trace is printed and no request is
     * sent.
     */
    private void initData() {
        try {
            Showdialog(this, "正在加载...");
            JSONObject object = new JSONObject();
            object.put("reqCode", "6520");
            object.put("iconType", "01");
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject json = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler);
            helper.addRequestParams1(json);
            LogUtils.e("TAG", json.toString());
            helper.sendPost(1, HuoDongActivity.this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //重写setback 方法
    @Override
    public void setback() {
        // Back only closes the activity; there is nothing else to clean up.
        finish();
    }


    public class JsApi {
        @JavascriptInterface
        public void h5Share(Object params, CompletionHandler<String> handler) {
            // The toString of params is parsed into the same four fields the share icon fills, so
            // the page can share its own link and text. It uses the activity's shared Gson
            // instance.
            final WxShareBean shareData = gson.fromJson(params.toString(), WxShareBean.class);
            // The bridge runs off the UI thread, so the sheet is built and shown on the UI thread.
            if (shareData != null) {
                runOnUiThread(() -> share(shareData));
            }
        }
    }
}
