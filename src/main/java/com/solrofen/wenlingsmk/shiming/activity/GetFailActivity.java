/*
 * Shows the result of an electronic social security card attempt and offers retry routes: face
 * liveness capture, a phone page, or a server call followed by the card SDK. init reads the intent
 * extras and sets button visibility from flag; flag "1" also reports the failure to the server.
 * Each network call builds a JSONObject, wraps it with Utils.HttpRequestion and posts it through
 * XUtilsHelper, and the reply comes back to one of the Handler fields, which parses it with Gson.
 * The fields name, certNo, spreadCode and ess_sign are shared by the click paths, the handlers and
 * the SDK callback, so handler_new must fill ess_sign before getStart runs.
 */
package com.solrofen.wenlingsmk.shiming.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.SetZhifuPayPwdActivity;
import com.solrofen.wenlingsmk.activity.ShiMrenZhengActivity;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.MatchingBean;
import com.solrofen.wenlingsmk.bean.ShebaoSignBean;
import com.solrofen.wenlingsmk.bean.SignBean;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.function.utils.PermissionsUtils;
import com.solrofen.wenlingsmk.ticket.base.BaseResultModel;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for the init and setback overrides and for Showdialog, Hidedialog,
 * showPremissonDialog and judgeAndroid11.
 */
public class GetFailActivity extends BaseActivity {


    /**
     * Read only in getStart, where "zhangshang" together with a stored isshiming of "0" turns the
     * failure flag into "4".
     */
    String jumpType;//跳转类型，如"zhangshang"
    String msg;
    /**
     * Picks the layout in init: "1" reports the failure, "2" shows face and shebao, "3" shows
     * phone and shebao, "4" hides all three, and any other value leaves the layout as it is.
     */
    String flag;
    String name;
    /**
     * Sent unchanged by checkFace and the 3105 request, but passed through PswUntils.en3des in
     * newShiming and faceMatching; handler_new overwrites it on a 990000 reply.
     */
    String certNo;
    String spreadCode;
    @BindView(R.id.tv_reason)
    TextView reasonTv;
    @BindView(R.id.btn_face)
    Button faceBt;
    @BindView(R.id.btn_phone)
    Button phoneBt;
    @BindView(R.id.btn_shebao)
    Button shebaoBt;
    /**
     * Set only by handler_new, then appended after "?" to the Biap main URL in getStart.
     */
    String ess_sign;
    /**
     * signLevel, signName, signNo and esAreaCode are filled by saveSign from the SDK's JSON
     * result; only signNo goes through en3des when sent.
     */
    String signLevel;
    String signName;
    String signNo;
    String esAreaCode;
    /**
     * Set in getStart and again in saveSign; "111" sends the user home and "003" selects the 7141
     * request with flag "2".
     */
    String actionType;
    /**
     * A snapshot of the stored isshiming value taken in init; getStart uses this field, not a
     * fresh read, to choose the saveSign mode, so a later setisshiming call does not change it.
     */
    String shiming;
    private Handler handler_mess, handler_check, handler_new, handler_sign;
    /**
     * Request code that ties the liveness screen's result to onActivityResult.
     */
    final int PEOPLE_FACE_RESULT = 1001;
    /**
     * When true, the three retry buttons call setResult(3) and finish instead of starting their
     * own flows.
     */
    private boolean isShiming = false;

