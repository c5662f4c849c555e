/*
 * Lets a user change the six-digit payment password or, through the forgot link, pass a face
 * liveness check and server face match before resetting it. Three secure-keyboard fields decide
 * together whether the confirm button is enabled. On confirm, onClick validates the fields,
 * getdata posts the keyboard ciphers wrapped by PswUntils.en3des, and handler_my handles the reply
 * on the main thread. The forgot path runs a permission check, MotionLivenessActivity,
 * onActivityResult and then picToBase64String on a worker thread. picHandler then calls
 * faceMatching, handles its reply, and opens ResetPayPwdActivity on a match.
 */
package com.solrofen.wenlingsmk.activity;

import android.Manifest;
import android.content.Intent;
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

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.FirstGsonBean;
import com.solrofen.wenlingsmk.bean.MatchingBean;
import com.solrofen.wenlingsmk.bean.SetPayPwdBean;
import com.solrofen.wenlingsmk.bean.VRegisterBean;
import com.solrofen.wenlingsmk.function.utils.FunManager;
import com.solrofen.wenlingsmk.function.utils.PermissionsUtils;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.PwdKeyBoardEncrypUtils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.sensetime.liveness.motion.MotionLivenessActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePayPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Counts face-match replies whose result is not 990000; only picHandler increments it, and it
     * lasts for the life of this activity instance.
     */
    int count = 0;
    private Button bind_surechangemycard_w;
    private EditText et_mycard_bind_w;
    private EditText etxt_sixsaure_w;
    private EditText etxt_sixsaure_we;
    private TextView forget_pwd;
    /**
     * Receives the reply to the password-change request sent by getdata.
     */
    private Handler handler_my;
    private VRegisterBean updateinfo;
    private SetPayPwdBean payinfo;
    private FirstGsonBean getdata;//获取数据
    /**
     * pwdKeyboard is bound to the old-password field, pwdKeyboard1 to the new one and pwdKeyboard2
     * to the confirmation; requests and comparisons use their getCipher and getUUID values, not
     * the EditText text.
     */
    private UnionSecurityKeyboard pwdKeyboard;
    private UnionSecurityKeyboard pwdKeyboard1;
    private UnionSecurityKeyboard pwdKeyboard2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepaypwd);
        // Builds handler_my before any request can be sent, because getdata passes it to
        // XUtilsHelper.
        handler();
        initlayout();
        setTitle("修改支付密码");
        init();
        // The keyboards must be attached after init, because showKeyboard receives the EditText
        // fields that init looks up; called earlier, those fields would still be null.
        PwdKeyBoardEncrypUtils.getInstance();
        pwdKeyboard = PwdKeyBoardEncrypUtils.showKeyboard(UpdatePayPwdActivity.this, null, et_mycard_bind_w);
        PwdKeyBoardEncrypUtils.getInstance();
        pwdKeyboard1 = PwdKeyBoardEncrypUtils.showKeyboard(UpdatePayPwdActivity.this, null, etxt_sixsaure_w);
        PwdKeyBoardEncrypUtils.getInstance();
        pwdKeyboard2 = PwdKeyBoardEncrypUtils.showKeyboard(UpdatePayPwdActivity.this, null, etxt_sixsaure_we);
    }

    @Override
    public void init() {
        bind_surechangemycard_w = (Button) findViewById(R.id.bind_surechangemycard_w);
        bind_surechangemycard_w.setOnClickListener(this);
        forget_pwd = (TextView) findViewById(R.id.forget_pwd);
        forget_pwd.setOnClickListener(this);
        et_mycard_bind_w = (EditText) findViewById(R.id.et_mycard_bind_w);
        etxt_sixsaure_w = (EditText) findViewById(R.id.etxt_sixsaure_w);
        etxt_sixsaure_we = (EditText) findViewById(R.id.etxt_sixsaure_we);
        // All three watchers share one rule, so editing any field re-checks all three: the button
        // is enabled only when each trimmed field is exactly six characters, e.g. lengths 6, 6, 5
        // leave it grey and disabled.
        et_mycard_bind_w.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_mycard_bind_w.getText().toString().trim().length() == 6 && etxt_sixsaure_w.getText().toString().trim().length() == 6 && etxt_sixsaure_we.getText().toString().trim().length() == 6) {
                    bind_surechangemycard_w.setBackgroundColor(getResources().getColor(R.color.all_back));
                    bind_surechangemycard_w.setEnabled(true);
                } else {
                    bind_surechangemycard_w.setBackgroundColor(getResources().getColor(R.color.color_grery));
                    bind_surechangemycard_w.setEnabled(false);
                }
            }
        });
        etxt_sixsaure_w.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_mycard_bind_w.getText().toString().trim().length() == 6 && etxt_sixsaure_w.getText().toString().trim().length() == 6 && etxt_sixsaure_we.getText().toString().trim().length() == 6) {
                    bind_surechangemycard_w.setBackgroundColor(getResources().getColor(R.color.all_back));
                    bind_surechangemycard_w.setEnabled(true);
                } else {
                    bind_surechangemycard_w.setBackgroundColor(getResources().getColor(R.color.color_grery));
                    bind_surechangemycard_w.setEnabled(false);
                }
            }
        });
        etxt_sixsaure_we.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_mycard_bind_w.getText().toString().trim().length() == 6 && etxt_sixsaure_w.getText().toString().trim().length() == 6 && etxt_sixsaure_we.getText().toString().trim().length() == 6) {
                    bind_surechangemycard_w.setBackgroundColor(getResources().getColor(R.color.all_back));
                    bind_surechangemycard_w.setEnabled(true);
                } else {
                    bind_surechangemycard_w.setBackgroundColor(getResources().getColor(R.color.color_grery));
                    bind_surechangemycard_w.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void setback() {
        finish();
    }

    private void handler() {
        handler_my = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Any message other than 102 is treated as a connection failure; for 102, obj
                // holds the JSON reply, which is parsed into VRegisterBean.
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    updateinfo = gson.fromJson(msg.obj.toString(),
                            VRegisterBean.class);
                    // Result 999996 opens circle dialog type 0, and result 990000 closes the
                    // screen and shows the server message; any other result only shows the server
                    // message.
                    if (updateinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, UpdatePayPwdActivity.this);

                    } else if (updateinfo.getResult().equals("990000")) {
                        finish();
                        ToastUtils.showLongToast(UpdatePayPwdActivity.this, updateinfo.getMsg());

                    } else {
                        ToastUtils.showLongToast(UpdatePayPwdActivity.this, updateinfo.getMsg());

                    }
                } else {
                    ToastUtils.showLongToast(UpdatePayPwdActivity.this, "请检查网络连接后进行操作！");

                }
            }
        };
    }

    /**
     * Sends request 3112 with the old password from pwdKeyboard and the new one from pwdKeyboard1;
     * pwdKeyboard2 is used only for the match check in onClick. A JSONException is printed, no
     * request goes out, and the user sees nothing.
     */
    private void getdata() {
        try {
            JSONObject jsonobj = new JSONObject();
            jsonobj.put("reqCode", "3112");
            jsonobj.put("userId",
                    PswUntils.en3des(SharePerenceUntil
                            .getuserid(getApplicationContext())));
            jsonobj.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            jsonobj.put("oldPayPwd", PswUntils.en3des(pwdKeyboard.getCipher()));
            jsonobj.put("newPayPwd", PswUntils.en3des(pwdKeyboard1.getCipher()));
            JSONObject js = Utils.HttpRequestion(jsonobj, getApplicationContext());
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler_my);
            helper.addRequestParams1(js);
            helper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_surechangemycard_w:
                // Checks run in order: all fields non-empty, then the new and confirmation
                // keyboards match by UUID, then the new field has six characters, then the old
                // field has six. For example, an old value of five characters with a valid
                // matching new pair reaches the last check and gets the original-password error.
                if (!et_mycard_bind_w.getText().toString().trim().equals("") && !etxt_sixsaure_w.getText().toString().trim().equals("") && !etxt_sixsaure_we.getText().toString().toString().trim().equals("")) {
                    if (pwdKeyboard1.getUUID().equals(pwdKeyboard2.getUUID())) {
                        if (etxt_sixsaure_w.getText().toString().trim().length() == 6) {
                            if (et_mycard_bind_w.getText().toString().trim().length() == 6) {
                                getdata();
                            } else {
                                ToastUtils.showLongToast(UpdatePayPwdActivity.this, "原密码输入有误，请检查后再试!");

                            }
                        } else {
                            ToastUtils.showLongToast(UpdatePayPwdActivity.this, "请输入6位支付密码!");

                        }
                    } else {
                        ToastUtils.showLongToast(UpdatePayPwdActivity.this, "两次密码输入不一致!");

                    }
                } else {
                    ToastUtils.showLongToast(UpdatePayPwdActivity.this, "请输入完整信息后进行操作!");

                }
                break;
            case R.id.forget_pwd:
                // A null or empty preference is not "1", so evaluation falls through to the next
                // branch; the face flow runs only when neither flag equals "1".
                String shiming = SharePerenceUntil.getisshiming(this);//是否实名认证
                String paypwd = SharePerenceUntil.getispaypwd(this);//是否设置支付密码
                if (!TextUtils.isEmpty(shiming) && shiming.equals("1")) {
                    // The real-name flag takes priority: when it is "1", circle dialog type 0 is
                    // shown regardless of the payment-password flag.
                    new FunManager().showCricleDialog(0,null, this);
                } else if (!TextUtils.isEmpty(paypwd) && paypwd.equals("1")) {
                    new FunManager().showCricleDialog(1,null, this);
                } else {//均满足条件,进行人脸识别
                    // Liveness detection needs both camera and storage; if either is refused, both
                    // denial callbacks show the same explanation dialog instead of starting
                    // detection.
                    PermissionsUtils.getInstance().chekPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsUtils.IPermissionsResult() {
                        @Override
                        public void passPermissons() {
                            Intent intent =  new Intent(UpdatePayPwdActivity.this, MotionLivenessActivity.class);
                            startActivityForResult(intent, PEOPLE_FACE_RESULT);
                        }

                        @Override
                        public void forbitedPermissons(String[] permissions) {
                            showPremissonDialog(UpdatePayPwdActivity.this, "实名认证需要调用手机摄像头进行实人认证，拒绝相机权限和存储权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
                        }

                        @Override
                        public void forbitPermissons() {
                            showPremissonDialog(UpdatePayPwdActivity.this, "实名认证需要调用手机摄像头进行实人认证，拒绝相机权限和存储权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通\"");
                        }
                    });
                }
                break;
        }
    }

    /**
     * Shared by startActivityForResult and onActivityResult, so that onActivityResult handles only
     * results returned by the liveness screen.
     */
    final int PEOPLE_FACE_RESULT = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PEOPLE_FACE_RESULT) {
            // Any result other than RESULT_OK, including a user cancel, is reported as a failed
            // recognition.
            if (resultCode == RESULT_OK) {
                //人脸活体检测通过
                String resultPath = getCacheDir().getAbsolutePath() + MotionLivenessActivity.RESULT_PATH;
                // The image path is the cache directory plus MotionLivenessActivity.RESULT_PATH,
                // with "0.jpg" appended.
                picToBase64String(resultPath + "0.jpg");
            }else {
                ToastUtils.showLongToast("人脸识别失败，请重新识别");
            }
        }
    }

    /**
     * Reads and encodes the image off the main thread, then hands the result to picHandler so that
     * the UI work runs on the main thread.
     */
    private void picToBase64String(String path) {//转换base字符串
        Showdialog(UpdatePayPwdActivity.this, "正在人脸匹配");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 使用绝对路径读取文件，转化为字节数组
                byte[] picbyte = File2byte(path);
                Message msg = new Message();
                // If the read failed, msg.what stays 0, and picHandler shows the service-error
                // toast instead of sending a match request.
                if (picbyte != null) {
                    // Base64.DEFAULT wraps the output with line breaks, so the photo string sent
                    // by faceMatching contains newlines.
                    String base64str = android.util.Base64.encodeToString(picbyte, Base64.DEFAULT);
                    msg.what = 111;
                    msg.obj = base64str;
                }
                picHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Created during field initialisation on the main thread, so the worker's sendMessage is
     * handled there. It hides the progress dialog on every message first; for 111 it starts
     * faceMatching, which shows its own dialog, and for 102 it handles the match reply.
     */
    Handler picHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Hidedialog(UpdatePayPwdActivity.this);
            if (msg.what == 111) {
                faceMatching((String) msg.obj);
            } else {
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    MatchingBean matchBean = gson.fromJson(msg.obj.toString(), MatchingBean.class);
                    // Result 990000 with isMatch "1" opens ResetPayPwdActivity. Result 990000 with
                    // a null or other isMatch only reports a mismatch and does not raise count.
                    // Any other result raises count.
                    if (matchBean.getResult().equals("990000")) {
                        if (matchBean.getIsMatch() != null && matchBean.getIsMatch().equals("1")) {//匹配成功
                            Intent intent = new Intent(UpdatePayPwdActivity.this, ResetPayPwdActivity.class);
                            startActivity(intent);
                        } else {//匹配失败
                            ToastUtils.showLongToast(UpdatePayPwdActivity.this, "人脸不匹配");
                        }
                    } else {//匹配失败
                        count++;
                        // The third non-success reply suggests going to a service counter; earlier
                        // replies show the generic failure text.
                        if(count==3){
                            ToastUtils.showLongToast(UpdatePayPwdActivity.this, "如无法进行人脸识别可前往柜面网点进行修改");
                        }else {
                            ToastUtils.showLongToast(UpdatePayPwdActivity.this, "人脸识别失败");
                        }
                    }
                } else {
                    ToastUtils.showLongToast(UpdatePayPwdActivity.this, "服务异常,请稍候重试！");
                }
            }
        }
    };

    /**
     * Sends request 3151 with the Base64 photo, the stored name, the certificate number, the
     * wrapped user id and the token. Its reply goes to picHandler, which is why picHandler handles
     * both message 111 and message 102.
     */
    private void faceMatching(String picStr) {
        try {
            Showdialog(UpdatePayPwdActivity.this, "人脸识别中...");

            JSONObject jsonobj = new JSONObject();
            jsonobj.put("reqCode", "3151");
            jsonobj.put("photo", picStr);//原图片以base64字符串传输
            jsonobj.put("name", SharePerenceUntil.getName(getApplicationContext()));//用户真实姓名
            jsonobj.put("certNo", PswUntils.en3des(PswUntils.de3des(SharePerenceUntil.getmycertno(getApplicationContext()))));//使用身份证号进行识别
            jsonobj.put("userId",
                    PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            jsonobj.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject js = Utils.HttpRequestion(jsonobj, getApplicationContext());
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, picHandler);
            helper.addRequestParams1(js);
            helper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Copies the whole file into memory in 1024-byte chunks, e.g. a 2500-byte file is read as
     * 1024, 1024 and 452 bytes before read returns -1. It returns null if the file is missing or
     * reading fails.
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
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return buffer;
    }
}
