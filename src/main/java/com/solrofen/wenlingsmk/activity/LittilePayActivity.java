/*
 * Lets the user switch small password-free payment on or off and pick a limit of 100 or 200.
 * onCreate builds two handlers, binds the views, then posts query 3131; its reply in handler_nopay
 * saves the decrypted limit and lays out the on or off state from the saved isnopay flag. Taps on
 * the switch change the layout locally and, when switching off, post request 3130 with openFlag
 * "1", while the confirm button posts 3130 with openFlag "0" and the chosen amount. The fields
 * price and Open_Flag carry the selected amount and switch phase between clicks and both replies.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.FirstGsonBean;
import com.solrofen.wenlingsmk.bean.NoPayBean;
import com.solrofen.wenlingsmk.bean.VNopayBean;
import com.solrofen.wenlingsmk.bean.VOpenMBean;
import com.solrofen.wenlingsmk.utils.AmountUtils;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LittilePayActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_off_open;
    private FirstGsonBean getdata;
    private Button btn_littlepay;
    private TextView txt_payprice;
    private LinearLayout line_mianmishow, line_openshow;
    private RelativeLayout line_offshow;
    /**
     * Selected limit as a string of whole units; after init() it only ever holds "100" or "200",
     * and it is passed through AmountUtils.changeY2F before sending.
     */
    private String price = "0";
    private VNopayBean nopayinfoserch;
    private Handler handler, handler_nopay;
    private VOpenMBean openinfo;
    private NoPayBean nopayinfo;
    /**
     * Switch phase that each tap on img_off_open toggles between 1 and 2; what each phase does
     * depends on the saved isnopay flag, as traced in onClick.
     */
    private int Open_Flag = 1;

    private RadioButton btn_mianmi_1, btn_mianmi_2;
    private TextView txt_mianmi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_littilepay);
        // Both handlers are created before any request, so each XUtilsHelper gets a non-null
        // callback; init() binds the views before GetMianMiinfo() so the query reply can update
        // them.
        handler();
        initlayout();
        setTitle("小额免密支付");
        init();
        GetMianMiinfo();
    }

    @Override
    public void init() {
        line_openshow = (LinearLayout) findViewById(R.id.line_openshow);
        txt_mianmi = (TextView) findViewById(R.id.txt_mianmi);
        btn_mianmi_1 = (RadioButton) findViewById(R.id.btn_mianmi_1);
        btn_mianmi_2 = (RadioButton) findViewById(R.id.btn_mianmi_2);
        btn_mianmi_1.setOnClickListener(this);
        btn_mianmi_2.setOnClickListener(this);
        btn_littlepay = (Button) findViewById(R.id.btn_littlepay);
        btn_littlepay.setOnClickListener(this);
        img_off_open = (ImageView) findViewById(R.id.img_off_open);
        line_offshow = (RelativeLayout) findViewById(R.id.line_offshow);
        line_mianmishow = (LinearLayout) findViewById(R.id.line_mianmishow);
        img_off_open.setOnClickListener(this);
        // The 100 option is the default until the query reply or a tap changes it.
        price = "100";

    }

    @Override
    public void setback() {
        finish();
    }

    /**
     * 开启和关闭
     */
    private void opennopay(String open, String txt_price) {
        // The progress dialog opened here is closed by handler whatever the reply.
        Showdialog(this, "正在开启/关闭免密支付");
        try {
            JSONObject opennopay = new JSONObject();
            opennopay.put("reqCode", "3130");
            opennopay.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            opennopay.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            // open is "1" from the switch-off paths in onClick and "0" from the confirm button.
            opennopay.put("openFlag", open);
            // The limit arrives already converted by changeY2F and is encrypted here before
            // sending, like userId.
            opennopay.put("limitAmt", PswUntils.en3des(txt_price));
            JSONObject jo = Utils.HttpRequestion(opennopay, getApplicationContext());
            XUtilsHelper h = new XUtilsHelper(AppConsts.url, handler);
            h.addRequestParams1(jo);
            h.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * handler处理免密数据返回
     */
    private void handler() {
        //查询返回的结果
        handler_nopay = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The dialog is hidden before anything else, so it closes on every outcome,
                // including a network failure.
                Hidedialog(LittilePayActivity.this);
                if (msg.what == 0x66) {
                    Gson gson = new Gson();
                    nopayinfoserch = gson.fromJson(msg.obj.toString(), VNopayBean.class);
                    if (nopayinfoserch.getResult().equals("999996")) {
                        //跳转到登录界面重新进行登录
                        Utils.showCricleDialog(0, LittilePayActivity.this);
                    } else {
                        if (nopayinfoserch.getResult().equals("990000")) {
                            //查询成功
                            SharePerenceUntil.setnoprice(getApplicationContext(), PswUntils.de3des(nopayinfoserch.getLimitAmt()));
                            // The on/off layout follows the locally saved isnopay flag, not a
                            // field of this reply: "1" lays out the off state, and any other value
                            // lays out the on state.
                            if (SharePerenceUntil.getisnopay(getApplicationContext()).equals("1")) {
                                //免密关闭
                                img_off_open.setBackgroundResource(R.drawable.guan_2x);
                                line_mianmishow.setVisibility(View.GONE);
                                line_offshow.setVisibility(View.VISIBLE);
                                btn_littlepay.setVisibility(View.GONE);
                            } else {
                                //免密开启
                                img_off_open.setBackgroundResource(R.drawable.kai_2x);
                                line_mianmishow.setVisibility(View.VISIBLE);
                                line_offshow.setVisibility(View.GONE);
                                txt_mianmi.setVisibility(View.VISIBLE);
                                btn_littlepay.setVisibility(View.VISIBLE);
                                line_openshow.setVisibility(View.VISIBLE);
                                btn_littlepay.setBackgroundColor(getResources().getColor(R.color.all_back));
                                try {
                                    // A decrypted limit of "10000" selects the 100 option, and any
                                    // other value selects 200; if decryption throws, neither
                                    // button is highlighted and price keeps its previous value.
                                    if (PswUntils.de3des(nopayinfoserch.getLimitAmt()).equals("10000")) {
                                        price = "100";
                                        btn_mianmi_1.setBackgroundResource(R.drawable.charge_but_select);
                                        btn_mianmi_1.setTextColor(getResources().getColor(R.color.white));
                                    } else {
                                        price = "200";
                                        btn_mianmi_2.setBackgroundResource(R.drawable.charge_but_select);
                                        btn_mianmi_2.setTextColor(getResources().getColor(R.color.white));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            ToastUtils.showLongToast(LittilePayActivity.this, nopayinfoserch.getMsg());
                        }
                    }
                } else {
                    ToastUtils.showLongToast(LittilePayActivity.this, "获取免密信息失败!");
                }
            }
        };
        //开启返回的免密信息
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(LittilePayActivity.this);
                if (msg.what == 0x66) {
                    Gson gson = new Gson();
                    openinfo = gson.fromJson(msg.obj.toString(), VOpenMBean.class);
                    // A "999996" reply opens the re-login dialog, and the msg toast below still
                    // runs for it.
                    if (openinfo.getResult().equals("999996")) {
                        //跳转到登录界面重新进行登录
                        Utils.showCricleDialog(0, LittilePayActivity.this);
                    } else {
                        if (openinfo.getResult().equals("990000")) {
                        }
                    }
                    // The server's msg is toasted for every parsed reply, so success and error are
                    // reported only by that text; the layout was already changed in onClick before
                    // the request was sent.
                    ToastUtils.showLongToast(LittilePayActivity.this, openinfo.getMsg());
                } else {
                    ToastUtils.showLongToast(LittilePayActivity.this, "服务器网络连接异常！");
                }
            }
        };
    }

    /**
     * 获取免密信息
     */
    private void GetMianMiinfo() {
        try {
            Showdialog(this, "正在获取免密信息");
            JSONObject getnopaymessage = new JSONObject();
            getnopaymessage.put("reqCode", "3131");
            getnopaymessage.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(this)));
            getnopaymessage.put("token", SharePerenceUntil.gettoken(this));
            // userId is encrypted and the token is read from preferences; this reply goes to
            // handler_nopay, not handler.
            JSONObject jo = Utils.HttpRequestion(getnopaymessage, getApplicationContext());
            XUtilsHelper h = new XUtilsHelper(AppConsts.url, handler_nopay);
            h.addRequestParams1(jo);
            h.sendPost(1, this);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_off_open:
                // There are two mirror cases. With isnopay not "0" (stored off), the first tap
                // (Open_Flag 1) only shows the amount picker without a request and sets the flag
                // to 2; the next tap hides the picker, posts a close with openFlag "1" and returns
                // the flag to 1. With isnopay "0" (stored on), the first tap hides the picker and
                // posts a close, setting the flag to 2; the next tap only shows the picker again
                // and returns the flag to 1.
                if (!SharePerenceUntil.getisnopay(getApplicationContext()).equals("0")) {
                    if (Open_Flag == 1) {
                        img_off_open.setBackgroundResource(R.drawable.kai_2x);
                        line_mianmishow.setVisibility(View.VISIBLE);
                        line_offshow.setVisibility(View.GONE);
                        btn_littlepay.setVisibility(View.VISIBLE);
                        line_openshow.setVisibility(View.VISIBLE);
                        txt_mianmi.setVisibility(View.VISIBLE);
                        btn_mianmi_1.setBackgroundResource(R.drawable.charge_but_select);
                        btn_mianmi_1.setTextColor(getResources().getColor(R.color.white));
                        price = "100";
                        Open_Flag = 2;
                    } else {
                        img_off_open.setBackgroundResource(R.drawable.guan_2x);
                        line_mianmishow.setVisibility(View.GONE);
                        line_offshow.setVisibility(View.VISIBLE);
                        btn_littlepay.setVisibility(View.GONE);
                        line_openshow.setVisibility(View.GONE);
                        txt_mianmi.setVisibility(View.GONE);
                        btn_mianmi_2.setBackgroundResource(R.drawable.charge_but);
                        btn_mianmi_2.setTextColor(getResources().getColor(R.color.charge_but));
                        // price is reset to 100 before sending, so every close request carries
                        // changeY2F("100").
                        price = "100";
                        btn_littlepay.setBackgroundColor(getResources().getColor(R.color.all_back));
                        opennopay("1", AmountUtils.changeY2F(price));
                        Open_Flag = 1;
                    }
                } else {
                    if (Open_Flag == 1) {
                        img_off_open.setBackgroundResource(R.drawable.guan_2x);
                        line_mianmishow.setVisibility(View.GONE);
                        line_offshow.setVisibility(View.VISIBLE);
                        btn_littlepay.setVisibility(View.GONE);
                        line_openshow.setVisibility(View.GONE);
                        txt_mianmi.setVisibility(View.GONE);
                        btn_mianmi_2.setBackgroundResource(R.drawable.charge_but);
                        btn_mianmi_2.setTextColor(getResources().getColor(R.color.charge_but));
                        price = "100";
                        btn_littlepay.setBackgroundColor(getResources().getColor(R.color.all_back));
                        opennopay("1", AmountUtils.changeY2F(price));
                        Open_Flag = 2;
                    } else {
                        img_off_open.setBackgroundResource(R.drawable.kai_2x);
                        line_mianmishow.setVisibility(View.VISIBLE);
                        line_offshow.setVisibility(View.GONE);
                        btn_littlepay.setVisibility(View.VISIBLE);
                        line_openshow.setVisibility(View.VISIBLE);
                        txt_mianmi.setVisibility(View.VISIBLE);
                        btn_mianmi_1.setBackgroundResource(R.drawable.charge_but_select);
                        btn_mianmi_1.setTextColor(getResources().getColor(R.color.white));
                        price = "100";
                        Open_Flag = 1;
                    }
                }
                break;
            case R.id.btn_littlepay:
                // Only a parsed price from 1 to 200 is accepted; the picker values 100 and 200
                // both pass and are sent with openFlag "0".
                if ((Integer.parseInt(price)) > 200 || (Integer.parseInt(price)) <= 0 || price == "0") {
                    ToastUtils.showLongToast(LittilePayActivity.this, "请选择金额后进行操作!");
                } else {
                    opennopay("0", AmountUtils.changeY2F(price));
                }
                break;
            // The two amount buttons work as a pair: choosing one highlights it and resets the
            // other's background and text colour.
            case R.id.btn_mianmi_1:
                price = "100";
                btn_mianmi_1.setBackgroundResource(R.drawable.charge_but_select);
                btn_mianmi_1.setTextColor(getResources().getColor(R.color.white));
                btn_mianmi_2.setBackgroundResource(R.drawable.charge_but);
                btn_mianmi_2.setTextColor(getResources().getColor(R.color.charge_but));
                break;
            case R.id.btn_mianmi_2:
                price = "200";
                btn_mianmi_1.setBackgroundResource(R.drawable.charge_but);
                btn_mianmi_1.setTextColor(getResources().getColor(R.color.charge_but));
                btn_mianmi_2.setBackgroundResource(R.drawable.charge_but_select);
                btn_mianmi_2.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }
}
