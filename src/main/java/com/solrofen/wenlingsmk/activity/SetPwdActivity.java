/*
 * Registers a new account by collecting a password twice, checking it, and posting a request built
 * from the "phone" intent extra. If the server's result is 990000, it stores the login details and
 * moves on to ChooseTypeActivity. onClick validates the input and calls getdata, which sends the
 * request through XUtilsHelper. The reply comes back to handler_my as a message with what 102 and
 * a JSON body parsed into VRegisterBean. The optional "code" extra is passed along as spreadCode.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.VRegisterBean;
import com.solrofen.wenlingsmk.shiming.activity.ChooseTypeActivity;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Password field: its trimmed text is the one whose length is checked and whose hash is sent.
     */
    private EditText etxt_sixsaure_msin;
    /**
     * Confirmation field: it must equal the password field after trimming.
     */
    private EditText et_mycard_bind_msin;
    private Button bind_surechangemycard_msin;
    private Handler handler;
    private Handler handler_my;
    /**
     * Last parsed server reply; it is overwritten on each 102 message.
     */
    private VRegisterBean registerinfo;

    /**
     * Read from the "code" extra in init; it may be null, and getdata handles that.
     */
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpwd);
        // handler() runs before init(), so handler_my exists before any button click can reach
        // getdata.
        handler();
        initlayout();
        setTitle("设置密码");
        init();
    }


    @Override
    public void init() {

        code=getIntent().getStringExtra("code");

        bind_surechangemycard_msin = (Button) findViewById(R.id.bind_surechangemycard_ms);
        bind_surechangemycard_msin.setOnClickListener(this);
        et_mycard_bind_msin = (EditText) findViewById(R.id.et_mycard_bind_msin);
        etxt_sixsaure_msin = (EditText) findViewById(R.id.etxt_sixsaure_ms);
        etxt_sixsaure_msin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only the password field has this watcher, and it only changes the button colour;
                // the button stays clickable and onClick checks everything again. Example: confirm
                // "x" and password "abcdef" (6 chars) gives the active colour.
                if (!et_mycard_bind_msin.getText().toString().trim().equals("")
                        && etxt_sixsaure_msin.getText().toString().trim().length() >= 6 && etxt_sixsaure_msin.getText().toString().trim().length() <= 20) {

                    bind_surechangemycard_msin.setBackgroundColor(getResources().getColor(R.color.all_back));

                } else {
                    bind_surechangemycard_msin.setBackgroundColor(getResources().getColor(R.color.color_grery));
                }

            }
        });


    }

    private void handler() {
        handler_my = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // The progress dialog from getdata is hidden for every message, success or
                // failure, before branching.
                Hidedialog(SetPwdActivity.this);

                // 102: 请求成功返回
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    registerinfo = gson.fromJson(msg.obj.toString(), VRegisterBean.class);

                    // Result 999996 only shows Utils.showCricleDialog(0, …); nothing is stored.
                    if (registerinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, SetPwdActivity.this);
                    } else if (registerinfo.getResult().equals("990000")) {

                        // On 990000 the phone, the plain trimmed password, the user id decoded
                        // with de3des, the token and login flag "1" are saved. Then
                        // ChooseTypeActivity starts and this screen finishes, so Back does not
                        // return here.
                        SharePerenceUntil.setLoginame(getApplicationContext(), getIntent().getStringExtra("phone"));

                        SharePerenceUntil.setoldpwd(getApplicationContext(), etxt_sixsaure_msin.getText().toString().trim());

                        SharePerenceUntil.setuserid(getApplicationContext(), PswUntils.de3des(registerinfo.getUserId()));

                        SharePerenceUntil.settoken(getApplicationContext(), registerinfo.getToken());
                        SharePerenceUntil.setLoginflag(getApplicationContext(), "1");

                        Intent intent = new Intent(SetPwdActivity.this, ChooseTypeActivity.class);

                        startActivity(intent);
                        SetPwdActivity.this.finish();


                    }

                    // The server message is shown for every 102 reply, whatever the result.
                    ToastUtils.showLongToast(SetPwdActivity.this, registerinfo.getMsg());
                } else {

                    // Any message other than 102 is treated as a network failure.
                    ToastUtils.showLongToast(SetPwdActivity.this, "服务器网络连接异常！");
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
                // Checks run in order (both non-empty, equal, 6–20 chars, CheckLoginPwd), and the
                // first failure shows a toast and stops. Example: "abc12" in both fields passes
                // equality but fails length 5, giving "请输入6-20位登录密码".
                if (!etxt_sixsaure_msin.getText().toString().trim().equals("") && !et_mycard_bind_msin.getText().toString().trim().equals("")) {


                    if (etxt_sixsaure_msin.getText().toString().trim().equals(et_mycard_bind_msin.getText().toString().trim())) {


                        if (etxt_sixsaure_msin.getText().toString().trim().length() >= 6 && etxt_sixsaure_msin.getText().toString().trim().length() <= 20) {


                            if(Utils.CheckLoginPwd(etxt_sixsaure_msin.getText().toString().trim())){

                                getdata();

                            }else{

                                ToastUtils.showLongToast(SetPwdActivity.this, "密码设置过于简单,请重新输入后再试!");
                            }

                        } else {
                            ToastUtils.showLongToast(SetPwdActivity.this, "请输入6-20位登录密码");
                        }

                    } else {

                        ToastUtils.showLongToast(SetPwdActivity.this, "两次密码输入不一致，请重新输入!");
                    }

                } else {

                    ToastUtils.showLongToast(SetPwdActivity.this, "输入内容不能为空!");
                }

                break;
        }

    }

    private void getdata() {
        try {
            // The dialog is shown first and is hidden only by handler_my.
            Showdialog(SetPwdActivity.this, "正在注册");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "1000");
            // The phone is encrypted once and sent as both userName and verifyNo.
            String name = PswUntils.en3des(getIntent().getStringExtra("phone"));
            jsonObject.put("userName", name);
            jsonObject.put("verifyMode", "0");
            jsonObject.put("verifyNo", name);
            // The password goes through Utils.encryptToSHA, then PswUntils.en3des, so the plain
            // text is not put in the request.
            jsonObject.put("pwd", PswUntils.en3des(Utils.encryptToSHA(etxt_sixsaure_msin.getText().toString().trim())));

            // getVersionCode may throw; the outer catch just prints the stack trace and no request
            // is sent.
            jsonObject.put("appVersionNo", getVersionCode());
            jsonObject.put("termModel", Build.MODEL + "");
            jsonObject.put("termSys", Build.VERSION.SDK_INT + "");
            jsonObject.put("termSysVersion", Build.VERSION.RELEASE + "");

            // TextUtils.isEmpty treats null and "" alike, so spreadCode is sent only when a code
            // was passed in.
            if(!TextUtils.isEmpty(code)) {
                jsonObject.put("spreadCode", code);
            }

            // The body is wrapped by Utils.HttpRequestion and posted to AppConsts.url, and the
            // reply is delivered to handler_my.
            JSONObject jsonParams = Utils.HttpRequestion(jsonObject,getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_my);
            xUtilsHelper.addRequestParams1(jsonParams);
            xUtilsHelper.sendPost(1, SetPwdActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads versionCode for this app's own package from PackageManager.
     */
    private int getVersionCode() throws Exception {
        return this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
    }
}
