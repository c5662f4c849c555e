/*
 * Shows the details of one service point. onCreate shows a loading dialog and posts reqCode 6211
 * with the bizId taken from the "merid" intent extra. The reply handler then fills the hours,
 * address and description views and loads the image into img_mybanckguod. handler() runs before
 * getdata() so the request has a handler to answer, and init() runs before it so the views exist
 * when the reply arrives.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.SpDetailBean;
import com.solrofen.wenlingsmk.utils.ImgeLoader;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SpDetailsActivity extends BaseActivity {
    private TextView txt_myshangname, txt_myshangphone;
    private TextView txt_mystreetname, txt_yingyetime;
    private TextView txt_fuwuxinxi;


    private ImageView img_mybanckguod;

    private Handler handler;

    private SpDetailBean spinfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_networkdetail_s);
        setTitle("服务详情");
        handler();
        initlayout();
        init();
        getdata();
    }

    @Override
    public void init() {

        txt_mystreetname = (TextView) findViewById(R.id.txt_mystreetname_s);
        txt_yingyetime = (TextView) findViewById(R.id.txt_yingyetime_s);
        txt_fuwuxinxi = (TextView) findViewById(R.id.txt_fuwuxinxi_s);
        img_mybanckguod = (ImageView) findViewById(R.id.img_mybanckguod);

    }

    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Hidden before the result is checked, so the loading dialog closes whether the
                // request succeeded or not.
                Hidedialog(SpDetailsActivity.this);
                super.handleMessage(msg);


                // A what of 102 carries the reply text in obj, which is parsed into SpDetailBean.
                // Anything else is reported to the user as a network problem.
                if (msg.what == 102) {

                    Gson gs = new Gson();

                    spinfo = gs.fromJson(msg.obj.toString(),
                            SpDetailBean.class);
                    txt_yingyetime.setText(spinfo.getBusinessHours());
                    txt_mystreetname.setText(spinfo.getBizAddress());
                    txt_fuwuxinxi.setText(spinfo.getBizDesc());
                    ImgeLoader.uilloadimage(SpDetailsActivity.this)
                            .displayImage(spinfo.getBizImage(), img_mybanckguod, ImgeLoader.getDefaultOptions(3));
                } else {
                    ToastUtils.showLongToast(SpDetailsActivity.this, "请检查网络连接后登录!");
                }
            }
        };
    }

    @Override
    public void setback() {
        finish();
    }

    /**
     * The body is just the bizId under reqCode 6211, wrapped by Utils.HttpRequestion. The dialog
     * shown first is closed by the handler when any reply comes back.
     */
    private void getdata() {
        try {
            Showdialog(this, "正在获取商户详情...");
            JSONObject info = new JSONObject();
            info.put("reqCode", "6211");
            info.put("bizId", getIntent().getStringExtra("merid"));
            JSONObject json = Utils.HttpRequestion(info, getApplicationContext());
            XUtilsHelper xUtils = new XUtilsHelper(AppConsts.url, handler);
            xUtils.addRequestParams1(json);
            xUtils.sendPost(1, SpDetailsActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
