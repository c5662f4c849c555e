/*
 * Hosts a web page in a DWebView and exposes a JavaScript bridge named WLSMKAPP. Through it the
 * page can ask for the app version, a QR scan, the device location, native screens or map apps,
 * going back, stored values and the signed-in user's token. Bridge calls arrive off the UI thread.
 * Most answer through their CompletionHandler, either at once or later from a permission result, a
 * location callback or onActivityResult, so the scan handler and file-chooser callbacks wait in
 * fields. The WebView client keeps pageUrl current so the account and stored-value calls can
 * compare the page with the URL the screen opened with. The activity also sends a changeState
 * message to the page when the app leaves or returns to the foreground, and hands payment and
 * new-window links to outside apps.
 */
package com.solrofen.wenlingsmk.function.home.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.increator.permisson.utils.SharePerfUtils;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.RechargeCardActivity;
import com.solrofen.wenlingsmk.activity.TestScanActivity;
import com.solrofen.wenlingsmk.function.bean.WebCallBack;
import com.solrofen.wenlingsmk.function.bean.WebRequest;
import com.solrofen.wenlingsmk.function.module.base.XActivity;
import com.solrofen.wenlingsmk.function.utils.GlideEngine;
import com.solrofen.wenlingsmk.function.utils.PermissionsUtils;
import com.solrofen.wenlingsmk.function.utils.ScreenStatusReceiver;
import com.solrofen.wenlingsmk.function.utils.baidu.BaiDuLocationCallBack;
import com.solrofen.wenlingsmk.function.utils.baidu.BaiDuLocationUtils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.wedght.NavigationBar;
import com.intcreator.commmon.android.util.AppUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * Needs a "url" extra; every other screen this bridge opens reaches it through an Intent rather
 * than shared state.
 */
