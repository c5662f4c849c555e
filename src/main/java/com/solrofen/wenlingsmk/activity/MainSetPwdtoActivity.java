/*
 * Resets the service password: the user types a new password twice, and when both match UpPwd
 * sends a trCode 1006 request built from the phone and user id passed in the intent extras
 * "etxt_yuliuphone" and "loginname". The whole JSON body is 3DES-encrypted into JsonString, paired
 * with an RSA-encrypted JsonKey and posted to AppConsts.url through XUtilsHelper. The reply
 * reaches handler, which decrypts it into an UpPwdBean and on success restarts at NewMainActivity.
 * onCreate creates handler before init so it exists before any click can send a request.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.FirstGsonBean;
import com.solrofen.wenlingsmk.bean.UpPwdBean;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description  设置新密码二
 *
 */
public class MainSetPwdtoActivity extends BaseActivity implements View.OnClickListener {

    private Button bind_ssurechangemycard;
    private EditText et_smycard_bind;
    /**
     * Second entry of the new password; its value is the one sent as newPwd.
     */
    private EditText etxt_ssixsaure;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpwd2);
        handler();
        initlayout();
        setTitle("重置服务密码");
        init();
    }
    @Override
    public void init() {
        et_smycard_bind = (EditText) findViewById(R.id.et_smycard_bind_mm);
        etxt_ssixsaure = (EditText) findViewById(R.id.etxt_ssixsaure_mm);
        bind_ssurechangemycard = (Button) findViewById(R.id.bind_ssurechangemycard_mm);
        bind_ssurechangemycard.setOnClickListener(this);
    }

    @Override
    public void setback() {
        finish();
    }
    private FirstGsonBean getdata;
    private UpPwdBean pwdinfo;
    private  Handler handler;
    private void handler(){
        // Reply handler: what 102 carries JSON in obj whose JsonString is 3DES-decrypted with
        // PswUntils.de3des, and a null or empty result is reported as a connection error like any
        // other code.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(MainSetPwdtoActivity.this);
                if (msg.what == 102) {
                    Gson gson =new Gson();
                    getdata = gson.fromJson(msg.obj.toString(), FirstGsonBean.class);
                    String jsonkey = getdata.getJsonString();

                    Gson gson1 =new Gson();
                    String s3des = PswUntils.de3des(jsonkey);
                    if(s3des!=null&&!s3des.equals("")){
                        pwdinfo=  gson1.fromJson(s3des, UpPwdBean.class);
                        // Result "0" is success; NEW_TASK together with CLEAR_TASK empties the
                        // back stack so NewMainActivity becomes its only screen.
                        if(pwdinfo.getResult().equals("0")){
                            ToastUtils.showLongToast(getApplicationContext(), pwdinfo.getMsg());
                            Intent intent = new Intent(MainSetPwdtoActivity.this, NewMainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }else{
                            ToastUtils.showLongToast(MainSetPwdtoActivity.this, pwdinfo.getMsg());
                        }
                    }else {
                        ToastUtils.showLongToast(MainSetPwdtoActivity.this,"服务器网络连接异常！");
                    }
                } else {
                    ToastUtils.showLongToast(MainSetPwdtoActivity.this, "服务器网络连接异常！");
                }
            }
        };
    }
    private void UpPwd() {
        JSONObject jsonObject;
        JSONObject httpHead;
        try {
            Showdialog(MainSetPwdtoActivity.this, "正在验证信息...");
            jsonObject = new JSONObject();
            jsonObject.put("trCode", "1006");
            jsonObject.put("clientType", "0");
            // Phone and user id come from the launching intent, not from fields on this screen.
            String phon5 = getIntent().getStringExtra("etxt_yuliuphone");
            jsonObject.put("mobileNo", phon5);
            jsonObject.put("needVcode", "1");
            jsonObject.put("vcode", "");
            jsonObject.put("pwdType", "0");
            jsonObject.put("userId", getIntent().getStringExtra("loginname"));

            String newPwd = etxt_ssixsaure.getText().toString().trim();
            jsonObject.put("newPwd", newPwd);


            httpHead = new JSONObject();
            // The full body is encrypted as one string, so the server sees the fields only after
            // decrypting JsonString.
            String en3des = PswUntils.en3des(jsonObject.toString());
            httpHead.put("JsonString", en3des);
            String en = PswUntils.enRSA("1", MainSetPwdtoActivity.this);
            httpHead.put("JsonKey", en);
            // Passing handler ties the reply to this screen's reply handler, which also closes the
            // dialog opened above.
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(httpHead);
            xUtilsHelper.sendPost(1, MainSetPwdtoActivity.this);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bind_ssurechangemycard_mm:
                // Only the second field is tested for emptiness; the equality check then rejects
                // an empty first field, e.g. "" and "abc" gives the mismatch toast while "abc" and
                // "abc" calls UpPwd.
                if(etxt_ssixsaure.getText().toString().trim().isEmpty()){
                    ToastUtils.showLongToast(MainSetPwdtoActivity.this,"请输入新密码!");
                }else if(et_smycard_bind.getText().toString().trim().equals(etxt_ssixsaure.getText().toString().trim())){
                    UpPwd();
                }else{
                    ToastUtils.showLongToast(MainSetPwdtoActivity.this,"两次密码输入不一致，请重新输入!");
                }
                break;
            default:
                break;
        }
    }
}
