/*
 * Shows the water bill for the account number passed in the "waterNo" intent extra, and pays it.
 * onCreate builds three Handlers, then getSerch posts a 7061 query whose reply fills the list and
 * sets NeedPayPrice. Pressing the pay button posts a 3131 request. Its reply decides whether
 * PaymentFee runs at once with an empty password or whether PayDialog first asks for one.
 * PaymentFee posts 7065, and its reply opens the success screen, offers a recharge, asks for the
 * password again or shows the server message. Every reply arrives through XUtilsHelper on the
 * matching Handler, and only a message whose what is 102 is parsed.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.WaterFeeSerchAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.VNopayBean;
import com.solrofen.wenlingsmk.bean.WaterSerchBean;
import com.solrofen.wenlingsmk.utils.AmountUtils;
import com.solrofen.wenlingsmk.utils.PasswordView;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.PayPasswordDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 水费信息
 */
public class WaterFeeSerchActivity extends BaseActivity {
    private Handler handler;
    private PasswordView pass;
    private ListView listview_shicard_serchwater;
    private WaterSerchBean waterinfo;
    private WaterFeeSerchAdapter adapter;
    private WaterSerchBean jiaofeiinfo;
    private VNopayBean nopayinfoserch;
    /**
     * Amount due from the last 7061 reply. It stays empty if that reply had no amount, and
     * handler_nopay sets it to "0" when it is still empty.
     */
    private String NeedPayPrice = "";
    private Handler handler_jiaofei;
    private RelativeLayout rl_waternoshowshiinfo;
    private ImageView getCancelImageView;
    private Button btn_atoncefee;
    private Handler handler_nopay;
    /**
     * Dialog asking for the pay password; set to null once a password has been submitted.
     */
    PayPasswordDialog passwordDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_fee_serch);
        setTitle("水费明细");
        // The Handlers must exist before getSerch runs, because getSerch hands handler to
        // XUtilsHelper to receive the reply.
        handler();
        init();
        getSerch();
        initlayout();
    }

    /**
     * Each Handler parses msg.obj as JSON with Gson and branches on the result code. A what other
     * than 102 is treated as a failed request.
     */
    private void handler() {
        handler_nopay = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Closes the progress dialog opened by GetMianMiinfo on every outcome.
                Hidedialog(WaterFeeSerchActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    nopayinfoserch = gson.fromJson(msg.obj.toString(), VNopayBean.class);
                    if (nopayinfoserch.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, WaterFeeSerchActivity.this);
                    } else if (nopayinfoserch.getResult().equals("990000")) {
                        SharePerenceUntil.setnoprice(getApplicationContext(), PswUntils.de3des(nopayinfoserch.getLimitAmt()));
                        // When getisnopay returns "0" the amount is checked against the limit; any
                        // other value always opens the password dialog.
                        if (SharePerenceUntil.getisnopay(getApplicationContext()).equals("0")) {
                            if (!NeedPayPrice.equals("")) {
                                try {
                                    // Example: a limit of 5000 and a NeedPayPrice of 3000 pays
                                    // without a password, while 3000 against 3000 is not strictly
                                    // greater, so PayDialog opens. If either string does not parse
                                    // as a whole number, the catch runs and neither path is taken.
                                    if (Long.parseLong(PswUntils.de3des(nopayinfoserch.getLimitAmt())) > Long.parseLong(NeedPayPrice)) {
                                        PaymentFee("");
                                    } else {
                                        PayDialog();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // With no amount known, the payment is sent as "0" with no
                                // password.
                                NeedPayPrice = "0";
                                PaymentFee("");
                            }
                        } else {
                            PayDialog();
                        }
                    } else {
                        ToastUtils.showLongToast(WaterFeeSerchActivity.this, nopayinfoserch.getMsg());
                    }
                } else {
                    ToastUtils.showLongToast(WaterFeeSerchActivity.this, "获取免密信息失败!");
                }
            }
        };
        handler_jiaofei = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    jiaofeiinfo = gson.fromJson(msg.obj.toString(), WaterSerchBean.class);
                    if (jiaofeiinfo.getResult().equals("990000")) {
                        // finish removes this screen, so going back from the success screen does
                        // not return to the paid bill.
                        finish();
                        Intent in = new Intent(WaterFeeSerchActivity.this, JiaofeeSuceefulActivity.class);
                        startActivity(in);
                    } else if (jiaofeiinfo.getResult().equals("312601")) {
                        // Confirming dialog type 2 opens RechargeCardActivity.
                        showCricleDialog(2, new DislogValue() {
                            @Override
                            public void GetValue() {
                                Intent intent = new Intent(WaterFeeSerchActivity.this, RechargeCardActivity.class);
                                startActivity(intent);
                            }
                        }, "");
                    } else if (jiaofeiinfo.getResult().equals("590008")) {
                        // Reopens the password dialog, so the payment is sent again with a
                        // password.
                        PayDialog();
                    } else {
                        ToastUtils.showLongToast(WaterFeeSerchActivity.this, jiaofeiinfo.getMsg());
                    }
                } else {
                    ToastUtils.showLongToast(WaterFeeSerchActivity.this, "网络连接异常，请检查网络后重试!");
                }
            }
        };
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    waterinfo = gson.fromJson(msg.obj.toString(), WaterSerchBean.class);
                    if (waterinfo.getResult().equals("990000")) {
                        if (waterinfo.getAmt() != null) {
                            // Without an amount in the reply, NeedPayPrice stays empty, which the
                            // pay flow checks for.
                            NeedPayPrice = waterinfo.getAmt();
                        }
                        adapter = new WaterFeeSerchAdapter(WaterFeeSerchActivity.this, waterinfo, getIntent().getStringExtra("waterNo"));
                        listview_shicard_serchwater.setAdapter(adapter);
                    } else {
                        // Any other result code swaps the list for the empty-state layout.
                        rl_waternoshowshiinfo.setVisibility(View.VISIBLE);
                        listview_shicard_serchwater.setVisibility(View.GONE);
                        ToastUtils.showLongToast(WaterFeeSerchActivity.this, waterinfo.getMsg());
                    }
                } else {
                    rl_waternoshowshiinfo.setVisibility(View.VISIBLE);
                    listview_shicard_serchwater.setVisibility(View.GONE);
                    ToastUtils.showLongToast(WaterFeeSerchActivity.this, "网络连接异常，请检查网络后重试!");
                }
            }
        };
    }

    @Override
    public void init() {
        listview_shicard_serchwater = (ListView) findViewById(R.id.listview_shicard_serchwater);
        rl_waternoshowshiinfo = (RelativeLayout) findViewById(R.id.rl_waternoshowshiinfo);
        btn_atoncefee = (Button) findViewById(R.id.btn_atoncefee);
        btn_atoncefee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The button only starts the 3131 request; any payment follows from its reply.
               GetMianMiinfo();

            }
        });
    }

    /**
     * 支付
     */
    private void PayDialog() {
        // The button stays disabled while the dialog is open so that no second request can start.
        // The callback and the dismiss listener both enable it again.
        btn_atoncefee.setEnabled(false);
        passwordDialog = new PayPasswordDialog(this);
        passwordDialog.show();
        passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
            @Override
            public void callBack(UnionSecurityKeyboard unionSecurityKeyboard) {
                unionSecurityKeyboard.dismiss();
                passwordDialog.dismiss();
                passwordDialog = null;
                btn_atoncefee.setEnabled(true);
                // The keyboard's cipher text is passed through PswUntils.en3des again inside
                // PaymentFee.
                PaymentFee(unionSecurityKeyboard.getCipher());
            }
        });
        passwordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                btn_atoncefee.setEnabled(true);
            }
        });
    }



    @Override
    public void setback() {
        finish();
    }

    /**
     * 免密
     */
    private void GetMianMiinfo() {
            try {
                // handler_nopay closes this progress dialog when the reply arrives.
                Showdialog(this, "正在获取免密信息");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("reqCode", "3131");
                jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(this)));
                jsonObject.put("token", SharePerenceUntil.gettoken(this));
                // Utils.HttpRequestion wraps the fields before the post, and the reply goes to
                // handler_nopay.
                JSONObject objectserch = Utils.HttpRequestion(jsonObject, getApplicationContext());
                XUtilsHelper helperdicar = new XUtilsHelper(AppConsts.url, handler_nopay);
                helperdicar.addRequestParams1(objectserch);
                helperdicar.sendPost(1, WaterFeeSerchActivity.this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * 缴费
     */
    public void PaymentFee(String pwd) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "7065");
            jsonObject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            if (getIntent().getStringExtra("waterNo") != null) {
                jsonObject.put("waterNo", PswUntils.en3des(getIntent().getStringExtra("waterNo")));
            } else {
                ToastUtils.showLongToast(WaterFeeSerchActivity.this, "水户号信息获取有误!");
            }
            if (!NeedPayPrice.equals("")) {
                // The amount passes through AmountUtils.changeY2F and then en3des. With no amount,
                // a plain "0" is sent.
                jsonObject.put("consumeAmt", PswUntils.en3des(AmountUtils.changeY2F(NeedPayPrice)));
            } else {
                jsonObject.put("consumeAmt", "0");
            }
            // payPwd is always present; when paying without a password it holds en3des of an empty
            // string.
            if (!pwd.equals("")) {
                jsonObject.put("payPwd", PswUntils.en3des(pwd));
            } else {
                jsonObject.put("payPwd", PswUntils.en3des(""));
            }
            jsonObject.put("channel", "10");
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            JSONObject objectserch = Utils.HttpRequestion(jsonObject, getApplicationContext());
            XUtilsHelper helperdicar = new XUtilsHelper(AppConsts.url, handler_jiaofei);
            helperdicar.addRequestParams1(objectserch);
            helperdicar.sendPost(1, WaterFeeSerchActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 水费查询
     * 7061
     */
    public void getSerch() {
        // With no "waterNo" extra this shows a toast and sends nothing, so the list stays empty.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "7061");
            jsonObject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            if (getIntent().getStringExtra("waterNo") != null) {
                jsonObject.put("waterNo", PswUntils.en3des(getIntent().getStringExtra("waterNo")));
            } else {
                ToastUtils.showLongToast(WaterFeeSerchActivity.this, "水户号信息获取有误!");
                return;
            }
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            JSONObject objectserch = Utils.HttpRequestion(jsonObject, getApplicationContext());
            XUtilsHelper helperdicar = new XUtilsHelper(AppConsts.url, handler);
            helperdicar.addRequestParams1(objectserch);
            helperdicar.sendPost(1, WaterFeeSerchActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
