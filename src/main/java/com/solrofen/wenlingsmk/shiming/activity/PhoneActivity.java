/*
 * Drives the phone step of identity verification in three server round trips. First a 3102 request
 * sends the name, ID number and phone number. On result 990000 a 3000 request asks for an SMS
 * code, and on Next a 3001 request checks the code the user entered. Each request is posted
 * through XUtilsHelper with its own Handler, whose handleMessage parses the reply with Gson into a
 * VRegisterBean and chooses the next step on the main thread. A worker thread counts down the
 * resend delay by posting to a fourth handler and shares the volatile M_Count with it; a passed
 * check opens SetZhifuPayPwdActivity.
 */
package com.solrofen.wenlingsmk.shiming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.SetZhifuPayPwdActivity;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.VRegisterBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.intcreator.commmon.android.util.KeyboardUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证页面
 */
public class PhoneActivity extends BaseActivity {
    /**
     * Its trimmed length decides whether the get-code label is enabled.
     */
    @BindView(R.id.etxt_myphone)
    EditText phoneEt;
    @BindView(R.id.etxt_byz_mm_v)
    EditText pwdEt;
    /**
     * Filled from the intent extras in init; name and certNo go into the 3102 request, and all
     * three are forwarded to SetZhifuPayPwdActivity.
     */
    String name;
    String certNo;
    String spreadCode;
    @BindView(R.id.txt_getyz)
    TextView getTv;
    @BindView(R.id.btn_next)
    Button nextBt;
    /**
     * Seconds left before a new code can be requested. It is volatile because the countdown thread
     * decrements it while the main-thread handler reads it for the label and resets it to 60.
     */
    private volatile int    M_Count    = 60;//倒计数
    private Thread countThread;
    /**
     * Receives countdown ticks: 100 shows the remaining seconds and blocks clicks, and 101
     * restores the resend label.
     */
    private Handler handler;

    private VRegisterBean Shmininfo;
    private Handler       handler_shiming;
    /**
     * Phone text captured when the 3102 and 3001 requests are built; it is sent on as reservePhone
     * after a passed check.
     */
    String phone;

