/*
 * Shows one announcement fetched by its id, either as text or as a web page. getdata posts reqCode
 * 6001 with the "noticeid" intent extra, and the Handler parses the reply into info. When info's
 * noticeWay is "1" the title, time, content and end time go into text views inside the scroll
 * view; any other noticeWay, including a missing one, hides that scroll view, shows the web
 * container and loads info's file URL in the WebView. The Handler is created before getdata so the
 * request has somewhere to deliver its reply.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.NoticeDetialBean;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯详情
 */
public class NoticeDetailActivity extends BaseActivity {

    private TextView txt_noticetitle, txt_titletime, txt_noticedetails, txt_endtime, txt_xiesi;
    private Handler  handler;
    private NoticeDetialBean info;
    private ImageView img_noticeimgdetails;
    private WebView  web_mywebview;
    private ScrollView    scr_myscr;
    private LinearLayout  lien_noticeweb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticedetail);
        initlayout();
        // handler() must run before getdata, which passes the handler field to XUtilsHelper.
        handler();
        setTitle("公告详情");
        init();
        getdata();
    }

    @Override
    public void init() {
        txt_xiesi = (TextView) findViewById(R.id.txt_xiesi);
        txt_endtime = (TextView) findViewById(R.id.txt_endtime);
        web_mywebview = (WebView) findViewById(R.id.web_mywebview);
        scr_myscr = (ScrollView) findViewById(R.id.scr_myscr);
        lien_noticeweb = (LinearLayout) findViewById(R.id.lien_noticeweb);
        txt_noticetitle = (TextView) findViewById(R.id.txt_noticetitle);
        txt_titletime = (TextView) findViewById(R.id.txt_titletime);
        txt_noticedetails = (TextView) findViewById(R.id.txt_noticedetails);
    }

    private void handler() {
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The loading dialog from getdata closes on every reply, before the reply is
                // examined.
                Hidedialog(NoticeDetailActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    info = gson.fromJson(msg.obj.toString(), NoticeDetialBean.class);
                    // "999996" opens Utils.showCricleDialog; results other than "999996" and
                    // "990000" change nothing on screen, and only a message whose what is not 102
                    // shows the toast.
                    if (info.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, NoticeDetailActivity.this);
                    } else if (info.getResult().equals("990000")) {
                        // The null check comes first, so a reply without noticeWay takes the web
                        // branch instead of throwing on equals.
                        if (info.getNoticeWay() != null && info.getNoticeWay().equals("1")) {
                            txt_titletime.setText(info.getNoticeTime());
                            txt_noticetitle.setText(info.getNoticeTitle());
                            txt_noticedetails.setText(info.getNoticeContent());
                            txt_endtime.setText(info.getEndTime());
                            // txt_xiesi gets fixed text, not a field from the reply.
                            txt_xiesi.setText("样例机构");
                        } else {
                            // Hiding scr_myscr and showing lien_noticeweb swaps the text layout
                            // for the WebView container within the same screen.
                            scr_myscr.setVisibility(View.GONE);
                            lien_noticeweb.setVisibility(View.VISIBLE);
                            // All settings are applied before loadUrl so they govern the first
                            // load.
                            WebSettings webSettings = web_mywebview.getSettings();
                            webSettings.setJavaScriptEnabled(true);
                            // setMixedContentMode exists only from API 21 (LOLLIPOP), hence the
                            // version check; compatibility mode lets an https page load some http
                            // subresources.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                            }
                            webSettings.setLoadWithOverviewMode(true);
                            webSettings.setAppCacheEnabled(true);
                            // LOAD_NO_CACHE makes the WebView load from the network instead of its
                            // HTTP cache, so a changed announcement shows its latest version.
                            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                            webSettings.setSupportZoom(true); // 支持缩放
                            webSettings.setGeolocationEnabled(true); //启用地理定位
                            // With setLoadWithOverviewMode above, pages without a viewport tag are
                            // laid out wide and zoomed out to fit the screen width.
                            webSettings.setUseWideViewPort(true);
                            webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
                            webSettings.setAllowFileAccess(false); // 是否可访问本地文件，默认值 true
                            webSettings.setBlockNetworkImage(false); // 是否禁止加载网络图像 默认false
                            webSettings.setAllowFileAccessFromFileURLs(false);
                            webSettings.setAllowUniversalAccessFromFileURLs(false);
                            webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 设置js可以直接打开窗口，如window.open()，默认为false
                            webSettings.setLoadsImagesAutomatically(true); // 是否自动加载图片，默认true
                            webSettings.setSupportMultipleWindows(true);
                            webSettings.setDomStorageEnabled(true);
                            // The URL from the reply is loaded as given, with no check of its
                            // scheme.
                            web_mywebview.loadUrl(info.getFileUrl());
                        }
                    }
                } else {
                    ToastUtils.showLongToast(NoticeDetailActivity.this, "服务器网络连接异常！");
                }
            }
        };
    }

    private void getdata() {

        try {
            Showdialog(NoticeDetailActivity.this, "正在获取信息...");
            JSONObject json = new JSONObject();
            json.put("reqCode", "6001");
            // If the "noticeid" extra is absent the value is null and org.json drops the noticeId
            // key from the request.
            json.put("noticeId", getIntent().getStringExtra("noticeid"));
            JSONObject baseParme = Utils.HttpRequestion(json, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(baseParme);
            xUtilsHelper.sendPost(1, NoticeDetailActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setback() {
        // Closes only this screen, returning to the list that opened it.
        NoticeDetailActivity.this.finish();

    }

}
