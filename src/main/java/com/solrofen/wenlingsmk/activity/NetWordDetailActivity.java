/*
 * Shows one service outlet's details and opens turn-by-turn navigation to it. onCreate builds the
 * Handler before wiring the views, then getdata posts reqCode 6201 with the outlet id from the
 * intent's "merid" extra, and the Handler parses the reply into chantinfo and fills the text views
 * and photo. chantinfo is the shared state: onClick reads its result to decide whether navigation
 * may start, and the two navigation methods read its latitude and longitude as the route's end.
 * The route starts from the coordinates stored through SharePerenceUntil and goes to the Baidu Map
 * app when Utils.isAvilible finds its package, or to the web navigation otherwise.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.MerchantInfoBean;
import com.solrofen.wenlingsmk.utils.ImgeLoader;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网点详情
 */
public class NetWordDetailActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_jumobaidu;
    private TextView       txt_myshangname, txt_mystreetname, txt_myshangphone, txt_yingyetime, txt_fuwuxinxi;
    private ImageView      img_merchant;
    private Handler        handler;
    private MerchantInfoBean chantinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_networkdetail);
        setTitle("服务详情");
        // handler() has to run before getdata, because getdata passes the handler field to
        // XUtilsHelper; in the other order the request would be given the still-null field.
        handler();
        initlayout();
        init();
        getdata();
    }

    @Override
    public void init() {
        rl_jumobaidu = (RelativeLayout) findViewById(R.id.rl_jumobaidu);
        rl_jumobaidu.setOnClickListener(this);
        txt_myshangname = (TextView) findViewById(R.id.txt_myshangname);
        txt_mystreetname = (TextView) findViewById(R.id.txt_mystreetname);
        txt_myshangphone = (TextView) findViewById(R.id.txt_myshangphone);
        txt_yingyetime = (TextView) findViewById(R.id.txt_yingyetime);
        txt_fuwuxinxi = (TextView) findViewById(R.id.txt_fuwuxinxi);
        img_merchant = (ImageView) findViewById(R.id.img_merchant);


    }

    private void handler() {
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The loading dialog opened in getdata is closed first, so it goes away on every
                // reply whatever its content.
                Hidedialog(NetWordDetailActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    // chantinfo is overwritten by every parsed reply, including ones with a
                    // failing result, which is why onClick checks its result and not just whether
                    // it is null.
                    chantinfo = gson.fromJson(msg.obj.toString(), MerchantInfoBean.class);
                    // Result "999996" only opens Utils.showCricleDialog(0, ...) and leaves the
                    // views empty; only "990000" fills them.
                    if (chantinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, NetWordDetailActivity.this);
                    } else if (chantinfo.getResult().equals("990000")) {
                        txt_myshangname.setText(chantinfo.getBrchName());
                        txt_mystreetname.setText(chantinfo.getBrchAddress());
                        txt_yingyetime.setText(chantinfo.getBusinessHours());
                        txt_fuwuxinxi.setText(chantinfo.getBusinessScope());
                        txt_myshangphone.setText(chantinfo.getBrchTelNo());
                        ImgeLoader.uilloadimage(NetWordDetailActivity.this).displayImage(chantinfo.getPhotoUrl(), img_merchant, ImgeLoader.getDefaultOptions(1));
                    } else {
                        ImgeLoader.uilloadimage(NetWordDetailActivity.this).displayImage("www.21312321.csd", img_merchant, ImgeLoader.getDefaultOptions(1));
                        ToastUtils.showLongToast(NetWordDetailActivity.this, "请检查网络连接后登录!");
                    }
                } else {
                    ImgeLoader.uilloadimage(NetWordDetailActivity.this).displayImage("www.21312321.csd", img_merchant, ImgeLoader.getDefaultOptions(1));
                    ToastUtils.showLongToast(NetWordDetailActivity.this, "请检查网络连接后登录!");
                }
            }

        };
    }

    @Override
    public void setback() {
        finish();
    }

    private void getdata() {

        try {
            Showdialog(NetWordDetailActivity.this, "正在获取商户详情...");
            JSONObject json = new JSONObject();
            json.put("reqCode", "6201");
            // If the "merid" extra is absent, getStringExtra returns null and org.json's put with
            // a null value removes the key, so brchId is left out of the request.
            json.put("brchId", getIntent().getStringExtra("merid"));
            // The business fields go through Utils.HttpRequestion, and the object it returns is
            // what XUtilsHelper posts to AppConsts.url; the reply comes back to handler as a
            // Message.
            JSONObject baseParme = Utils.HttpRequestion(json, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(baseParme);
            xUtilsHelper.sendPost(1, NetWordDetailActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用百度Web百度导航功能
     */
    public void startWebNavi() {
        // Both points are parsed from strings with Double.parseDouble, so the stored and returned
        // coordinates must be decimal text, for example "30.5" giving 30.5.
        LatLng startPoint = new LatLng(Double.parseDouble(SharePerenceUntil.getMyLat(getApplicationContext())), Double.parseDouble(SharePerenceUntil.getMyLng(getApplicationContext()))); //导航起点坐标
        LatLng endPoint = new LatLng(Double.parseDouble(chantinfo.getLat()), Double.parseDouble(chantinfo.getLng())); //导航终点坐标

        NaviParaOption para = new NaviParaOption().startPoint(startPoint).endPoint(endPoint);
        BaiduMapNavigation.openWebBaiduMapNavi(para, this);
    }

    /**
     * 使用百度本机。百度导航功能
     */
    public void startNavi() {
        LatLng startPoint = new LatLng(Double.parseDouble(SharePerenceUntil.getMyLat(getApplicationContext())), Double.parseDouble(SharePerenceUntil.getMyLng(getApplicationContext()))); //导航起点坐标
        LatLng endPoint = new LatLng(Double.parseDouble(chantinfo.getLat()), Double.parseDouble(chantinfo.getLng())); //导航终点坐标
        //构建 导航参数
        NaviParaOption para = new NaviParaOption()
                .startPoint(startPoint).endPoint(endPoint);

        // If the installed map app cannot navigate, the web navigation is opened instead.
        try {
            // openBaiduMapNavi throws BaiduMapAppNotSupportNaviException when the installed app
            // cannot navigate; the catch then opens the web navigation, which rebuilds the same
            // two points.
            BaiduMapNavigation.openBaiduMapNavi(para, this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            startWebNavi();

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_jumobaidu:
                // Navigation needs details from a "990000" reply; before any reply arrives, or
                // after a failing one, only the toast is shown.
                if (chantinfo == null || !"990000".equals(chantinfo.getResult())) {
                    ToastUtils.showLongToast(NetWordDetailActivity.this, "商户详情获取失败,无法导航");
                    break;
                }
                // The package check picks the app route first; startNavi still falls back to the
                // web route if that app refuses.
                if (Utils.isAvilible(NetWordDetailActivity.this, "com.baidu.BaiduMap")) {
                    startNavi(); // 启动百度导航
                } else {
                    startWebNavi();
                }
                break;
        }
    }
}
