/*
 * Runs the SMS step of recovering a login password. A tap on the code text sends request 3000 for
 * the typed phone number, and a success result starts a 60-second countdown that disables that
 * text. A six-digit code enables the submit button, which sends request 3001 with phone and code;
 * success opens SetPwdForgetActivity. XUtilsHelper delivers each response to its own Handler
 * (handler_sendmess or handler_yanzheng), while a background thread drives the countdown by
 * posting to handler. Both response handlers write their parsed reply into the shared getmessinfo
 * field.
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
import com.solrofen.wenlingsmk.bean.SendMessage;
import com.solrofen.wenlingsmk.bean.VRegisterBean;
import com.solrofen.wenlingsmk.bean.YanZhengBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置登陆密码
 */
public class UpLoginpwdActivity extends BaseActivity implements View.OnClickListener{

    private EditText etxt_byz,etxt_yuliuphone;
    private Button btn_backpwd_mm;
    private TextView txt_getyz;
    private FirstGsonBean getdata;
    private Handler handler,handler_sendmess,handler_yanzheng;
    /**
     * Seconds left in the countdown; it is set back to 60 on each successful send and only the
     * countdown thread changes it after that.
     */
    int M_Count=60;
    /**
     * Kept so onDestroy can interrupt the countdown that is still running.
     */
    private Thread countThread;
    /**
     * Holds the last parsed reply from either request, because both response handlers store into
     * it.
     */
    private VRegisterBean getmessinfo;
    private SendMessage messinfo;
    private YanZhengBean yzinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vuploginpwd);
        setTitle("找回密码");
        initlayout();
        handler();
        init();
    }

    /**
     * 倒计时及网络请求结果的Handler
     */
    private void handler(){
        handler=new Handler(){
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // arg1 carries the seconds left, so 45 shows "45s后获取"; the text stops being
                    // clickable so no second send can start mid-countdown.
                    case 100:
                        txt_getyz.setBackgroundColor(getResources().getColor(R.color.grey_deep));
                        txt_getyz.setText(msg.arg1 + "s后获取");
                        txt_getyz.setClickable(false);
                        break;
                    // Sent once the count reaches 0; it restores the label and colour and makes
                    // the text clickable again.
                    case 101:
                        txt_getyz.setBackgroundColor(getResources().getColor(R.color.myaec));
                        txt_getyz.setText("获取验证码");
                        txt_getyz.setClickable(true);
                        break;
                }
            }
        };
        handler_sendmess=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Showdialog runs before every request, so the dialog is hidden here first,
                // whatever the outcome.
                Hidedialog(UpLoginpwdActivity.this);
                // Only what 102 is parsed as a reply body from msg.obj; every other value falls to
                // the network-error toast.
                if(msg.what==102){
                    Gson gson=new Gson();
                    getmessinfo=gson.fromJson(msg.obj.toString(),VRegisterBean.class);
                    // Result "999996" shows Utils.showCricleDialog with 0; only "990000" starts
                    // the countdown.
                    if(getmessinfo.getResult().equals("999996")){
                        Utils.showCricleDialog(0,UpLoginpwdActivity.this);
                    }else if(getmessinfo.getResult().equals("990000")){
                        M_Count = 60;
                        countThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    while (M_Count > -1) {
                                        // Sleeps before each post, so 60 shows one second after
                                        // success. Trace: ticks 1 to 60 show 60 down to 1, tick 61
                                        // sends 101, then M_Count becomes -1 and the loop ends.
                                        Thread.sleep(1000);
                                        if (M_Count > 0) {
                                            handler.obtainMessage(100, M_Count, 0).sendToTarget();
                                        } else {
                                            handler.sendEmptyMessage(101);
                                        }
                                        M_Count--;
                                    }
                                } catch (InterruptedException e) {
                                    // Reached when onDestroy interrupts the sleep; the loop ends
                                    // with it.
                                    e.printStackTrace();
                                }
                            }
                        });
                        countThread.start();
                    }
                    // The server's msg is shown for every parsed reply, both success and failure.
                    ToastUtils.showLongToast(UpLoginpwdActivity.this,getmessinfo.getMsg());
                }else{
                    ToastUtils.showLongToast(UpLoginpwdActivity.this,"服务器网络连接异常！");
                }
            }
        };
        handler_yanzheng=new Handler(){
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(UpLoginpwdActivity.this);
                if(msg.what==102){
                    Gson gson=new Gson();
                    getmessinfo=gson.fromJson(msg.obj.toString(),VRegisterBean.class);
                    // The constant is placed first, so a null result skips the branch instead of
                    // throwing.
                    if("990000".equals(getmessinfo.getResult())){
                        Intent intent=new Intent(UpLoginpwdActivity.this,SetPwdForgetActivity.class);
                        // Passes flag "1" to the next screen, which reads it.
                        intent.putExtra("flag","1");
                        startActivity(intent);
                    }
                    ToastUtils.showLongToast(UpLoginpwdActivity.this,getmessinfo.getMsg());
                }else{
                    ToastUtils.showLongToast(UpLoginpwdActivity.this,"网络连接异常，请稍后重试!");
                }
            }
        };
    }
    @Override
    public void init() {
        btn_backpwd_mm=(Button)findViewById(R.id.btn_backpwd_mm_wlogin);
        btn_backpwd_mm.setOnClickListener(this);
        txt_getyz=(TextView)findViewById(R.id.txt_getyzlogin);
        etxt_byz=(EditText)findViewById(R.id.etxt_byz_mmlogin);
        txt_getyz.setOnClickListener(this);
        etxt_yuliuphone=(EditText)findViewById(R.id.etxt_yuliuphone_mmlogin);
        etxt_byz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a trimmed length of exactly 6 enables the submit button and gives it the
                // active colour; any other length greys it out and blocks taps.
                if(etxt_byz.getText().toString().trim().length()==6){
                    btn_backpwd_mm.setBackgroundColor(getResources().getColor(R.color.all_back));
                    btn_backpwd_mm.setClickable(true);
                }else{
                    btn_backpwd_mm.setBackgroundColor(getResources().getColor(R.color.color_grery));
                    btn_backpwd_mm.setClickable(false);
                }
            }
        });
    }
    @Override
    public void setback() {
        finish();
    }

    /**
     * 验证短信验证码
     */
    private void YanZheng(){
        try {
            Showdialog(UpLoginpwdActivity.this,"正在验证短信");
            JSONObject params=new JSONObject();
            params.put("reqCode","3001");//请求标识
            // The phone number and the code both pass through PswUntils.en3des before they go into
            // the request fields.
            String strPhone=PswUntils.en3des(etxt_yuliuphone.getText().toString().trim());
            params.put("verifyMode","0");
            params.put("handleType","10");
            params.put("verifyNo",strPhone);//手机号
            params.put("authCode", PswUntils.en3des(etxt_byz.getText().toString().trim()));//验证码
            // Utils.HttpRequestion builds the final body from these fields and the app context;
            // XUtilsHelper posts it to AppConsts.url and routes the reply to handler_yanzheng.
            JSONObject httppamas=Utils.HttpRequestion(params,getApplicationContext());
            XUtilsHelper xUtilsHelper=new XUtilsHelper(AppConsts.url,handler_yanzheng);
            xUtilsHelper.addRequestParams1(httppamas);
            xUtilsHelper.sendPost(1,UpLoginpwdActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送验证码
     */
    private void SendMess(){
        try {
            Showdialog(UpLoginpwdActivity.this,"正在发送短信");
            JSONObject params=new JSONObject();
            params.put("reqCode","3000");//请求标识
            String strPhone=PswUntils.en3des(etxt_yuliuphone.getText().toString().trim());
            params.put("verifyMode","0");
            params.put("handleType", "10");
            params.put("verifyNo",strPhone);
            JSONObject httppamas=Utils.HttpRequestion(params,getApplicationContext());
            // Same sending path as YanZheng, but the reply goes to handler_sendmess, which is
            // where the countdown starts.
            XUtilsHelper xUtilsHelper=new XUtilsHelper(AppConsts.url,handler_sendmess);
            xUtilsHelper.addRequestParams1(httppamas);
            xUtilsHelper.sendPost(1,UpLoginpwdActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_backpwd_mm_wlogin://修改密码
                // The code is checked before the phone, so an input with both wrong reports only
                // the code.
                if(!etxt_byz.getText().toString().equals("")&&etxt_byz.getText().toString().trim().length()==6){
                    if(Utils.isMobile(etxt_yuliuphone.getText().toString().trim())){
                        YanZheng();
                    }else{
                        ToastUtils.showLongToast(UpLoginpwdActivity.this,"请输入正确的手机号码!");
                    }
                }else{
                    ToastUtils.showLongToast(UpLoginpwdActivity.this,"请输入正确的验证号!");
                }

                break;
            case R.id.txt_getyzlogin://获取验证码按钮
                // A request is sent only when Utils.isMobile accepts the trimmed phone number.
                if (!Utils.isMobile(etxt_yuliuphone.getText().toString().trim())||etxt_yuliuphone.getText().toString().trim().equals("")){
                    ToastUtils.showLongToast(UpLoginpwdActivity.this,"请输入正确的手机号!");
                }else{
                    SendMess();
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Interrupting stops the countdown thread from posting to a finished activity.
        if (countThread != null) {
            countThread.interrupt();
        }
        // Removes any 100 or 101 messages still queued, so the label is not updated after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only the super call runs; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
