/*
 * Sets a new login password on the shared setpwd layout, with the "flag" intent extra choosing the
 * request. Flags "1" and "login" send reqCode 1002 keyed by the "phone" extra (getdata). Flag "3"
 * sends 1003 with the stored user id, the token and the old password from etxt_loginoldpwd
 * (getdata_forget). Both text watchers enable the button only while both fields hold 6–20 trimmed
 * characters. handler_my parses the reply, and on result 990000 it saves the new password and
 * either finishes or goes back to LoginActivity.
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
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.VRegisterBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPwdForgetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * New password: it is hashed and sent as newPwd.
     */
    private EditText etxt_sixsaure_msin;
    /**
     * Confirmation: it must equal the new password.
     */
    private EditText et_mycard_bind_msin;
    private Button bind_surechangemycard_msin;
    private Handler handler;
    private Handler handler_my;
    private VRegisterBean registerinfo;

    private LinearLayout line_loginshow;
    /**
     * Its trimmed text becomes oldPwd in the 1003 request.
     */
    private EditText etxt_loginoldpwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpwd);
        handler();
        initlayout();
        setTitle("修改登录密码");
        init();
    }


    @Override
    public void init() {
        bind_surechangemycard_msin = (Button) findViewById(R.id.bind_surechangemycard_ms);
        bind_surechangemycard_msin.setOnClickListener(this);
        et_mycard_bind_msin = (EditText) findViewById(R.id.et_mycard_bind_msin);
        etxt_sixsaure_msin = (EditText) findViewById(R.id.etxt_sixsaure_ms);

        line_loginshow=(LinearLayout)findViewById(R.id.line_loginshow);
        etxt_loginoldpwd=(EditText)findViewById(R.id.etxt_loginoldpwd);

        // This watcher and the one below use the same test, so the button state follows whichever
        // field changed last. setEnabled(false) blocks clicks, not just the colour. Example:
        // password "abcdef" and confirm "abc" (3 chars) gives a disabled, grey button.
        et_mycard_bind_msin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                if (!etxt_sixsaure_msin.getText().toString().trim().equals("")
                        && etxt_sixsaure_msin.getText().toString().trim().length() >= 6 && etxt_sixsaure_msin.getText().toString().trim().length() <= 20 && !et_mycard_bind_msin.getText().toString().trim().equals("")
                        && et_mycard_bind_msin.getText().toString().trim().length() >= 6 && et_mycard_bind_msin.getText().toString().trim().length() <= 20) {


                    bind_surechangemycard_msin.setBackgroundColor(getResources().getColor(R.color.all_back));
                    bind_surechangemycard_msin.setEnabled(true);
                } else {

                    bind_surechangemycard_msin.setEnabled(false);
                    bind_surechangemycard_msin.setBackgroundColor(getResources().getColor(R.color.color_grery));
                }


            }
        });

        etxt_sixsaure_msin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same rule as the confirmation watcher: both fields must be 6–20 trimmed
                // characters.
                if (!etxt_sixsaure_msin.getText().toString().trim().equals("")
                        && etxt_sixsaure_msin.getText().toString().trim().length() >= 6 && etxt_sixsaure_msin.getText().toString().trim().length() <= 20 && !et_mycard_bind_msin.getText().toString().trim().equals("")
                        && et_mycard_bind_msin.getText().toString().trim().length() >= 6 && et_mycard_bind_msin.getText().toString().trim().length() <= 20) {


                    bind_surechangemycard_msin.setBackgroundColor(getResources().getColor(R.color.all_back));
                    bind_surechangemycard_msin.setEnabled(true);
                } else {

                    bind_surechangemycard_msin.setEnabled(false);
                    bind_surechangemycard_msin.setBackgroundColor(getResources().getColor(R.color.color_grery));
                }

            }
        });


    }

    private void handler() {
        handler_my = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Neither request here shows a progress dialog, so none is hidden before
                // branching.
                super.handleMessage(msg);


                // 102: 请求成功返回
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    registerinfo = gson.fromJson(msg.obj.toString(), VRegisterBean.class);

                    // Result 999996 only shows Utils.showCricleDialog(0, …).
                    if (registerinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, SetPwdForgetActivity.this);
                    } else if (registerinfo.getResult().equals("990000")) {

                        // On 990000 the new trimmed password is stored as the saved password.
                        SharePerenceUntil.setoldpwd(getApplicationContext(), etxt_sixsaure_msin.getText().toString().trim());
                        // Flag "login" finishes and opens LoginActivity; flags "1" and "3" just
                        // finish.
                        if (getIntent().getStringExtra("flag").equals("login")) {
                            SetPwdForgetActivity.this.finish();
                            Intent intent = new Intent(SetPwdForgetActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {

                            SetPwdForgetActivity.this.finish();
                        }


                    }
                    // The server message is shown for every 102 reply, whatever the result.
                    ToastUtils.showLongToast(SetPwdForgetActivity.this, registerinfo.getMsg());
                } else {

                    ToastUtils.showLongToast(SetPwdForgetActivity.this, "服务器网络连接异常！");
                }
            }
        };

    }

    @Override
    public void setback() {

        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_surechangemycard_ms:
                // The equality check comes before the empty check, so two empty fields pass
                // equality and then fail as empty. Only this branch also requires
                // Utils.CheckLoginPwd.
                if (getIntent().getStringExtra("flag").equals("1") || getIntent().getStringExtra("flag").equals("login")) {
                    if (et_mycard_bind_msin.getText().toString().trim().equals(etxt_sixsaure_msin.getText().toString().trim())) {
                        if (!et_mycard_bind_msin.getText().toString().trim().equals("")) {

                            if(Utils.CheckLoginPwd(et_mycard_bind_msin.getText().toString().trim())){

                                getdata();
                            }else {

                                ToastUtils.showLongToast(SetPwdForgetActivity.this, "密码设置过于简单,请重新输入后再试!");
                            }

                        } else {
                            ToastUtils.showLongToast(SetPwdForgetActivity.this, "请输入详细信息后操作!");
                        }

                    } else {

                        ToastUtils.showLongToast(SetPwdForgetActivity.this, "请确保输入密码一致!");
                    }

                } else if (getIntent().getStringExtra("flag").equals("3")) {
                    if (et_mycard_bind_msin.getText().toString().trim().equals(etxt_sixsaure_msin.getText().toString().trim())) {
                        if (!et_mycard_bind_msin.getText().toString().trim().equals("")) {

                            getdata_forget();
                        } else {
                            ToastUtils.showLongToast(SetPwdForgetActivity.this, "请输入详细信息后操作!");
                        }

                    } else {

                        ToastUtils.showLongToast(SetPwdForgetActivity.this, "请确保输入密码一致!");
                    }
                }

                break;
        }

    }

    private void getdata_forget() {//修改登录密码

        try {

            // userId comes from SharePerenceUntil and is encrypted; both passwords are hashed with
            // encryptToSHA and then en3des; the token is sent as stored.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "1003");
            jsonObject.put("userId",PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));//用户ID
            jsonObject.put("oldPwd",PswUntils.en3des(Utils.encryptToSHA(etxt_loginoldpwd.getText().toString().trim())));//旧密码/初始密码
            jsonObject.put("token",SharePerenceUntil.gettoken(getApplicationContext()));
            jsonObject.put("newPwd",PswUntils.en3des(Utils.encryptToSHA(etxt_sixsaure_msin.getText().toString().trim())));//新密码

            JSONObject jsonParams = Utils.HttpRequestion(jsonObject,getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_my);
            xUtilsHelper.addRequestParams1(jsonParams);
            xUtilsHelper.sendPost(1, SetPwdForgetActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void getdata() {//未登录时按手机号重设登录密码


        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "1002");
            // The phone extra is encrypted once and used for both verifyNo and userName. Unlike
            // 1003, no old password or token is sent.
            String name= PswUntils.en3des(getIntent().getStringExtra("phone"));
            jsonObject.put("verifyMode", "0");
            jsonObject.put("verifyNo", name);
            jsonObject.put("userName", name);
            jsonObject.put("newPwd", PswUntils.en3des(Utils.encryptToSHA(etxt_sixsaure_msin.getText().toString().trim())));


            // Same path as getdata_forget: wrap with HttpRequestion, post to AppConsts.url, and
            // receive the reply in handler_my.
            JSONObject jsonParams = Utils.HttpRequestion(jsonObject,getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_my);
            xUtilsHelper.addRequestParams1(jsonParams);
            xUtilsHelper.sendPost(1, SetPwdForgetActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
