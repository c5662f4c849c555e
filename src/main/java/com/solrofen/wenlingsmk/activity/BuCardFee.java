/*
 * Shows one fare record passed in through intent extras and pays it. Tapping btn_bujiao pays at
 * once when getisshiming is anything other than "0". Otherwise it first collects a payment
 * password in a dialog and disables the button until that dialog is dismissed. getScanner sends
 * the payment request (reqCode 7004) under a progress dialog. handler hides the progress dialog
 * and routes the reply by its result code.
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
import android.widget.TextView;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BuCardBean;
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

public class BuCardFee extends BaseActivity implements View.OnClickListener {
    private TextView txt_jilu;
    private TextView txt_feepiao;
    private TextView txt_feetime;
    private TextView txt_feemoney;
    private TextView txt_Cardno;
    private Button btn_bujiao;
    private BuCardBean carinfo;
    private Handler handler;
    private PasswordView pass;

    private ImageView getCancelImageView;

    String password;
    PayPasswordDialog passwordDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bu_card_fee);
        initlayout();
        // handler must be created before any click can call getScanner, which passes it to the
        // request helper.
        handler();
        setTitle("补缴车费");
        init();
    }
        private void handler() {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Hides the progress dialog opened in getScanner for every reply, whatever its
                    // outcome.
                    Hidedialog(BuCardFee.this);
                    if (msg.what == 102) {
                        Gson gson = new Gson();
                        carinfo = gson.fromJson(msg.obj.toString(), BuCardBean.class);
                        // "999996" goes to Utils.showCricleDialog(0, ...). "990000" shows the
                        // server's msg and then opens BujiaoSuccessful, and any other code only
                        // shows msg.
                        if (carinfo.getResult().equals("999996")) {
                            Utils.showCricleDialog(0, BuCardFee.this);
                        } else if (carinfo.getResult().equals("990000")) {
                            ToastUtils.showLongToast(BuCardFee.this, carinfo.getMsg());
                            Intent intent = new Intent(BuCardFee.this, BujiaoSuccessful.class);
                            startActivity(intent);
                    }else{
                        ToastUtils.showLongToast(BuCardFee.this, carinfo.getMsg());
                    }
                        } else {
                        ToastUtils.showLongToast(BuCardFee.this, "服务器网络连接异常！");
                    }
                }
            };
        }
    @Override
    public void init() {
        btn_bujiao = (Button) findViewById(R.id.btn_bujiao);
        btn_bujiao.setOnClickListener(this);
        txt_jilu = (TextView) findViewById(R.id.txt_jilu);
        txt_feepiao = (TextView) findViewById(R.id.txt_feepiao);
        txt_feetime = (TextView) findViewById(R.id.txt_feetime);
        txt_feemoney = (TextView) findViewById(R.id.txt_feemoney);
        txt_Cardno = (TextView) findViewById(R.id.txt_Cardno);
        // Each extra is shown only when present, so a missing one leaves that field with its
        // layout default.
        if(getIntent().getStringExtra("BusName")!=null) {
            txt_jilu.setText(getIntent().getStringExtra("BusName"));
        }
        if(getIntent().getStringExtra("BusNo")!=null) {
            txt_feepiao.setText(getIntent().getStringExtra("BusNo"));
        }
        if(getIntent().getStringExtra("RideTime")!=null) {
            txt_feetime.setText(getIntent().getStringExtra("RideTime"));
        }
        if(getIntent().getStringExtra("RideAmt")!=null) {
            try {
                // RideAmt is converted by AmountUtils.changeF2Y and suffixed with "元". If the
                // conversion throws, the amount field keeps its layout default.
                txt_feemoney.setText(AmountUtils.changeF2Y(getIntent().getStringExtra("RideAmt")) + "元");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(getIntent().getStringExtra("CardNo")!=null) {
            txt_Cardno.setText(getIntent().getStringExtra("CardNo"));
        }
    }


    @Override
    public void setback() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bujiao:
                if(!SharePerenceUntil.getisshiming(getApplicationContext()).equals("0")){
                    getScanner("");
                }else{
                passwordDialog=new PayPasswordDialog(this);
                passwordDialog.show();
                // The button stays disabled while the password dialog is open. The dismiss
                // listener re-enables it on every dismissal, including the one after the password
                // is entered.
                btn_bujiao.setEnabled(false);
                passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {

                    @Override
                    public void callBack(UnionSecurityKeyboard keyboard) {
                        keyboard.dismiss();
                        passwordDialog.dismiss();
                        // The field is cleared before the request, so a later tap builds a new
                        // dialog.
                        passwordDialog=null;
                        password = keyboard.getCipher();
                        getScanner("1");
                    }
                });

                passwordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        btn_bujiao.setEnabled(true);
                    }
                });
                }
                break;
        }
    }



    /**
     * A non-empty passflag adds the encrypted password as payPwd. The progress dialog is shown
     * first and is hidden by handler on reply, or here if building the JSON throws.
     */
    public void getScanner(String passflag) {
        try {
            Showdialog(this, "补缴中...");
            JSONObject object = new JSONObject();
            object.put("reqCode", "7004");
            object.put("userId",PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            object.put("token",SharePerenceUntil.gettoken(getApplicationContext()));
            // The record number is read again from the launching intent's BusNo extra, the same
            // value shown in txt_feepiao.
            object.put("BusNos",getIntent().getStringExtra("BusNo"));
            if(!passflag.equals("")){
            object.put("payPwd",PswUntils.en3des(password));
            }
            JSONObject job = Utils.HttpRequestion(object,getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(job);
            xUtilsHelper.sendPost(1, this);
        }catch(JSONException e){
            Hidedialog(BuCardFee.this);
            e.printStackTrace();
        }
    }

}