public class CommWebActivity extends XActivity {
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.webview)
    DWebView webview;

    /**
     * File-chooser callback from onShowFileChooser, answered with the picked image in
     * onActivityResult or with null by InputCallBack.
     */
    ValueCallback<Uri[]> uploadshowMessgae;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    /**
     * Single-Uri chooser callback: onActivityResult offers a result here first and uses
     * uploadshowMessgae only when this is null.
     */
    ValueCallback<Uri> uploadMessage;

    int count = 0;
    /**
     * One Gson instance builds every WebCallBack reply sent to the page and parses each WebRequest
     * argument.
     */
    private Gson gson = new Gson();
    // The page now shown, kept by onPageStarted: the bridge's methods run off the UI thread.
    private volatile String pageUrl;

    /**
     * Static, so it outlives one instance. It starts false, so the first onResume also sends
     * screenState 0, and onStop resets it only when the app has left the foreground.
     */
    public static boolean isActive;

    /**
     * Reply channel of the latest ScanData call, completed in onActivityResult under request code
     * 1111; a newer scan replaces it.
     */
    CompletionHandler Scanhanlder;

    private ScreenStatusReceiver mScreenStatusReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_commweb;
    }


    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Settings, clients and the bridge are installed before the first load so the opening page
        // can already reach them.
        webSetting();
        final String url = getIntent().getStringExtra("url");
            DWebView.setWebContentsDebuggingEnabled(false);
        // Seeded here because onPageStarted has not run yet; until it does, isOwnPage compares the
        // opening URL with itself.
        pageUrl = url;
        webview.loadUrl(url);
    }


    @Override
    protected void onResume() {
        // Resumes from inside the app, such as coming back from the scanner, find isActive still
        // true and send nothing to the page.
        if(!isActive){
            isActive = true;
            WebCallBack web = new WebCallBack();
            web.setScreenState(0);
            webview.callHandler("changeState",new Object[]{gson.toJson(web)});

        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {

        // When another screen of this app covers this one, a foreground process of the package is
        // still found, isActive stays true and no message is sent; only a real trip to the
        // background sends screenState 1.
        if(!isAppOnForeground()){
            isActive = false;
            WebCallBack web = new WebCallBack();
            web.setScreenState(1);
            webview.callHandler("changeState",new Object[]{gson.toJson(web)});
        }
        super.onStop();
    }

    private void registSreenStatusReceiver() {
        // Screen on maps to screenState 0 and screen off to 1, the same codes the lifecycle
        // methods send through changeState.
        mScreenStatusReceiver = new ScreenStatusReceiver(new ScreenStatusReceiver.ChangeState() {
            @Override
            public void open() {
                WebCallBack web = new WebCallBack();
                web.setScreenState(0);
                webview.callHandler("changeState",new Object[]{gson.toJson(web)});
            }

            @Override
            public void close() {
                Log.e("测试","2");
                WebCallBack web = new WebCallBack();
                web.setScreenState(1);
                webview.callHandler("changeState",new Object[]{gson.toJson(web)});
            }
        });
        IntentFilter screenStatusIntentFilter = new IntentFilter();
        screenStatusIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStatusIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenStatusReceiver, screenStatusIntentFilter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The account and the stored values go only to a page of the site this screen was opened
     * with (same scheme, host and port), not to one that a link or redirect led to.
     */
    private boolean isOwnPage() {
        return Utils.sameOrigin(pageUrl, getIntent().getStringExtra("url"));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void webSetting() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // Mixed-content mode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE fetches every resource from the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Multiple-window support is what makes the WebView call onCreateWindow below for
        // window.open and target=_blank links.
        settings.setSupportMultipleWindows(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        String ua = settings.getUserAgentString();
        // The appended ";WLSMK" marker lets a served page tell it is running inside this app.
        settings.setUserAgentString(ua + ";WLSMK");
        // Page scripts reach the JsApi methods under the WLSMKAPP namespace through DWebView's
        // bridge.
        webview.addJavascriptObject(new JsApi(), "WLSMKAPP");
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // Any download is handed to the system as a VIEW intent for its URL, and the
                // screen closes right after starting it.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                finish();
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            // 支付宝、微信、云闪付链接交给外部应用打开，其余 http(s) 链接在本页加载
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {

                // URLs starting with 'alipays:' or 'alipay' go to whatever app handles them. When
                // none does, startActivity throws and the dialog offers an install page instead.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(CommWebActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        CommWebActivity.this.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                })
                                .setNegativeButton("取消", null).show();
                    }
                    // Returning true keeps the WebView from trying to load the app scheme itself,
                    // whether or not the app opened.
                    return true;

                } else if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(CommWebActivity.this)
                                .setMessage("未检测到微信客户端，请安装后重试。")
                                .setNegativeButton("取消", null).show();
                    }
                    return true;

                } else if (url.startsWith("https://wx.tenpay.com")) {
                    // URLs with this HTTPS prefix load in place with an explicit empty header map
                    // and return before the generic http branch.
                    view.loadUrl(url, new HashMap<String, String>());
                    return true;

                } else if (url.startsWith("upwrp://")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(CommWebActivity.this)
                                .setMessage("未检测到云闪付客户端，请安装后重试。")
                                .setNegativeButton("取消", null).show();
                    }


                }

                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                    return true;
                } else {

                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs on every navigation, redirects included, so isOwnPage checks the page now
                // loading rather than the one the screen opened with.
                pageUrl = url;
                progressBar1.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar1.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load, so a page with an invalid certificate
                // is never shown.
                handler.cancel();
            }
        });
        // Drives the progress bar and the toolbar title, and handles new windows and file inputs.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar1.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (toolbar != null) {
                    // Titles containing 'wechat' or 'http', such as a URL reported in place of a
                    // missing title, leave the toolbar's current text unchanged.
                    if ((title.contains("wechat")) || (title.contains("http"))) {

                    } else {
                        toolbar.setTitleText(title);
                    }
                }


            }

            /**
             * 新窗口中的链接交给外部应用打开
             */
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The new window is never shown. Its client hands the first URL it tries to load
                // to the system as a VIEW intent and ignores a missing handler.
                WebView newWebView = new WebView(context);
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                        return true;
                    }
                });
                // The transport in resultMsg must get the new WebView before sendToTarget, or the
                // opener's window.open receives no window.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Kept until the picker result or a cancel; the page's file input waits until
                // InputCallBack or onActivityResult answers it.
                uploadshowMessgae = filePathCallback;


                String[] types = fileChooserParams.getAcceptTypes();
                String acceptType = types[0];

                if (!TextUtils.isEmpty(acceptType)) {
                    H5takePhoto(acceptType);
                } else {
                    InputCallBack();
                }
                return true;
            }
        });
    }

    //取消H5相机回调
    private void InputCallBack() {
        // A null answer tells the WebView the choice was cancelled. Clearing the field keeps a
        // later result from answering the same callback again.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (uploadshowMessgae != null) {
            uploadshowMessgae.onReceiveValue(null);
            uploadshowMessgae = null;
        }
    }

    //检查打开本地相机权限
    private void H5takePhoto(final String acceptType) {

        // Camera and storage are both requested. Both refusal callbacks cancel the pending chooser
        // so the page is not left waiting, and forbitPermissons also shows a toast pointing to
        // Settings.
        PermissionsUtils.getInstance().chekPermissions(context, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                if (acceptType.equals("image/*")) {
                    PictureSelector.create(CommWebActivity.this)
                            .openGallery(SelectMimeType.ofImage())
                            .setSelectorUIStyle(new PictureSelectorStyle())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setMaxSelectNum(1)
                            .isDisplayCamera(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                } else {
                    InputCallBack();
                }


            }

            @Override
            public void forbitedPermissons(String[] permissons) {
                InputCallBack();
            }

            @Override
            public void forbitPermissons() {
                ((XActivity) context).showToast("请前往设置中打开相机以及存储权限");
                InputCallBack();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The scanner's 'result' extra is wrapped in a WebCallBack and sent to the page that
        // called ScanData. With no returned intent, the stored handler gets no reply.
        if (requestCode == 1111) {
            if (intent != null) {
                String result = intent.getStringExtra("result");
                WebCallBack call = new WebCallBack();
                call.setResult(result);
                Scanhanlder.complete(new Gson().toJson(call));
            }
        }


        // A scan result also passes through this block: its result stays null, so InputCallBack
        // runs, and it does nothing when no chooser is pending.
        Uri result = null;
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(intent);

                if (selectList != null && selectList.size() != 0) {
                    // Each pass overwrites result, so the last entry wins; setMaxSelectNum(1)
                    // limits the list to one.
                    for (int i = 0; i < selectList.size(); i++) {
                        result = Uri.fromFile(new File(selectList.get(i).getPath()));
                    }

                }

            }

            if (result != null) {
                // The single-Uri callback takes precedence; the array callback gets a one-element
                // array.
                if (uploadMessage != null) {

                    uploadMessage.onReceiveValue(result);
                } else {
                    if (uploadshowMessgae != null) {
                        uploadshowMessgae.onReceiveValue(new Uri[]{result});
                    }
                }
            } else {
                InputCallBack();
            }
        } else {

            // A cancelled or failed activity result cancels any pending chooser.
            InputCallBack();
        }
    }


    /**
     * True when a running process named after this package reports IMPORTANCE_FOREGROUND; a null
     * process list counts as background.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    private void jumpBaiDu(WebRequest web) {
        Intent i1 = new Intent();
        // Opens a marker at the request's lat,lng in the app handling the baidumap scheme. The
        // address is URI-encoded so spaces and Chinese text survive as the title.
        i1.setData(Uri.parse("baidumap://map/marker?location=" + web.getLat() + "," + web.getLng() + "&title=" + Uri.encode(web.getAddress()) + "&src=andr.com.solrofen.wenlingsmk"));
        startActivity(i1);
    }

    private void jumpGaoDe(WebRequest web) {
        Intent i = new Intent();
        // Same point and encoded place name in the app handling the androidamap viewMap scheme;
        // dev=0 is passed as given.
        i.setData(Uri.parse("androidamap://viewMap?sourceApplication=温岭市民卡&poiname=" + Uri.encode(web.getAddress()) + "&lat=" + web.getLat() + "&lon=" + web.getLng() + "&dev=0"));
        startActivity(i);
    }

    /**
     * In each bridge method, msg carries the page's argument, parsed as WebRequest JSON where
     * used, and handler sends a reply to the page's callback.
     */
    public class JsApi {
        @JavascriptInterface
        public void getAppVersion(Object msg, CompletionHandler<String> handler) {
            // Replies with platform 'android' and the app's version name.
            WebCallBack web = new WebCallBack();
            web.setPlatform("android");
            web.setVersion(AppUtils.getAppVersionName());
            handler.complete(gson.toJson(web));
        }

        @JavascriptInterface
        public void ScanData(Object msg, CompletionHandler<String> handler) {
            // Stored before the permission check so onActivityResult can answer the scan. On
            // refusal only a toast appears and the page gets no reply.
            Scanhanlder = handler;
            PermissionsUtils.getInstance().chekPermissions(context, new String[]{Manifest.permission.CAMERA}, new PermissionsUtils.IPermissionsResult() {
                @Override
                public void passPermissons() {
                    Intent intent = new Intent(CommWebActivity.this, TestScanActivity.class);
                    // The scanner gets flag 1, and request code 1111 routes its result to the
                    // matching branch in onActivityResult.
                    intent.putExtra("flag", 1);
                    startActivityForResult(intent, 1111);
                }

                @Override
                public void forbitedPermissons(String[] permissons) {
                    ((XActivity) context).showToast("请前往设置中打开相机以及存储权限");
                }

                @Override
                public void forbitPermissons() {
                    ((XActivity) context).showToast("请前往设置中打开相机以及存储权限");
                }
            });
        }

        @JavascriptInterface
        public void getLocation(Object msg, CompletionHandler<String> handler) {
            // Gson returns null for a 'null' argument; in that case the location is sent
            // unconverted.
            final WebRequest data = gson.fromJson(msg.toString(), WebRequest.class);

            PermissionsUtils.getInstance().chekPermissions(CommWebActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionsUtils.IPermissionsResult() {
                @Override
                public void passPermissons() {
                    final WebCallBack webCallBack = new WebCallBack();
                    new BaiDuLocationUtils(context, new BaiDuLocationCallBack() {
                        @Override
                        public void locationOnSuccess(double lat, double lng, String address) {
                            if (data != null) {
                                // postionType '1' converts the fix from the BAIDU coordinate type
                                // with the map SDK's CoordinateConverter before replying; any
                                // other value returns the raw lat/lng.
                                if (data.getPostionType().equals("1")) {
                                    LatLng sourceLatLng = new LatLng(lat, lng);
                                    CoordinateConverter converter = new CoordinateConverter(CommWebActivity.this);
                                    converter.from(CoordinateConverter.CoordType.BAIDU);
                                    converter.coord(sourceLatLng);
                                    LatLng desLatLng = converter.convert();
                                    webCallBack.setLat(desLatLng.latitude);
                                    webCallBack.setLng(desLatLng.longitude);
                                    webCallBack.setAddress(address);
                                } else {
                                    webCallBack.setLat(lat);
                                    webCallBack.setLng(lng);
                                    webCallBack.setAddress(address);
                                }


                            } else {
                                webCallBack.setLat(lat);
                                webCallBack.setLng(lng);
                                webCallBack.setAddress(address);
                            }
                            // status 1 marks a fix. A location failure and both permission
                            // refusals reply with status 0 and no coordinates.
                            webCallBack.setStatus(1);
                            handler.complete(gson.toJson(webCallBack));
                        }

                        @Override
                        public void locationOnFailure(String error) {
                            webCallBack.setStatus(0);
                            handler.complete(gson.toJson(webCallBack));
                        }
                    });
                }

                @Override
                public void forbitedPermissons(String[] permissons) {
                    WebCallBack webCallBack = new WebCallBack();
                    webCallBack.setStatus(0);
                    handler.complete(gson.toJson(webCallBack));
                }

                @Override
                public void forbitPermissons() {
                    WebCallBack webCallBack = new WebCallBack();
                    webCallBack.setStatus(0);
                    handler.complete(gson.toJson(webCallBack));
                }
            });


        }

        @JavascriptInterface
        public void pageTo(Object msg, CompletionHandler<Object> handler) {

            WebRequest web = gson.fromJson(msg.toString(), WebRequest.class);
            // paras '1' opens the card recharge screen and '2' opens a new web screen; any other
            // value, or an empty one, does nothing. No branch completes the handler.
            if (!TextUtils.isEmpty(web.getParas()) && web.getParas().equals("1")) {
                try {
                    Intent intent = new Intent(context, RechargeCardActivity.class);
                    // Extras are added only when non-empty, so the recharge screen finds them
                    // absent rather than blank.
                    if (!TextUtils.isEmpty(web.getCardNo())) {
                        intent.putExtra("carNO", web.getCardNo());
                    }
                    if (!TextUtils.isEmpty(web.getAmt())) {
                        intent.putExtra("amt", web.getAmt());
                    }
                    intent.putExtra("jump_falg", "1");
                    context.startActivity(intent);
                } catch (Exception e) {
                    // If building the detailed intent throws, the recharge screen still opens,
                    // without extras.
                    Intent intent = new Intent(context, RechargeCardActivity.class);
                    context.startActivity(intent);
                }
            } else if (!TextUtils.isEmpty(web.getParas()) && web.getParas().equals("2")) {
                if(!TextUtils.isEmpty(web.getUrl())){
                    // Opens a new instance of this activity, whose isOwnPage checks pages against
                    // this new URL, not the current page's.
                    Intent intent = new Intent(context, CommWebActivity.class);
                    intent.putExtra("url", web.getUrl());
                    context.startActivity(intent);
                }else{
                    showToast("跳转失败");
                }

            }
        }

        @JavascriptInterface
        public void pageBack(Object msg, CompletionHandler<Object> handler) {


            WebRequest web = gson.fromJson(msg.toString(), WebRequest.class);
            // A delta above 3, such as 5, closes the screen at once. A delta of 1 to 3 steps back
            // only one history entry, or closes when there is no history.
            if (web.getDelta() > 3) {
                finish();
            } else {
                // WebView methods must run on the UI thread, while bridge calls arrive on another
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webview.canGoBack()) {
                            webview.goBack();
                        } else {
                            finish();
                        }
                    }
                });
            }


        }

        @JavascriptInterface
        public void setValue(Object msg, CompletionHandler<Object> handler) {
            WebRequest web = gson.fromJson(msg.toString(), WebRequest.class);
            // A page from another origin is ignored without notice; the handler is completed in
            // neither case.
            if (isOwnPage()) {
                SharePerfUtils.putString(CommWebActivity.this, web.getKey(), web.getValue());
            }
        }

        @JavascriptInterface
        public void getUserInfo(Object msg, CompletionHandler<Object> handler) {
            // Token and user id are read from preferences on each call. A page from another origin
            // still gets a reply, but with both fields unset.
            String token = SharePerenceUntil.gettoken(CommWebActivity.this);
            String userid = SharePerenceUntil.getuserid(CommWebActivity.this);
            WebCallBack webCallBack = new WebCallBack();
            if (isOwnPage()) {
                webCallBack.setToken(token);
                webCallBack.setUserid(userid);
            }


            handler.complete(gson.toJson(webCallBack));

        }

        @JavascriptInterface
        public void getValue(Object msg, CompletionHandler<Object> handler) {
            WebRequest web = gson.fromJson(msg.toString(), WebRequest.class);
            String value = SharePerfUtils.getString(CommWebActivity.this, web.getKey());
            WebCallBack webCallBack = new WebCallBack();
            // status 1 only when the key has a non-empty stored value and the page shares the
            // opening origin; an empty stored string reads as missing.
            if (!TextUtils.isEmpty(value) && isOwnPage()) {
                webCallBack.setStatus(1);
                webCallBack.setValue(value);
            } else {
                webCallBack.setStatus(0);
            }


            handler.complete(gson.toJson(webCallBack));
        }

        @JavascriptInterface
        public void getNav(Object msg, CompletionHandler<String> handler) {
            final WebRequest web = gson.fromJson(msg.toString(), WebRequest.class);
            // With both map apps installed a chooser appears, with one the code jumps straight to
            // it, and with neither nothing happens and no reply is sent.
            boolean baiduINstall = AppUtils.isAppInstalled("com.baidu.BaiduMap");
            boolean gaodeInstall = AppUtils.isAppInstalled("com.autonavi.minimap");
            if (baiduINstall && gaodeInstall) {
                String[] item = new String[]{"百度地图", "高德地图"};
                // The builder is made on the bridge thread but shown through runOnUiThread,
                // because dialogs need the UI thread.
                final AlertDialog.Builder builder = new AlertDialog.Builder(CommWebActivity.this)
                        .setItems(item, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Item 0 is the baidumap entry and item 1 the androidamap entry,
                                // matching the order of the item array.
                                if (which == 0) {
                                    jumpBaiDu(web);
                                } else {
                                    jumpGaoDe(web);
                                }
                            }
                        });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        builder.create().show();
                    }
                });
            } else if (baiduINstall && !gaodeInstall) {
                jumpBaiDu(web);
            } else if (!baiduINstall && gaodeInstall) {
                jumpGaoDe(web);
            }
        }

        @JavascriptInterface
        public void h5Share(Object msg, CompletionHandler<String> handler) {
        }
    }
}
