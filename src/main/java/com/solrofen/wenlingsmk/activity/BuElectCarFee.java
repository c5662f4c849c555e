/*
 * Shows one unpaid trip from the intent extras and pays it on request. init() fills the time, card
 * number, amount and state from the extras. A click on btn_bujiao either pays right away or first
 * collects a payment password, and getScanner() then posts the payment with the BusNo extra. The
 * handler opens BujiaoSuccessful when the result is 990000.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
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

//补缴电车费用
public class BuElectCarFee extends BaseActivity implements View.OnClickListener {


    private Button btn_bujiao;
    private TextView txt_order_time;
    private TextView txt_cadr_no;
    private TextView txt_payamt;
    private TextView txt_paystate;
    /**
     * Parsed response of the last payment request.
     */
    private BuCardBean carinfo;
    private PasswordView pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bu_electcar_fee);
        initlayout();
        setTitle("补缴车费");
        // Assigns handler before init(). The handler must exist before getScanner() builds an
        // XUtilsHelper with it.
        handler();
        init();

    }
    private Handler  handler;
    private void handler(){

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Closes the progress dialog opened in getScanner(), for every outcome.
                Hidedialog(BuElectCarFee.this);
                // Only what == 102 carries a response body in obj. Any other value is reported as
                // a connection error.
                if(msg.what == 102){
                    Gson gson = new Gson();
                    carinfo = gson.fromJson(msg.obj.toString(), BuCardBean.class);
                    // Result 999996 is passed to Utils.showCricleDialog(0, ...). Result 990000
                    // shows the message and opens BujiaoSuccessful. Anything else only shows the
                    // message.
                    if (carinfo.getResult().equals("999996")){
                        Utils.showCricleDialog(0, BuElectCarFee.this);
                    }else if (carinfo.getResult().equals("990000")){
                        ToastUtils.showLongToast(BuElectCarFee.this,carinfo.getMsg());

                        Intent intent = new Intent(BuElectCarFee.this,BujiaoSuccessful.class);
                        startActivity(intent);

                    }else{
                        ToastUtils.showLongToast(BuElectCarFee.this,carinfo.getMsg());
                    }
                }else{
                    ToastUtils.showLongToast(BuElectCarFee.this,"服务器网络连接异常！");
                }
            }
        };
    }

    @Override
    public void init() {
        btn_bujiao = (Button)findViewById(R.id.btn_bujiao);
        btn_bujiao.setOnClickListener(this);
        txt_order_time = (TextView)findViewById(R.id.order_time);
        txt_cadr_no = (TextView)findViewById(R.id.card_no);
        txt_payamt = (TextView)findViewById(R.id.payamt);
        txt_paystate = (TextView)findViewById(R.id.paystate);
        // Each extra is shown only when present, so missing extras leave the layout's default
        // text.
        if (getIntent().getStringExtra("PayDateTime")!=null){
            txt_order_time.setText("乘车时间："+getIntent().getStringExtra("PayDateTime"));
        }
        if (getIntent().getStringExtra("CardNo")!=null){
            txt_cadr_no.setText("卡号："+getIntent().getStringExtra("CardNo"));
        }
        if (getIntent().getStringExtra("PayAmt")!=null){
            try {
                // The amount is converted by AmountUtils.changeF2Y. If the conversion throws, the
                // amount text is left unchanged.
                txt_payamt.setText(AmountUtils.changeF2Y(getIntent().getStringExtra("PayAmt"))+"元");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (getIntent().getStringExtra("PayState")!=null){
            // "1" shows the completed state. Any other present value shows the pending state.
            if ((getIntent().getStringExtra("PayState")).equals("1")){
               txt_paystate.setText("已完成");
            }else{
               txt_paystate.setText("待补缴");
            }
        }

    }

    @Override
    public void setback() {
       finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_bujiao:
                // Any value other than "0" pays without a password. With "0", the password dialog
                // is shown first and the button stays disabled until it is dismissed.
                if (!SharePerenceUntil.getisshiming(getApplicationContext()).equals("0")){
                    getScanner("");
                }else{
                    passwordDialog = new PayPasswordDialog(this);
                    passwordDialog.show();
                    btn_bujiao.setEnabled(false);
                    passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                        @Override
                        public void callBack(UnionSecurityKeyboard view) {
                            // Closes the keyboard and the dialog. The dismiss listener then
                            // enables the button again, and the cipher becomes password before the
                            // request is sent.
                            view.dismiss();
                            passwordDialog.dismiss();
                            passwordDialog = null;
                            password = view.getCipher();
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
     * Sends the payment request for the trip in the BusNo extra. A non-empty type adds payPwd,
     * built by en3des from the password field.
     */
    public void getScanner(String type){
        try {
            Showdialog(BuElectCarFee.this,"补缴中...");
            JSONObject params = new JSONObject();
            params.put("reqCode", "7004");
            params.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            params.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            params.put("BusNos", getIntent().getStringExtra("BusNo"));
            if (!type.equals(""))
            params.put("payPwd", PswUntils.en3des(password));
            JSONObject xjs = Utils.HttpRequestion(params,getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url,handler);
            xUtilsHelper.addRequestParams1(xjs);
            xUtilsHelper.sendPost(1,BuElectCarFee.this);
        } catch (JSONException e) {
            // No request goes out when building the JSON fails, so the progress dialog is closed
            // here.
            Hidedialog(BuElectCarFee.this);
            e.printStackTrace();
        }
    }
    PayPasswordDialog passwordDialog ;
    /**
     * Cipher taken from the security keyboard. getScanner("1") reads it.
     */
    String password ;
}
