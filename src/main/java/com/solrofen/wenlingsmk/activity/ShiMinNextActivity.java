/*
 * Runs the SMS code step of real-name verification. On entry it shows a sixty-second "sent"
 * notice. It lets the user ask for a new code or submit a six-character one. On success it moves
 * on to SetZhifuPayPwdActivity, carrying the identity extras it was started with. Requests are
 * built as JSON, wrapped by Utils.HttpRequestion and posted through XUtilsHelper, and replies come
 * back on the UI thread to handler_mess (resend) or handler_yanzheng (submit). Background threads
 * drive the countdowns by posting codes to handler_text, and all of them share the count field.
 * handler() must run in onCreate before anything posts to handler_text.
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
import com.solrofen.wenlingsmk.bean.VLoginBean;
import com.solrofen.wenlingsmk.bean.VRegisterBean;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明；实名认证
 */
public class ShiMinNextActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_shiminext;

    private Handler handler_mess;
    private EditText etxt_syanzhengv;
    private VRegisterBean getmessinfo;
    private int FLAG_LOGIN = 1;
    String spreadCode;
    private TextView txt_getynext;
    private Handler handler;
    /**
     * Seconds left in the current countdown. Background threads read and decrement it, and
     * handler_text on the UI thread shows it and puts it back to 60 when a countdown finishes, so
     * the next one starts full.
     */
    private int count = 60;
    private Handler handler_sendmess;
    private Handler handler_text;
    private TextView txt_handertxt;

    private VLoginBean logininfo;
    private Handler handler_login;
    private Handler handler_yanzheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_vshiminnext);
        setTitle("实名验证");
        initlayout();
        handler();
        init();
        handler_text.sendEmptyMessage(102);
        // Ticks once a second off the UI thread and posts to handler_text, because only the UI
        // thread may touch the views. While count is above 0 it posts 100, at 0 it posts 101, and
        // the loop stops right after posting 101.
        new Thread(new Runnable() {


            @Override
            public void run() {
                try {
                    while (count > -1) {
                        Thread.sleep(1000);
                        if (count > 0) {
                            handler_text.sendEmptyMessage(100);
                        } else {
                            handler_text.sendEmptyMessage(101);
                            break;
                        }
                        // Because the decrement comes after the post, the notice shows 60, 59 and
                        // so on down to 1 on successive ticks. The tick that finds 0 posts 101
                        // instead, so the notice stays up for about 61 seconds.
                        count--;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }


        }).start();
    }

    @Override
    public void init() {
        spreadCode = getIntent().getStringExtra("spreadCode");
        btn_shiminext = (Button) findViewById(R.id.btn_shiminext);
        btn_shiminext.setOnClickListener(this);

        etxt_syanzhengv = (EditText) findViewById(R.id.etxt_syanzhengnext);

        txt_getynext = (TextView) findViewById(R.id.txt_getynext);
        txt_handertxt = (TextView) findViewById(R.id.txt_handertxt);

        txt_getynext.setOnClickListener(this);


        etxt_syanzhengv.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int changed) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int length,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when the trimmed input is exactly six characters. For
                // example, " 123456 " enables it, while "12345" or "1234567" leaves it grey and
                // disabled.
                if (!etxt_syanzhengv.getText().toString().trim().equals("") && etxt_syanzhengv.getText().toString().trim().length() == 6) {

                    btn_shiminext.setBackgroundColor(getResources().getColor(R.color.all_back));
                    btn_shiminext.setEnabled(true);
                } else {
                    btn_shiminext.setBackgroundColor(getResources().getColor(R.color.color_grery));
                    btn_shiminext.setEnabled(false);
                }
            }
        });


    }

    @Override
    public void setback() {
        finish();
        // NEW_TASK together with CLEAR_TASK empties the current task first, so NewMainActivity
        // starts with nothing under it and back does not return to the verification screens.
        Intent i = new Intent(ShiMinNextActivity.this, NewMainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_shiminext:
                // Repeats the six-character check at tap time and only then sends the code for
                // checking. Any other length only shows a toast and sends nothing.
                if (etxt_syanzhengv.getText().toString().trim().equals("") || etxt_syanzhengv.getText().toString().trim().length() != 6) {
                    ToastUtils.showLongToast(ShiMinNextActivity.this, "请输入正确的验证码!");
                } else {

                    yanzhengmess();

                }

                break;

            case R.id.txt_getynext:
                // Disabled before the request so repeated taps cannot fire several code requests.
                // handler_mess enables it again when the reply is 990000 or the request fails, but
                // not on 999996.
                txt_getynext.setEnabled(false);
                getmess();
                break;

            default:
                break;
        }
    }

    private void handler() {
        handler_mess = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A what of 102 carries the reply text in obj, which Gson parses into
                // VRegisterBean. Any other what is treated as a network failure.
                if (msg.what == 102) {

                    Gson gs = new Gson();

                    getmessinfo = gs.fromJson(msg.obj.toString(),
                            VRegisterBean.class);


                    // 999996 opens the dialog from Utils.showCricleDialog, and 990000 means a code
                    // was sent and starts the resend countdown. The server's message is toasted
                    // after either of these and after any other result.
                    if (getmessinfo.getResult().equals("999996")) {

                        Utils.showCricleDialog(0, ShiMinNextActivity.this);
                    } else if (getmessinfo.getResult().equals("990000")) {
                        txt_getynext.setEnabled(true);
                        // Same ticking scheme as in onCreate, but it posts 103 each second and 104
                        // at zero, so this countdown runs on the resend label rather than the
                        // notice line. It reads the shared count as it stands when the thread
                        // starts.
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
                    ToastUtils.showLongToast(ShiMinNextActivity.this, getmessinfo.getMsg());
                } else {
                    txt_getynext.setEnabled(true);
                    ToastUtils.showLongToast(ShiMinNextActivity.this, "网络连接异常，请稍后重试!");
                }

            }
        };


        // Applies countdown ticks on the UI thread. Codes 100 and 101 belong to the notice
        // countdown, and 101 hides the notice and shows the resend label. Codes 103 and 104 belong
        // to the resend countdown: 103 greys and disables the label with the seconds left, and 104
        // restores its colour and enables it. Both 101 and 104 reset count to 60.
        handler_text = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 100) {

                    txt_handertxt.setText("信息已发送至您的手机," + count + "S后可重试!");
                } else if (msg.what == 101) {

                    txt_getynext.setVisibility(View.VISIBLE);
                    txt_getynext.setText("重新获取");
                    txt_handertxt.setVisibility(View.GONE);
                    count = 60;

                } else if (msg.what == 103) {
                    txt_getynext.setTextColor(getResources().getColor(R.color.grey_deep));
                    txt_getynext.setText(count + "s后获取");
                    txt_getynext.setEnabled(false);
                } else if (msg.what == 104) {
                    txt_getynext.setTextColor(getResources().getColor(R.color.all_back));
                    txt_getynext.setText("重新获取");
                    txt_getynext.setEnabled(true);
                    count = 60;
                }

            }


        };


        // Reply to the code submission, parsed the same way as in handler_mess.
        handler_yanzheng = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {

                    Gson gs = new Gson();

                    getmessinfo = gs.fromJson(msg.obj.toString(),
                            VRegisterBean.class);


                    if (getmessinfo.getResult().equals("999996")) {

                        Utils.showCricleDialog(0, ShiMinNextActivity.this);
                    } else if (getmessinfo.getResult().equals("990000")) {
                        // On 990000 this screen closes and the next step opens. The pwd, name,
                        // certNo and reservePhone extras pass straight through from this screen's
                        // own intent, along with Flag "1" and the spreadCode read in init.
                        finish();
                        Intent i = new Intent(ShiMinNextActivity.this, SetZhifuPayPwdActivity.class);
                        i.putExtra("pwd", getIntent().getStringExtra("pwd"));
                        i.putExtra("name", getIntent().getStringExtra("name"));
                        i.putExtra("certNo", getIntent().getStringExtra("certNo"));
                        i.putExtra("reservePhone", getIntent().getStringExtra("reservePhone"));
                        i.putExtra("Flag", "1");
                        i.putExtra("spreadCode", spreadCode);
                        startActivity(i);
                    }

                    ToastUtils.showLongToast(ShiMinNextActivity.this, getmessinfo.getMsg());
                } else {
                    ToastUtils.showLongToast(ShiMinNextActivity.this, "网络连接异常，请稍后重试!");
                }

            }


        };
    }

    /**
     * Asks the server to send a code with reqCode 3000, verifyMode 0 and handleType 16. The phone
     * extra and the stored user id each pass through PswUntils.en3des, and the stored token is
     * sent as is. The reply goes to handler_mess.
     */
    private void getmess() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "3000");
            String verifyNo = PswUntils.en3des(getIntent().getStringExtra("phone"));
            jsonObject.put("verifyMode", "0");
            jsonObject.put("handleType", "16");
            jsonObject.put("verifyNo", verifyNo);
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            jsonObject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject json = Utils.HttpRequestion(jsonObject, getApplicationContext());
            XUtilsHelper xUtils = new XUtilsHelper(AppConsts.url, handler_mess);
            xUtils.addRequestParams1(json);
            xUtils.sendPost(1, ShiMinNextActivity.this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same request as getmess under reqCode 3001, adding the typed code as authCode,
     * also passed through PswUntils.en3des. The reply goes to handler_yanzheng.
     */
    private void yanzhengmess() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "3001");
            String verifyNo = PswUntils.en3des(getIntent().getStringExtra("phone"));
            jsonObject.put("verifyMode", "0");
            jsonObject.put("handleType", "16");
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            jsonObject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            jsonObject.put("verifyNo", verifyNo);
            jsonObject.put("authCode", PswUntils.en3des(etxt_syanzhengv.getText().toString().trim()));
            JSONObject json = Utils.HttpRequestion(jsonObject, getApplicationContext());
            XUtilsHelper xUtils = new XUtilsHelper(AppConsts.url, handler_yanzheng);
            xUtils.addRequestParams1(json);
            xUtils.sendPost(1, ShiMinNextActivity.this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
