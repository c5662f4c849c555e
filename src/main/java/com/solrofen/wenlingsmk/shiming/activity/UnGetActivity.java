/*
 * Screen that, on a tap of the look button, either starts the electronic social security card flow
 * or opens real-name verification. The tap checks a stored flag; when it is "0", getSign posts
 * request 7140, and handler_shebao reads the reply, keeps the holder's name, decrypted cert number
 * and sign string, then calls getStart to launch EsscSDK. The SDK result goes to saveSign, which
 * posts request 7141; on code 990000 handler_sign sets two stored flags to "0". Action type 111
 * also sends request 7143 through handler_fail and restarts the home screen in a new task.
 */
package com.solrofen.wenlingsmk.shiming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.ShiMrenZhengActivity;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.ShebaoSignBean;
import com.solrofen.wenlingsmk.bean.SignBean;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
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

public class UnGetActivity extends BaseActivity {
    /**
     * Filled by saveSign from the SDK result and sent with request 7141; esAreaCode is taken from
     * the bean's aab301 value.
     */
    private String signLevel,signNo,esAreaCode;
    private String actionType;
    /**
     * One handler per request: handler_shebao for 7140, handler_sign for 7141 and handler_fail for
     * 7143. handler() in onCreate creates all three before any click can post a request.
     */
    private Handler handler_shebao,handler_sign,handler_fail;
    /**
     * Intent extras that only choose the title in onCreate.
     */
    String shiming,jumptype;
    /**
     * Set by handler_shebao when the reply code is 990000; certNo is stored decrypted and is
     * passed to GetFailActivity if the SDK returns nothing.
     */
    private String name,certNo,ess_sign;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_get);
        ButterKnife.bind(this);
        shiming = getIntent().getStringExtra("shiming");
        jumptype = getIntent().getStringExtra("jumptype");
        // With neither extra set, the title is 掌上人社; if either extra is non-empty it becomes
        // 电子社保卡, because the jumptype check runs second and overrides the first choice.
        if(TextUtils.isEmpty(shiming)){
            setTitle("掌上人社");
        }else {
            setTitle("电子社保卡");
        }
        if(!TextUtils.isEmpty(jumptype)){
            setTitle("电子社保卡");
        }
        initlayout();
        init();
        handler();
    }
    private void handler(){
        handler_shebao = new Handler() {//获取社保签约信息

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Hides the dialog that getSign showed, before any branch, so it also closes on
                // error replies.
                Hidedialog(UnGetActivity.this);
                int key;
                key = msg.what;
                // Only what 102 is read as a JSON body in msg.obj; any other what shows a network
                // error toast.
                if (key == 102) {
                    LogUtils.e("TAG",msg.obj.toString());
                    ShebaoSignBean data=new Gson().fromJson(msg.obj.toString(),ShebaoSignBean.class);
                    // 999996 opens a circle dialog, 990000 continues to the SDK, and any other
                    // code shows the server's msg text.
                    if(data.result.equals("999996")){
                        Utils.showCricleDialog(0,UnGetActivity.this);
                    }else if(data.result.equals("990000")){
                        name=data.getName();
                        certNo=data.getCertNo();
                        // The cert number arrives 3DES-encrypted and is decrypted here so it can
                        // be handed on in plain form.
                        certNo=PswUntils.de3des(certNo);
                        ess_sign=data.getEss_sign();
                        // Called after the assignments above, because getStart reads ess_sign to
                        // build the SDK URL.
                        getStart();
                    }else {
                        ToastUtils.showLongToast(UnGetActivity.this,data.msg);
                    }
                } else {
                    ToastUtils.showLongToast(UnGetActivity.this,"服务器网络连接异常！");
                }
            }

        };
        handler_sign= new Handler() {//签约

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int key;
                key = msg.what;
                if (key == 102) {
                    LogUtils.e("TAG",msg.obj.toString());
                    // Comparing from the constant means a missing result skips the update. On
                    // success the isshiming flag becomes "0", which makes click() call getSign
                    // instead of opening verification.
                    if("990000".equals(new Gson().fromJson(msg.obj.toString(),ShebaoSignBean.class).result)){
                        SharePerenceUntil.setisshiming(UnGetActivity.this,"0");
                        SharePerenceUntil.setdzsbkFlag(UnGetActivity.this,"0");
                    }
                } else {
                    ToastUtils.showLongToast(UnGetActivity.this,"服务器网络连接异常！");
                }
            }

        };
        handler_fail = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int key;
                key = msg.what;
                // Shows a toast only when the 7143 request fails; a 102 reply is ignored.
                if (key != 102) {
                    ToastUtils.showLongToast(UnGetActivity.this,
                            "网络连接异常，请稍后重试!");
                }
            }

        };
    }
    private void getStart() {
        // The SDK URL is the main URL, then "?", then ess_sign, so ess_sign must already hold the
        // query part taken from the 7140 reply.
        EsscSDK.getInstance().startSdk(UnGetActivity.this, Biap.getInstance().getMainUrl() + "?" + ess_sign, new ESSCCallBack() {

            @Override
            public void onESSCResult(String result) {
                // An empty SDK result opens GetFailActivity with flag "4", the holder's name and
                // the decrypted cert number.
                if (TextUtils.isEmpty(result)) {
                    Intent intent = new Intent(UnGetActivity.this, GetFailActivity.class);
                    intent.putExtra("msg", "失败");
                    intent.putExtra("flag", "4");
                    intent.putExtra("name",name);
                    intent.putExtra("certNo",certNo);
                    startActivity(intent);
                } else {
                    SignBean bean = new Gson().fromJson(result, SignBean.class);
                    actionType = bean.getActionType();
                    // Action type 111 reports through 7143 and restarts NewMainActivity in a
                    // cleared task with showPop "true". saveSign still runs afterwards for the
                    // same result.
                    if("111".equals(actionType)){
                        updateFail();
                        Intent intent = new Intent(UnGetActivity.this, NewMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("showPop", "true");
                        startActivity(intent);
                    }
                    LogUtils.e("TAG", result);
                    saveSign(result);
                }
            }
        });
    }
    /**
     * Posts request 7143 with the encrypted user id and token; the reply goes to handler_fail,
     * which reacts only to errors.
     */
    private void updateFail(){
        try {
            JSONObject data = new JSONObject();
            data.put("reqCode", "7143");
            data.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(UnGetActivity.this)));
            data.put("token", SharePerenceUntil.gettoken(UnGetActivity.this));
            JSONObject object = Utils.HttpRequestion(data,
                    UnGetActivity.this);
            XUtilsHelper http = new XUtilsHelper(AppConsts.url, handler_fail);
            http.addRequestParams1(object);
            http.sendPost(1, UnGetActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Parses the SDK result again and posts 7141 with the sign level, the encrypted sign number
     * and the area code. Action type 003 always sends the request, with flag "2". Any other type
     * sends it with flag "1", but only when signLevel is non-empty. For example, a type other than
     * 003 with an empty signLevel sends nothing.
     */
    private void saveSign(String result) {
        SignBean bean = new Gson().fromJson(result, SignBean.class);
        signLevel = bean.getSignLevel();
        signNo = bean.getSignNo();
        esAreaCode = bean.getAab301();
        actionType = bean.getActionType();
        try {
            if("003".equals(actionType)){
                JSONObject data = new JSONObject();
                data.put("reqCode", "7141");
                data.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(UnGetActivity.this)));
                data.put("token", SharePerenceUntil.gettoken(UnGetActivity.this));
                data.put("certNo", PswUntils.en3des(SharePerenceUntil.getmycertno(getApplicationContext())));
                data.put("signLevel",signLevel);
                data.put("signNo",PswUntils.en3des(signNo));
                data.put("esAreaCode",esAreaCode);
                if("003".equals(actionType)){
                    data.put("flag","2");
                }else {
                    data.put("flag","1");
                }
                JSONObject object = Utils.HttpRequestion(data,
                        UnGetActivity.this);
                XUtilsHelper http = new XUtilsHelper(AppConsts.url, handler_sign);
                http.addRequestParams1(object);
                http.sendPost(1, UnGetActivity.this);
            }else if(!TextUtils.isEmpty(signLevel)&&!TextUtils.isEmpty(signLevel)&&!TextUtils.isEmpty(signLevel)){
                JSONObject data = new JSONObject();
                data.put("reqCode", "7141");
                data.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(UnGetActivity.this)));
                data.put("token", SharePerenceUntil.gettoken(UnGetActivity.this));
                data.put("certNo", PswUntils.en3des(SharePerenceUntil.getmycertno(getApplicationContext())));
                data.put("signLevel",signLevel);
                data.put("signNo",PswUntils.en3des(signNo));
                data.put("esAreaCode",esAreaCode);
                if("003".equals(actionType)){
                    data.put("flag","2");
                }else {
                    data.put("flag","1");
                }
                JSONObject object = Utils.HttpRequestion(data,
                        UnGetActivity.this);
                XUtilsHelper http = new XUtilsHelper(AppConsts.url, handler_sign);
                http.addRequestParams1(object);
                http.sendPost(1, UnGetActivity.this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Left empty; setup happens in onCreate and handler().
     */
    @Override
    public void init() {

    }

    @Override
    public void setback() {
        finish();
    }

    @OnClick({R.id.btn_look})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_look:
                // Stored flag "0" (set by handler_sign after a successful 7141) fetches sign info;
                // any other value opens ShiMrenZhengActivity with Flag "0".
                if(SharePerenceUntil.getisshiming(this).equals("0")){
                    getSign();
                }else {
                    Intent intent = new Intent(this, ShiMrenZhengActivity.class);
                    intent.putExtra("Flag", "0");
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * Shows a loading dialog, which handler_shebao hides, then posts 7140 with flag "0", the
     * encrypted user id and the token. Utils.HttpRequestion wraps the data before XUtilsHelper
     * posts it to AppConsts.url.
     */
    private void getSign() {
        try {
            Showdialog(UnGetActivity.this, "正在加载...");
            JSONObject data = new JSONObject();
            data.put("reqCode", "7140");
            data.put("flag", "0");
            data.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(UnGetActivity.this)));
            data.put("token", SharePerenceUntil.gettoken(UnGetActivity.this));
            LogUtils.e("TAG", data.toString());
            JSONObject object = Utils.HttpRequestion(data,
                    UnGetActivity.this);
            XUtilsHelper http = new XUtilsHelper(AppConsts.url, handler_shebao);
            http.addRequestParams1(object);
            http.sendPost(1, UnGetActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
