/*
 * Runs identity verification for the signed-in user along one of three paths chosen by the Flag
 * extra. The face path captures liveness and then sends a photo-match request. The SMS path hands
 * off to PhoneActivity. The third path starts an EsscSDK session signed by the server and reports
 * its result back. Name and ID number either arrive prefilled from the launching intent and are
 * shown masked, or are typed in; every request uses the unmasked namezfb and certnosfb when they
 * are present. Each server call is built as JSON, wrapped by Utils.HttpRequestion and posted
 * through XUtilsHelper, and the reply arrives on one of the Handler fields created in handler().
 * Those handlers chain the next step, and fields such as name, certNo, ess_sign and spreadCode are
 * written by one handler and read later by getStart and saveSign.
 */
package com.solrofen.wenlingsmk.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.basic.MyApplication;
import com.solrofen.wenlingsmk.bean.MatchingBean;
import com.solrofen.wenlingsmk.bean.ShebaoSignBean;
import com.solrofen.wenlingsmk.bean.SignBean;
import com.solrofen.wenlingsmk.bean.VLoginBean;
import com.solrofen.wenlingsmk.bean.VRegisterBean;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.function.utils.PermissionsUtils;
import com.solrofen.wenlingsmk.shiming.activity.GetFailActivity;
import com.solrofen.wenlingsmk.shiming.activity.GetSuccessActivity;
import com.solrofen.wenlingsmk.shiming.activity.PhoneActivity;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so btn_sbind and btn_reset share onClick, which dispatches on the
 * clicked view id.
 */
