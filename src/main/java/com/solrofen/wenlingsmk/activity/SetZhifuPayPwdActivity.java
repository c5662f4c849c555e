/*
 * Lets the user set a six-digit payment password in two fields driven by secure keyboards, and
 * submits it either alone or together with the name and certificate details from the launching
 * intent. The intent's "Flag" extra decides the route. onClick checks both fields and then calls
 * one of three request builders. Each builder posts a JSON request with its own reqCode and hands
 * the reply to its own Handler. Each handler parses the reply with Gson and branches on the result
 * code: on 990000 it updates SharePerenceUntil markers and moves on, and on other codes it goes to
 * a failure or main screen or shows a toast. Each request sends the first keyboard's cipher,
 * passed through PswUntils.en3des, as payPwd.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.MatchingBean;
import com.solrofen.wenlingsmk.bean.VLoginBean;
import com.solrofen.wenlingsmk.bean.VRegisterBean;
import com.solrofen.wenlingsmk.bean.ZhihfuPayBean;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.shiming.activity.GetFailActivity;
import com.solrofen.wenlingsmk.shiming.activity.RzSuccessActivity;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.PwdKeyBoardEncrypUtils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SetZhifuPayPwdActivity extends BaseActivity implements View.OnClickListener {
    private int FLAG_LOGIN = 1;
    private Button bind_surechangemycard_msin;
    private EditText et_mycard_bind_msin;
    /**
     * Receives the reply to the reqCode 3103 request built by shiming().
     */
    private Handler handler;
    private Handler handler_login;
    /**
     * Receives the reply to the reqCode 3110 request built by getdata().
     */
    private Handler handler_my;
    /**
     * Holds the last reply parsed by handler_my; each reply overwrites it.
     */
    private ZhihfuPayBean registerinfo;
    private EditText etxt_sixsaure_msin;
    /**
     * Holds the last reply parsed by handler for the 3103 request; each reply overwrites it.
     */
    private VRegisterBean Shmininfo;
    private VLoginBean logininfo;
    String spreadCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setzhifupwd);
        // The handlers are created first so they exist before any click can start a request.
        // init() must run before the keyboards are bound, because it looks up the two EditText
        // fields they attach to.
        handler();
        initlayout();
        setTitle("设置支付密码");
        init();
        hideSoftInputs(this, et_mycard_bind_msin);
        hideSoftInputs(this, etxt_sixsaure_msin);
        PwdKeyBoardEncrypUtils pwdKeyBoardEncrypUtils1 = PwdKeyBoardEncrypUtils.getInstance();
        // Binds the first field's keyboard. Its getCipher() value becomes payPwd in every request,
        // so onClick depends on this having run.
        pwdKeyboard = pwdKeyBoardEncrypUtils1.showKeyboard(this, null, et_mycard_bind_msin);
        PwdKeyBoardEncrypUtils pwdKeyBoardEncrypUtils2 = PwdKeyBoardEncrypUtils.getInstance();
        // Binds the confirm field's keyboard. It is only read in onClick, to compare its UUID with
        // the first keyboard's.
        pwdKeyboard1 = pwdKeyBoardEncrypUtils2.showKeyboard(this, null, etxt_sixsaure_msin);
    }

    @Override
    public void init() {
        bind_surechangemycard_msin = (Button) findViewById(R.id.bind_surechangemycard_zhifums);
        bind_surechangemycard_msin.setOnClickListener(this);
        bind_surechangemycard_msin.setEnabled(true);
        et_mycard_bind_msin = (EditText) findViewById(R.id.et_mycard_bind_zhifusin);
        etxt_sixsaure_msin = (EditText) findViewById(R.id.etxt_sixsaure_zhifums);
        // Keeps a copy of the "Flag" extra. The 3103 and realName handlers branch on this copy,
        // while onClick and handler_my read the extra from the intent again.
        flag = getIntent().getStringExtra("Flag");
    }

    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Dismissing the progress dialog before branching means it closes on every
                // outcome, including a non-102 message.
                Hidedialog(SetZhifuPayPwdActivity.this);
                // Only what == 102 is treated as a reply carrying JSON in msg.obj; any other value
                // shows the network-check toast.
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    Shmininfo = gson.fromJson(msg.obj.toString(), VRegisterBean.class);
                    if (Shmininfo.getResult().equals("999996")) {
                        //重新登录
                        Utils.showCricleDialog(0, SetZhifuPayPwdActivity.this);
                    } else if (Shmininfo.getResult().equals("990000")) {
                        // Both the pay-password and real-name markers are set to "0" here, and
                        // then RzSuccessActivity is opened.
                        SharePerenceUntil.setispaypwd(getApplicationContext(), "0");
                        SharePerenceUntil.setisshiming(getApplicationContext(), "0");
                        Intent intent = new Intent(SetZhifuPayPwdActivity.this, RzSuccessActivity.class);
                        startActivity(intent);
                    } else {
                        // On any other result code, the name, certNo and spreadCode extras are
                        // passed on to GetFailActivity. The value given there as "flag" is "2"
                        // when Flag is "1" and "3" when Flag is "110". For any other Flag no
                        // screen opens, but the activity still finishes.
                        if ("1".equals(flag)) {
                            Intent intent = new Intent(SetZhifuPayPwdActivity.this, GetFailActivity.class);
                            intent.putExtra("flag", "2");
                            intent.putExtra("name", getIntent().getStringExtra("name"));
                            intent.putExtra("certNo", getIntent().getStringExtra("certNo"));
                            intent.putExtra("spreadCode", getIntent().getStringExtra("spreadCode"));
                            startActivity(intent);
                        } else if ("110".equals(flag)) {
                            Intent intent = new Intent(SetZhifuPayPwdActivity.this, GetFailActivity.class);
                            intent.putExtra("flag", "3");
                            intent.putExtra("name", getIntent().getStringExtra("name"));
                            intent.putExtra("certNo", getIntent().getStringExtra("certNo"));
                            intent.putExtra("spreadCode", getIntent().getStringExtra("spreadCode"));
                            startActivity(intent);
                        }
                        finish();
                    }
                } else {
                    ToastUtils.showLongToast(SetZhifuPayPwdActivity.this, "请检查网络连接后进行操作！");
                }
            }
        };
        handler_my = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(SetZhifuPayPwdActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    registerinfo = gson.fromJson(msg.obj.toString(), ZhihfuPayBean.class);
                    // Logs the raw reply JSON before branching on its result.
                    LogUtils.e("TAG", msg.obj.toString());
                    if (registerinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, SetZhifuPayPwdActivity.this);
                    } else if (registerinfo.getResult().equals("990000")) {
                        // The pay-password marker is set for every Flag. The real-name marker is
                        // set only when the intent's Flag is "1".
                        SharePerenceUntil.setispaypwd(getApplicationContext(), "0");
                        if ("1".equals(getIntent().getStringExtra("Flag"))) {
                            SharePerenceUntil.setisshiming(getApplicationContext(), "0");
                            Intent intent = new Intent(SetZhifuPayPwdActivity.this, NewMainActivity.class);
                            // NEW_TASK together with CLEAR_TASK starts NewMainActivity as the only
                            // activity in a fresh task, so this screen does not remain on the back
                            // stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            finish();
                        }
                        ToastUtils.showLongToast(SetZhifuPayPwdActivity.this, registerinfo.getMsg());
                    } else {
                        ToastUtils.showLongToast(SetZhifuPayPwdActivity.this, registerinfo.getMsg());
                        // Compares against one fixed server message text. Only that exact text
                        // leads to NewMainActivity; any other message finishes the activity and
                        // repeats the toast.
                        if (registerinfo.getMsg().equals("用户已设置过支付密码")) {

                            finish();
                            Intent intent = new Intent(SetZhifuPayPwdActivity.this, NewMainActivity.class);
                            startActivity(intent);
                        } else {
                            finish();
                            ToastUtils.showLongToast(SetZhifuPayPwdActivity.this, registerinfo.getMsg());
                        }
                    }
                } else {
                    ToastUtils.showLongToast(SetZhifuPayPwdActivity.this, "请检查网络连接后进行操作！");
                }
            }

        };
    }

    @Override
    public void setback() {
        // Replaces the default back behaviour. Instead of returning to the previous screen, it
        // restarts NewMainActivity in a cleared task.
        Intent intent = new Intent(SetZhifuPayPwdActivity.this, NewMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    String flag;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bind_surechangemycard_zhifums:
                    // The confirm field is checked for emptiness first, so if both fields are
                    // blank only the confirm-field toast appears.
                    if (etxt_sixsaure_msin.getText().toString().trim().equals("")) {
                        ToastUtils.showLongToast(SetZhifuPayPwdActivity.this, "确认密码不能为空!");
                    } else if (et_mycard_bind_msin.getText().toString().trim().equals("")) {
                        ToastUtils.showLongToast(SetZhifuPayPwdActivity.this, "原密码不能为空!");
                    } else {
                        // The two keyboards' UUIDs are compared, not the EditText contents. The
                        // length rule below then checks only the confirm field's visible text, for
                        // example five characters gives the six-digit toast.
                        if (pwdKeyboard.getUUID().equals(pwdKeyboard1.getUUID())) {
                            if (etxt_sixsaure_msin.getText().toString().trim().length() == 6) {
                                //将新的支付密码上传服务器
                                if (getIntent().getStringExtra("Flag") != null) {
                                    if (getIntent().getStringExtra("Flag").equals("0")) {
                                        getdata();
                                    } else if (getIntent().getStringExtra("Flag").equals("110")) {
                                        setPwdAndRealName();
                                    } else {
                                        shiming();
                                    }
                                } else {
                                    getdata();
                                }
                            } else {
                                ToastUtils.showLongToast(SetZhifuPayPwdActivity.this, "请输入6位支付密码!");
                            }
                        } else {
                            ToastUtils.showLongToast(SetZhifuPayPwdActivity.this, "两次密码输入不一致，请重新输入!");
                        }
                    }
                break;

        }
    }

    private void shiming() {
        // The progress dialog is shown here, before the try block. In the other two builders it is
        // shown inside it.
        Showdialog(SetZhifuPayPwdActivity.this, "支付密码设置中");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "3103");
            // userId, certNo, payPwd and reservePhone pass through PswUntils.en3des. name, token
            // and spreadCode are sent as plain values.
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            jsonObject.put("name", getIntent().getStringExtra("name"));
            jsonObject.put("certNo", PswUntils.en3des(getIntent().getStringExtra("certNo")));
            jsonObject.put("payPwd", PswUntils.en3des(pwdKeyboard.getCipher()));
            jsonObject.put("reservePhone", PswUntils.en3des(getIntent().getStringExtra("reservePhone")));
            jsonObject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            jsonObject.put("spreadCode", getIntent().getStringExtra("spreadCode"));
            // The object built above is replaced by what Utils.HttpRequestion returns, and that
            // returned object is what gets posted.
            jsonObject = Utils.HttpRequestion(jsonObject, getApplicationContext());

            // Passing handler here means the reply to this request arrives at the handler built in
            // handler().
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler);
            helper.addRequestParams1(jsonObject);
            helper.sendPost(1, this);
        } catch (JSONException e) {
            // The "1" prefix marks this builder's JSON error. getdata and setPwdAndRealName both
            // use "2".
            ToastUtils.showLongToast(this, "1" + e.toString());
            e.printStackTrace();
        }
    }

    private void getdata() {
        try {
            Showdialog(SetZhifuPayPwdActivity.this, "支付密码设置中");
            JSONObject jsonObject = new JSONObject();
            // The shortest request: it sends only userId, token and payPwd, with no identity
            // details.
            jsonObject.put("reqCode", "3110");
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            jsonObject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            jsonObject.put("payPwd", PswUntils.en3des(pwdKeyboard.getCipher()));
            jsonObject = Utils.HttpRequestion(jsonObject, getApplicationContext());
            // The reply goes to handler_my, which is the only handler that may restart
            // NewMainActivity in a cleared task on success.
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler_my);
            helper.addRequestParams1(jsonObject);
            helper.sendPost(1, this);
        } catch (JSONException e) {
            ToastUtils.showLongToast(this, "2" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Receives the reply to the reqCode 3107 request. That request is only sent when Flag is
     * "110", so the getStringExtra("Flag") calls below read a non-null value on that path.
     */
    Handler realName = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Hidedialog(SetZhifuPayPwdActivity.this);
            if (msg.what == 102) {
                Hidedialog(SetZhifuPayPwdActivity.this);
                // Parsed with MatchingBean rather than the bean types the other two handlers use.
                MatchingBean matchingBean = new Gson().fromJson(msg.obj.toString(), MatchingBean.class);
                if (matchingBean.getResult().equals("999996")) {
                    //重新登录
                    Utils.showCricleDialog(0, SetZhifuPayPwdActivity.this);
                } else if (matchingBean.getResult().equals("990000")) {
                    SharePerenceUntil.setispaypwd(getApplicationContext(), "0");
                    // Example: with Flag "110" and result 990000, both markers are set to "0" and
                    // RzSuccessActivity opens. Because Flag is "110", the "1" test fails and the
                    // second branch matches.
                    if (getIntent().getStringExtra("Flag").equals("1")) {
                        SharePerenceUntil.setisshiming(getApplicationContext(), "0");
                        Intent intent = new Intent(SetZhifuPayPwdActivity.this, RzSuccessActivity.class);
                        startActivity(intent);
                    } else if (getIntent().getStringExtra("Flag").equals("110")) {
                        SharePerenceUntil.setisshiming(getApplicationContext(), "0");
                        Intent intent = new Intent(SetZhifuPayPwdActivity.this, RzSuccessActivity.class);
                        startActivity(intent);

                    } else {
                        finish();
                    }

                } else {
                    ToastUtils.showLongToast(SetZhifuPayPwdActivity.this, matchingBean.getMsg());
                    if (matchingBean.getMsg().equals("用户已设置过支付密码")) {
                        Intent intent = new Intent(SetZhifuPayPwdActivity.this, NewMainActivity.class);
                        startActivity(intent);
                        SetZhifuPayPwdActivity.this.finish();
                    } else {
                        // These branches mirror the failure routing in handler, keyed on the
                        // cached flag copy. Either way the activity finishes afterwards.
                        if ("1".equals(flag)) {
                            Intent intent = new Intent(SetZhifuPayPwdActivity.this, GetFailActivity.class);
                            intent.putExtra("flag", "2");
                            intent.putExtra("name", getIntent().getStringExtra("name"));
                            intent.putExtra("certNo", getIntent().getStringExtra("certNo"));
                            intent.putExtra("spreadCode", getIntent().getStringExtra("spreadCode"));
                            startActivity(intent);
                        } else if ("110".equals(flag)) {
                            Intent intent = new Intent(SetZhifuPayPwdActivity.this, GetFailActivity.class);
                            intent.putExtra("flag", "3");
                            intent.putExtra("name", getIntent().getStringExtra("name"));
                            intent.putExtra("certNo", getIntent().getStringExtra("certNo"));
                            intent.putExtra("spreadCode", getIntent().getStringExtra("spreadCode"));
                            startActivity(intent);
                        }
                        finish();
                    }
                }
            } else {
                ToastUtils.showLongToast(SetZhifuPayPwdActivity.this, "请检查网络连接后进行操作！");
            }
        }
    };

    private void setPwdAndRealName() {
        try {
            Showdialog(SetZhifuPayPwdActivity.this, "支付密码设置中");
            JSONObject jsonObject = new JSONObject();
            // Sends payPwd together with certNo, name and spreadCode. Unlike the 3103 request it
            // has no reservePhone.
            jsonObject.put("reqCode", "3107");
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            jsonObject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            jsonObject.put("payPwd", PswUntils.en3des(pwdKeyboard.getCipher()));
            jsonObject.put("certNo", PswUntils.en3des(getIntent().getStringExtra("certNo")));
            jsonObject.put("spreadCode", getIntent().getStringExtra("spreadCode"));
            jsonObject.put("name", getIntent().getStringExtra("name"));
            jsonObject = Utils.HttpRequestion(jsonObject, getApplicationContext());
            // The reply goes to the realName handler declared above.
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, realName);
            helper.addRequestParams1(jsonObject);
            helper.sendPost(1, this);
        } catch (JSONException e) {
            ToastUtils.showLongToast(this, "2" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Keyboard for the first password field. Its cipher is the source of payPwd in all three
     * requests.
     */
    UnionSecurityKeyboard pwdKeyboard;
    /**
     * Keyboard for the confirm field. Only its UUID is read, for the match check in onClick.
     */
    UnionSecurityKeyboard pwdKeyboard1;
}