    /**
     * handler() must run before init, because init may call updateFail, which posts its reply to
     * handler_mess; ButterKnife.bind must also come first because init changes the bound buttons.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_fail);
        ButterKnife.bind(this);

        handler();
        initlayout();
        init();

    }

    @Override
    public void init() {
        shiming = SharePerenceUntil.getisshiming(this);
        // A stored value of "0" hides all three retry buttons, but the flag "2" and "3" branches
        // below can make some of them visible again.
        if ("0".equals(SharePerenceUntil.getisshiming(this))){
            faceBt.setVisibility(View.GONE);
            phoneBt.setVisibility(View.GONE);
            shebaoBt.setVisibility(View.GONE);
        }
        jumpType = getIntent().getStringExtra("type");
        msg = getIntent().getStringExtra("msg");
        flag = getIntent().getStringExtra("flag");
        name = getIntent().getStringExtra("name");
        certNo = getIntent().getStringExtra("certNo");
        spreadCode = getIntent().getStringExtra("spreadCode");
        isShiming = getIntent().getBooleanExtra("shiming", false); //实名入口传过来的一个bool，判断是否是实名入口


        // Example: flag "3" shows phone and shebao and hides face, whatever the stored value was;
        // flag "4" hides all three again.
        if ("1".equals(flag)) {
            setTitle("电子社保卡");
            reasonTv.setText("失败原因：" + msg);
            // Runs only in the flag "1" case, so a freshly started failure page reports the
            // failure once per creation.
            updateFail();//修改失败信息
        } else if ("2".equals(flag)) {
            faceBt.setVisibility(View.VISIBLE);
            phoneBt.setVisibility(View.GONE);
            shebaoBt.setVisibility(View.VISIBLE);
        } else if ("3".equals(flag)) {
            faceBt.setVisibility(View.GONE);
            phoneBt.setVisibility(View.VISIBLE);
            shebaoBt.setVisibility(View.VISIBLE);
        } else if ("4".equals(flag)) {
            setTitle("领取失败");
            reasonTv.setText("失败原因：" + msg);
            faceBt.setVisibility(View.GONE);
            phoneBt.setVisibility(View.GONE);
            shebaoBt.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the four reply handlers; each one treats what 102 as a JSON reply and shows a network
     * error toast for any other what value.
     */
    private void handler() {
        handler_mess = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // handler_mess ignores a successful reply and only shows a toast when the request
                // fails.
                switch (msg.what) {
                    case 102:
                        break;
                    default:
                        ToastUtils.showLongToast(GetFailActivity.this, "网络连接异常，请稍后重试!");
                        break;

                }
            }

        };

        //人脸识别
        handler_check = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Closes the loading dialog before the switch so that it is dismissed on success
                // and on failure alike.
                Hidedialog(GetFailActivity.this);
                switch (msg.what) {
                    case 102:
                        BaseResultModel bb = new Gson().fromJson(msg.obj.toString(), BaseResultModel.class);
                        // Result 999996 opens Utils.showCricleDialog and 990000 opens the liveness
                        // screen; in both cases, and for any other result, bb.msg is then shown as
                        // a toast.
                        if (bb.result.equals("999996")) {
                            Utils.showCricleDialog(0, GetFailActivity.this);
                        } else if (bb.result.equals("990000")) {
                            //跳转人脸识别
                            startActivityForResult(new Intent(GetFailActivity.this, MotionLivenessActivity.class), PEOPLE_FACE_RESULT);

                        }
                        ToastUtils.showLongToast(GetFailActivity.this, bb.msg);

                        break;
                    default:
                        ToastUtils.showLongToast(GetFailActivity.this, "服务器网络连接异常！");
                        break;

                }
            }

        };

        //实名登录接口 return ShebaoSignBean
        handler_new = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(GetFailActivity.this);
                switch (msg.what) {
                    case 102:
                        new Gson();
                        // On 990000 the identity fields are copied from the reply first, because
                        // getStart builds its URL from ess_sign and forwards name, certNo and
                        // spreadCode on failure.
                        ShebaoSignBean bb = new Gson().fromJson(msg.obj.toString(), ShebaoSignBean.class);
                        if (bb.result.equals("999996")) {
                            Utils.showCricleDialog(0, GetFailActivity.this);
                        } else if (bb.result.equals("990000")) {
                            name = bb.getName();
                            certNo = bb.getCertNo();
                            ess_sign = bb.getEss_sign();
                            spreadCode = bb.getSpreadCode();
                            //跳转电子社保卡SDK页面
                            getStart();
                        }
                        ToastUtils.showLongToast(GetFailActivity.this, bb.msg);

                        break;
                    default:
                        ToastUtils.showLongToast(GetFailActivity.this, "服务器网络连接异常！");
                        break;

                }
            }

        };


        //保存的电子社保卡 return BaseResultModel
        handler_sign = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(GetFailActivity.this);
                switch (msg.what) {
                    case 102:
                        BaseResultModel bb = new Gson().fromJson(msg.obj.toString(), BaseResultModel.class);
                        // On 990000 the stored isshiming becomes "0", which makes init hide the
                        // retry buttons the next time this page is created.
                        if (bb.result.equals("999996")) {
                            Utils.showCricleDialog(0, GetFailActivity.this);
                        } else if (bb.result.equals("990000")) {
                            //标记为已实名
                            SharePerenceUntil.setisshiming(getApplicationContext(), "0");
                        }
                        ToastUtils.showLongToast(GetFailActivity.this, bb.msg);

                        break;
                    default:
                        ToastUtils.showLongToast(GetFailActivity.this, "服务器网络连接异常！");
                        break;

                }
            }

        };


    }

    @Override
    public void setback() {
        // Clears the task and returns to NewMainActivity, the same as the back-to-main button.
        Intent intent = new Intent(GetFailActivity.this, NewMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    /**
     * btn_shiming is bound here as well, but its case does nothing.
     */
    @OnClick({R.id.btn_backmain_loginsucces, R.id.btn_face, R.id.btn_phone, R.id.btn_shebao, R.id.btn_shiming})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_backmain_loginsucces:
                Intent intent = new Intent(GetFailActivity.this, NewMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                break;
            case R.id.btn_face:

                // In the "shiming" entry mode the caller gets result code 3 with Flag "1" for
                // face, "2" for phone and "0" for shebao.
                if (isShiming) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("Flag", "1");
                    setResult(3, intent1);
                    finish();
                } else {
                    // Camera and storage permission must both pass before the liveness screen is
                    // opened.
                    PermissionsUtils.getInstance().chekPermissions(GetFailActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new PermissionsUtils.IPermissionsResult() {
                                @Override
                                public void passPermissons() {
                                    // On API level R and above, the liveness screen opens only
                                    // when judgeAndroid11 returns true; below R it opens at once.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        if (judgeAndroid11()) {
                                            startActivityForResult(new Intent(GetFailActivity.this, MotionLivenessActivity.class), PEOPLE_FACE_RESULT);
                                        }
                                    } else {
                                        startActivityForResult(new Intent(GetFailActivity.this, MotionLivenessActivity.class), PEOPLE_FACE_RESULT);
                                    }
                                }

                                @Override
                                public void forbitedPermissons(String[] permissions) {
                                    // Both denial callbacks show the same explanation dialog.
                                    showPremissonDialog(GetFailActivity.this, "实名认证需要获取相机权限和存储权限，拒绝相机权限和存储权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
                                }

                                @Override
                                public void forbitPermissons() {
                                    showPremissonDialog(GetFailActivity.this, "实名认证需要获取相机权限和存储权限，拒绝相机权限和存储权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");

                                }
                            });
                }
                break;
            case R.id.btn_phone:
                if (isShiming) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("Flag", "2");
                    setResult(3, intent1);
                    finish();
                } else {
                    // PhoneActivity receives the current identity fields, which handler_new may
                    // have replaced.
                    Intent pule = new Intent(GetFailActivity.this, PhoneActivity.class);
                    pule.putExtra("name", name);
                    pule.putExtra("certNo", certNo);
                    pule.putExtra("spreadCode", spreadCode);
                    startActivity(pule);
                }
                break;
            case R.id.btn_shebao:
                // Outside the "shiming" mode, shebao first calls 3104; a 990000 reply in
                // handler_new then starts the SDK.
                if (isShiming) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("Flag", "0");
                    setResult(3, intent1);
                    finish();
                } else {
                    //实名登陆接口 然后跳转页面，是否保存电子社保卡
                    newShiming();
                }
                break;
            case R.id.btn_shiming:


                break;
        }
    }


    /**
     * The dialog shown here is closed by handler_new when the reply arrives.
     */
    private void newShiming() {
        try {


            Showdialog(GetFailActivity.this, "正在加载");
            JSONObject obj = new JSONObject();
            obj.put("reqCode", "3104");//对方接口类型标示
            // userId and certNo go through PswUntils.en3des, while name and token go as they are;
            // spreadCode is added only when it is non-empty.
            obj.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            obj.put("name", name);
            obj.put("certNo", PswUntils.en3des(certNo));
            obj.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            if (!TextUtils.isEmpty(spreadCode)) {
                obj.put("spreadCode", spreadCode);
            }

            // HttpRequestion wraps the payload, and the helper posts it to AppConsts.url with its
            // reply routed to handler_new.
            JSONObject mm = Utils.HttpRequestion(obj, getApplicationContext());
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler_new);
            helper.addRequestParams1(mm);
            helper.sendPost(1, GetFailActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the card SDK at the Biap main URL plus "?" plus ess_sign; an empty result string from
     * the callback means the card was not obtained.
     */
    private void getStart() {

        EsscSDK.getInstance().startSdk(this, Biap.getInstance().getMainUrl() + "?" + ess_sign, new ESSCCallBack() {
            @Override
            public void onESSCResult(String s) {
                // On failure the SDK is closed and a new GetFailActivity is started with flag "1",
                // so that instance calls updateFail; example: jumpType "zhangshang" with stored
                // isshiming "0" changes the flag to "4", which hides every retry button.
                if (TextUtils.isEmpty(s)) {  //电子社保卡领取失败
                    EsscSDK.getInstance().closeSDK();
                    // The new instance gets no "type" or "shiming" extras, so there jumpType is
                    // null and isShiming is false.
                    Intent intent = new Intent(GetFailActivity.this, GetFailActivity.class);
                    intent.putExtra("msg", "失败");
                    intent.putExtra("flag", "1");
                    if ("zhangshang".equals(jumpType) && "0".equals(SharePerenceUntil.getisshiming(GetFailActivity.this))) {
                        intent.putExtra("flag", "4");
                    }
                    intent.putExtra("name", name);
                    intent.putExtra("certNo", certNo);
                    intent.putExtra("spreadCode", spreadCode);
                    startActivity(intent);
                } else { //电子社保卡领取成功
                    SignBean signBean = new Gson().fromJson(s, SignBean.class);
                    actionType = signBean.getActionType();
                    // actionType "111" reports the failure record and goes home with showPop
                    // "true", yet execution still continues below to saveSign.
                    if ("111".equals(actionType)) {
                        //修改失败信息
                        updateFail();
                        Intent intent = new Intent(GetFailActivity.this, NewMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("showPop", "true");
                        startActivity(intent);
                    }

                    LogUtils.e("TAG", s);
                    // Uses the shiming field captured in init: "0" selects the plain mode and any
                    // other value selects the "shiming" mode of saveSign.
                    if ("0".equals(shiming)) {
                        saveSign(s, "");
                    } else {
                        saveSign(s, "shiming");
                    }

                }
            }

        });

    }

    /**
     * Parses the SDK string again and copies the sign fields; the parameter hides the field of the
     * same name, so the jumpType field is not used here.
     */
    private void saveSign(String s, String jumpType) {
        SignBean signBean = new Gson().fromJson(s, SignBean.class);
        signLevel = signBean.getSignLevel();
        signNo = signBean.getSignNo();
        esAreaCode = signBean.getAab301();
        signName = signBean.getUserName();
        actionType = signBean.getActionType();

        // In "shiming" mode, "003" sends 7141, "001" or "002" send 3105 only when signLevel,
        // signNo and esAreaCode are all non-empty, and any other actionType sends nothing.
        if ("shiming".equals(jumpType)) {
            try {
                if ("003".equals(actionType)) {
                    JSONObject obj1 = new JSONObject();
                    obj1.put("reqCode", "7141");//对方接口类型标示
                    obj1.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(GetFailActivity.this)));
                    obj1.put("token", SharePerenceUntil.gettoken(GetFailActivity.this));
                    // certNo here comes from the stored getmycertno value, not from the certNo
                    // field.
                    obj1.put("certNo", PswUntils.en3des((SharePerenceUntil.getmycertno(getApplicationContext()))));
                    obj1.put("signLevel", signLevel);
                    obj1.put("signNo", PswUntils.en3des(signNo));
                    obj1.put("esAreaCode", esAreaCode);
                    if ("003".equals(actionType)) {
                        obj1.put("flag", "2");
                    } else {
                        obj1.put("flag", "1");
                    }

                    JSONObject mm = Utils.HttpRequestion(obj1, GetFailActivity.this);
                    XUtilsHelper helper1 = new XUtilsHelper(AppConsts.url, handler_sign);
                    helper1.addRequestParams1(mm);
                    helper1.sendPost(1, GetFailActivity.this);

                } else if ("001".equals(actionType) || "002".equals(actionType)) {
                    // If any of the three sign values is empty, no request is sent and no toast is
                    // shown.
                    if (!TextUtils.isEmpty(signLevel) && !TextUtils.isEmpty(signNo) && !TextUtils.isEmpty(esAreaCode)) {
                        JSONObject obj1 = new JSONObject();
                        obj1.put("reqCode", "3105");//对方接口类型标示
                        obj1.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(GetFailActivity.this)));
                        obj1.put("token", SharePerenceUntil.gettoken(GetFailActivity.this));
                        obj1.put("signLevel", signLevel);
                        obj1.put("signNo", PswUntils.en3des(signNo));
                        obj1.put("esAreaCode", esAreaCode);
                        // certNo, name and spreadCode come from the fields, and certNo is not
                        // passed through en3des here, unlike signNo.
                        obj1.put("certNo", certNo);
                        obj1.put("name", name);
                        obj1.put("spreadCode", spreadCode);

                        JSONObject mm = Utils.HttpRequestion(obj1, GetFailActivity.this);
                        XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler_sign);
                        helper.addRequestParams1(mm);
                        helper.sendPost(1, GetFailActivity.this);
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // In plain mode "003" always sends 7141 with flag "2"; any other actionType sends
                // 7141 only when all three sign values are set.
                if ("003".equals(actionType)) {
                    JSONObject obj1 = new JSONObject();
                    obj1.put("reqCode", "7141");//对方接口类型标示
                    obj1.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(GetFailActivity.this)));
                    obj1.put("token", SharePerenceUntil.gettoken(GetFailActivity.this));
                    obj1.put("certNo", PswUntils.en3des((SharePerenceUntil.getmycertno(getApplicationContext()))));
                    obj1.put("signLevel", signLevel);
                    obj1.put("signNo", PswUntils.en3des(signNo));
                    obj1.put("esAreaCode", esAreaCode);
                    if ("003".equals(actionType)) {
                        obj1.put("flag", "2");
                    } else {
                        obj1.put("flag", "1");
                    }

                    JSONObject mm = Utils.HttpRequestion(obj1, GetFailActivity.this);
                    XUtilsHelper helper1 = new XUtilsHelper(AppConsts.url, handler_sign);
                    helper1.addRequestParams1(mm);
                    helper1.sendPost(1, GetFailActivity.this);

                } else if (!TextUtils.isEmpty(signLevel) && !TextUtils.isEmpty(signNo) && !TextUtils.isEmpty(esAreaCode)) {
                    JSONObject obj1 = new JSONObject();
                    obj1.put("reqCode", "7141");//对方接口类型标示
                    obj1.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(GetFailActivity.this)));
                    obj1.put("token", SharePerenceUntil.gettoken(GetFailActivity.this));
                    obj1.put("certNo", PswUntils.en3des((SharePerenceUntil.getmycertno(getApplicationContext()))));
                    obj1.put("signLevel", signLevel);
                    obj1.put("signNo", PswUntils.en3des(signNo));
                    obj1.put("esAreaCode", esAreaCode);
                    if ("003".equals(actionType)) {
                        obj1.put("flag", "2");
                    } else {
                        obj1.put("flag", "1");
                    }
                    JSONObject mm = Utils.HttpRequestion(obj1, GetFailActivity.this);
                    XUtilsHelper helper1 = new XUtilsHelper(AppConsts.url, handler_sign);
                    helper1.addRequestParams1(mm);
                    helper1.sendPost(1, GetFailActivity.this);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 人脸识别校验
     */
    private void checkFace() {
        // Posts 3106 with name and certNo unchanged and spreadCode only when non-empty; the reply
        // goes to handler_check, which may open the liveness screen.
        try {
            JSONObject obj = new JSONObject();
            obj.put("reqCode", "3106");//对方接口类型标示
            obj.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            obj.put("name", name);
            obj.put("certNo", certNo);
            obj.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            if (!TextUtils.isEmpty(spreadCode)) {
                obj.put("spreadCode", spreadCode);
            }

            JSONObject mm = Utils.HttpRequestion(obj, getApplicationContext());
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler_check);
            helper.addRequestParams1(mm);
            helper.sendPost(1, GetFailActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改失败信息
     */
    private void updateFail() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("reqCode", "7143");
            obj.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(GetFailActivity.this)));
            obj.put("token", SharePerenceUntil.gettoken(GetFailActivity.this));
            JSONObject mm = Utils.HttpRequestion(obj, GetFailActivity.this);
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler_mess);
            helper.addRequestParams1(mm);
            helper.sendPost(1, GetFailActivity.this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PEOPLE_FACE_RESULT && resultCode == RESULT_OK) {
            //人脸识别成功后保存的地址
            String path = MotionLivenessActivity.RESULT_PATH + "0.jpg";
            //调用人脸识别接口验证识别状态
            picToBase64String(path);

        } else if (resultCode == 2) {
            //去活体检测之前未进行权限申请，如在授权界面中拒绝了权限
            RxPermissions rxPermissions = new RxPermissions(this);
            // requestEach emits one Permission for each of the two permissions, and accept handles
            // each one separately.
            rxPermissions
                    .requestEach(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                //该动作表示权限被允许
                                startActivityForResult(new Intent(GetFailActivity.this, MotionLivenessActivity.class), PEOPLE_FACE_RESULT);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtils.showLongToast(GetFailActivity.this, "相机权限获取失败!");
                            } else {
                                ToastUtils.showLongToast(GetFailActivity.this, "请到设置界面中开启该权限!");
                            }
                        }
                    });
        }
    }

    /**
     * Reads the image file off the main thread; the dialog shown here is closed by picHandler.
     */
    private void picToBase64String(final String path) {
        Showdialog(GetFailActivity.this, "正在人脸匹配");

        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] who = ShiMrenZhengActivity.File2byte(path);
                //人脸识别
                Message msg = new Message();
                // If File2byte returns null, the message keeps the default what of 0, so
                // picHandler shows the network error toast.
                if (who != null) {
                    //把图片进行base64编码的字符串
                    String bb = Base64.encodeToString(who, Base64.DEFAULT);
                    msg.what = 111;
                    msg.obj = bb;
                }
                // picHandler belongs to the main thread, so handling of the result goes back to
                // the UI thread.
                picHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Handles two kinds of message: what 111 from the encoding thread starts faceMatching, and
     * what 102 is the faceMatching server reply.
     */
    Handler picHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Hidedialog(GetFailActivity.this);
            if (msg.what == 111) {
                String avatar = (String) msg.obj;
                //人脸匹配
                faceMatching(avatar);
            } else if (msg.what == 102) {
                MatchingBean bean = new Gson().fromJson(msg.obj.toString(), MatchingBean.class);
                // Only result 990000 together with isMatch "1" opens SetZhifuPayPwdActivity with
                // Flag "110"; a mismatch or any other result only shows a toast.
                if (bean.getResult().equals("990000")) {
                    if (bean.getIsMatch().equals("1")) {
                        Intent intent = new Intent(GetFailActivity.this, SetZhifuPayPwdActivity.class);
                        intent.putExtra("Flag", "110");
                        intent.putExtra("name", name);
                        intent.putExtra("certNo", certNo);
                        intent.putExtra("spreadCode", spreadCode);
                        startActivity(intent);
                    } else {
                        ToastUtils.showLongToast(GetFailActivity.this, "人脸不匹配");
                    }
                } else {
                    ToastUtils.showLongToast(GetFailActivity.this, bean.getMsg());
                }
            } else {
                ToastUtils.showLongToast(GetFailActivity.this, "服务器网络连接异常！");
            }
        }
    };


    /**
     * Sends the Base64 photo with certNo and userId passed through en3des; the reply comes back to
     * picHandler as what 102.
     */
    private void faceMatching(String photo) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("reqCode", "3151");//对方接口类型标示
            obj.put("photo", photo);//    是	string	截图
            obj.put("name", name);//是	string	姓名
            obj.put("certNo", PswUntils.en3des(certNo));//是	string	证件号
            obj.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));//是	string	用户id
            obj.put("token", SharePerenceUntil.gettoken(getApplicationContext()));   //是	string	交易凭证

            JSONObject mm = Utils.HttpRequestion(obj, getApplicationContext());
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, picHandler);
            helper.addRequestParams1(mm);
            helper.sendPost(1, GetFailActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