    /**
     * Shared by the SMS request handler and the code check handler; each reply overwrites it.
     */
    private VRegisterBean getmessinfo;
    private Handler handler_mess;
    private Handler handler_yanzheng;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_phone);
        ButterKnife.bind(this);
        setTitle("实名认证");
        initlayout();
        // Must run before any request is sent, because the request methods pass these handler
        // fields to XUtilsHelper; the handlers are created here on the main thread, so their
        // handleMessage runs there.
        handler();
        initlayout();
        init();
    }


    @Override
    public void init() {
        // Extras from the launching screen; any of them may be null, and spreadCode is only sent
        // when it is non-empty.
        name = getIntent().getStringExtra("name");
        certNo = getIntent().getStringExtra("certNo");
        spreadCode = getIntent().getStringExtra("spreadCode");

        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The get-code label is enabled only when the trimmed text is exactly 11
                // characters, so 10 digits keeps it disabled and grey; the full mobile check
                // happens again on click.
                if(phoneEt.getText().toString().trim().length() == 11){
                    getTv.setEnabled(true);
                    getTv.setTextColor(getResources().getColor(R.color.all_back));
                }else{
                    getTv.setEnabled(false);
                    getTv.setTextColor(getResources().getColor(R.color.grey_deep));
                }
            }
        });
        pwdEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only for a 6-character code together with a number that passes
                // Utils.isMobile; this runs when the code field changes, not when the phone field
                // changes.
                if(pwdEt.getText().toString().trim().length() == 6 && Utils.isMobile(phoneEt.getText().toString().trim())){
                    nextBt.setEnabled(true);
                    nextBt.setBackgroundColor(getResources().getColor(R.color.all_back));
                }else{
                    nextBt.setEnabled(false);
                    nextBt.setBackgroundColor(getResources().getColor(R.color.color_grery));
                }
            }
        });
    }

    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 101: {
                        getTv.setTextColor(getResources().getColor(R.color.myaec));
                        getTv.setText("重新获取");
                        getTv.setClickable(true);
                        // Resets the counter so the next countdown starts from 60 again.
                        M_Count = 60;
                        break;
                    }
                    case 100: {
                        getTv.setTextColor(getResources().getColor(R.color.grey_deep));
                        // Shows M_Count as it is when the message is handled, which the worker may
                        // already have decremented.
                        getTv.setText((M_Count) + "s后获取");
                        getTv.setClickable(false);
                        break;
                    }
                }
            }
        };
        handler_shiming = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The progress dialog opened in shiming is closed on every reply, whether or not
                // it succeeded.
                Hidedialog(PhoneActivity.this);
                // What 102 carries the response body in msg.obj; any other what value is shown as
                // a network failure.
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    Shmininfo = gson.fromJson(msg.obj.toString(), VRegisterBean.class);
                    // Result 999996 opens Utils.showCricleDialog, result 990000 moves on to
                    // requesting the SMS code, and in every case the server's msg is toasted.
                    if (Shmininfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, PhoneActivity.this);
                    } else if (Shmininfo.getResult().equals("990000")) {

                        getmess();
                    }
                    ToastUtils.showLongToast(PhoneActivity.this, Shmininfo.getMsg());
                } else {
                    ToastUtils.showLongToast(PhoneActivity.this, "服务器网络连接异常！");
                }
            }
        };
        handler_mess = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    getmessinfo = gson.fromJson(msg.obj.toString(), VRegisterBean.class);
                    if (getmessinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, PhoneActivity.this);
                    } else if (getmessinfo.getResult().equals("990000")) {

                        // The worker sleeps 1 s, then posts 100 and decrements while M_Count is
                        // positive, and posts 101 and stops once it reaches 0. Starting from 60,
                        // that gives 60 ticks (60 down to 1) and then a 101 after about 61
                        // seconds.
                        countThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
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
                        });
                        countThread.start();
                    }
                    ToastUtils.showLongToast(PhoneActivity.this, getmessinfo.getMsg());
                } else {
                    ToastUtils.showLongToast(PhoneActivity.this, "网络连接异常，请稍后重试!");
                }
            }
        };
        handler_yanzheng = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    getmessinfo = gson.fromJson(msg.obj.toString(), VRegisterBean.class);
                    if (getmessinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, PhoneActivity.this);
                    } else if (getmessinfo.getResult().equals("990000")) {
                        // finish only schedules this screen's removal, so startActivity below
                        // still runs.
                        finish();
                        startActivity(new Intent(PhoneActivity.this, SetZhifuPayPwdActivity.class).putExtra("name", name).putExtra("certNo", certNo)
                                .putExtra("reservePhone", phone).putExtra("Flag", "1").putExtra("spreadCode", spreadCode));
                    }
                    ToastUtils.showLongToast(PhoneActivity.this, getmessinfo.getMsg());
                } else {
                    ToastUtils.showLongToast(PhoneActivity.this, "网络连接异常，请稍后重试!");
                }
            }
        };
    }

    @Override
    public void setback() {
        finish();
    }


    @OnClick({R.id.txt_getyz, R.id.btn_next})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Closes the soft keyboard, if it is showing, before sending the check.
                if (KeyboardUtils.isSoftInputVisible(PhoneActivity.this)) {
                    KeyboardUtils.toggleSoftInput();
                }
                yanzhengmess();
                break;
            case R.id.txt_getyz:
                // Rechecks the number with Utils.isMobile, because the watcher only looked at its
                // length.
                if (Utils.isMobile(phoneEt.getText().toString().trim())) {
                    shiming();
                } else {
                    ToastUtils.showLongToast(PhoneActivity.this, "请填写正确的手机号后获取验证码!");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 调用实名认证
     */
    private void shiming() {
        try {
            // Stores the trimmed phone so the 3102 request can send it.
            phone = phoneEt.getText().toString().trim();
            Showdialog(PhoneActivity.this, "正在进行实名认证");
            JSONObject obj = new JSONObject();
            obj.put("reqCode", "3102");
            // userId, certNo and reservePhone go through PswUntils.en3des, while name, token and
            // spreadCode are sent as read.
            obj.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            obj.put("name", name);
            obj.put("certNo", PswUntils.en3des(certNo));
            obj.put("reservePhone", PswUntils.en3des(phone));
            obj.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            if (!TextUtils.isEmpty(spreadCode))
                obj.put("spreadCode", spreadCode);
            // Utils.HttpRequestion builds the final body from obj, and XUtilsHelper posts it to
            // AppConsts.url; the reply reaches handler_shiming.
            JSONObject all = Utils.HttpRequestion(obj, getApplicationContext());
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler_shiming);
            helper.addRequestParams1(all);
            helper.sendPost(1,this);

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * 请求短信
     */
    private void getmess() {
        try {

            JSONObject obj = new JSONObject();
            // Request 3000 uses verifyMode 0 and handleType 16, the same values yanzhengmess
            // sends. Its verifyNo is the phone field read at this moment, not the stored phone.
            obj.put("reqCode", "3000");
            obj.put("verifyMode", "0");
            obj.put("handleType", "16");

            obj.put("verifyNo", PswUntils.en3des(phoneEt.getText().toString().trim()));
            obj.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            obj.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject all = Utils.HttpRequestion(obj, getApplicationContext());
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler_mess);
            helper.addRequestParams1(all);
            helper.sendPost(1,this);

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * 验证短信
     */
    private void yanzhengmess() {
        try {
            // Rereads the phone so the reservePhone forwarded on success matches the number sent
            // in verifyNo.
            phone = phoneEt.getText().toString().trim();
            JSONObject obj = new JSONObject();
            obj.put("reqCode", "3001");
            String ni = PswUntils.en3des(phone);
            obj.put("verifyMode", "0");
            obj.put("handleType", "16");
            obj.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            obj.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            obj.put("verifyNo", ni);
            // The 6-character code typed into pwdEt.
            obj.put("authCode", PswUntils.en3des(pwdEt.getText().toString().trim()));
            JSONObject all = Utils.HttpRequestion(obj, getApplicationContext());
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler_yanzheng);
            helper.addRequestParams1(all);
            helper.sendPost(1,this);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Interrupting wakes the countdown worker from its sleep, so it exits instead of posting
        // to a destroyed screen.
        if (countThread != null) {
            countThread.interrupt();
        }
        // Drops any countdown messages still queued for handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
