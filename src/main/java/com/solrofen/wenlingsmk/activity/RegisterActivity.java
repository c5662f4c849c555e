/*
 * Drives the phone-number registration screen. The user enters an 11-digit phone number, requests
 * an SMS code, types the 6-digit code, accepts the agreement and submits. getmess and yanzhengmess
 * build JSON requests with the phone number encrypted by PswUntils.en3des, wrap them with
 * Utils.HttpRequestion and post them to AppConsts.url through XUtilsHelper. Replies go to
 * handler_mess or handler_yanzheng. A 990000 reply to the code request starts a ticker thread that
 * counts M_Count down and posts ticks to handler, which redraws the resend label on the main
 * thread. A 990000 reply to the verification request stores the phone as login name and opens
 * SetPwdActivity.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.VRegisterBean;
import com.solrofen.wenlingsmk.ticket.activity.MingTaiActivity;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private TextView txt_zhucexieyi, txt_getyz;
    private EditText etxt_byz_mm, etxt_myphone;
    private CheckBox my_checkbox;
    private Button btn_registertonext;
    private Handler handler;
    /**
     * Seconds left before a new code may be requested. It is volatile because the ticker thread
     * decrements it while the main thread reads it for the label and resets it to 60.
     */
    private volatile int M_Count = 60;
    /**
     * Countdown thread. The code-reply handler starts a new one only when this is null or no
     * longer alive, so a second successful reply during a countdown does not start a parallel one.
     */
    private Thread ticker;
    private Handler handler_mess;
    /**
     * Last parsed server reply, shared by both reply handlers and overwritten on each reply.
     */
    private VRegisterBean getmessinfo;
    private Handler handler_yanzheng;
    /**
     * Bound to etxt_code when ButterKnife.bind runs. Its trimmed text is sent as spreadCode when
     * non-empty and is passed on as the "code" extra.
     */
    @BindView(R.id.etxt_code)
    EditText codeEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView, since binding looks codeEt up in the inflated layout.
        ButterKnife.bind(this);
        setTitle("用户注册");
        initlayout();
        // Creates the handlers that receive countdown ticks and server replies. The request
        // methods read them only later, when a click sends a request.
        handler();
        init();
    }

    @Override
    public void init() {
        my_checkbox = (CheckBox) findViewById(R.id.my_checkbox);
        txt_getyz = (TextView) findViewById(R.id.txt_getyz);
        etxt_byz_mm = (EditText) findViewById(R.id.etxt_byz_mm_v);
        txt_zhucexieyi = (TextView) findViewById(R.id.txt_zhucexieyi);
        txt_zhucexieyi.setOnClickListener(this);
        txt_getyz.setOnClickListener(this);
        btn_registertonext = (Button) findViewById(R.id.btn_registertonext);
        btn_registertonext.setOnClickListener(this);
        etxt_myphone = (EditText) findViewById(R.id.etxt_myphone);
        etxt_myphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code link is enabled only at exactly 11 trimmed characters, so 10 or 12
                // characters leave it disabled and grey. The number format itself is checked later
                // with Utils.isMobile in onClick.
                if (etxt_myphone.getText().toString().trim().length() == 11) {
                    txt_getyz.setEnabled(true);
                    txt_getyz.setTextColor(getResources().getColor(R.color.all_back));
                } else {
                    txt_getyz.setEnabled(false);
                    txt_getyz.setTextColor(getResources().getColor(R.color.grey_deep));
                }
            }
        });
        etxt_byz_mm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only when the code has exactly 6 trimmed characters and the
                // phone passes Utils.isMobile. This is re-evaluated only when the code field
                // changes, not when the phone field does.
                if (etxt_byz_mm.getText().toString().trim().length() == 6 && Utils.isMobile(etxt_myphone.getText().toString().trim())) {
                    btn_registertonext.setEnabled(true);
                    btn_registertonext.setBackgroundColor(getResources().getColor(R.color.all_back));
                } else {
                    btn_registertonext.setEnabled(false);
                    btn_registertonext.setBackgroundColor(getResources().getColor(R.color.color_grery));
                }

            }
        });
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Requesting a code needs a number that passes Utils.isMobile, not just 11 characters.
            case R.id.txt_getyz:
                if (Utils.isMobile(etxt_myphone.getText().toString().trim())) {
                    getmess();
                } else {
                    ToastUtils.showLongToast(this, "请填写正确的手机号后获取验证码!");
                }
                break;
            case R.id.btn_registertonext:
                // The agreement checkbox is checked before sending. The reply handler checks it
                // again.
                if (my_checkbox.isChecked()) {
                    yanzhengmess();
                } else {
                    ToastUtils.showLongToast(this, "请同意相关协议后继续操作!");
                }
                break;
            case R.id.txt_zhucexieyi:
                Intent intent1 = new Intent(this, MingTaiActivity.class);
                intent1.putExtra("title", "注册协议");
                intent1.putExtra("commonUrl", AppConsts.USER);
                // Started for a result so that onActivityResult runs init when the agreement page
                // closes.
                startActivityForResult(intent1, 0);
                break;
        }
    }

    private void handler() {
        // Countdown handler, fed only by the ticker thread. 100 is a tick and 101 marks the end.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        // Tick: shows the remaining seconds in grey and blocks clicks on the
                        // resend label.
                        txt_getyz.setTextColor(getResources().getColor(R.color.grey_deep));
                        txt_getyz.setText(M_Count + "s后获取");
                        txt_getyz.setClickable(false);
                        break;
                    case 101:
                        // Countdown over: restores the resend label and resets M_Count to 60, so
                        // the next successful request counts the full interval again.
                        txt_getyz.setTextColor(getResources().getColor(R.color.myaec));
                        txt_getyz.setText("重新获取");
                        txt_getyz.setClickable(true);
                        M_Count = 60;
                        break;
                }
            }
        };
        handler_mess = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The "sending" dialog from getmess is dismissed before the reply is examined,
                // whatever it holds.
                Hidedialog(RegisterActivity.this);
                switch (msg.what) {
                    case 102:
                        Gson gson = new Gson();
                        // For what 102, msg.obj carries the JSON reply text. Any other what is
                        // treated as a network failure below.
                        getmessinfo = gson.fromJson(msg.obj.toString(), VRegisterBean.class);
                        if (getmessinfo.getResult().equals("999996")) {
                            Utils.showCricleDialog(0, RegisterActivity.this);
                        } else if (getmessinfo.getResult().equals("990000") && (ticker == null || !ticker.isAlive())) {
                            // From M_Count 60, each pass sleeps one second, posts 100 and
                            // decrements. After 60 ticks M_Count is 0, so the next pass posts 101
                            // and breaks, about 61 seconds after start. An interrupt from
                            // onDestroy ends the sleep and the thread.
                            ticker = new Thread(new Runnable() {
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
                            ticker.start();
                        }
                        // The server message is shown for every 102 reply, whether or not a
                        // countdown started.
                        ToastUtils.showLongToast(RegisterActivity.this, getmessinfo.getMsg());
                        break;
                    default:
                        ToastUtils.showLongToast(RegisterActivity.this, "请检查网络连接后进行操作!");
                        break;
                }
            }
        };
        // Verification reply handler. Unlike handler_mess it dismisses no dialog, because
        // yanzhengmess shows none.
        handler_yanzheng = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 102:
                        Gson gson = new Gson();
                        getmessinfo = gson.fromJson(msg.obj.toString(), VRegisterBean.class);
                        if (getmessinfo.getResult().equals("999996")) {
                            Utils.showCricleDialog(0, RegisterActivity.this);
                        } else if (getmessinfo.getResult().equals("990000")) {
                            // Fields and checkbox are re-read at reply time, so edits made while
                            // the request was pending decide the outcome.
                            if (!etxt_myphone.getText().toString().trim().equals("") && !etxt_byz_mm.getText().toString().trim().equals("")) {
                                if (Utils.isMobile(etxt_myphone.getText().toString().trim())) {
                                    if (my_checkbox.isChecked()) {
                                        // Saves the phone number as the login name before moving
                                        // on. SetPwdActivity receives the phone and the trimmed
                                        // etxt_code text.
                                        SharePerenceUntil.setLoginame(getApplicationContext(), etxt_myphone.getText().toString().trim());
                                        finish();
                                        startActivityForResult(new Intent(RegisterActivity.this, SetPwdActivity.class)
                                                .putExtra("phone", etxt_myphone.getText().toString().trim())
                                                .putExtra("code", codeEt.getText().toString().trim()), 0);
                                    } else {
                                        ToastUtils.showLongToast(RegisterActivity.this, "请同意相关协议后进行操作!");
                                    }
                                } else {
                                    ToastUtils.showLongToast(RegisterActivity.this, "请输入正确的手机号!");
                                }
                            } else {
                                ToastUtils.showLongToast(RegisterActivity.this, "请輸入完整信息!");
                            }
                        } else {
                            ToastUtils.showLongToast(RegisterActivity.this, getmessinfo.getMsg());
                        }
                        break;
                    default:
                        ToastUtils.showLongToast(RegisterActivity.this, "请检查网络连接后进行操作!");
                        break;

                }
            }
        };
    }

    /**
     * 获取验证码的接口
     */
    private void getmess() {
        // Sends reqCode 3000 with verifyMode 0 and handleType 10 and the encrypted phone number.
        // The reply arrives on handler_mess.
        try {
            Showdialog(this, "正在发送短信");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "3000");
            String verifyNo = PswUntils.en3des(etxt_myphone.getText().toString().trim());
            jsonObject.put("verifyMode", "0");
            jsonObject.put("handleType", "10");
            jsonObject.put("verifyNo", verifyNo);
            JSONObject jsonObject1 = Utils.HttpRequestion(jsonObject, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_mess);
            xUtilsHelper.addRequestParams1(jsonObject1);
            xUtilsHelper.sendPost(1, this);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 验证验证码的接口
     */
    private void yanzhengmess() {
        // Same envelope as getmess but with reqCode 3001, plus the entered code encrypted as
        // authCode. spreadCode is added only when etxt_code is non-empty after trimming. The reply
        // arrives on handler_yanzheng.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "3001");
            String verifyNo = PswUntils.en3des(etxt_myphone.getText().toString().trim());
            jsonObject.put("verifyMode", "0");
            jsonObject.put("handleType", "10");
            jsonObject.put("verifyNo", verifyNo);
            if (!TextUtils.isEmpty(codeEt.getText().toString().trim())) {
                jsonObject.put("spreadCode", codeEt.getText().toString().trim());
            }
            jsonObject.put("authCode", PswUntils.en3des(etxt_byz_mm.getText().toString().trim()));
            JSONObject jsonObject1 = Utils.HttpRequestion(jsonObject, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_yanzheng);
            xUtilsHelper.addRequestParams1(jsonObject1);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Interrupting the ticker wakes it from sleep and ends its loop. Clearing handler drops
        // ticks already queued, so nothing touches the label after destruction.
        if (ticker != null) {
            ticker.interrupt();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-runs init after the agreement page returns, looking the views up and attaching
        // listeners again.
        init();

    }
}
