/*
 * Shows one unpaid fee record passed in through Intent extras and lets the user pay it with
 * request code 7046. onCreate builds the response handler before init copies the extras into the
 * views. A click on the pay button calls getScanner, either straight away with no password or
 * after the PayPasswordDialog keyboard has put its cipher into the password field. The reply goes
 * to handler, which parses a BuCardBean and uses its result code to pick a dialog, the success
 * screen or a toast.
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

public class BicCardFee extends BaseActivity  implements  View.OnClickListener {

    private Button btn_bicbujiao;
    private TextView txt_bisstartime;
    private TextView txt_bicnumber;
    private TextView txt_biccardno;
    private TextView txt_bictaketime;
    private TextView txt_bictakefee;
    private Handler handler;
    private BuCardBean carinfo;
    PayPasswordDialog passwordDialog;
    private PasswordView pass;
    /**
     * Holds the cipher from the security keyboard; getScanner reads it only when its pass argument
     * is non-empty.
     */
    String password;
    private ImageView getCancelImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bic_card_fee);
        initlayout();
        handler();
        setTitle("欠费记录");
        init();
    }

    private void handler() {
        handler=new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A message with what 102 carries the response body as msg.obj; any other what
                // value is treated as a failed connection.
                if(msg.what==102){
                    Gson gson=new Gson();
                    carinfo = gson.fromJson(msg.obj.toString(), BuCardBean.class);
                    // Result 999996 opens Utils.showCricleDialog, 990000 starts
                    // BicBujiaoSuccessful, and any other code shows the server's msg text.
                    if(carinfo.getResult().equals("999996")){
                        Utils.showCricleDialog(0,BicCardFee.this);
                    }else {
                        if(carinfo.getResult().equals("990000")){
                            Intent intent = new Intent(BicCardFee.this, BicBujiaoSuccessful.class);
                            startActivity(intent);
                        }else{
                            ToastUtils.showLongToast(BicCardFee.this,carinfo.getMsg());
                        }
                    }
                }else {
                    ToastUtils.showLongToast(BicCardFee.this,"服务器网络连接异常！");
                }
            }
        };
    }

    @Override
    public void init() {

        btn_bicbujiao = (Button) findViewById(R.id.btn_bicbujiao);
        btn_bicbujiao.setOnClickListener(this);
        txt_bisstartime = ((TextView) findViewById(R.id.txt_bisstartime));
        txt_bicnumber = ((TextView) findViewById(R.id.txt_bicnumber));
        txt_biccardno = ((TextView) findViewById(R.id.txt_biccardno));
        txt_bictaketime = ((TextView) findViewById(R.id.txt_bictaketime));
        txt_bictakefee = ((TextView) findViewById(R.id.txt_bictakefee));
        // Each extra is copied only when present and non-empty, so a missing value leaves the
        // layout's default text in place.
        if(getIntent().getStringExtra("bicstartime")!=null&& !getIntent().getStringExtra("bicstartime").equals("")){
            txt_bisstartime.setText(getIntent().getStringExtra("bicstartime"));
        }
        if(getIntent().getStringExtra("biccardno")!=null&& !getIntent().getStringExtra("biccardno").equals("")){
            txt_biccardno.setText(getIntent().getStringExtra("biccardno"));
        }
        if(getIntent().getStringExtra("bictaketime")!=null&& !getIntent().getStringExtra("bictaketime").equals("")){
            txt_bictaketime.setText(getIntent().getStringExtra("bictaketime"));
        }
        if(getIntent().getStringExtra("bictakeamt")!=null&& !getIntent().getStringExtra("bictakeamt").equals("")){
            try {
                // If AmountUtils.changeF2Y throws, the exception is only printed and the fee view
                // keeps its previous text.
                txt_bictakefee.setText(AmountUtils.changeF2Y(getIntent().getStringExtra("bictakeamt")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(getIntent().getStringExtra("bicnumer")!=null&& !getIntent().getStringExtra("bicnumer").equals("")){
            txt_bicnumber.setText(getIntent().getStringExtra("bicnumer"));
        }
    }

    @Override
    public void setback() {
        BicCardFee.this.finish();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_bicbujiao){

            // Any stored value other than "0" sends the payment at once with an empty password;
            // only "0" asks for the pay password first.
            if(!SharePerenceUntil.getisshiming(getApplicationContext()).equals("0")){
                getScanner("");

            }else{

                // Disabling the button stops a second dialog from opening while one is showing;
                // the dismiss listener below enables it again.
                btn_bicbujiao.setEnabled(false);
                passwordDialog = new PayPasswordDialog(this);

                passwordDialog.show();
                passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                    @Override
                    public void callBack(UnionSecurityKeyboard keyboard) {
                        keyboard.dismiss();
                        passwordDialog.dismiss();
                        // The password field must be set before getScanner("1") runs, because that
                        // call encrypts whatever the field holds at that moment.
                        passwordDialog = null;
                        password = keyboard.getCipher();
                        getScanner("1");
                    }
                });


                // The listener also fires when the callback dismisses the dialog, so the button is
                // usable again after a submit as well as after a cancel.
                passwordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        btn_bicbujiao.setEnabled(true);
                    }
                });
            }
        }
    }

    /**
     * The argument only acts as a flag: "" sends an empty payPwd, and any other value sends the
     * encrypted password field instead.
     */
    public void getScanner(final String pass){

        try {
            JSONObject ob=new JSONObject();
            ob.put("reqCode","7046");
            ob.put("userId",PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            ob.put("token",SharePerenceUntil.gettoken(getApplicationContext()));
            // A null or empty recordId shows a toast and returns before any request is built, so
            // handler receives nothing in that case.
            if(getIntent().getStringExtra("recordId")==null){
                ToastUtils.showLongToast(this,"车辆编号获取错误，请返回主页后重新进行操作!");
                return;
            }else{
                if(getIntent().getStringExtra("recordId").equals("")){
                    ToastUtils.showLongToast(this,"车辆编号获取错误，请返回主页后重新进行操作!");
                    return;
                }else{
                    ob.put("recordIds",getIntent().getStringExtra("recordId"));
                }
            }
            if(!pass.equals("")){
                ob.put("payPwd",PswUntils.en3des(password));
            }else{
                ob.put("payPwd","");
            }


            // The JSON is wrapped by Utils.HttpRequestion and posted to AppConsts.url, and the
            // reply is delivered to handler.
            JSONObject object= Utils.HttpRequestion(ob,getApplicationContext());
            XUtilsHelper help=new XUtilsHelper(AppConsts.url,handler);
            help.addRequestParams1(object);
            help.sendPost(1,this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
