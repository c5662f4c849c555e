/*
 * Checks the phone number and password typed into two fields, sends an encrypted login request,
 * and acts on the reply that arrives at a Handler. Login is reached from btn_Login or from
 * onClick, which apply the same checks, and it shows a progress dialog before posting with the
 * Handler built in handler(). That Handler hides the dialog and parses the reply into a
 * VLoginBean. On result "990000" it stores the login data in shared preferences, finishes the
 * Activity and opens NewMainActivity; other results show a toast.
 */
package com.solrofen.wenlingsmk.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.VLoginBean;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter  extends BaseActivity implements View.OnClickListener {
    private Context context;
    private EditText et_user_pwd,et_user_phone;
    private TextView txt_atzhuce;
    private Button login_btn_log;
    /**
     * Overwritten in the constructor by the Handler built in handler(), so the instance passed in
     * is not the one that receives the login reply.
     */
    private Handler handler;
    /**
     * Holds the last parsed login reply; it is set only inside handleMessage when the message code
     * is 102.
     */
    private VLoginBean logininfo; //登录后信息


    /**
     * Keeps the context and views, then calls handler(), which overwrites the handler argument
     * just stored.
     */
    public LoginPresenter(Context context, EditText et_user_pwd, EditText et_user_phone, Button login_btn_log,Handler handler) {
        this.context = context;
        this.et_user_pwd = et_user_pwd;
        this.et_user_phone = et_user_phone;
        this.login_btn_log = login_btn_log;
        this.handler = handler;
        handler();
    }

    @Override
    public void init() {

    }

    /**
     * Builds the Handler that Login passes to XUtilsHelper; the constructor creates it, so it
     * exists before any login can be sent.
     */
    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Hides the dialog opened by Login before any branch, so it closes on success, on
                // a server error and on failure alike.
                Hidedialog(context);
                // Only message code 102 is parsed as a reply body from obj; any other code is
                // shown as a network problem.
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    logininfo = gson.fromJson(msg.obj.toString(), VLoginBean.class);
                    // Result "990000" takes the success path; any other result shows the server's
                    // own msg text.
                    if (logininfo.getResult().equals("990000")) {
                        //保存登录标识
                        SharePerenceUntil.setLoginflag(context.getApplicationContext(), "1");
                        // The login name and, below, the plain password are read from the fields
                        // when the reply arrives, not when the request was sent.
                        SharePerenceUntil.setLoginame(context.getApplicationContext(), et_user_phone.getText().toString().trim());
                        //保存token
                        SharePerenceUntil.settoken(context.getApplicationContext(), logininfo.getToken());
                        //保存用户id
                        SharePerenceUntil.setuserid(context.getApplicationContext(), PswUntils.de3des(logininfo.getUserId()));
                        //保存用户端密码
                        SharePerenceUntil.setoldpwd(context.getApplicationContext(), et_user_pwd.getText().toString().trim());

                        // The login screen is closed only when the context is an Activity; the
                        // next screen is started either way.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                        Intent intent = new Intent(context, NewMainActivity.class);
                        context.startActivity(intent);

                    } else {
                        ToastUtils.showLongToast(context, logininfo.getMsg());
                    }
                } else {
                    ToastUtils.showLongToast(context, "请检查网络连接后登录!");
                }
            }
        };

    }

    /**
     * Builds the request with reqCode "1001", the trimmed username encrypted by PswUntils.en3des
     * and the trimmed password SHA-hashed and then en3des-encrypted, and posts it to
     * AppConsts.url.
     */
    private void Login() {
        try {
            Showdialog(context, "正在登录...");
            JSONObject obj = new JSONObject();
            obj.put("reqCode", "1001");
            obj.put("userName", PswUntils.en3des(et_user_phone.getText().toString().trim()));
            obj.put("pwd", PswUntils.en3des(Utils.encryptToSHA(et_user_pwd.getText().toString().trim())));
            obj.put("verifyMode", "0");//登录方式
            obj.put("handleType", "10");//操作类型
            // getVersionCode throws if the package lookup fails; that lands in the generic catch
            // below, which closes the dialog and shows the network toast.
            obj.put("appVersionNo", getVersionCode());//版本号
            obj.put("termModel", Build.MODEL + "");//终端型号
            obj.put("termSys", Build.VERSION.SDK_INT + "");//系统
            obj.put("termSysVersion", Build.VERSION.RELEASE + "");//系统版本
            // Utils.HttpRequestion turns the plain field object into the object handed to
            // XUtilsHelper; obj itself is not posted.
            JSONObject Myobje = Utils.HttpRequestion(obj, context.getApplicationContext());
            XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler);
            x.addRequestParams1(Myobje);
            x.sendPost(1, context);
        } catch (JSONException e) {
            e.printStackTrace();
            // Both catch blocks close the dialog here, because handleMessage is the only other
            // place that does.
            Hidedialog(context);
            ToastUtils.showLongToast(context, "请检查网络连接后登录!");

        } catch (Exception e) {
            e.printStackTrace();
            Hidedialog(context);
            ToastUtils.showLongToast(context, "请检查网络连接后登录!");
        }
    }

    /**
     * Reads versionCode from the app's own PackageInfo; flag 0 asks for no extra package data.
     */
    private int getVersionCode() throws Exception {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        return packageInfo.versionCode;
    }


    /**
     * Checks in order a non-empty phone, Utils.isMobile, a non-empty password, then a trimmed
     * password length of 6 to 20, and toasts the first failure; e.g. "  abc12 " trims to 5
     * characters and is refused, while "abc123" passes.
     */
    public void btn_Login() {
        // 判断手机号
        if (!et_user_phone.getText().toString().trim().equals("")) {
            if (Utils.isMobile(et_user_phone.getText().toString().trim())) {
                //判断密码
                if (!et_user_pwd.getText().toString().trim().equals("")) {
                    if (et_user_pwd.getText().toString().trim().length() >= 6 && et_user_pwd.getText().toString().trim().length() <= 20) {
                        Login();

                    } else {
                        ToastUtils.showLongToast(context, "请输入6-20位登录密码");

                    }

                } else {
                    ToastUtils.showLongToast(context, "请输入登录密码！");
                }

            } else {
                ToastUtils.showLongToast(context, "请输入合法手机号码!");
            }


        } else {
            ToastUtils.showLongToast(context, "登录账户不能为空！");
        }
    }

    /**
     * Repeats btn_Login's checks inline for the login_btn_log view, so any change to the rules
     * must be made in both places.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.login_btn_log:
                //登录
                // 判断手机号
                if (!et_user_phone.getText().toString().trim().equals("")) {
                    if (Utils.isMobile(et_user_phone.getText().toString().trim())) {
                        //判断密码
                        if (!et_user_pwd.getText().toString().trim().equals("")) {
                            if (et_user_pwd.getText().toString().trim().length() >= 6 && et_user_pwd.getText().toString().trim().length() <= 20) {
                                Login();
                            } else {
                                ToastUtils.showLongToast(context, "请输入6-20位登录密码");

                            }

                        } else {
                            ToastUtils.showLongToast(context, "请输入登录密码！");
                        }

                    } else {
                        ToastUtils.showLongToast(context, "请输入合法手机号码!");
                    }


                } else {
                    ToastUtils.showLongToast(context, "登录账户不能为空！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setback() {

    }
}