public class ShiMrenZhengActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * After prefilling, the name and ID fields hold masked text, never the real values;
     * etxt_smyphone supplies the reserve phone for the 3102 and 3000 requests, and etxt_code the
     * optional spreadCode.
     */
    private EditText etxt_smyname,etxt_smycertno,etxt_smyphone,etxt_code;
    /**
     * Parsed replies of the 3102 request sent by shiming() (Shmininfo) and of the 3000 request
     * sent by getmess (getmessinfo).
     */
    private VRegisterBean Shmininfo,getmessinfo;
    private VLoginBean logininfo;
    private Button btn_sbind,btn_reset;
    /**
     * Each Handler receives the reply of one request kind; which request feeds which handler is
     * fixed where each XUtilsHelper is constructed.
     */
    private Handler handler,handler_shebao,handler_fail,handler_check,handler_sign;
    /**
     * flag selects the verification path and can be replaced in onActivityResult. name, certNo,
     * ess_sign and spreadCode are filled from server replies before getStart. signLevel, signNo,
     * esAreaCode, signName and actionType come from the EsscSDK result in saveSign.
     */
    private String jumpType,name, certNo, signName, signNo, esAreaCode, signLevel, actionType, spreadCode, ess_sign,flag;
    /**
     * handler_mess takes the getmess reply and handler_new takes the newShiming reply.
     */
    private Handler handler_mess,handler_new;
    private TextView tipsTv;
    /**
     * Snapshot of SharePerenceUntil.getisshiming taken once in init. onClick and getStart branch
     * on this copy, while the failure path in getStart rereads the stored value.
     */
    String shiming;
    /**
     * Unmasked name from the launcher; when it is non-empty it and certnosfb replace the masked
     * field text in every request, and btn_reset blanks both.
     */
    String namezfb;
    String certnosfb;
    /**
     * spreadCode text read from etxt_code just before a request or screen launch; it stays null
     * until one of those runs.
     */
    String code;
    private  int FLAG_LOGIN=1;
    MyApplication myapplication;
    /**
     * Request code that ties MotionLivenessActivity results to the first branch of
     * onActivityResult.
     */
    final  int PEOPLE_FACE_RESULT=1001;
    List<String> strings=new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shimingrenzheng);
        // Flag "1" selects face verification and "2" selects SMS; anything else, including a
        // missing extra (null), leads to the EsscSDK path in onClick.
        flag = getIntent().getStringExtra("Flag");

        // jumpType "zhangshang" changes the GetFailActivity flag in getStart and enables the
        // success jump in handler_sign.
        jumpType = getIntent().getStringExtra("type");
        myapplication= (MyApplication) getApplication();
        if ("1".equals(flag) || "2".equals(flag)){
            setTitle("实名认证");
        } else
        {
            setTitle("电子社保卡");
        }
        // handler() runs before init() so that every reply Handler exists before init attaches the
        // click listeners that can send requests.
        initlayout();
        handler();
        init();
    }

    /**
     * Looks views up by id, so it depends on setContentView having run in onCreate; it also masks
     * any prefilled identity and wires both buttons and both TextWatchers.
     */
    @Override
    public void init() {
        // Read once here, so later changes to the stored value are not seen by onClick or by the
        // mode choice in getStart.
        shiming= SharePerenceUntil.getisshiming(this);
        strings.add("短信认证");
        strings.add("人脸识别");
        etxt_smyname = (EditText)findViewById(R.id.etxt_smyname);
        etxt_smycertno = (EditText)findViewById(R.id.etxt_smycertno);
        etxt_smyphone = (EditText)findViewById(R.id.etxt_smyphone);
        etxt_code=(EditText)findViewById(R.id.etxt_code);
        btn_sbind = (Button)findViewById(R.id.btn_sbind);
        btn_reset = (Button)findViewById(R.id.btn_reset);
        tipsTv = (TextView) findViewById(R.id.tv_tips);
        // The tip is set only for the face and SMS flags; other flags keep whatever text the
        // layout gives tv_tips.
        if ("1".equals(flag)) {
            tipsTv.setText("温馨提醒：您即将通过人脸识别进行认证");
        } else if ("2".equals(flag)) {
            tipsTv.setText("温馨提醒：您即将通过短信进行认证");
        }
        namezfb=ShiMrenZhengActivity.this.getIntent().getStringExtra("name");
        this.certnosfb=ShiMrenZhengActivity.this.getIntent().getStringExtra("certno");
        // Prefilled mode shows the identity masked and locks both fields, so the user can only
        // replace them through btn_reset.
        if (namezfb!=null&&!TextUtils.isEmpty(namezfb)){
            String name1="";
            // Every character except the last becomes '*': a three-character name ABC is shown as
            // **C.
            for (int i=0;i<namezfb.length();i++){
                if (i==namezfb.length()-1){
                   name1=name1+namezfb.substring(namezfb.length()-1,namezfb.length());
                }else {
                    name1=name1+"*";
                }
            }
            etxt_smyname.setText(name1);
            etxt_smyname.setFocusable(false);
            etxt_smyname.setEnabled(false);
            etxt_smyname.setFocusableInTouchMode(false);

            String cardno="";
            // An ID longer than 15 characters keeps its first 10 characters and its last one
            // around 7 stars, so 18 characters map to 10+7+1 = 18. Otherwise it keeps the first 8
            // and the last around 6 stars, so 15 characters map to 8+6+1 = 15.
            if (certnosfb.length()>15){
                cardno=certnosfb.substring(0,10)+"*******"+certnosfb.substring(certnosfb.length()-1,certnosfb.length());
            }else {
                cardno=certnosfb.substring(0,8)+"******"+certnosfb.substring(certnosfb.length()-1,certnosfb.length());
            }
            etxt_smycertno.setText(cardno);
            etxt_smycertno.setEnabled(false);
            etxt_smycertno.setFocusable(false);
            etxt_smycertno.setFocusableInTouchMode(false);
            // Shown in prefilled mode so the locked fields can be cleared and typed again.
            btn_reset.setVisibility(View.VISIBLE);
        }

        // Sets the initial enabled state; the two TextWatchers below repeat the same test after
        // every edit.
        if(!etxt_smycertno.getText().toString().trim().equals("")&&!etxt_smyname.getText().toString().trim().equals(""))
        {
            btn_sbind.setBackgroundColor(getResources().getColor(R.color.all_back));
            btn_sbind.setEnabled(true);
        }
        btn_sbind.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        etxt_smyname.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if(!etxt_smycertno.getText().toString().trim().equals("")&&!etxt_smyname.getText().toString().trim().equals(""))
                {
                    btn_sbind.setBackgroundColor(getResources().getColor(R.color.all_back));
                    btn_sbind.setEnabled(true);
                }
                else
                {
                    btn_sbind.setBackgroundColor(getResources().getColor(R.color.color_grery));
                    btn_sbind.setEnabled(false);
                }
            }
        });
        etxt_smycertno.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if(!etxt_smycertno.getText().toString().trim().equals("")&&!etxt_smyname.getText().toString().trim().equals(""))
                {
                    btn_sbind.setBackgroundColor(getResources().getColor(R.color.all_back));
                    btn_sbind.setEnabled(true);
                }
                else
                {
                    btn_sbind.setBackgroundColor(getResources().getColor(R.color.color_grery));
                    btn_sbind.setEnabled(false);
                }
            }
        });
    }
    /**
     * Builds every reply Handler with the no-argument constructor while on the main thread. Each
     * handleMessage therefore runs on the main looper, even when the message is sent from a
     * background thread.
     */
    private  void handler()
    {

        // picHandler serves two rounds. A message with what 111 carries the Base64 photo from
        // picToBase64String's thread, and a message with what 102 carries the reply to
        // faceMatching, whose request is posted back to this same handler.
        picHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // On the 111 round this hides the dialog from picToBase64String; faceMatching then
                // shows its own dialog, which the 102 round hides.
                Hidedialog(ShiMrenZhengActivity.this);
                if (msg.what == 111) {
                   faceMatching((String) msg.obj);
                } else if (msg.what==102) {
                    MatchingBean bean=new Gson().fromJson(msg.obj.toString(),MatchingBean.class);
                    // Only result 990000 together with isMatch "1" moves on to payment-password
                    // setup; every other outcome toasts the server msg.
                    if (bean.getResult().equals("990000")){
                        if (bean.getIsMatch()!=null&&bean.getIsMatch().equals("1")){
                            //设置支付密码
                            Intent intent=new Intent(ShiMrenZhengActivity.this, SetZhifuPayPwdActivity.class);
                            intent.putExtra("Flag","110");
                            // The unmasked launcher values take precedence because in prefilled
                            // mode the field text is only the masked form.
                            if (!TextUtils.isEmpty(namezfb)){
                                intent.putExtra("name",namezfb);
                                intent.putExtra("certNo",certnosfb);
                            }else {
                                intent.putExtra("name", etxt_smyname.getText().toString().trim());
                                intent.putExtra("certNo", etxt_smycertno.getText().toString().trim());
                            }
                            intent.putExtra("reservePhone", etxt_smyphone.getText().toString().trim());
                            intent.putExtra("phone", etxt_smyphone.getText().toString().trim());
                            intent.putExtra("spreadCode",code);
                            startActivity(intent);

                        }else {
                            //失败
                            ToastUtils.showLongToast(ShiMrenZhengActivity.this,bean.getMsg());
                        }

                    }else {
                        ToastUtils.showLongToast(ShiMrenZhengActivity.this,bean.getMsg());
                    }

                } else {
                 // Reached for any other what value, including 0 when picToBase64String could not
                 // read the photo file.
                 ToastUtils.showLongToast(ShiMrenZhengActivity.this,"服务异常,请稍候重试！");
                }
            }
        };
        // Reply to getmess. getmess shows no dialog, and handler already hid the one from
        // shiming() before calling getmess, so nothing is hidden here.
        handler_mess=new Handler()
        {
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                if (msg.what==102)
                {
                    Gson gson=new Gson();
                    getmessinfo=gson.fromJson(msg.obj.toString(),VRegisterBean.class);
                    // Result 999996 shows Utils.showCricleDialog; whatever the result, the server
                    // msg is toasted after the branch.
                    if(getmessinfo.getResult().equals("999996"))
                    {
                        Utils.showCricleDialog(0,ShiMrenZhengActivity.this);
                    }
                    else if(getmessinfo.getResult().equals("990000"))
                    {
                        // finish() only schedules this activity to close, so the startActivity
                        // below still runs from this context, and Back will not return here.
                        finish();
                        Intent intent=new Intent(ShiMrenZhengActivity.this,ShiMinNextActivity.class);
                        if (!TextUtils.isEmpty(namezfb)){
                            intent.putExtra("name",namezfb);
                            intent.putExtra("certNo",certnosfb);
                        }else {
                            intent.putExtra("name", etxt_smyname.getText().toString().trim());
                            intent.putExtra("certNo", etxt_smycertno.getText().toString().trim());
                        }
                        intent.putExtra("reservePhone", etxt_smyphone.getText().toString().trim());
                        intent.putExtra("phone", etxt_smyphone.getText().toString().trim());
                        // The login phone and pwd are forwarded unchanged from this activity's own
                        // launching intent.
                        intent.putExtra("loginphone",getIntent().getStringExtra("phone"));
                        intent.putExtra("pwd",getIntent().getStringExtra("pwd"));
                        intent.putExtra("spreadCode",code);
                        startActivity(intent);
                    }
                    ToastUtils.showLongToast(ShiMrenZhengActivity.this,getmessinfo.getMsg());
                }
                else
                {
                    ToastUtils.showLongToast(ShiMrenZhengActivity.this, "请检查网络连接后进行操作！");
                }
            }
        };
        // Reply to shiming() (reqCode 3102); only result 990000 goes on to getmess, so the SMS
        // request depends on this one.
        handler=new Handler()
        {
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                Hidedialog(ShiMrenZhengActivity.this);
                if (msg.what==102)
                {
                    Gson gson=new Gson();
                    Shmininfo=gson.fromJson(msg.obj.toString(),VRegisterBean.class);
                    if(Shmininfo.getResult().equals("999996"))
                    {
                        Utils.showCricleDialog(0,ShiMrenZhengActivity.this);
                    }
                    else if(Shmininfo.getResult().equals("990000"))
                    {
                        getmess();
                    }
                    ToastUtils.showLongToast(ShiMrenZhengActivity.this,Shmininfo.getMsg());
                }
                else
                {
                    ToastUtils.showLongToast(ShiMrenZhengActivity.this, "请检查网络连接后进行操作！");
                }
            }
        };
        // Reply to newShiming(). Result 990000 copies the identity, ess_sign and spreadCode from
        // the reply into fields and starts EsscSDK through getStart. Results other than 990000 and
        // 999996 open GetFailActivity under request code 3.
        handler_new= new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(ShiMrenZhengActivity.this);
                if (msg.what == 102) {
                    LogUtils.e("TAG", msg.obj.toString());
                    Gson gson = new Gson();
                    ShebaoSignBean getBean = gson.fromJson(msg.obj.toString(), ShebaoSignBean.class);
                    if (getBean.result.equals("999996")) {
                        Utils.showCricleDialog(0,ShiMrenZhengActivity.this);
                    } else if (getBean.result.equals("990000")) {
                        name = getBean.getName();
                        certNo = getBean.getCertNo();
                        ess_sign = getBean.getEss_sign();
                        spreadCode = getBean.getSpreadCode();
                        getStart();
                    } else {
                        Intent intent = new Intent(ShiMrenZhengActivity.this, GetFailActivity.class);
                        intent.putExtra("flag", "1");
                        if (!TextUtils.isEmpty(namezfb)){
                            intent.putExtra("name",namezfb);
                            // The ID goes through PswUntils.en3des, as it does in the requests.
                            intent.putExtra("certNo",PswUntils.en3des(certnosfb));
                        }else {
                            intent.putExtra("name", etxt_smyname.getText().toString().trim());
                            intent.putExtra("certNo", PswUntils.en3des(etxt_smycertno.getText().toString().trim()));
                        }
                        intent.putExtra("msg", getBean.msg);
                        intent.putExtra("shiming", true);
                        // Request code 3 pairs with the requestCode 3 / resultCode 3 branch in
                        // onActivityResult, which reads a new Flag back.
                        startActivityForResult(intent, 3);
                    }
                } else {
                    ToastUtils.showLongToast(ShiMrenZhengActivity.this,"请检查网络连接后进行操作！");
                }
            }
        };

        // Reply to the 7141 or 3105 request sent by saveSign.
        handler_sign = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(ShiMrenZhengActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    BaseResultModel model = gson.fromJson(msg.obj.toString(), BaseResultModel.class);
                    if (model.result.equals("999996")) {
                        Utils.showCricleDialog(0,ShiMrenZhengActivity.this);
                    } else if (model.result.equals("990000")) {
                        // Closing the SDK and opening GetSuccessActivity happen only for the
                        // zhangshang entry; both stored flags are reset to "0" for every 990000
                        // reply.
                        if (!TextUtils.isEmpty(jumpType)&&"zhangshang".equals(jumpType)) {
                            EsscSDK.getInstance().closeSDK();
                            Intent intent = new Intent(ShiMrenZhengActivity.this, GetSuccessActivity.class);
                            intent.putExtra("type", jumpType);
                            startActivity(intent);
                        }
                        SharePerenceUntil.setisshiming(getApplicationContext(), "0");
                        SharePerenceUntil.setdzsbkFlag(getApplicationContext(), "0");
                    }
                    ToastUtils.showLongToast(ShiMrenZhengActivity.this, model.msg);
                } else {
                    ToastUtils.showLongToast(ShiMrenZhengActivity.this, "请检查网络连接后进行操作！");
                }
            }
        };
        // Reply to checkFace; result 990000 opens MotionLivenessActivity, so liveness capture
        // follows that server check.
        handler_check = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    BaseResultModel model = gson.fromJson(msg.obj.toString(), BaseResultModel.class);
                    if (model.result.equals("999996")) {
                        Utils.showCricleDialog(0,ShiMrenZhengActivity.this);
                    } else if (model.result.equals("990000")) {
                        startActivityForResult(new Intent(ShiMrenZhengActivity.this, MotionLivenessActivity.class), PEOPLE_FACE_RESULT);
                    }
                    ToastUtils.showLongToast(ShiMrenZhengActivity.this, model.msg);
                } else {
                    ToastUtils.showLongToast(ShiMrenZhengActivity.this,"请检查网络连接后进行操作！");
                }
            }
        };

        // Reply to getSign. Unlike handler_new, it does not check result: it goes to getStart with
        // whatever name, certNo and ess_sign the reply holds. spreadCode is not touched, so it
        // keeps any earlier value.
        handler_shebao = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(ShiMrenZhengActivity.this);
                if (msg.what == 102) {
                    LogUtils.e("HHH",msg.obj.toString());
                    Gson gson = new Gson();
                    ShebaoSignBean bean = gson.fromJson(msg.obj.toString(), ShebaoSignBean.class);
                    name = bean.getName();
                    certNo = bean.getCertNo();
                    ess_sign = bean.getEss_sign();
                    LogUtils.e("TAGname",name);
                    LogUtils.e("TAcertNo",certNo);
                    getStart();
                } else {

                    ToastUtils.showLongToast(ShiMrenZhengActivity.this, "请检查网络连接后进行操作！");
                }
            }
        };

        // Reply to updateFail; a 102 reply is ignored, and only other what values produce the
        // network toast.
        handler_fail = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what != 102) {
                    ToastUtils.showLongToast(ShiMrenZhengActivity.this,"请检查网络连接后进行操作!");
                }
            }
        };
    }

    /**
     * Opens the EsscSDK page at Biap's main URL with ess_sign as the query string; ess_sign is the
     * value stored by handler_new or handler_shebao just before this call.
     */
    private void getStart(){
        EsscSDK.getInstance().startSdk(ShiMrenZhengActivity.this, Biap.getInstance().getMainUrl() + "?" + ess_sign, new ESSCCallBack() {
            @Override
            public void onESSCResult(String result) {
                // An empty result counts as failure: the SDK is closed, and GetFailActivity
                // receives the name, certNo and spreadCode taken from the earlier server reply,
                // under request code 3.
                if (TextUtils.isEmpty(result)) {
                    EsscSDK.getInstance().closeSDK();
                    Intent intent = new Intent(ShiMrenZhengActivity.this, GetFailActivity.class);
                    intent.putExtra("msg", "实名认证失败");
                    intent.putExtra("flag", "1");
                    // Flag "4" replaces "1" for the zhangshang entry when the stored value, read
                    // now rather than from the init snapshot, is "0".
                    if ("zhangshang".equals(jumpType) && "0".equals(SharePerenceUntil.getisshiming(ShiMrenZhengActivity.this))) {
                        intent.putExtra("flag", "4");
                    }
                    intent.putExtra("name", name);
                    intent.putExtra("certNo", certNo);
                    intent.putExtra("spreadCode", spreadCode);
                    intent.putExtra("shiming", true);
                    startActivityForResult(intent, 3);
                } else {
                    Gson gson = new Gson();
                    SignBean bean = gson.fromJson(result, SignBean.class);
                    actionType = bean.getActionType();
                    // actionType "111" reports failure through updateFail and restarts
                    // NewMainActivity as a fresh task; saveSign below still runs with the same
                    // result.
                    if ("111".equals(actionType)){
                        updateFail();
                        Intent intent1=new Intent(ShiMrenZhengActivity.this, NewMainActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent1.putExtra("showPop","true");
                        startActivity(intent1);
                    }
                    // The init snapshot selects saveSign's mode. "0" sends only 7141 and takes the
                    // stored certno; any other value takes certNo from the server reply and may
                    // send 3105 instead.
                    if ("0".equals(shiming)) {
                        saveSign(result, "");
                    } else {
                        saveSign(result, "shiming");
                    }
                }
            }
        });
    }

    /**
     * Posts reqCode 7143 with the user id and token; the reply goes to handler_fail, which only
     * reports outcomes other than 102.
     */
    private void updateFail(){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "7143");
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(this)));
            jsonObject.put("token", SharePerenceUntil.gettoken(this));
            JSONObject sendMsg = Utils.HttpRequestion(jsonObject, this);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_fail);
            xUtilsHelper.addRequestParams1(sendMsg);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the EsscSDK result a second time and stores its sign fields. The type decides where
     * certNo comes from and which request code each actionType maps to. Every request sent here
     * replies to handler_sign.
     */
    private void saveSign(String result, String type) {
        Gson gson = new Gson();
        SignBean bean = gson.fromJson(result, SignBean.class);
        signLevel = bean.getSignLevel();
        signNo = bean.getSignNo();
        esAreaCode = bean.getAab301();
        signName = bean.getUserName();
        actionType = bean.getActionType();
        if ("shiming".equals(type)) {
            try {
                // Inside this branch actionType is "003", so the flag sent is "2".
                if ("003".equals(actionType)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("reqCode", "7141");
                    jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(this)));
                    jsonObject.put("token", SharePerenceUntil.gettoken(this));
                    // certNo from the server reply goes through PswUntils.de3des and then en3des
                    // before it is sent.
                    jsonObject.put("certNo", PswUntils.en3des(PswUntils.de3des(certNo)));
                    jsonObject.put("signLevel", signLevel);
                    jsonObject.put("signNo", PswUntils.en3des(signNo));
                    jsonObject.put("esAreaCode", esAreaCode);
                    if ("003".equals(actionType)) {
                        jsonObject.put("flag", "2");
                    } else {
                        jsonObject.put("flag", "1");
                    }
                    JSONObject sendMsg = Utils.HttpRequestion(jsonObject, this);
                    XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_sign);
                    xUtilsHelper.addRequestParams1(sendMsg);
                    xUtilsHelper.sendPost(1, this);
                } else if ("001".equals(actionType) || "002".equals(actionType)) {
                    if (!TextUtils.isEmpty(signLevel) && !TextUtils.isEmpty(signNo) && !TextUtils.isEmpty(esAreaCode)) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("reqCode", "3105");
                        jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(this)));
                        jsonObject.put("token", SharePerenceUntil.gettoken(this));
                        jsonObject.put("signLevel", signLevel);
                        jsonObject.put("signNo", PswUntils.en3des(signNo));
                        jsonObject.put("esAreaCode", esAreaCode);
                        jsonObject.put("certNo", PswUntils.en3des(PswUntils.de3des(certNo)));
                        jsonObject.put("name", name);
                        jsonObject.put("spreadCode", spreadCode);
                        JSONObject sendMsg = Utils.HttpRequestion(jsonObject, this);
                        XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_sign);
                        xUtilsHelper.addRequestParams1(sendMsg);
                        xUtilsHelper.sendPost(1, this);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if ("003".equals(actionType)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("reqCode", "7141");
                    jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(this)));
                    jsonObject.put("token", SharePerenceUntil.gettoken(this));
                    // In this mode the ID comes from SharePerenceUntil.getmycertno, not from the
                    // server reply.
                    jsonObject.put("certNo", PswUntils.en3des(SharePerenceUntil.getmycertno(getApplicationContext())));
                    jsonObject.put("signLevel", signLevel);
                    jsonObject.put("signNo", PswUntils.en3des(signNo));
                    jsonObject.put("esAreaCode", esAreaCode);
                    if ("003".equals(actionType)) {
                        jsonObject.put("flag", "2");
                    } else {
                        jsonObject.put("flag", "1");
                    }
                    JSONObject sendMsg = Utils.HttpRequestion(jsonObject, this);
                    XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_sign);
                    xUtilsHelper.addRequestParams1(sendMsg);
                    xUtilsHelper.sendPost(1, this);
                } else {
                    // Any actionType other than "003" sends 7141 once all three sign fields are
                    // non-empty; "003" was handled above, so flag ends up "1" here.
                    if (!TextUtils.isEmpty(signLevel) && !TextUtils.isEmpty(signNo) && !TextUtils.isEmpty(esAreaCode)) {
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
                        JSONObject sendMsg = Utils.HttpRequestion(jsonObject, this);
                        XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_sign);
                        xUtilsHelper.addRequestParams1(sendMsg);
                        xUtilsHelper.sendPost(1, this);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Logs actionType on every call, whether or not a request was sent.
        LogUtils.e("TAG", "actionType:" + actionType);
    }

    /**
     * Handles both buttons. btn_sbind checks the name first and then the ID, each with its own
     * toast, and then branches on flag. btn_reset returns the screen to typed-input mode.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_sbind:
                if(!etxt_smyname.getText().toString().trim().equals(""))
                {
                    if(!etxt_smycertno.getText().toString().trim().equals(""))
                    {
                        if ("1".equals(flag)) {
                                    // Face path: needs CAMERA and WRITE_EXTERNAL_STORAGE. On API
                                    // level VERSION_CODES.R (30) and above, liveness starts only
                                    // when judgeAndroid11() returns true.
                                    PermissionsUtils.getInstance().chekPermissions(this,
                                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            new PermissionsUtils.IPermissionsResult() {
                                                @Override
                                                public void passPermissons() {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                        if (judgeAndroid11()) {
                                                            startActivityForResult(new Intent(ShiMrenZhengActivity.this, MotionLivenessActivity.class), PEOPLE_FACE_RESULT);
                                                        }
                                                    } else {
                                                        startActivityForResult(new Intent(ShiMrenZhengActivity.this, MotionLivenessActivity.class), PEOPLE_FACE_RESULT);
                                                    }

                                                }

                                                @Override
                                                public void forbitedPermissons(String[] permissons) {
                                                    showPremissonDialog(ShiMrenZhengActivity.this, "实名认证需要调用手机摄像头进行实人认证，拒绝相机权限和存储权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
                                                }

                                                @Override
                                                public void forbitPermissons() {
                                                    showPremissonDialog(ShiMrenZhengActivity.this, "实名认证需要调用手机摄像头进行实人认证，拒绝相机权限和存储权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通\"");

                                                }
                                            });
                                } else if("2".equals(flag)) {
                                    // SMS path: spreadCode is read here and passed to
                                    // PhoneActivity together with the identity; the emptiness test
                                    // repeats the outer checks on the field text.
                                    code=etxt_code.getText().toString().trim();
                                    if (!TextUtils.isEmpty(etxt_smyname.getText().toString().trim())&&!TextUtils.isEmpty(etxt_smycertno.getText().toString().trim())){
                                        Intent intent = new Intent(this, PhoneActivity.class);
                                        if (!TextUtils.isEmpty(namezfb)){
                                            intent.putExtra("name",namezfb);
                                            intent.putExtra("certNo",certnosfb);
                                        }else {
                                            intent.putExtra("name", etxt_smyname.getText().toString().trim());
                                            intent.putExtra("certNo", etxt_smycertno.getText().toString().trim());
                                        }
                                        intent.putExtra("spreadCode",code);
                                        startActivity(intent);
                                    } else {
                                        ToastUtils.showLongToast(ShiMrenZhengActivity.this, "请将信息填写完整！");
                                    }
                                } else
                                {
                                    // EsscSDK path: a stored value of "0" fetches the sign data
                                    // directly with getSign; any other value sends newShiming
                                    // first.
                                    if ("0".equals(shiming)) {
                                        getSign();
                                    } else {
                                        newShiming();
                                    }
                                }
                    }
                    else
                    {
                        ToastUtils.showLongToast(ShiMrenZhengActivity.this,"请输入正确的身份证号!");
                    }
                }
                else
                {
                    ToastUtils.showLongToast(ShiMrenZhengActivity.this,"请输入正确的姓名!");
                }
                break;
            case R.id.btn_reset:
                // Clearing namezfb and certnosfb makes every later request fall back to the field
                // text.
                namezfb="";certnosfb="";
                // setText fires the TextWatchers, which update btn_sbind as each field empties.
                etxt_smyname.setText("");
                etxt_smyname.setEnabled(true);
                etxt_smyname.setFocusable(true);
                etxt_smyname.setFocusableInTouchMode(true);
                etxt_smyname.requestFocus();
                etxt_smyname.findFocus();
                etxt_smycertno.setText("");
                etxt_smycertno.setEnabled(true);
                etxt_smycertno.setFocusable(true);
                etxt_smycertno.setFocusableInTouchMode(true);
                // Both fields were just emptied, so this always takes the else branch and disables
                // btn_sbind.
                if(!etxt_smycertno.getText().toString().trim().equals("")&&!etxt_smyname.getText().toString().trim().equals(""))
                {
                    btn_sbind.setBackgroundColor(getResources().getColor(R.color.all_back));
                    btn_sbind.setEnabled(true);
                }
                else
                {
                    btn_sbind.setBackgroundColor(getResources().getColor(R.color.color_grery));
                    btn_sbind.setEnabled(false);
                }
                // btn_reset is disabled after one use; nothing in this class enables it again.
                btn_reset.setBackgroundColor(getResources().getColor(R.color.color_grery));
                btn_reset.setEnabled(false);
                // Puts the cursor at the end of the now empty name text.
                etxt_smyname.setSelection(etxt_smyname.getText().length());
                break;
        }
    }
    /**
     * Sends reqCode 3106 with the identity, adding spreadCode only when non-empty; handler_check
     * opens liveness capture when the reply is 990000.
     */
    private  void checkFace()
    {
        try
        {
            code=etxt_code.getText().toString().trim();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode","3106");
            jsonObject.put("userId",PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            if (!TextUtils.isEmpty(namezfb)){
                jsonObject.put("name",namezfb);
                jsonObject.put("certNo",PswUntils.en3des(certnosfb));
            }else {
                jsonObject.put("name", etxt_smyname.getText().toString().trim());
                jsonObject.put("certNo", PswUntils.en3des(etxt_smycertno.getText().toString().trim()));
            }
            jsonObject.put("token",SharePerenceUntil.gettoken(getApplicationContext()));
            if (!TextUtils.isEmpty(code)){
                jsonObject.put("spreadCode",code);
            }
            JSONObject sendMsg = Utils.HttpRequestion(jsonObject, getApplicationContext());
            XUtilsHelper xUtilsHelper=new XUtilsHelper(AppConsts.url,handler_check);
            xUtilsHelper.addRequestParams1(sendMsg);
            xUtilsHelper.sendPost(1, this);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    //请求电子签名
    private void getSign() {
        // Sends reqCode 7140 with flag "0", the user id and the token; handler_shebao hides the
        // loading dialog and starts EsscSDK with the returned ess_sign.
        try {
            Showdialog(this, "正在加载...");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "7140");
            jsonObject.put("flag", "0");
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(this)));
            jsonObject.put("token", SharePerenceUntil.gettoken(this));
            JSONObject sendMsg = Utils.HttpRequestion(jsonObject, this);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_shebao);
            xUtilsHelper.addRequestParams1(sendMsg);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Sends reqCode 3104 with the identity and an optional spreadCode; handler_new starts EsscSDK
     * on 990000 or shows GetFailActivity.
     */
    private  void newShiming()
    {
        try {
            code=etxt_code.getText().toString().trim();
            Showdialog(this, "正在加载");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "3104");
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            if (!TextUtils.isEmpty(namezfb)){
                jsonObject.put("name",namezfb);
                jsonObject.put("certNo",PswUntils.en3des(certnosfb));
            }else {
                jsonObject.put("name", etxt_smyname.getText().toString().trim());
                jsonObject.put("certNo", PswUntils.en3des(etxt_smycertno.getText().toString().trim()));
            }

            jsonObject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            if (!TextUtils.isEmpty(code)){
                jsonObject.put("spreadCode",code);
            }
            JSONObject sendMsg1 = Utils.HttpRequestion(jsonObject, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_new);
            xUtilsHelper.addRequestParams1(sendMsg1);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends reqCode 3102 with the identity, the reserve phone passed through en3des, and an
     * optional spreadCode; handler chains into getmess on 990000.
     */
    private void shiming()
    {
        try
        {

            code=etxt_code.getText().toString().trim();
            Showdialog(this, "正在进行实名认证");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode","3102");
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            if (!TextUtils.isEmpty(namezfb)){
                jsonObject.put("name",namezfb);
                jsonObject.put("certNo",PswUntils.en3des(certnosfb));
            }else {
                jsonObject.put("name", etxt_smyname.getText().toString().trim());
                jsonObject.put("certNo", PswUntils.en3des(etxt_smycertno.getText().toString().trim()));
            }
            jsonObject.put("reservePhone",PswUntils.en3des(etxt_smyphone.getText().toString().trim()));
            jsonObject.put("token",SharePerenceUntil.gettoken(getApplicationContext()));
            if (!TextUtils.isEmpty(code)){
                jsonObject.put("spreadCode",code);
            }
            JSONObject sendMsg = Utils.HttpRequestion(jsonObject, getApplicationContext());
            XUtilsHelper xUtilsHelper=new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(sendMsg);
            xUtilsHelper.sendPost(1, this);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Sends reqCode 3000 for the reserve phone typed in etxt_smyphone, with verifyMode "0" and
     * handleType "16"; the reply lands in handler_mess.
     */
    private  void getmess()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "3000");
            String lphone = PswUntils.en3des(etxt_smyphone.getText().toString().trim());
            jsonObject.put("verifyMode", "0");
            jsonObject.put("handleType", "16");
            jsonObject.put("verifyNo",lphone);
            jsonObject.put("userId",PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            jsonObject.put("token",SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject sendMsg = Utils.HttpRequestion(jsonObject, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_mess);
            xUtilsHelper.addRequestParams1(sendMsg);
            xUtilsHelper.sendPost(1, this);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Handles three cases: a liveness result, a resultCode of 2 from any launched screen, and a
     * new Flag returned by GetFailActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PEOPLE_FACE_RESULT) {
            if (resultCode == RESULT_OK) {
              // Reads the image MotionLivenessActivity left at cacheDir + RESULT_PATH + "0.jpg"
              // and hands it to picToBase64String for matching.
              picToBase64String(getCacheDir().getAbsolutePath() + MotionLivenessActivity.RESULT_PATH + "0.jpg");
            } else {
               ToastUtils.showLongToast("人脸识别失败，请重新识别");
            }
        }else if(resultCode==2){
            RxPermissions permissions = new RxPermissions(this);
            permissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                    code = etxt_code.getText().toString().trim();
                                startActivityForResult(new Intent(ShiMrenZhengActivity.this,MotionLivenessActivity.class),PEOPLE_FACE_RESULT);
                            } else {
                                if (permission.shouldShowRequestPermissionRationale) {
                                    ToastUtils.showLongToast(ShiMrenZhengActivity.this, "相机权限获取失败!");
                                } else {
                                    ToastUtils.showLongToast(ShiMrenZhengActivity.this, "请到设置界面中开启该权限!");
                                }
                            }
                        }
                    });
        } else if (requestCode == 3 && resultCode == 3) {
            // GetFailActivity, opened under request 3, can return result 3 with a new Flag; the
            // title and tip are refreshed from it the same way onCreate and init set them.
            flag = data.getStringExtra("Flag");
            if ("1".equals(flag) || "2".equals(flag)) {
                setTitle("实名认证");
            } else {
                setTitle("电子社保卡");
            }
            if ("1".equals(flag)) {
                tipsTv.setText("温馨提醒：您即将通过人脸识别进行认证");
            } else if ("2".equals(flag)) {
                tipsTv.setText("温馨提醒：您即将通过短信进行认证");
            }
        }
    }
    /**
     * Created in handler(); receives both the photo from picToBase64String and the faceMatching
     * reply.
     */
    Handler picHandler;

    /**
     * 将图片转换为base64格式
     */
    private void picToBase64String(final String path) {
        // The file is read on a plain background thread, and the result reaches the main thread
        // only through picHandler.
        Showdialog(this, "正在人脸匹配");
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = File2byte(path);
                Message msg = new Message();
                // When File2byte returns null, what stays 0 and picHandler shows its service-error
                // toast after hiding the dialog.
                if (bytes != null) {
                    // Base64.DEFAULT inserts line breaks into the encoded text every 76
                    // characters.
                    String photo = Base64.encodeToString(bytes, Base64.DEFAULT);
                    msg.what = 111;
                    msg.obj = photo;
                }
                picHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sends reqCode 3151 with the Base64 photo and the identity; the reply returns to picHandler
     * with what 102 and is checked for result and isMatch there.
     */
    private void faceMatching(String photo) {
        try {
            Showdialog(this, "人脸识别中...");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "3151");
            jsonObject.put("photo", photo);
            if (!TextUtils.isEmpty(namezfb)) {
                jsonObject.put("name", namezfb);
                jsonObject.put("certNo", PswUntils.en3des(certnosfb));
            } else {
                jsonObject.put("name", etxt_smyname.getText().toString().trim());
                jsonObject.put("certNo", PswUntils.en3des(etxt_smycertno.getText().toString().trim()));
            }
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            jsonObject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject sendMsg = Utils.HttpRequestion(jsonObject, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, picHandler);
            xUtilsHelper.addRequestParams1(sendMsg);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the whole file into memory through a 1024-byte buffer. Returns null when the file is
     * missing or a read fails, and picToBase64String treats null as no photo.
     */
    public static byte[] File2byte(String filePath)
    {
        byte[] buffer = null;
        try
        {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1)
            {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Back handling: flag "1" only finishes. Every other flag clears the pop state with
     * setPop(false) and restarts NewMainActivity as the only task, passing showPop "true".
     */
    @Override
    public void setback() {
        if ("1".equals(flag)) {
            finish();
        } else {
            LogUtils.e("TAG", "zhixingle====================");
            myapplication.setPop(false);
            LogUtils.e("TAG", "zhixingle====================" + myapplication.getPop());
            Intent intent=new Intent(this, NewMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("showPop","true");
            startActivity(intent);
        }
    }
}
