/*
 * Recovers a forgotten password in two steps: SendMess asks the server to send a code to the
 * entered phone, then YanZheng submits phone and code and, on success, opens SetPwdForgetActivity.
 * Both requests put 3DES-encrypted inputs into a JSON body, wrap it with Utils.HttpRequestion and
 * post it to AppConsts.url through XUtilsHelper, whose reply is handled on handler_sendmess or
 * handler_yanzheng. A successful send starts a countdown thread that shares the volatile M_Count
 * with handler to drive the resend link. onCreate builds the handlers before init wires the
 * listeners, and onDestroy stops the countdown.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.FirstGsonBean;
import com.solrofen.wenlingsmk.bean.VRegisterBean;
import com.solrofen.wenlingsmk.bean.YanZhengBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description  找回密码界面
 *
 */
public class MainBackPwdActivity extends BaseActivity implements View.OnClickListener{
    /**预留手机号*/
    private EditText etxt_yuliuphone;
    /**
     * Code input; its watcher enables the submit button only when the trimmed text is exactly 6
     * characters and the phone is valid.
     */
    private EditText etxt_byz;
    private TextView txt_getyz;
    private Button btn_backpwd_mm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backpwd);
        setTitle("找回密码");
        initlayout();
        handler();
        init();
    }
    private Handler handler;
    /**
     * Seconds left before a code can be requested again; the countdown thread decrements it and
     * the UI thread resets it to 60 on message 101, hence volatile.
     */
    volatile int M_Count=60;
    /**
     * Kept so a new countdown starts only when none is alive, and so onDestroy can interrupt it.
     */
    private Thread countThread;
    private void  handler(){
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        // Message 100: shows the remaining seconds in grey and blocks taps on the
                        // resend link.
                        txt_getyz.setTextColor(getResources().getColor(R.color.grey_deep));
                        txt_getyz.setText(M_Count+"s后重试");
                        txt_getyz.setClickable(false);
                        break;
                    case 101:
                        // Message 101: countdown over, so the link is restored and M_Count reset
                        // for the next request.
                        txt_getyz.setTextColor(getResources().getColor(R.color.all_back));
                        txt_getyz.setText("重新获取");
                        txt_getyz.setClickable(true);
                        M_Count = 60;
                        break;
                    default:
                        break;
                }
            }
        };
        handler_sendmess = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(MainBackPwdActivity.this);
                // Only what 102 carries a JSON reply in obj; any other code is reported as a
                // connection failure.
                if (msg.what == 102) {
                    Gson gson =new Gson();
                    getmessinfo = gson.fromJson(msg.obj.toString(), VRegisterBean.class);
                    // Result "999996" shows the dialog from Utils.showCricleDialog(0, ...);
                    // "990000" means the code was sent.
                    if(getmessinfo.getResult().equals("999996")){
                        Utils.showCricleDialog(0, MainBackPwdActivity.this);
                    }else if(getmessinfo.getResult().equals("990000")){
                        // The isAlive check keeps a second success reply from starting a second
                        // thread that would also decrement M_Count.
                        if (countThread == null || !countThread.isAlive())
                        (countThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Starting at 60, sixty ticks post 100 and take M_Count down
                                    // to 0; the sixty-first tick posts 101 and exits, so the link
                                    // stays blocked for about 61 seconds.
                                    while (M_Count > -1) {
                                        Thread.sleep(1000);
                                        if (M_Count > 0) {
                                            handler.sendEmptyMessage(100);
                                        } else {
                                            handler.sendEmptyMessage(101);
                                            break;
                                        }
                                        M_Count--;
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        })).start();
                        ToastUtils.showLongToast(MainBackPwdActivity.this, getmessinfo.getMsg());
                    }else{
                        ToastUtils.showLongToast(MainBackPwdActivity.this, getmessinfo.getMsg());
                    }
                } else{
                    ToastUtils.showLongToast(MainBackPwdActivity.this, "服务器网络连接异常！");
                }
            }
        };

        handler_yanzheng = new Handler() {
            public void handleMessage(Message msg) {
                Hidedialog(MainBackPwdActivity.this);
                super.handleMessage(msg);
                if (msg.what == 102) {
                    Gson gson =new Gson();
                    // Same reply format and result codes as the send reply, but success here
                    // leaves this screen.
                    getmessinfo = gson.fromJson(msg.obj.toString(), VRegisterBean.class);
                    if(getmessinfo.getResult().equals("999996")){
                        Utils.showCricleDialog(0, MainBackPwdActivity.this);
                    }else if(getmessinfo.getResult().equals("990000")){
                        // Passes the trimmed phone and flag "login" on; the result comes back
                        // through onActivityResult.
                        finish();
                        Intent intent = new Intent(MainBackPwdActivity.this, SetPwdForgetActivity.class);
                        intent.putExtra("phone", etxt_yuliuphone.getText().toString().trim());
                        intent.putExtra("flag", "login");
                        startActivityForResult(intent, 0);
                    }
                    // Shown for every parsed reply, including success and "999996".
                    ToastUtils.showLongToast(MainBackPwdActivity.this, getmessinfo.getMsg());
                } else {
                    ToastUtils.showLongToast(MainBackPwdActivity.this, "网络连接异常，请稍后重试!");
                }
            }
        };
    }
    @Override
    public void init() {
        btn_backpwd_mm = (Button) findViewById(R.id.btn_backpwd_mm_w);
        btn_backpwd_mm.setOnClickListener(this);
        txt_getyz = (TextView) findViewById(R.id.txt_getyz);
        etxt_byz = (EditText) findViewById(R.id.etxt_byz_mm);
        txt_getyz.setOnClickListener(this);
        etxt_yuliuphone = (EditText) findViewById(R.id.etxt_yuliuphone_mm);
        etxt_yuliuphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Only the link colour follows the length; whether it can be tapped is decided in
                // onClick by Utils.isMobile.
                if(etxt_yuliuphone.getText().toString().length()==11){
                    txt_getyz.setTextColor(getResources().getColor(R.color.all_back));
                }else if(etxt_yuliuphone.getText().toString().length()!=11){
                    txt_getyz.setTextColor(getResources().getColor(R.color.grey_deep));
                }
            }
        });
        etxt_byz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit of the code field, so an empty or invalid phone produces a
                // toast per keystroke and leaves the button state unchanged.
                if(etxt_yuliuphone.getText().toString().trim().equals("")){
                    ToastUtils.showLongToast(MainBackPwdActivity.this,"请输入手机号码");
                }else{
                    if(Utils.isMobile(etxt_yuliuphone.getText().toString().trim())){
                        if(etxt_byz.getText().toString().trim().length()==6){
                            btn_backpwd_mm.setEnabled(true);
                            btn_backpwd_mm.setBackgroundColor(getResources().getColor(R.color.all_back));
                        }else{
                            // Any length other than 6, including after deleting digits, disables
                            // the button again.
                            btn_backpwd_mm.setEnabled(false);
                            btn_backpwd_mm.setBackgroundColor(getResources().getColor(R.color.color_grery));
                        }
                    }else{
                        ToastUtils.showLongToast(MainBackPwdActivity.this,"请输入正确的手机号码");
                    }
                }
            }
        });
    }

    @Override
    public void setback() {
        finish();
    }
    private YanZhengBean yzinfo;
    private VRegisterBean getmessinfo;
    private FirstGsonBean getdata;
    private Handler handler_sendmess;
    private Handler handler_yanzheng ;
    /**
     * Verification request: reqCode 3001 with the encrypted phone as verifyNo and the encrypted
     * code as authCode; the reply goes to handler_yanzheng.
     */
    private void YanZheng() {
        JSONObject httpHead;
        try {
            // The progress dialog opened here is closed in the reply handler, so it stays up until
            // a reply arrives.
            Showdialog(MainBackPwdActivity.this, "正在验证信息...");
            JSONObject httpBody = new JSONObject();
            httpBody.put("reqCode", "3001");
            String verifyNo = etxt_yuliuphone.getText().toString().trim();
            String en3des = PswUntils.en3des(verifyNo);
            httpBody.put("verifyMode", "0");
            httpBody.put("handleType", "13");
            httpBody.put("verifyNo", en3des);
            String authCode = etxt_byz.getText().toString().trim();
            String en3des1 = PswUntils.en3des(authCode);
            httpBody.put("authCode", en3des1);
            httpHead = Utils.HttpRequestion(httpBody, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_yanzheng);
            xUtilsHelper.addRequestParams1(httpHead);
            xUtilsHelper.sendPost(1, MainBackPwdActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Send-code request: reqCode 3000 with the same verifyMode and handleType as YanZheng but no
     * authCode; the reply goes to handler_sendmess.
     */
    private void SendMess() {
        try {
            Showdialog(MainBackPwdActivity.this, "正在发送信息...");
            JSONObject httpBody = new JSONObject();
            httpBody.put("reqCode", "3000");
            String verifyNo = etxt_yuliuphone.getText().toString().trim();
            String en3des = PswUntils.en3des(verifyNo);
            httpBody.put("verifyMode", "0");
            httpBody.put("handleType", "13");
            httpBody.put("verifyNo", en3des);
            JSONObject httpHead = Utils.HttpRequestion(httpBody, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_sendmess);
            xUtilsHelper.addRequestParams1(httpHead);
            xUtilsHelper.sendPost(1, MainBackPwdActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_backpwd_mm_w:
                // Only emptiness is checked here; the 6-character rule is applied by the code
                // field's watcher.
                if(etxt_yuliuphone.getText().toString().trim().equals("")||etxt_byz.getText().toString().trim().equals("")){
                    ToastUtils.showLongToast(MainBackPwdActivity.this,"请输入完整信息后进行操作!");
                }else{
                    YanZheng();
                }
                break;
            case R.id.txt_getyz:
               // isMobile is checked first; the non-empty test afterwards only matters if isMobile
               // accepts an empty string.
               if(Utils.isMobile(etxt_yuliuphone.getText().toString().trim())&&!etxt_yuliuphone.getText().toString().trim().equals("")){
                   SendMess();
               }else{
                   ToastUtils.showLongToast(MainBackPwdActivity.this, "请输入正确的手机号");
               }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Interrupting ends the countdown loop, and removing queued 100/101 messages keeps them
        // from updating views of a destroyed activity.
        if (countThread != null) {
            countThread.interrupt();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
