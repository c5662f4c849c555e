/*
 * Shows the details of a check or lab order in one of two modes, chosen by the STATE intent extra.
 * With STATE "2", every value is copied from intent extras into the report views and no request is
 * made. Otherwise handler() builds the callback first. Then init() binds the list and order
 * labels, and getdata() posts a query whose JSON reply the handler parses into ResultDetailsBean
 * and hands to JianOrderAdapter. The handler and list_result fields are shared between the request
 * path and that callback, so both must be set before the request goes out.
 */
package com.solrofen.wenlingsmk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.JianOrderAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.bean.ResultDetailsBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查单详情
 */
public class JianchaOrderActivity extends Activity {
    private TextView my_username, txt_orderno, txt_resulttime, txt_desdetails, txt_jianchatitle;
    private TextView txt_suojian, txt_jijelun;
    private ImageView img_resultback;
    private ListView list_result;
    private LinearLayout Line_type;
    /**
     * Parsed reply of the detail query; it is replaced each time the handler receives a 0x66
     * message.
     */
    private ResultDetailsBean detailinfo;
    /**
     * Receives the HTTP result from XUtilsHelper; it stays null until handler() runs, which is why
     * handler() is called before getdata().
     */
    private Handler handler;
    private ScrollView scr_type,line_showdetailstyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultdetails);
        initView();
        // The intent must carry STATE, because equals is called on the extra itself; any value
        // other than "2" takes the network path.
        if (getIntent().getStringExtra("STATE").equals("2")) {
            img_resultback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Only the report scroll area is made visible in this mode, and the result list is
            // never filled.
            scr_type.setVisibility(View.VISIBLE);
            txt_suojian.setText(getIntent().getStringExtra("ReportsEvidences"));
            txt_jijelun.setText(getIntent().getStringExtra("ReportsConclusion"));
            my_username.setText(getIntent().getStringExtra("uname"));
            txt_orderno.setText("单号:" + getIntent().getStringExtra("AdmissionID"));
            txt_resulttime.setText("时间:" + getIntent().getStringExtra("StudiesDateTime"));
        }else {
            // Order matters: XUtilsHelper is built with whatever the handler field holds when
            // getdata() runs, so the handler must exist before init().
            handler();
            init();
        }
    }

    private void initView() {
        txt_jianchatitle = (TextView) findViewById(R.id.txt_jianchatitle);
        txt_suojian = (TextView) findViewById(R.id.txt_suojian);
        txt_jijelun = (TextView) findViewById(R.id.txt_jijelun);
        Line_type = (LinearLayout) findViewById(R.id.Line_type);
        my_username = (TextView) findViewById(R.id.my_username);
        txt_orderno = (TextView) findViewById(R.id.txt_orderno);
        txt_resulttime = (TextView) findViewById(R.id.txt_resulttime);
        txt_desdetails = (TextView) findViewById(R.id.txt_desdetails);
        img_resultback = (ImageView) findViewById(R.id.img_resultback);
        scr_type=(ScrollView)findViewById(R.id.scr_type);

    }

    /**
     * 检查单handler
     */
    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only a message with what 0x66 carries the JSON body in msg.obj; any other value
                // is reported as a network failure.
                if (msg.what == 0x66) {
                    Gson gson = new Gson();
                    detailinfo = gson.fromJson(msg.obj.toString(), ResultDetailsBean.class);
                    // Result "999996" opens the re-login dialog, "990000" fills the name and the
                    // list, and any other code shows the server's msg text.
                    if (detailinfo.getResult().equals("999996")) {
                        //跳转到登录界面重新进行登录
                        Utils.showCricleDialog(0, JianchaOrderActivity.this);
                    } else {
                        if (detailinfo.getResult().equals("990000")) {//代表查询成功
                            my_username.setText(detailinfo.getName());
                            // The adapter receives the whole bean and builds its rows from it;
                            // list_result was bound in init() before the request was sent.
                            JianOrderAdapter adapter = new JianOrderAdapter(JianchaOrderActivity.this,detailinfo);
                            list_result.setAdapter(adapter);
                        } else {
                            ToastUtils.showLongToast(JianchaOrderActivity.this, detailinfo.getMsg());
                        }

                    }
                } else {
                    ToastUtils.showLongToast(JianchaOrderActivity.this, "服务器网络连接异常！");
                }
            }
        };
    }

    /**
     * 初始化参数
     */
    private void init() {
        Line_type.setVisibility(View.VISIBLE);
        img_resultback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        line_showdetailstyle=(ScrollView)findViewById(R.id.line_showdetailstyle);
        // The order number is shown only when a card extra is present; the same orderno extra is
        // also sent as sampleNum in getdata().
        if (getIntent().getStringExtra("choosecard") != null) {
            txt_orderno.setText("单号:" + getIntent().getStringExtra("orderno"));
        }
        if (getIntent().getStringExtra("ordertime") != null) {
            txt_resulttime.setText("时间:" + getIntent().getStringExtra("ordertime"));
        }
        list_result=(ListView)findViewById(R.id.list_result);

        txt_jianchatitle.setText("检验单详情");
        getdata();

    }

    /**
     * 获取数据
     */
    private void getdata() {
        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "3310");
            object.put("hospitalNo", getIntent().getStringExtra("hospitalno"));
            // The chosen card number goes through PswUntils.en3des before sending, while the token
            // is read from saved preferences.
            object.put("cardNo", PswUntils.en3des(getIntent().getStringExtra("choosecard")));
            object.put("sampleNum", getIntent().getStringExtra("orderno"));
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            // Utils.HttpRequestion wraps the request object, and XUtilsHelper posts the wrapped
            // result; the reply comes back to handler as a Message.
            JSONObject jo = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler);
            helper.addRequestParams1(jo);
            helper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
