/*
 * Shows the success screen, whose main button either opens MingTaiActivity or runs the electronic
 * social security card signing flow. The signing flow is a chain: getSign posts request 7140 to
 * handler_sign, whose successful reply supplies ess_sign. getStart then launches EsscSDK with
 * ess_sign, and the SDK result drives updateFail (request 7143, reply to handler_fail) and
 * saveSign (request 7141, reply to handler). The three Handler fields and the sign fields are
 * shared state across these steps, so handler() must run before any request is sent.
 */
package com.solrofen.wenlingsmk.shiming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.ShebaoSignBean;
import com.solrofen.wenlingsmk.bean.SignBean;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.ticket.activity.MingTaiActivity;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSuccessActivity extends BaseActivity {
    @BindView(R.id.btn_look)
    Button lookBtn;

    /**
     * Receives the 7140 reply; its success branch fills name, certNo and ess_sign and then starts
     * the SDK.
     */
    private Handler handler_sign;
    /**
     * signLevel, actionType, esAreaCode and signNo are overwritten by saveSign from each SDK
     * result before they are sent in request 7141.
     */
    private String signLevel;
    private String actionType;
    private String esAreaCode;
    /**
     * Appended after "?" to the Biap main URL when the SDK is started, so it must be set before
     * getStart runs.
     */
    private String ess_sign;
    /**
     * Receives the 7141 reply sent by saveSign.
     */
    private Handler handler;
    /**
     * Receives the 7143 reply sent by updateFail; it only reports failures.
     */
    private Handler handler_fail;
    private String signNo;
    private String name;//姓名
    private String certNo;//身份证号

    /**
     * Null when the launching intent has no "type" extra, which selects the signing path on click.
     */
    private String jumpType;//跳转标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_success);
        ButterKnife.bind(this);
        setTitle("电子社保卡");
        // Handlers are created here before any click can send a request, so the XUtilsHelper
        // instances never get a null handler; the no-argument Handler constructor binds them to
        // the main looper of this thread.
        handler();
        initlayout();
        init();
    }

    @Override
    public void init() {
        // The constant-first equals keeps a missing extra (null) from throwing.
        jumpType = getIntent().getStringExtra("type");
        if ("zhangshang".equals(jumpType)) {
            lookBtn.setText("继续使用掌上人社");
        }
    }

    private void handler() {
        handler_sign = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Hides the loading dialog that getSign showed, for both success and failure
                // replies.
                Hidedialog(GetSuccessActivity.this);
                // Only what == 102 carries a response body in msg.obj; any other value shows a
                // network error toast.
                if (msg.what == 102) {
                    LogUtils.e("TAG", msg.obj.toString());
                    ShebaoSignBean shebaoSignBean = new Gson().fromJson(msg.obj.toString(), ShebaoSignBean.class);
                    // Result "999996" opens a circle dialog with argument 0, "990000" continues
                    // signing, and any other result shows the server's msg text.
                    if (shebaoSignBean.result.equals("999996")) {
                        Utils.showCricleDialog(0, GetSuccessActivity.this);
                    } else if (shebaoSignBean.result.equals("990000")) {
                        name = shebaoSignBean.getName();
                        certNo = shebaoSignBean.getCertNo();
                        // certNo arrives 3DES-encrypted and is decrypted with PswUntils.de3des
                        // before it is stored.
                        certNo = PswUntils.de3des(certNo);
                        ess_sign = shebaoSignBean.getEss_sign();
                        // Runs after ess_sign is assigned above, because the SDK URL is built from
                        // it.
                        getStart();
                    } else {
                        ToastUtils.showLongToast(GetSuccessActivity.this, shebaoSignBean.msg);
                    }
                } else {
                    ToastUtils.showLongToast(GetSuccessActivity.this, "服务器网络连接异常！");
                }
            }
        };
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(GetSuccessActivity.this);
                if (msg.what == 102) {
                    // Only result "990000" sets both preference flags to "0"; any other result in
                    // a 102 reply is ignored without a message.
                    if ("990000".equals(new Gson().fromJson(msg.obj.toString(), ShebaoSignBean.class).result)) {
                        SharePerenceUntil.setisshiming(GetSuccessActivity.this, "0");
                        SharePerenceUntil.setdzsbkFlag(GetSuccessActivity.this, "0");
                    }
                } else {
                    ToastUtils.showLongToast(GetSuccessActivity.this, "服务器网络连接异常！");
                }
            }
        };

        handler_fail = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                    // A 102 reply to request 7143 produces no feedback.
                    case 102:
                        break;
                    default:
                        ToastUtils.showLongToast(GetSuccessActivity.this, "网络连接异常，请稍后重试!");
                        break;
                }
            }
        };
    }

    //电子社保卡签约开始********************
    private void getStart() {
        // For example, a main URL of U and ess_sign of E yields "U?E"; the callback receives the
        // SDK's result as a JSON string.
        EsscSDK.getInstance().startSdk(this, Biap.getInstance().getMainUrl() + "?" + ess_sign, new ESSCCallBack() {
            @Override
            public void onESSCResult(String s) {
                // A null or empty result stops the flow with a toast and sends nothing to the
                // server.
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showLongToast(GetSuccessActivity.this, "失败");
                } else {
                    SignBean sign = new Gson().fromJson(s, SignBean.class);
                    actionType = sign.getActionType();
                    // Action "111" sends request 7143 and restarts NewMainActivity in a cleared
                    // task with showPop "true"; saveSign still runs afterwards.
                    if ("111".equals(actionType)) {
                        updateFail();
                        Intent intent = new Intent(GetSuccessActivity.this, NewMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("showPop", "true");
                        startActivity(intent);
                    }
                    LogUtils.e("TAG", s);
                    saveSign(s);
                }
            }
        });

    }

    /**
     * Posts request 7143 with the encrypted user id and token; a JSONException is only printed and
     * no request is sent.
     */
    private void updateFail() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "7143");
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(this)));
            jsonObject.put("token", SharePerenceUntil.gettoken(this));
            JSONObject data = Utils.HttpRequestion(jsonObject, GetSuccessActivity.this);
            XUtilsHelper httpUtils = new XUtilsHelper(AppConsts.url, handler_fail);
            httpUtils.addRequestParams1(data);
            httpUtils.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the SDK result again and copies its sign fields into the activity before deciding
     * whether to post request 7141.
     */
    private void saveSign(String s) {
        SignBean sign = new Gson().fromJson(s, SignBean.class);
        signLevel = sign.getSignLevel();
        signNo = sign.getSignNo();
        esAreaCode = sign.getAab301();
        actionType = sign.getActionType();
        try {
            // Action "003" always posts 7141 with flag "2", even if the sign fields are empty. Any
            // other action posts only when signLevel, signNo and esAreaCode are all non-empty; for
            // example, "001" with an empty signNo sends nothing.
            if ("003".equals(actionType)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("reqCode", "7141");
                jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(this)));
                jsonObject.put("token", SharePerenceUntil.gettoken(this));
                jsonObject.put("certNo", PswUntils.en3des(SharePerenceUntil.getmycertno(getApplicationContext())));
                jsonObject.put("signLevel", signLevel);
                // signNo and the stored certificate number are 3DES-encrypted before sending,
                // while signLevel and esAreaCode go in plain form.
                jsonObject.put("signNo", PswUntils.en3des(signNo));
                jsonObject.put("esAreaCode", esAreaCode);
                if ("003".equals(actionType)) {
                    jsonObject.put("flag", "2");
                } else {
                    jsonObject.put("flag", "1");
                }

                JSONObject data = Utils.HttpRequestion(jsonObject, GetSuccessActivity.this);
                XUtilsHelper httpUtils = new XUtilsHelper(AppConsts.url, handler);
                httpUtils.addRequestParams1(data);
                httpUtils.sendPost(1, this);
            } else if (!TextUtils.isEmpty(signLevel) && !TextUtils.isEmpty(signNo) && !TextUtils.isEmpty(esAreaCode)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("reqCode", "7141");
                jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(this)));
                jsonObject.put("token", SharePerenceUntil.gettoken(this));
                jsonObject.put("certNo", PswUntils.en3des(SharePerenceUntil.getmycertno(getApplicationContext())));
                jsonObject.put("signLevel", signLevel);
                jsonObject.put("signNo", PswUntils.en3des(signNo));
                jsonObject.put("esAreaCode", esAreaCode);
                if ("003".equals(actionType)) {
                    jsonObject.put("flag", "2");
                } else {
                    jsonObject.put("flag", "1");
                }

                JSONObject data = Utils.HttpRequestion(jsonObject, GetSuccessActivity.this);
                XUtilsHelper httpUtils = new XUtilsHelper(AppConsts.url, handler);
                httpUtils.addRequestParams1(data);
                httpUtils.sendPost(1, this);
            }
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
    }

    //电子社保卡签约结束*******************

    @Override
    public void setback() {
        // The back action simply closes this screen.
        finish();
    }

    @OnClick({R.id.btn_backmain_loginsucces, R.id.btn_look})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_backmain_loginsucces://返回首页
                Intent mintent = new Intent(this, NewMainActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity below, so back cannot return
                // here.
                mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mintent);
                break;
            case R.id.btn_look://电子社保卡
                // Launches with type "zhangshang" skip signing and open MingTaiActivity with type
                // "666".
                if ("zhangshang".equals(jumpType)) {
                    Intent pinShenBao = new Intent(GetSuccessActivity.this, MingTaiActivity.class);
                    pinShenBao.putExtra("type", "666");
                    startActivity(pinShenBao);
                } else {
                    getSign();
                }
                break;
        }
    }

    private void getSign() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The dialog stays up until handler_sign receives any reply.
            Showdialog(this, "正在加载...");
            jsonObject.put("reqCode", "7140");
            // Request 7140 is sent with flag "0" together with the encrypted user id and session
            // token.
            jsonObject.put("flag", "0");
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(this)));
            jsonObject.put("token", SharePerenceUntil.gettoken(this));
            JSONObject data = Utils.HttpRequestion(jsonObject, GetSuccessActivity.this);
            XUtilsHelper httpUtils = new XUtilsHelper(AppConsts.url, handler_sign);
            httpUtils.addRequestParams1(data);
            httpUtils.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
