/*
 * Resets the login password after an SMS code check. The phone number is filled in from saved
 * preferences. The get-code link is enabled only for a valid 11-digit mobile number, and the
 * submit button only for a 6-character code. Tapping the link sends reqCode 3000 through
 * handler_sendmess; on success a background thread runs a 60-second countdown by posting messages
 * to handler. Submitting sends reqCode 3001 through handler_yanzheng; on success
 * SetPwdForgetActivity is started for a result, and any result coming back closes this screen.
 * onCreate calls handler() before init so all three handlers exist before any click can send a
 * request.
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
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:忘记登授密码
 */
public class BackPwdActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_backpwd_mm;
    private EditText etxt_byz, etxt_yuliuphone;
    private Handler handler, handler_sendmess, handler_yanzheng;
    private VRegisterBean getmessinfo;
    private SendMessage messinfo;
    private TextView txt_getyz;
    private FirstGsonBean getdata;
    private YanZhengBean yzinfo;
    /**
     * Start value, in seconds, of the resend countdown; message 101 resets it to 60.
     */
    int M_Count = 60;
    /**
     * True while a countdown thread is running, so a second successful send does not start a
     * second thread.
     */
    private boolean counting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploginpwd);
        setTitle("修改登录密码");
        initlayout();
        handler();
        init();

    }

    /**
     * Message 100 carries the remaining seconds in arg1: the link turns grey, shows the seconds
     * and cannot be clicked. Message 101 restores the link and clears counting, so the next
     * successful send can start a new countdown.
     */
    private void handler() {//获取验证码倒计时
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        txt_getyz.setTextColor(getResources().getColor(R.color.grey_deep));
                        txt_getyz.setText(msg.arg1 + "s后获取");
                        //设置不可点击
                        txt_getyz.setClickable(false);
                        break;
                    case 101:
                        txt_getyz.setTextColor(getResources().getColor(R.color.all_back));
                        txt_getyz.setText("重新获取");
                        //设置可点击
                        txt_getyz.setClickable(true);
                        M_Count = 60;
                        counting = false;
                        break;
                }
            }
        };
        /***
         发送短信handler
         */
        handler_sendmess = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Runs first for every message, so the progress dialog opened in SendMess closes
                // whether the send succeeded or failed.
                Hidedialog(BackPwdActivity.this);
                switch (msg.what) {
                    case 102:
                        Gson gson = new Gson();
                        getmessinfo = gson.fromJson(msg.obj.toString(), VRegisterBean.class);
                        if(getmessinfo.getResult().equals("999996")){
                            Utils.showCricleDialog(0,BackPwdActivity.this);
                        }else if (getmessinfo.getResult().equals("990000") && !counting) {
                            counting = true;
                            // The thread counts from this copy. With start at 60, it sleeps one
                            // second before each post: it sends 100 with arg1 60, 59, down to 1,
                            // then sends 101 when count reaches 0, and stops at -1. That makes 61
                            // posts over about 61 seconds. The posts go through handler so the
                            // label changes run on the UI thread.
                            final int start = M_Count;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        int count = start;
                                        while (count > -1) {
                                            Thread.sleep(1000);
                                            if (count > 0) {
                                                //设置倒计时文字内容
                                                handler.obtainMessage(100, count, 0).sendToTarget();
                                            } else {
                                                //倒计时结束
                                                handler.sendEmptyMessage(101);
                                            }
                                            count--;
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                        ToastUtils.showLongToast(BackPwdActivity.this, getmessinfo.getMsg());
                        break;
                    default:
                        ToastUtils.showLongToast(BackPwdActivity.this, "请检查网络连接后进行操作！");
                        break;
                }
            }
        };

        // No dialog is opened for the verify request, so unlike handler_sendmess this handler does
        // not hide one.
        handler_yanzheng = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 102:
                        Gson gson = new Gson();
                        getmessinfo = gson.fromJson(msg.obj.toString(), VRegisterBean.class);
                        if(getmessinfo.getResult().equals("999996")){
                            Utils.showCricleDialog(0,BackPwdActivity.this);
                        }else  if (getmessinfo.getResult().equals("990000")) {
                            // The trimmed phone and flag "1" are passed to the next screen. The
                            // result that comes back is handled in onActivityResult.
                            Intent intent = new Intent(BackPwdActivity.this, SetPwdForgetActivity.class);
                            intent.putExtra("phone", etxt_yuliuphone.getText().toString().trim());
                            intent.putExtra("flag","1");
                            startActivityForResult(intent, 0);
                        } else {
                            ToastUtils.showLongToast(BackPwdActivity.this, getmessinfo.getMsg());
                        }
                        break;
                    default:
                        ToastUtils.showLongToast(BackPwdActivity.this, "请检查网络连接后进行操作!");
                        break;
                }
            }
        };
    }

    @Override
    public void init() {
        btn_backpwd_mm = (Button) findViewById(R.id.btn_backpwd_mm_wlogin);
        btn_backpwd_mm.setOnClickListener(this);

        txt_getyz = (TextView) findViewById(R.id.txt_getyzlogin);
        etxt_byz = (EditText) findViewById(R.id.etxt_byz_mmlogin);
        txt_getyz.setOnClickListener(this);
        etxt_yuliuphone = (EditText) findViewById(R.id.etxt_yuliuphone_mmlogin);
        // The watcher is added only after the number is filled in, so the filled-in number does
        // not run it. The link keeps its layout state until the user edits the field.
        etxt_yuliuphone.setText(SharePerenceUntil.getphone(getApplicationContext()));
        etxt_yuliuphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both checks must pass: the trimmed text must be exactly 11 characters and also
                // be accepted by Utils.isMobile.
                if (etxt_yuliuphone.getText().toString().trim().length() == 11 && Utils.isMobile(etxt_yuliuphone.getText().toString().trim())) {
                    txt_getyz.setEnabled(true);
                    txt_getyz.setTextColor(getResources().getColor(R.color.all_back));
                } else {
                    txt_getyz.setEnabled(false);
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
                // The length is taken after trimming. For example, "123456" enables the button,
                // while " 12345 " trims to 5 characters and disables it.
                if (etxt_byz.getText().toString().trim().length() == 6) {
                    btn_backpwd_mm.setBackgroundColor(getResources().getColor(R.color.all_back));
                    btn_backpwd_mm.setEnabled(true);
                } else {
                    btn_backpwd_mm.setBackgroundColor(getResources().getColor(R.color.color_grery));
                    btn_backpwd_mm.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void setback() {
        finish();
    }

    /**
     * 校验短信验证码
     */
    private void YanZheng() {
        try {
            JSONObject queryinfo = new JSONObject();
            queryinfo.put("reqCode", "3001");
            // The phone number and the code are each run through PswUntils.en3des before they go
            // into the body. verifyMode "0" and handleType "15" are the same values SendMess uses.
            String phonenum = PswUntils.en3des(etxt_yuliuphone.getText().toString().trim());
            queryinfo.put("verifyMode", "0");
            queryinfo.put("handleType", "15");
            queryinfo.put("verifyNo", phonenum);

            String yzm = PswUntils.en3des(etxt_byz.getText().toString().trim());
            queryinfo.put("authCode", yzm);
            JSONObject Header = Utils.HttpRequestion(queryinfo, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_yanzheng);
            xUtilsHelper.addRequestParams1(Header);
            xUtilsHelper.sendPost(1, BackPwdActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送短信验证码
     */
    private void SendMess() {
        try {
            // The dialog opens before the request is built and is closed by handler_sendmess when
            // the response message arrives.
            Showdialog(this, "正在发送短信");
            JSONObject login = new JSONObject();
            login.put("reqCode", "3000");
            String phonenum = PswUntils.en3des(etxt_yuliuphone.getText().toString().trim());
            login.put("verifyMode", "0");
            login.put("handleType", "15");
            login.put("verifyNo", phonenum);
            JSONObject Header = Utils.HttpRequestion(login, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_sendmess);
            xUtilsHelper.addRequestParams1(Header);
            xUtilsHelper.sendPost(1, BackPwdActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_backpwd_mm_wlogin:
                // Repeats the watcher's checks at click time and adds Utils.isMobile on the phone,
                // with a separate toast for each failing check.
                if (!etxt_byz.getText().toString().equals("") && etxt_byz.getText().toString().trim().length() == 6) {
                    if (Utils.isMobile(etxt_yuliuphone.getText().toString().trim())) {
                        YanZheng();
                    } else {
                        ToastUtils.showLongToast(BackPwdActivity.this, "请输入正确的手机号码!");
                    }
                } else {
                    ToastUtils.showLongToast(BackPwdActivity.this, "请输入正确的验证号!");
                }
                break;
            case R.id.txt_getyzlogin://登录获取验证码
                // isMobile is checked before the empty test, and a failure on either shows the
                // same toast.
                if (Utils.isMobile(etxt_yuliuphone.getText().toString().trim()) && !etxt_yuliuphone.getText().toString().trim().equals("")) {
                    SendMess();
                } else {
                    ToastUtils.showLongToast(BackPwdActivity.this, "请输入正确的手机号!");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();//再次唤起，退出该对话框
    }

}
