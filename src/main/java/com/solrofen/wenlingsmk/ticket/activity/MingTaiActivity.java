/*
 * Hosts a web page in a WebView and connects it to native features of the app: NFC card reading,
 * location, Baidu map navigation, QR scanning, photo and video picking, WeChat sharing, and the
 * stored login data. The screen chosen by the "type" extra picks the page: one fixed address, an
 * address from the server's reply to initData(), or a URL passed in the intent. Pages call in
 * through the bridge registered as "forJs", which runs off the UI thread, and native code answers
 * by running javascript: URLs such as getText, getAndroidLocation, getScanData and getchooseImage.
 * Results come back through onNewIntent for NFC tags, onActivityResult for the scanner, camera and
 * gallery, and the handler for the server reply. The login data is handed out only while the
 * current page shares its origin with the first page loaded.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.cosw.nfcsdk.NfcConstant;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.MyAppFirst;
import com.solrofen.wenlingsmk.activity.TestScanActivity;
import com.solrofen.wenlingsmk.activity.YaJinManageActivity;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.basic.MyApplication;
import com.solrofen.wenlingsmk.bean.ParkPayBean;
import com.solrofen.wenlingsmk.bean.WebCallBackParams;
import com.solrofen.wenlingsmk.bean.WxShareBean;
import com.solrofen.wenlingsmk.function.bean.MeunBean;
import com.solrofen.wenlingsmk.function.common.WBH5FaceVerifySDK;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.function.utils.FunManager;
import com.solrofen.wenlingsmk.function.utils.GlideEngine;
import com.solrofen.wenlingsmk.function.utils.PermissionsUtils;
import com.solrofen.wenlingsmk.function.utils.baidu.BaiDuLocationCallBack;
import com.solrofen.wenlingsmk.function.utils.baidu.BaiDuLocationUtils;
import com.solrofen.wenlingsmk.shiming.activity.ChooseTypeActivity;
import com.solrofen.wenlingsmk.ticket.bean.HuoDongBean;
import com.solrofen.wenlingsmk.utils.Base64Utils;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.utils.nfc.NfcData;
import com.solrofen.wenlingsmk.utils.nfc.NfcReadUtils;
import com.solrofen.wenlingsmk.wedght.CommonPopupWindow;
import com.solrofen.wenlingsmk.wedght.WxShareDialog;
import com.intcreator.commmon.android.util.ActivityUtils;
import com.intcreator.commmon.android.util.AppUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class MingTaiActivity extends BaseActivity {
    /**
     * Back image in the title bar; its click handler is set in init() and leaves this screen.
     */
    @BindView(R.id.iv_false)
    ImageView falseIv;
    @BindView(R.id.action_title)
    TextView action_title;
    /**
     * The single WebView that shows every page; the NFC task, the location callback and
     * onActivityResult all send their results to it as javascript: URLs.
     */
    private WebView web_bus;
    /**
     * Filled from the server reply in the handler: the last item's icon URL, which is then loaded.
     */
    private String url;
    // Pages started in the web view, the first being the site this screen opened; kept by
    // onPageStarted, as the bridge's methods run off the UI thread.
    private volatile String firstPage, pageUrl;
    /**
     * Last location sent to the page, as "lng,lat".
     */
    private String GPS;

    String type;//判断是不是民泰银行或者停车的进来的
    private boolean isScanning = false;//判断NFC是否需要打开
    /**
     * The NFC tag delivered to onNewIntent by foreground dispatch.
     */
    private Parcelable parcelable;
    /**
     * ISO-DEP link to the current card; the read task sends its commands over it.
     */
    private IsoDep isoDep;
    /**
     * Created lazily in writeCardInfor() so the read task has a handler to post to when both card
     * commands fail.
     */
    private MyHandler myhandler;
    /**
     * Receives the reply to the request sent by initData(); it is built by handler(), which
     * onCreate runs before init().
     */
    private Handler handler;
    //下拉框底部的引用的布局
    private LinearLayout ll;

    String jumpType;
    String funcIconType;
    private static final int FILECHOOSER_RESULTCODE = 2;
    /**
     * webview上传文件回调
     */
    private ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Address loaded directly when type is "tingche".
     */
    private String carUrl;
    /**
     * Address loaded when type is null or empty, and also for any type that matches no known
     * value.
     */
    private String commonUrl;
    String title_type;
    /**
     * Destination set by the bridge's openGuide and read by startNavi and startWebNavi.
     */
    String lng, lat;
    String title;
    /**
     * Created here but not read in the code shown.
     */
    RxPermissions permissions;

    /**
     * Reads the extras, sets the title by type and builds the page. handler() has to run before
     * init(), because init() may call initData(), which gives the handler to the request helper.
     * Only the empty-type branch reads commonUrl, and only "tingche" and the empty type read a
     * title extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ming_tai);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        carUrl = getIntent().getStringExtra("url");
        jumpType = getIntent().getStringExtra("jumpType");
        funcIconType = getIntent().getStringExtra("funcIconType");
        falseIv.setVisibility(View.VISIBLE);
        if ("jinrong".equals(type)) {
            setTitle("惠民金融");
        } else if ("renshe".equals(type)) {
            setTitle("掌上人社");
        } else if ("tingche".equals(type)) {
            title = getIntent().getStringExtra("title");
            setTitle(title);
            falseIv.setVisibility(View.VISIBLE);
        } else if ("mall".equals(type)) {
            falseIv.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(type)) {
            title = getIntent().getStringExtra("title");
            commonUrl = getIntent().getStringExtra("commonUrl");
        }
        handler();
        init();
        initlayout();
        permissions = new RxPermissions(this);
    }

    /**
     * Foreground dispatch sends a tapped card back here, because beginScanning() aims its
     * PendingIntent at this activity with SINGLE_TOP set. The tag is wrapped as IsoDep and read on
     * a worker thread.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parcelable = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        isoDep = IsoDep.get((Tag) parcelable);
        writeCardInfor();
    }

    /**
     * Each tap gets a new single-thread executor. shutdown() right after submit() still lets the
     * submitted task finish; it only stops new tasks and lets the thread end afterwards.
     */
    private void writeCardInfor() {
        if (myhandler == null) {
            myhandler = new MyHandler(this);
        }
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(runnable);
        executorService.shutdown();
    }

    /**
     * 在子线程中读取卡号，并回传给H5
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Sends the first command. On success the card number is read from the second
            // command's reply at characters 4 to 36, 32 characters in all. Otherwise a third
            // command is tried and characters 18 to 38, 20 characters, are taken. Either number
            // goes to the page's getText().
            NfcData nfcData2 = NfcReadUtils.getInstance().readNfc(isoDep, new String[]{"00A404000F7378312E73682EC9E7BBE1B1A3D5CF"});
            if (nfcData2.isSuccess()) {
                try {
                    // A reply shorter than 36 characters makes substring() throw; the catch below
                    // then calls the page's getClose() and asks the user to tap the card again.
                    final NfcData nfcData = NfcReadUtils.getInstance().readNfc(isoDep, new String[]{"00B2012812"});
                    // After a good read, foreground dispatch is turned off and the flag cleared,
                    // so the next NFCData() call from the page can turn it on again.
                    if (MyApplication.nfcAdapter != null && isScanning) {
                        MyApplication.nfcAdapter.disableForegroundDispatch(MingTaiActivity.this);
                        isScanning = false;
                    }
                    //这个是卡号
                    final String card_no = nfcData.getResult().substring(4, 36);
                    // WebView may only be touched on the UI thread, so every result is posted
                    // there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String js = "javascript:getText('" + card_no + "')";
                            web_bus.loadUrl(js);
                        }
                    });
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            web_bus.loadUrl("javascript:getClose()");
                        }
                    });
                    ToastUtils.showLongToast("卡片读取失败，请重新贴卡");
                }
            } else {
                // Runs when the first command does not succeed. It sends the other command, and
                // its reply must hold at least 38 characters for the number to be cut out.
                NfcData nfcData = NfcReadUtils.getInstance().readNfc(isoDep, new String[]{"00B095001D"});
                if (nfcData.isSuccess()) {
                    if (MyApplication.nfcAdapter != null && isScanning) {
                        MyApplication.nfcAdapter.disableForegroundDispatch(MingTaiActivity.this);
                        isScanning = false;
                    }
                    try {
                        final String card_no = nfcData.getResult().substring(18, 38);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String js = "javascript:getText('" + card_no + "')";
                                web_bus.loadUrl(js);
                            }
                        });
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                web_bus.loadUrl("javascript:getClose()");
                            }
                        });
                        ToastUtils.showLongToast("卡片读取失败，请重新贴卡");
                    }
                } else {
                    // Neither command worked: the page's getClose() runs and message 1 goes to
                    // myhandler.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            web_bus.loadUrl("javascript:getClose()");
                        }
                    });
                    myhandler.sendEmptyMessage(1);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Turns on NFC foreground dispatch using the adapter held by MyApplication and the filters
     * from NfcConstant. isScanning keeps it from being turned on twice; the read task clears the
     * flag once a card has been read. A null adapter does nothing.
     */
    private void beginScanning() {
        // The PendingIntent points back at this activity with SINGLE_TOP, so a tapped card arrives
        // in onNewIntent and does not start a second copy of the screen.
        Intent intent = new Intent(this, getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        try {
            if (MyApplication.nfcAdapter != null && !isScanning) {
                isScanning = true;
                //开启前台调度系统
                MyApplication.nfcAdapter.enableForegroundDispatch(this, mPendingIntent, NfcConstant.FILTERS, NfcConstant.TECHLISTS);
            }
        } catch (Exception e) {
            ToastUtils.showLongToast("暂无法识别您的卡片，请重新贴卡");
        }

    }

    public static class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = mWeakReference.get();
        }
    }

    /**
     * Sets up the title-bar back button, the WebView's clients and settings and the "forJs"
     * bridge, then loads the first page for the current type. firstPage is set by onPageStarted,
     * so whichever page starts first becomes the origin that isOwnPage() checks.
     */
    @Override
    public void init() {
        falseIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes this screen if the main screen is already in the back stack; otherwise it
                // opens the main screen first, so the user does not leave the app.
                if (ActivityUtils.isActivityExistsInStack(NewMainActivity.class)) {
                    finish();
                } else {
                    Intent intent = new Intent(MingTaiActivity.this, NewMainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        web_bus = (WebView) findViewById(R.id.web_bus);
        // The face-verify helper is given the WebView before the settings below, and those
        // settings may overwrite some of its values.
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(web_bus, getApplicationContext());
        ll = (LinearLayout) findViewById(R.id.lline);
        // Both shouldOverrideUrlLoading methods follow one rule: true means the app handled the
        // URL, false lets the WebView load it itself.
        web_bus.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The first page is recorded only once; later navigations change only pageUrl.
                if (firstPage == null) {
                    firstPage = url;
                }
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            /**
             * 适配所有系统版本
             * @param view
             * @param url
             * @return
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Below API 26 the String form is the one called. An http or https link is loaded
                // in this same WebView and marked as handled; any other link is logged and checked
                // for tel:.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.loadUrl(url);
                    return true;
                } else {
                    LogUtils.e("TAG", "拦截地址：" + url);
                }
                // Phone links open a confirm dialog and then the dialer; they never load as a
                // page.
                if (url.startsWith("tel:")) {
                    showCricleDialog(url);
                    return true;
                }
                return false;
            }

            /**
             * 适配Api26 之后的版本
             * @param view
             * @param request
             * @return
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtils.e("TAG", "拦截地址：" + request.getUrl().toString());
                String url = request.getUrl().toString();
                // On API 24 and above this form is called. tel: links are handled here before any
                // scheme check.
                if (url.startsWith("tel:")) {
                    showCricleDialog(url);
                    return true;
                }
                if (url == null) {
                    return false;
                }
                // When funcIconType is "05", links starting with "alipay" are also sent to other
                // apps. Otherwise only the schemes listed in the else branch are.
                if ("05".equals(funcIconType)) {
                    try {
                        if (url.startsWith("weixin://") //微信
                                || url.startsWith("alipays://") //支付宝
                                || url.startsWith("alipay") //付款码
                                || url.startsWith("mailto://") //邮件
                                || url.startsWith("tel:") //电话
                                || url.startsWith("dianping://")//大众点评
                        ) {
                            // Hands the scheme to whichever app handles it. If no app is
                            // installed, startActivity throws and the catch still returns true, so
                            // the WebView never tries to load the scheme as a page.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        }
                    } catch (Exception e) {
                        // The launch failed; the link is still counted as handled.
                        return true;
                    }
                } else {
                    try {
                        if (url.startsWith("weixin://") //微信
                                || url.startsWith("alipays://") //支付宝
                                || url.startsWith("mailto://") //邮件
                                || url.startsWith("tel:") //电话
                                || url.startsWith("dianping://")//大众点评
                        ) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        }
                    } catch (Exception e) {
                        return true;
                    }
                }
                // Any other URL, including http and https, is left to the WebView.
                try {
                    return false;
                } catch (Exception e) {
                    return true;
                }
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load; the page is never shown over a connection
                // that failed the check.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Some settings below are set twice, and the later call wins. Zoom ends up supported, with
        // pinch zoom and no buttons, and the mixed-content mode ends up as compatibility mode on
        // API 21 and above.
        WebSettings settings = web_bus.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);//开启本地DOM存储
        String userAgent = settings.getUserAgentString();
        // The ";WLSMK" suffix on the user agent lets a page tell it is running inside this app.
        userAgent = userAgent + ";WLSMK";
        settings.setUserAgentString(userAgent);
        //设置是否支持缩放
        settings.setSupportZoom(false);

        //目的是要使webView可以读取到页面高度
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        //适应支付中的中文字符乱码
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置混合内容模式
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //支持缩放
        settings.setSupportZoom(true);
        //设置是否支持变焦
        settings.setBuiltInZoomControls(true);
        //隐藏缩放按钮
        settings.setDisplayZoomControls(false);
        web_bus.getSettings().setBlockNetworkImage(false);
        // Pages reach the IJavaScriptInterface methods as window.forJs.<method>(); only methods
        // marked @JavascriptInterface are visible to them.
        web_bus.addJavascriptInterface(new IJavaScriptInterface(), "forJs");
        // Runs after the MIXED_CONTENT_ALWAYS_ALLOW call above, so on API 21 and later
        // compatibility mode is what stays in effect.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        web_bus.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // The user is asked, and told which site asks, before the page gets the camera
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    new AlertDialog.Builder(MingTaiActivity.this).setMessage(request.getOrigin() + " 请求使用摄像头或麦克风")
                            .setPositiveButton("允许", (dialog, which) -> request.grant(request.getResources()))
                            .setNegativeButton("拒绝", (dialog, which) -> request.deny()).setCancelable(false).show();
                } else {
                    super.onPermissionRequest(request);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A non-empty title from the page replaces the title set in onCreate.
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                //设置js 的alert弹框点击确认 不会触发js的点击事件
                result.confirm();
                // Returning true after confirm() means the WebView shows no alert of its own, and
                // the page's script goes on as if the user had pressed OK.
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Location is granted only when Utils.sameOrigin reports that the asking origin
                // matches the URL now shown. The final false means the choice is not remembered,
                // so each later request asks again.
                callback.invoke(origin, Utils.sameOrigin(origin, web_bus.getUrl()), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            /**
             * H5选择文件时调用：需要录像则录制视频，否则弹出拍照/相册选择
             * @param webView
             * @param filePathCallback
             * @param fileChooserParams
             * @return
             */
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The face-verify helper handles the request first when it wants it; if so, it
                // owns the callback and nothing else happens here.
                if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(web_bus, filePathCallback, MingTaiActivity.this, fileChooserParams)) {
                    return true;
                }
                // The callback is kept until onActivityResult or the popup's dismiss handler
                // answers it. The WebView will not open another chooser until it has been
                // answered.
                uploadMessage = filePathCallback;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                // 是否存在并包含video/*，如果包含说明需要调起摄像头录像
                boolean hasVideo = false;
                for (int i = 0; i < acceptTypes.length; i++) {
                    if (acceptTypes[i].equals("video/*")) {
                        hasVideo = true;
                        break;
                    }
                }
                if (hasVideo) {
                    recordVideo();
                } else {
                    showDialog();
                }
                // True tells the WebView that this app has taken over the chooser and will answer
                // uploadMessage itself.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });

        // The type picks the first page: one fixed address, a server lookup with icon type "03" or
        // funcIconType, the intent's url extra, or commonUrl for any other type.
        if ("jinrong".equals(type)) {
            String jr = "https://zx.mintaibank.com:80/portal/access/index.html?_ChannelId=SMK01&_RefereeId=SMK01#/web/Main";
            web_bus.loadUrl(jr);
        } else if ("renshe".equals(type)) {
            initData("03");
        } else if ("mall".equals(type)) {
            initData(funcIconType);
        } else if ("tingche".equals(type)) {
            web_bus.loadUrl(carUrl);
        } else {
            web_bus.loadUrl(commonUrl);
        }
    }

    /**
     * 录制视频
     */
    private void recordVideo() {
        // Records a video of at least 15 seconds. The result comes back to onActivityResult with
        // PictureConfig.CHOOSE_REQUEST, the same code photos use.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofVideo())
                .setRecordVideoMinSecond(15)
                .setVideoQuality(1)
                .forResultActivity(PictureConfig.CHOOSE_REQUEST);
    }

    private void takePhoto() {
        try {
            // Opens the camera for one photo; its result also comes back under
            // PictureConfig.CHOOSE_REQUEST. Exceptions thrown while starting it are caught and
            // ignored.
            PictureSelector.create(MingTaiActivity.this)
                    .openCamera(SelectMimeType.ofImage())
                    .forResultActivity(PictureConfig.CHOOSE_REQUEST);
        } catch (Exception e) {

        } finally {

        }
    }

    private void openPic() {
        // Gallery with a camera tile, limited to one image, so onActivityResult gets at most one
        // picked file.
        PictureSelector.create(MingTaiActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(new PictureSelectorStyle())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .isDisplayCamera(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Set when the user picks an option in the photo popup; nothing in the code shown reads it.
     */
    boolean isTouchEvent;
    private boolean isChoosingImage = false;//当前是否正在选择图片

    /**
     * 图片操作弹窗
     */
    private void showDialog() {
        // Both flags are reset each time the popup opens, so an earlier choice can't stop the
        // cancel path in onDismiss.
        isTouchEvent = false;
        isChoosingImage = false;
        CommonPopupWindow popupWindow = new CommonPopupWindow(this, ll);
        popupWindow.setOnText1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTouchEvent = true;
                // Marks that a picker is opening, so the dismiss handler leaves uploadMessage for
                // onActivityResult to answer.
                isChoosingImage = true;
                takePhoto();
            }
        });
        popupWindow.setOnText2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTouchEvent = true;
                isChoosingImage = true;
                openPic();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.popupDismiss();
                // The popup closed without a choice: the page gets {Uri.EMPTY} and the callback is
                // cleared, so the file input stops waiting and a later chooser can open.
                if (!isChoosingImage&&uploadMessage!=null) {
                    uploadMessage.onReceiveValue(new Uri[]{Uri.EMPTY});
                    uploadMessage = null;
                }
            }
        });
        popupWindow.show();
    }

    // 自定义弹窗
    public void showCricleDialog(final String mcontent) {
        // Confirms a phone link before dialing. The dialog is 75% of the display width, so a
        // 1080-pixel-wide screen gives 810 pixels.
        final Dialog dialog = new Dialog(this, R.style.loadingDialog);
        dialog.setContentView(R.layout.dialog_shimingmsg);
        Display display = getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (display.getWidth() * 0.75);
        window.setGravity(Gravity.CENTER);
        TextView mmContent = (TextView) dialog.findViewById(R.id.dialog_content);
        TextView Cancel = (TextView) dialog.findViewById(R.id.cancel_tv);
        TextView Sure = (TextView) dialog.findViewById(R.id.commit_tv);
        RelativeLayout dialog_cancel = (RelativeLayout) dialog.findViewById(R.id.dialog_cancel);
        TextView txt_horivte = (TextView) dialog.findViewById(R.id.txt_horivte);
        RelativeLayout dialog_sure = (RelativeLayout) dialog.findViewById(R.id.dialog_sure);

        if (mcontent.startsWith("tel://")) {
            mmContent.setText("确定拨打：" + mcontent.substring(6, mcontent.length()));
        } else {
            mmContent.setText("确定拨打：" + mcontent);
        }
        Cancel.setText("取消");
        Sure.setText("确定");
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call. If no dialer exists, the exception is swallowed.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(mcontent)));
                } catch (Exception e) {
                }
            }
        });
        dialog.show();
    }


    /**
     * The account goes only to a page of the site this screen opened (same scheme, host and
     * port), not to one that a link or redirect led to. Before any page has started, no page can
     * call.
     */
    private boolean isOwnPage() {
        return pageUrl == null || Utils.sameOrigin(pageUrl, firstPage);
    }

    /**
     * Methods called by the page through "forJs". They run on the WebView's bridge thread, not the
     * UI thread, so any WebView or view work has to be posted with runOnUiThread. getUserInfo,
     * getToken, getUserId and getMobile hand out stored login data only while isOwnPage() is true.
     */
    public class IJavaScriptInterface {
        @JavascriptInterface
        public void getCurPosition() {
            // Checks the fine-location permission first. Both denial callbacks show the settings
            // dialog, and on success Baidu location is asked for one fix.
            PermissionsUtils.getInstance().chekPermissions(MingTaiActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionsUtils.IPermissionsResult() {
                @Override
                public void forbitedPermissons(String[] permissions) {
                    showPremissonDialog(MingTaiActivity.this,"智慧停车需要调用手机定位显示附近网点信息，拒绝定位权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
                }

                @Override
                public void passPermissons() {
                    new BaiDuLocationUtils(MingTaiActivity.this,new BaiDuLocationCallBack() {
                        @Override
                        public void locationOnSuccess(double lat, double lng, String address) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Sends longitude first, so lat 2.5 and lng 1.5 reach
                                    // getAndroidLocation as "1.5,2.5".
                                    GPS = String.valueOf(lng) + "," + String.valueOf(lat);
                                    String js = "javascript:getAndroidLocation('" + GPS + "')";
                                    web_bus.loadUrl(js);
                                }
                            });

                        }

                        @Override
                        public void locationOnFailure(String error) {
                            ToastUtils.showLongToast(error);
                        }
                    });
                }

                @Override
                public void forbitPermissons() {
                    showPremissonDialog(MingTaiActivity.this,"智慧停车需要调用手机定位显示附近网点信息，拒绝定位权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
                }
            });
        }

        @JavascriptInterface
        public String getUserInfo() {
            // Both values are always read, but they are only put into the JSON on an own-origin
            // page. On any other page the reply is "{}".
            String ses_id = SharePerenceUntil.gettoken(MingTaiActivity.this);
            String userId = SharePerenceUntil.getuserid(MingTaiActivity.this);
            JSONObject jsonObject = new JSONObject();
            try {
                if (isOwnPage()) {
                    jsonObject.put("ses_id", ses_id);
                    jsonObject.put("userId", userId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        /**
         * 供H5调用的关闭当前H5方法
         */
        @JavascriptInterface
        public void closeApp() {
            finish();
        }

        /**
         * 供H5调用的置卡方法
         */
        @JavascriptInterface
        public void NFCData() {
            // Stops quietly when NfcReadUtils reports that the phone's NFC can't be used.
            // Otherwise the card is read in onNewIntent after the user taps it.
            if (!NfcReadUtils.getInstance().checkPhoneNfc(MingTaiActivity.this)) {
                return;
            }
            beginScanning();
        }

        @JavascriptInterface
        public String getToken() {
            String token = SharePerenceUntil.gettoken(MingTaiActivity.this);
            token = SharePerenceUntil.gettoken(MingTaiActivity.this);
            // Pages of another origin get an empty string, not the token.
            return isOwnPage() ? token : "";
        }

        @JavascriptInterface
        public String getUserId() {
            return isOwnPage() ? SharePerenceUntil.getuserid(MingTaiActivity.this) : "";

        }

        /**
         * H5方法获取手机号
         *
         * @return
         */
        @JavascriptInterface
        public String getMobile() {

            return isOwnPage() ? SharePerenceUntil.getLoginame(MingTaiActivity.this) : "";
        }

        @JavascriptInterface
        public void openGuide(String s) {
            // Expects "lng,lat": "1.5,2.5" sets lng "1.5" and lat "2.5" before startNavi reads
            // them.
            String[] split = s.split(",");
            lng = split[0];
            lat = split[1];
            startNavi();
        }

        @JavascriptInterface
        public void agree() {
            // Returns result code 1002 with agree=true to the activity that started this screen
            // for a result, then closes. back() sends the same code with agree=false.
            Intent intent = new Intent(MingTaiActivity.this, YaJinManageActivity.class);
            intent.putExtra("agree", true);
            MingTaiActivity.this.setResult(1002, intent);
            MingTaiActivity.this.finish();
        }

        @JavascriptInterface
        public void back() {

            Intent intent = new Intent(MingTaiActivity.this, YaJinManageActivity.class);
            intent.putExtra("agree", false);
            MingTaiActivity.this.setResult(1002, intent);
            MingTaiActivity.this.finish();
        }

        @JavascriptInterface
        public void openCoupon() {
            // Opens the coupon list on top of this screen; the page stays loaded below it.
            Intent intent = new Intent(MingTaiActivity.this, CouponsActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void payMoney(String order) {
            ParkPayBean payBean = new Gson().fromJson(order, ParkPayBean.class);
        }

        @JavascriptInterface
        public void jumpToVerify() {
            // Opens the choice of verification type on top of this screen.
            Intent intent = new Intent(MingTaiActivity.this, ChooseTypeActivity.class);
            MingTaiActivity.this.startActivity(intent);
        }

        /**
         * H5方法 跳转到扫一扫
         */
        @JavascriptInterface
        public void jumpScanCode() {
            // Needs both the camera and storage permissions. The scanner is started with request
            // code 1111, and onActivityResult sends its "result" extra to getScanData.
            PermissionsUtils.getInstance().chekPermissions(MingTaiActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsUtils.IPermissionsResult() {
                @Override
                public void forbitedPermissons(String[] permissions) {
                    showPremissonDialog(MingTaiActivity.this,"扫码像需要获取相机权限和存储权限，拒绝相机权限和存储权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
                }

                @Override
                public void passPermissons() {
                    Intent star = new Intent(MingTaiActivity.this, TestScanActivity.class);
                    star.putExtra("flag", 1);
                    startActivityForResult(star, 1111);
                }

                @Override
                public void forbitPermissons() {
                    showPremissonDialog(MingTaiActivity.this,"扫码像需要获取相机权限和存储权限，拒绝相机权限和存储权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
                }
            });
        }

        /**
         * 分享功能
         *
         * @param shareInfo
         */
        @JavascriptInterface
        public void h5Share(String shareInfo) {
            final WxShareBean wxShareBean = new Gson().fromJson(shareInfo, WxShareBean.class);
            // Ignores the call unless the JSON parses and has a title, content, image and share
            // URL. A share without any of them never shows the sheet.
            if (wxShareBean == null || TextUtils.isEmpty(wxShareBean.getIcon_title()) || TextUtils.isEmpty(wxShareBean.getIcon_content()) || TextUtils.isEmpty(wxShareBean.getIcon_littlepic()) || TextUtils.isEmpty(wxShareBean.getShare_url())) {
                return;
            }
            // The bridge runs off the UI thread, so the sheet is built and shown on the UI thread
            runOnUiThread(() -> {
                final WxShareDialog wxShareDialog = new WxShareDialog(MingTaiActivity.this);
                wxShareDialog.setOnShareClickListener(new WxShareDialog.OnShareClickListener() {
                    @Override
                    public void onWechatShare() {
                        // Scene 0 sends to a chat and scene 1 to Moments, as mapped in wxH5Share.
                        wxH5Share(wxShareBean.getShare_url(), wxShareBean.getIcon_title(), wxShareBean.getIcon_littlepic(), wxShareBean.getIcon_content(), 0);
                        wxShareDialog.dismiss();
                    }

                    @Override
                    public void onMomentShare() {
                        wxH5Share(wxShareBean.getShare_url(), wxShareBean.getIcon_title(), wxShareBean.getIcon_littlepic(), wxShareBean.getIcon_content(), 1);
                        wxShareDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        wxShareDialog.dismiss();
                    }
                });
                wxShareDialog.show();
            });
        }

        @JavascriptInterface
        public void chooseImage(String s) {
            WebCallBackParams webCallBackParams = new Gson().fromJson(s.toString(), WebCallBackParams.class);
            // "0" opens the gallery and "1" the camera; any other type does nothing. The picked
            // image reaches the page through getchooseImage in onActivityResult.
            if (webCallBackParams.getType().equals("0")){
                openPic();
            }else if (webCallBackParams.getType().equals("1")){
                takePhoto();
            }
        }

        /**
         * 功能跳转
         */
        @JavascriptInterface
        public void appFunction(String funcInfo){
            // The page sends a menu item as JSON, and FunManager opens the matching function.
            // BikeFunction below passes it to FunManager.BikeFun instead.
            MeunBean meunBean = new Gson().fromJson(funcInfo.toString(), MeunBean.class);
            if (meunBean != null){
                FunManager funManager = new FunManager();
                funManager.startFun(MingTaiActivity.this,meunBean);
            }
        }
        @JavascriptInterface
        public void BikeFunction(String funcInfo){
            MeunBean meunBean = new Gson().fromJson(funcInfo.toString(), MeunBean.class);
            if (meunBean != null){
                FunManager funManager = new FunManager();
                funManager.BikeFun(MingTaiActivity.this,meunBean);
            }
        }
    }

    /**
     * loadImageSync blocks the calling thread until the image has loaded. The options keep the
     * image in memory and on disk, so later calls for the same URL can be served from the cache.
     */
    public static Bitmap getBitmap(String url) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)        //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)          //设置下载的图片是否缓存在SD卡中
                .build();
        return ImageLoader.getInstance()
                .loadImageSync(url, options);
    }

    public void wxH5Share(String url, String title, String imageUrl, String contnet, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = contnet;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id, so requests sent in
        // different milliseconds get different ids.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 0 maps to a chat and 1 to Moments; any other value is used as the scene number as it is.
        if (scene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (scene == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = scene;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.sendReq(req);
        LogUtils.e("TAG", "执行完了");
    }

    /**
     * 打开网页版导航
     */
    public void startWebNavi() {
        // Starts at the position stored in SharePerenceUntil and ends at lat and lng from
        // openGuide, then opens the web version of Baidu navigation.
        LatLng startPoint = new LatLng(Double.parseDouble(SharePerenceUntil.getMyLat(getApplicationContext())), Double.parseDouble(SharePerenceUntil.getMyLng(getApplicationContext())));
        LatLng endPoint = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        NaviParaOption para = new NaviParaOption().startPoint(startPoint).endPoint(endPoint);
        BaiduMapNavigation.openWebBaiduMapNavi(para, this);
    }

    /**
     * 外部导航方法
     */
    public void startNavi() {
        // With the Baidu map app installed, navigation opens in it from the stored position to the
        // openGuide target. Without it, a dialog offers the download page. An exception for an
        // unsupported version is only printed.
        if (AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
            LatLng startPoint = new LatLng(Double.parseDouble(SharePerenceUntil.getMyLat(getApplicationContext())), Double.parseDouble(SharePerenceUntil.getMyLng(getApplicationContext())));
            LatLng endPoint = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            NaviParaOption para = new NaviParaOption().startPoint(startPoint).endPoint(endPoint);
            try {
                BaiduMapNavigation.openBaiduMapNavi(para, this);
            } catch (BaiduMapAppNotSupportNaviException e) {
                e.printStackTrace();
            }
        } else {
            new AlertDialog.Builder(this).setMessage("未检测到百度地图客户端，请安装后重试。").setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Uri uri = Uri.parse("https://map.baidu.com/zt/client/index/");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }).setNegativeButton("取消", null).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The face-verify helper sees each result first; if it takes it, nothing below runs.
        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, intent)) {
            return;
        }
        if (requestCode == 1111 && intent != null) {
            // Backslashes are doubled before quotes are escaped; the other order would double the
            // backslash just added in front of each quote. For example, a\'b becomes a\\\'b. A
            // null result turns into the text "null".
            final String text = intent.getStringExtra("result");
            // 转义扫码内容，避免破坏JS字符串
            String js = "javascript:getScanData('" + (text == null ? null : text.replace("\\", "\\\\").replace("'", "\\'")) + "')";
            web_bus.loadUrl(js);
        }
        // 选取图片返回
        if (resultCode == Activity.RESULT_OK) {
            // A picked photo or a recorded video arrives here as one Uri. It goes both to the
            // page's getchooseImage, as Base64, and to any file input still waiting.
            Uri[] results = null;
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 获取选中的图片
                List<LocalMedia> selectorList = PictureSelector.obtainSelectorList(intent);
                // The loop keeps only the last item, and the gallery is limited to one, so results
                // holds at most one file Uri.
                if (selectorList != null && selectorList.size() != 0) {
                    Uri result3 = null;
                    for (int i = 0; i < selectorList.size(); i++) {
                        result3 = Uri.fromFile(new File(selectorList.get(i).getRealPath()));
                    }
                    results = new Uri[1];
                    results[0] = result3;
                }
            }
            if (null != results && 1 == results.length) {
                //压缩图片并转为Base64
                String imagePath = Base64Utils.compressImageToBase64(results[0].getPath());
                // A null or empty Base64 string skips getchooseImage, but the waiting file input
                // is still answered below.
                if (imagePath != null && !imagePath.isEmpty()) {
                    List<String> list = new ArrayList<>();
                    list.add(imagePath);
                    // The Base64 text is wrapped as a one-item JSON array, and its quotes are
                    // escaped so it fits inside the single-quoted JS argument.
                    final String source = new Gson().toJson(list);
                    if (web_bus != null) {
                        String js = String.format("javascript:getchooseImage('%s')", source.replace("'", "\\'").replace("\"", "\\\""));
                        web_bus.loadUrl(js);
                    }
                }
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(results);
                    uploadMessage = null;
                }
            }
        } else {
            // A cancelled or failed picker answers the waiting input with an empty array, so the
            // page is not left waiting.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(new Uri[]{});
                uploadMessage = null;
            }
        }
    }

    /**
     * Handles the reply to initData(). The loading dialog is closed for any message first. what
     * 102 carries the JSON reply, and any other what shows a network error.
     */
    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(MingTaiActivity.this);
                switch (msg.what) {
                    case 102:
                        LogUtils.e("TAG", msg.obj.toString());
                        HuoDongBean huoDongBean = new Gson().fromJson(msg.obj.toString(), HuoDongBean.class);
                        String result = huoDongBean.result;
                        // "990000" marks success. Any other code shows the server's msg, and no
                        // page is loaded.
                        if ("990000".equals(result)) {
                            List<HuoDongBean.item> data = huoDongBean.getData();
                            // With several items, each one overwrites the last, so the last item's
                            // title, title_type and URL are the ones kept.
                            for (int i = 0; i < data.size(); i++) {
                                title = data.get(i).getIcon_title();
                                title_type = data.get(i).getTitle_type();
                                url = data.get(i).getIcon_url();
                            }
                            web_bus.loadUrl(url);
                        } else {
                            ToastUtils.showLongToast(MingTaiActivity.this, huoDongBean.msg);
                        }

                        break;

                    default:
                        ToastUtils.showLongToast(MingTaiActivity.this, "服务器网络连接异常！");
                        break;
                }
            }
        };
    }

    /**
     * 动态获取活动界面
     */
    private void initData(String iconType) {
        try {
            // The loading dialog stays up until the handler gets any reply and closes it.
            Showdialog(MingTaiActivity.this, "正在加载...");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "6520");
            jsonObject.put("iconType", iconType);
            // Builds request 6520 with the icon type, the user id after PswUntils.en3des and the
            // token. Utils.HttpRequestion then wraps it, and XUtilsHelper posts it to
            // AppConsts.url with the reply sent to handler.
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            jsonObject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject httpRequestion = Utils.HttpRequestion(jsonObject, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(httpRequestion);
            xUtilsHelper.sendPost(1, MingTaiActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * 点击返回上一页面而不是退出浏览器
     */
    @Override
    public void setback() {
        // Goes back in the page history first, then leaves the screen the same way as the
        // title-bar back button.
        if (web_bus.canGoBack()) {
            web_bus.goBack();
        } else if (ActivityUtils.isActivityExistsInStack(NewMainActivity.class)) {
            finish();
        } else {
            startActivity(new Intent(MingTaiActivity.this, NewMainActivity.class));
            finish();
        }
    }

    /**
     * 点击返回上一页面而不是退出浏览器
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page goes back first. With no history left, the screen closes if the main screen or
        // MyAppFirst is in the back stack, and otherwise opens the main screen first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 这是一个监听用的按键的方法，keyCode 监听用户的动作，如果是按了返回键，同时Webview要返回的话，WebView执行回退操作，因为mWebView.canGoBack()返回的是一个Boolean类型，所以我们把它作为一个执行负条件
            if (web_bus.canGoBack()) {
                web_bus.goBack(); // goBack()表示返回WebView的上一页面
            } else {
                if (ActivityUtils.isActivityExistsInStack(NewMainActivity.class) || ActivityUtils.isActivityExistsInStack(MyAppFirst.class)) {
                    finish();
                } else {
                    startActivity(new Intent(MingTaiActivity.this, NewMainActivity.class));
                    finish();
                }
            }
            // false is returned after the back key is handled here, so the event is reported as
            // not consumed.
            return false;
        }

        // Every other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
