/*
 * Second step of card binding: the user enters the 6-character SMS code sent to the phone given in
 * the "phone" extra, the code is checked with the server, and on success the card is bound and
 * BindcardSuccessfulAcitivty opens. Submit runs yanzhengmess (reqCode 3001), whose
 * handler_yanzheng calls bindcard (reqCode 3121) on result 990000, and handler_bind then finishes
 * this screen. Tapping the resend text runs getmess (reqCode 3000) again. A background thread
 * counts the shared field count down once a second and drives the resend text through handler_text
 * messages 103 and 104. One countdown starts in init and another after each successful resend.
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
import com.solrofen.wenlingsmk.bean.VRegisterBean;
import com.solrofen.wenlingsmk.bean.VbindcardBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BindCardNextActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Seconds left before the resend text can be tapped again. The countdown thread decrements it,
     * while handler_text reads it and resets it to 60 on the main thread.
     */
    private int count=60;
    private TextView txt_getynext,txt_handertxt;
    private Button btn_shiminext;
    private VRegisterBean Shmininfo;
    private EditText etxt_syanzhengv;
    private VRegisterBean getmessinfo;
    private VbindcardBean bindcardinfo;
    /**
     * handler_text drives the countdown text. handler_mess, handler_yanzheng and handler_bind
     * receive the responses of getmess, yanzhengmess and bindcard, where what 102 means msg.obj
     * holds the response JSON.
     */
    private Handler handler_txt, handler_text,handler_mess,handler_yanzheng,handler_bind;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_vbindcardnext);
        setTitle("绑定市民卡");
        initlayout();
        // handler() must run before init(), because init sends to handler_text and starts a thread
        // that posts to it; in the other order handler_text would still be null.
        handler();
        init();
    }

    @Override
    public void init() {
        btn_shiminext=findViewById(R.id.btn_shiminext_bind);
        btn_shiminext.setOnClickListener(this);
        etxt_syanzhengv=findViewById(R.id.etxt_syanzhengnext_bind);
        txt_getynext=findViewById(R.id.txt_getynext_bind);
        txt_handertxt=findViewById(R.id.txt_handertxt_bind);
        txt_getynext.setOnClickListener(this);
        // The phone extra is shown as BindCardActivity passed it, already trimmed there.
        txt_handertxt.setText("信息已发送至您的手机("+getIntent().getStringExtra("phone")+")");

        etxt_syanzhengv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only for exactly 6 trimmed characters: "12345" or "1234567"
                // keep it grey, "123456" enables it.
                if(etxt_syanzhengv.getText().toString().trim().equals("")||etxt_syanzhengv.getText().toString().trim().length()!=6){
                    btn_shiminext.setBackgroundColor(getResources().getColor(R.color.color_grery));
                    btn_shiminext.setEnabled(false);
                }else{
                    btn_shiminext.setBackgroundColor(getResources().getColor(R.color.all_back));
                    btn_shiminext.setEnabled(true);
                }
            }
        });
        //倒计时
        handler_text.sendEmptyMessage(102);
        // The resend text is blocked before the thread starts, so it cannot be tapped during the
        // first countdown.
        txt_getynext.setClickable(false);
        // Trace: count starts at 60. Each pass sleeps 1 s, posts 103 and decrements, so after 60
        // passes count is 0, and the 61st pass posts 104 and leaves the loop, about 61 s after
        // start. The 103 text shows count as read on the main thread, which the worker may already
        // have decremented.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (count > -1) {
                        Thread.sleep(1000);
                        if (count > 0) {
                            handler_text.sendEmptyMessage(103);
                        } else {
                            handler_text.sendEmptyMessage(104);
                            break;
                        }
                        count--;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_shiminext_bind:
                // Same 6-character rule as the watcher; failing it shows a toast instead of
                // sending.
                if(etxt_syanzhengv.getText().toString().trim().equals("")||etxt_syanzhengv.getText().toString().trim().length()!=6){
                    ToastUtils.showLongToast(BindCardNextActivity.this,"请输入正确的验证码!");
                }else {
                    yanzhengmess();
                }
                break;
            case R.id.txt_getynext_bind:
                //获取验证码
               getmess();

                break;
        }
    }

    private void handler() {
        handler_mess = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 102:
                   Gson gson=new Gson();
                   getmessinfo=gson.fromJson(msg.obj.toString(),VRegisterBean.class);
                   if(getmessinfo.getResult().equals("999996")){
                       Utils.showCricleDialog(0,BindCardNextActivity.this);
                   }else {
                       if(getmessinfo.getResult().equals("990000")){
                           // Only a success that finds the text still tappable starts a countdown.
                           // If two resend requests are in flight, the second response finds it
                           // already blocked and starts no second thread. Because 104 reset count
                           // to 60, the new countdown again runs from 60.
                           if (txt_getynext.isClickable()) {
                           txt_getynext.setClickable(false);
                           new Thread(new Runnable() {
                               @Override
                               public void run() {
                                   try {
                                       while (count > -1) {
                                           Thread.sleep(1000);
                                           if (count > 0) {
                                               handler_text.sendEmptyMessage(103);
                                           } else {
                                               handler_text.sendEmptyMessage(104);
                                               break;
                                           }
                                           count--;
                                       }
                                   } catch (InterruptedException e) {
                                       e.printStackTrace();
                                   }
                               }
                           }).start();
                           }
                           // The server message is shown whether or not the code was sent.
                           ToastUtils.showLongToast(BindCardNextActivity.this,getmessinfo.getMsg());
                       }else {
                           ToastUtils.showLongToast(BindCardNextActivity.this,getmessinfo.getMsg());
                       }
                   }
                        break;
                    default:
                        // Any what other than 102 is reported as a server connection problem.
                        ToastUtils.showLongToast(BindCardNextActivity.this,"服务器网络连接异常！");
                        break;
                }
            }
        };
        handler_text = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    txt_handertxt.setText("信息已发送至您的手机,"+count+"S后可重试!");
                } else if (msg.what == 101) {
                    txt_getynext.setVisibility(View.VISIBLE);
                    txt_handertxt.setVisibility(View.GONE);
                    count = 60;
                } else if (msg.what == 103) {
                    // Message 103 shows grey text with the remaining seconds, for example count 30
                    // gives "30s后重试", and blocks taps.
                    txt_getynext.setTextColor(getResources().getColor(R.color.grey_deep));
                    txt_getynext.setText(count + "s后重试");
                    txt_getynext.setClickable(false);
                } else if (msg.what == 104) {
                    // Message 104 restores the tappable "重新获取" text and resets count to 60 for the
                    // next countdown.
                    txt_getynext.setTextColor(getResources().getColor(R.color.myaec));
                    txt_getynext.setText("重新获取");
                    txt_getynext.setVisibility(View.VISIBLE);
                    txt_getynext.setClickable(true);
                    count = 60;
                }
            }
        };
        handler_bind=new Handler(){
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what){
                    case 102:
                        Gson gson=new Gson();
                        bindcardinfo=gson.fromJson(message.obj.toString(),VbindcardBean.class);
                        if(bindcardinfo.getResult().equals("999996")){
                            Utils.showCricleDialog(0,BindCardNextActivity.this);
                        }else {
                            if(bindcardinfo.getResult().equals("990000")){
                                // finish() comes before the success screen opens, so pressing back
                                // does not return to code entry.
                                finish();
                                Intent m=new Intent(BindCardNextActivity.this,BindcardSuccessfulAcitivty.class);
                                startActivity(m);
                            }
                        }
                        // This toast runs for every parsed result, including after finish() on
                        // success.
                        ToastUtils.showLongToast(BindCardNextActivity.this,bindcardinfo.getMsg());
                        break;
                    default:
                        ToastUtils.showLongToast(BindCardNextActivity.this,"服务器网络连接异常！");
                        break;
                }
            }
        };
        handler_yanzheng=new Handler(){
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what){

                    case 102:
                        Gson gson=new Gson();
                        getmessinfo=gson.fromJson(message.obj.toString(),VRegisterBean.class);
                        if(getmessinfo.getResult().equals("999996")){
                            Utils.showCricleDialog(0,BindCardNextActivity.this);
                        }else {
                            if(getmessinfo.getResult().equals("990000")){
                              // Only a verified code leads to the bind request. bindcard reads the
                              // intent extras, not any field of this screen.
                              bindcard();
                            }else {
                                // Any other result code shows the server message and leaves the
                                // screen open for another try.
                                ToastUtils.showLongToast(BindCardNextActivity.this,getmessinfo.getMsg());
                            }
                        }
                        break;
                        default:
                            ToastUtils.showLongToast(BindCardNextActivity.this,"网络连接异常，请稍后重试!");
                            break;
                }
            }
        };
    }
    //验证验证码
    private void yanzhengmess() {
        // Posts reqCode 3001 with the encrypted phone extra and the encrypted trimmed code, with
        // the response going to handler_yanzheng; no progress dialog is shown for it.
        try {
            JSONObject object=new JSONObject();
            object.put("reqCode","3001");
            String reqstr=PswUntils.en3des(getIntent().getStringExtra("phone"));
            object.put("verifyMode","0");
            object.put("handleType","20");
            object.put("verifyNo",reqstr);
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            object.put("token",SharePerenceUntil.gettoken(getApplicationContext()));
            String authCode=PswUntils.en3des(etxt_syanzhengv.getText().toString().trim());
            object.put("authCode",authCode);
            JSONObject param=Utils.HttpRequestion(object,getApplicationContext());
            XUtilsHelper getcodehelper=new XUtilsHelper(AppConsts.url,handler_yanzheng);
            getcodehelper.addRequestParams1(param);
            getcodehelper.sendPost(1,this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //手机号绑卡
    private void bindcard() {

        // Posts reqCode 3121 with the reserved phone and card face number from the intent extras,
        // both encrypted, with the response going to handler_bind.
        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "3121");
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            object.put("reservePhone", PswUntils.en3des(getIntent().getStringExtra("phone")));
            object.put("cardFaceNo", PswUntils.en3des(getIntent().getStringExtra("cardFaceNo")));
            JSONObject param = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper getcodehelper = new XUtilsHelper(AppConsts.url,handler_bind);
            getcodehelper.addRequestParams1(param);
            getcodehelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //获取验证码
    private void getmess() {
        // Same request as BindCardActivity.getmess (reqCode 3000, verifyMode 0, handleType 20),
        // but the phone comes from the "phone" extra rather than a text field.
        try {
            JSONObject object=new JSONObject();
            object.put("reqCode","3000");
            String reqstr=PswUntils.en3des(getIntent().getStringExtra("phone"));
            object.put("verifyMode","0");
            object.put("handleType","20");
            object.put("verifyNo",reqstr);
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            object.put("token",SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject param=Utils.HttpRequestion(object,getApplicationContext());
            XUtilsHelper getcodehelper=new XUtilsHelper(AppConsts.url,handler_mess);
            getcodehelper.addRequestParams1(param);
            getcodehelper.sendPost(1,this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
