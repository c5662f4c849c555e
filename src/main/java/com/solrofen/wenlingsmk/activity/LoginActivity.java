/*
 * Runs the login screen, which offers password login, SMS-code login and a one-key login page that
 * opens automatically. Button taps go through onClick, which validates the form and then calls
 * Login, smsLogin or getmess. Each of these builds a JSON body, wraps it with Utils.HttpRequestion
 * and posts it through XUtilsHelper; the reply arrives as a Message on one of the Handler fields
 * created in handler(). A successful login writes the account data into SharePerenceUntil,
 * finishes every activity and opens NewMainActivity. Shortly after onCreate, sdkInit sets up
 * PhoneNumberAuthHelper, and a token it returns is sent to the server by authLogin. LOGIN_TYPE,
 * is_select, M_Count and is_counting are the state these paths share.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.VLoginBean;
import com.solrofen.wenlingsmk.bean.VRegisterBean;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.ticket.activity.MingTaiActivity;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CommonDialog;
import com.intcreator.commmon.android.util.ActivityUtils;
import com.intcreator.commmon.android.util.ConvertUtils;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Receives replies to both password and SMS-code login requests. It is created in handler(),
     * so no request may be sent before onCreate has called that method.
     */
    private Handler handler;
    private Handler handler_mess;
    private Handler handler_count;
    private EditText et_user_phone;
    private EditText et_user_pwd;
    private TextView txt_forgetpwd;
    private TextView txt_atzhuce;
    private Button login_btn_log;
    private ImageView img_loginimgback;
    /**
     * Holds the most recently parsed reply to a password or SMS login; each new reply replaces it.
     */
    private VLoginBean logininfo;
    private VRegisterBean getmessinfo;
    private Handler handler_aliylogin;
    private String logout;
    /**
     * Seconds left on the SMS resend countdown. A background thread decrements it, and
     * handler_count reads it and resets it to 60 on the main thread.
     */
    private int M_Count = 60;
    /**
     * True while a countdown thread runs, so a second successful code request does not start
     * another thread.
     */
    private boolean is_counting = false;
    /**
     * Whether the agreement checkbox is ticked; the login button refuses to go on while this is
     * false.
     */
    boolean is_select = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_login);
        // Must come before init and initAgree, which use the @BindView fields such as loginPwd,
        // getCode and agree.
        ButterKnife.bind(this);
        // handler() runs first so the reply Handlers exist before init wires up buttons that can
        // send requests. Any exception from either call is swallowed, and onCreate still continues
        // to initAgree.
        try {
            handler();
            init();
        } catch (Exception e) {
        }
        initAgree();
        // Schedules the one-key login page to appear about 500 ms later.
        preGetToken();
    }

    /**
     * Builds the agreement text with two clickable, coloured, non-underlined links. The offsets
     * count back from the end of the 20-character string: length-13 to length-7 is 7..13, covering
     * 《用户协议》, and length-6 to length is 14..20, covering 《隐私协议》. Changing the text means
     * recomputing these offsets.
     */
    private void initAgree() {
        SpannableString spannableString = new SpannableString("我已阅读并同意《用户协议》和《隐私协议》");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.login_agree));
        spannableString.setSpan(foregroundColorSpan, spannableString.length() - 13, spannableString.length() - 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the underline that ClickableSpan draws for links by default.
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                // The user-agreement link opens ZhuCeXYActivity with no extras.
                Intent intent = new Intent(LoginActivity.this, ZhuCeXYActivity.class);
                startActivity(intent);
            }
        }, spannableString.length() - 13, spannableString.length() - 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_agree)), spannableString.length() - 6, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The privacy link reuses MingTaiActivity, passing a title and AppConsts.PRIVATE
                // as the URL to show.
                Intent intent = new Intent(LoginActivity.this, MingTaiActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("commonUrl", AppConsts.PRIVATE);
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, spannableString.length() - 6, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        agree.setMovementMethod(LinkMovementMethod.getInstance());
        agree.setText(spannableString);

    }

    /**
     * 1 selects password login; any other value means SMS-code login, and onClick branches on it.
     */
    int LOGIN_TYPE = 1;

    @BindView(R.id.login_pwd)
    TextView loginPwd;
    @BindView(R.id.et_sms)
    EditText etSms;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.login_sms)
    TextView loginSms;
    @BindView(R.id.line_pwd)
    LinearLayout linePwd;
    @BindView(R.id.line_sms)
    LinearLayout lineSms;
    @BindView(R.id.select_img)
    ImageView selectImg;
    @BindView(R.id.agree)
    TextView agree;

    /**
     * Switches between the password and SMS forms. The chosen tab gets blue text and the underline
     * drawable, the other tab gets white text and no drawable, and only the matching input row
     * stays visible. The tab clicks call it with 1 or 2.
     */
    private void selectLoginType(int type) {
        Drawable drawable = getResources().getDrawable(R.drawable.login_type_line);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set here to
        // its minimum size; without them the drawable would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (type == 1) {
            LOGIN_TYPE = type;
            loginPwd.setTextColor(getResources().getColor(R.color.blue_mycolor));
            loginSms.setTextColor(getResources().getColor(R.color.white));
            loginPwd.setCompoundDrawables(null, null, null, drawable);
            loginSms.setCompoundDrawables(null, null, null, null);
            linePwd.setVisibility(View.VISIBLE);
            lineSms.setVisibility(View.GONE);
        } else {
            LOGIN_TYPE = type;
            loginPwd.setTextColor(getResources().getColor(R.color.white));
            loginSms.setTextColor(getResources().getColor(R.color.blue_mycolor));
            loginPwd.setCompoundDrawables(null, null, null, null);
            loginSms.setCompoundDrawables(null, null, null, drawable);
            linePwd.setVisibility(View.GONE);
            lineSms.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Creates the four Handlers that receive request results. A what of 102 is handled as a server
     * reply whose obj is JSON text, and any other what is treated as a network failure. Handlers
     * made with the no-argument constructor bind to the calling thread's Looper, which here is the
     * main thread.
     */
    private void handler() {
        //登录处理
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The progress dialog opened by Login or smsLogin is closed before any branch
                // runs, on success or failure.
                Hidedialog(LoginActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    logininfo = gson.fromJson(msg.obj.toString(), VLoginBean.class);
                    // Only the result "990000" counts as success. Any other result shows the
                    // server's msg and leaves the user on this screen.
                    if (logininfo.getResult().equals("990000")) {
                        SharePerenceUntil.setLogin2(getApplicationContext(), "0");
                        SharePerenceUntil.setLoginflag(getApplicationContext(), "1");
                        // The phone field's text is stored as the login name, which init later
                        // pre-fills.
                        SharePerenceUntil.setLoginame(getApplicationContext(), et_user_phone.getText().toString().trim());
                        SharePerenceUntil.settoken(getApplicationContext(), logininfo.getToken());
                        LogUtils.e("获取用户id", PswUntils.de3des(logininfo.getUserId()));
                        // The user id arrives 3DES-encrypted and is stored after decryption with
                        // PswUntils.de3des.
                        SharePerenceUntil.setuserid(getApplicationContext(), PswUntils.de3des(logininfo.getUserId()));
                        // Stores whatever the password field holds. SMS login shares this handler,
                        // so in that case the stored value may be empty.
                        SharePerenceUntil.setoldpwd(getApplicationContext(),et_user_pwd.getText().toString().trim());
                        // Balance, offline code, colour and bus-code list are reset so that values
                        // cached before this login do not carry over to the next screens.
                        SharePerenceUntil.setbalance(LoginActivity.this, "");

                        SharePerenceUntil.setoffLineCode(LoginActivity.this, "");
                        SharePerenceUntil.setColor(LoginActivity.this, "");
                        SharePerenceUntil.setBusCodeInfoList(LoginActivity.this, null);

                        // Finishes the activities tracked by ActivityUtils before NewMainActivity
                        // starts, leaving the main screen as the new root.
                        ActivityUtils.finishAllActivities();
                        Intent intent = new Intent(LoginActivity.this, NewMainActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showLongToast(LoginActivity.this, logininfo.getMsg());
                    }
                } else {
                    ToastUtils.showLongToast(LoginActivity.this, "请检查网络连接后登录!");
                }
            }
        };

        // Handles the reply to the SMS code request sent by getmess.
        handler_mess = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(LoginActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    getmessinfo = gson.fromJson(msg.obj.toString(), VRegisterBean.class);
                    // Result "999996" shows the dialog from Utils.showCricleDialog and starts no
                    // countdown.
                    if (getmessinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, LoginActivity.this);
                    } else if (getmessinfo.getResult().equals("990000") && !is_counting) {
                        is_counting = true;
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    // Each second the thread posts 100 while M_Count is above zero
                                    // and then decrements it; once M_Count reaches zero it posts
                                    // 101 and stops. Starting from 60, this gives sixty 100
                                    // messages and one 101 about 61 seconds after the start.
                                    while (M_Count > -1) {
                                        Thread.sleep(1000);
                                        if (M_Count > 0) {
                                            handler_count.sendEmptyMessage(100);

                                        } else {

                                            handler_count.sendEmptyMessage(101);
                                            break;

                                        }
                                        M_Count--;
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                    // The server message is toasted for every reply with what 102, including the
                    // 999996 and success cases.
                    ToastUtils.showLongToast(LoginActivity.this, getmessinfo.getMsg());
                } else {
                    ToastUtils.showLongToast(LoginActivity.this, "请检查网络连接后进行操作!");
                }
            }
        };


        // Updates the resend button on the main thread in response to the countdown thread's
        // messages.
        handler_count = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        getCode.setTextColor(getResources().getColor(R.color.grey_deep));
                        // Shows the value M_Count holds when the message is handled and blocks
                        // clicks until the countdown ends.
                        getCode.setText(M_Count + "s后获取");
                        getCode.setClickable(false);
                        break;

                    case 101:
                        getCode.setTextColor(getResources().getColor(R.color.myaec));
                        getCode.setText("重新获取");
                        getCode.setClickable(true);
                        // Resets the counter and the flag so the next successful request can start
                        // a fresh 60-second countdown.
                        M_Count = 60;
                        is_counting = false;
                        break;

                }
            }
        };


        // Handles the server reply to authLogin. Unlike the password handler, failure here
        // finishes this activity instead of leaving the form open.
        handler_aliylogin = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    VLoginBean vLoginBean = gson.fromJson(msg.obj.toString(), VLoginBean.class);
                    if (vLoginBean.getResult().equals("990000")) {
                        SharePerenceUntil.setLogin2(getApplicationContext(), "0");
                        SharePerenceUntil.setLoginflag(getApplicationContext(), "1");
                        // Login name and stored password come from the server response rather than
                        // from the form fields, since one-key login fills neither field.
                        SharePerenceUntil.setLoginame(getApplicationContext(), vLoginBean.getMobile());
                        SharePerenceUntil.setoldpwd(getApplicationContext(), vLoginBean.getPassword());
                        SharePerenceUntil.settoken(getApplicationContext(), vLoginBean.getToken());
                        LogUtils.e("获取用户id", PswUntils.de3des(vLoginBean.getUserId()));
                        SharePerenceUntil.setuserid(getApplicationContext(), PswUntils.de3des(vLoginBean.getUserId()));

                        SharePerenceUntil.setbalance(LoginActivity.this, "");

                        SharePerenceUntil.setoffLineCode(LoginActivity.this, "");
                        SharePerenceUntil.setColor(LoginActivity.this, "");
                        SharePerenceUntil.setBusCodeInfoList(LoginActivity.this, null);

                        ActivityUtils.finishAllActivities();
                        Intent intent = new Intent(LoginActivity.this, NewMainActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showLongToast(LoginActivity.this, vLoginBean.getMsg());
                        // Finishes this activity when the token is rejected, as the
                        // network-failure branch below also does.
                        LoginActivity.this.finish();
                    }
                } else {
                    ToastUtils.showLongToast(LoginActivity.this, "请检查网络连接后登录!");
                    LoginActivity.this.finish();
                }
            }
        };


    }

    /**
     * Looks up the views that ButterKnife does not bind and routes their clicks, along with those
     * of the bound tab and code views, to onClick. It also pre-fills the phone field and shows the
     * account-cancelled dialog when asked to.
     */
    @Override
    public void init() {
        login_btn_log = (Button) findViewById(R.id.login_btn_log);
        et_user_pwd = (EditText) findViewById(R.id.et_user_pwd);
        et_user_phone = (EditText) findViewById(R.id.et_user_phone);

        txt_forgetpwd = (TextView) findViewById(R.id.txt_forgetpwd);
        txt_forgetpwd.setOnClickListener(this);
        login_btn_log.setEnabled(true);
        txt_atzhuce = (TextView) findViewById(R.id.txt_atzhuce);
        txt_atzhuce.setOnClickListener(this);


        login_btn_log.setOnClickListener(this);
        img_loginimgback = (ImageView) findViewById(R.id.img_loginimgback);
        img_loginimgback.setOnClickListener(this);

        // The stored name is copied into the field unless it equals "-1", which this check treats
        // as no saved name.
        if (!SharePerenceUntil.getLoginame(getApplicationContext()).equals("-1")) {

            et_user_phone.setText(SharePerenceUntil.getLoginame(getApplicationContext()));
        }
        // Any non-empty "logout" extra shows a one-button dialog thanking the user after account
        // cancellation; its button only dismisses the dialog.
        logout = getIntent().getStringExtra("logout");
        if (!TextUtils.isEmpty(logout)) {
            CommonDialog dialog = new CommonDialog(this, "", "注销成功，感谢您对温岭市民卡的支持");
            dialog.setSumbitClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveColor(getResources().getColor(R.color.mytitle));
            dialog.setNagetiveGone();
            dialog.show();
        }

        loginPwd.setOnClickListener(this);
        loginSms.setOnClickListener(this);
        getCode.setOnClickListener(this);
    }


    //短信
    private void getmess() {
        // Requests an SMS code for the phone in the form, with reqCode "3000", handleType "11" and
        // the phone 3DES-encrypted; the reply goes to handler_mess. Unlike the login button, this
        // path checks neither the agreement box nor the phone format.
        try {
            Showdialog(LoginActivity.this, "正在发送短信");
            JSONObject paramObject = new JSONObject();
            paramObject.put("reqCode", "3000");
            String mess_phone = PswUntils.en3des(et_user_phone.getText().toString().trim());
            paramObject.put("verifyMode", "0");
            paramObject.put("handleType", "11");
            paramObject.put("verifyNo", mess_phone);
            // Utils.HttpRequestion wraps the parameter object into the body that XUtilsHelper
            // posts to AppConsts.url.
            JSONObject httpPage = Utils.HttpRequestion(paramObject, getApplicationContext());
            XUtilsHelper h = new XUtilsHelper(AppConsts.url, handler_mess);
            h.addRequestParams1(httpPage);
            h.sendPost(1, this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //网络请求登陆
    private void Login() {
        // Sends a password login with reqCode "1001". The password is hashed with
        // Utils.encryptToSHA and the hash is then 3DES-encrypted, while the phone is only
        // 3DES-encrypted. Device model, SDK level and release go along, with PswUntils.key as
        // termId, and the reply goes to handler.
        try {
            Showdialog(LoginActivity.this, "正在登录...");
            JSONObject paramObject = new JSONObject();
            paramObject.put("reqCode", "1001");
            String loginame = PswUntils.en3des(et_user_phone.getText().toString().trim());
            paramObject.put("userName", loginame);
            String loginpwd = PswUntils.en3des(Utils.encryptToSHA(et_user_pwd.getText().toString().trim()));

            paramObject.put("pwd", loginpwd);
            paramObject.put("verifyMode", "0");
            paramObject.put("handleType", "10");
            paramObject.put("termModel", Build.MODEL + "");
            paramObject.put("termSys", Build.VERSION.SDK_INT + "");
            paramObject.put("termSysVersion", Build.VERSION.RELEASE + "");
            paramObject.put("termId", PswUntils.key);
            JSONObject httpPage = Utils.HttpRequestion(paramObject, getApplicationContext());

            XUtilsHelper h = new XUtilsHelper(AppConsts.url, handler);
            h.addRequestParams1(httpPage);
            h.sendPost(1, this);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //验证码登陆
    private void smsLogin() {
        // Sends an SMS-code login with reqCode "1006". The code is 3DES-encrypted like the phone,
        // and the device key goes under termNo rather than Login's termId. The reply shares
        // handler with password login.
        try {
            Showdialog(LoginActivity.this, "正在登录...");
            JSONObject paramObject = new JSONObject();
            paramObject.put("reqCode", "1006");
            String loginame = PswUntils.en3des(et_user_phone.getText().toString().trim());
            paramObject.put("userName", loginame);
            String authCode = PswUntils.en3des(etSms.getText().toString().trim());
            paramObject.put("authCode", authCode);
            paramObject.put("verifyMode", "0");
            paramObject.put("handleType", "11");
            paramObject.put("termModel", Build.MODEL + "");
            paramObject.put("termSys", Build.VERSION.SDK_INT + "");
            paramObject.put("termSysVersion", Build.VERSION.RELEASE + "");
            paramObject.put("termNo", PswUntils.key);
            JSONObject httpPage = Utils.HttpRequestion(paramObject, getApplicationContext());
            XUtilsHelper h = new XUtilsHelper(AppConsts.url, handler);
            h.addRequestParams1(httpPage);
            h.sendPost(1, this);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        Intent it;
        switch (v.getId()) {
            case R.id.login_btn_log:
                // The agreement check comes first, so no validation or request happens until the
                // box is ticked.
                if (!is_select) {
                    ToastUtils.showLongToast("请阅读并勾选协议");
                    return;
                }
                if (!et_user_phone.getText().toString().trim().equals("")) {   //判断账号非空
                    if (Utils.isMobile(et_user_phone.getText().toString().trim())) {

                        if (LOGIN_TYPE == 1) {
                            if (!et_user_pwd.getText().toString().trim().equals("")) {   //判断密码非空
                                // The trimmed length must be 6 to 20 inclusive: a 5-character
                                // password gets the toast, while a 20-character one is sent.
                                if (et_user_pwd.getText().toString().trim().length() >= 6 && et_user_pwd.getText().toString().trim().length() <= 20) {
                                    Login();
                                }else{
                                    ToastUtils.showLongToast(this, "请输入6-20位登录密码");
                                }
                            } else {
                                ToastUtils.showLongToast(this, "请输入登录密码！");
                            }
                        } else {
                            // Only a minimum of 6 trimmed characters is checked; longer codes pass
                            // to smsLogin unchanged.
                            if (etSms.getText().toString().trim().length() < 6) {
                                ToastUtils.showLongToast(this, "请输入正确的手机验证码");
                            } else {
                                smsLogin();
                            }
                        }

                    } else {
                        ToastUtils.showLongToast(this, "请输入合法手机号码!");
                    }
                } else {
                    ToastUtils.showLongToast(this, "登录账户不能为空！");
                }
                break;
            case R.id.img_loginimgback:
                it = new Intent(this, NewMainActivity.class);
                // NEW_TASK together with CLEAR_TASK discards the whole current task, this screen
                // included, and starts NewMainActivity as its only activity.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(it);

                break;
            case R.id.txt_forgetpwd:
                startActivity(new Intent(LoginActivity.this, MainBackPwdActivity.class));
                break;
            case R.id.get_code:
                // A tap can reach here only while handler_count has not made the view unclickable
                // during a countdown.
                getmess();
                break;
            case R.id.login_pwd:
                selectLoginType(1);
                break;
            case R.id.login_sms:
                selectLoginType(2);
                break;

            case R.id.txt_atzhuce:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Back navigation behaves like the back image: it restarts NewMainActivity in a cleared task.
     */
    @Override
    public void setback() {
        Intent it = new Intent(this, NewMainActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(it);
    }

    /**
     * Toggles the agreement checkbox. The image is chosen from the old value before the flip: if
     * the box was ticked, wxz_2x is set and is_select becomes false.
     */
    @OnClick(R.id.agree)
    public void onClick() {
        if(is_select){
            selectImg.setBackgroundResource(R.drawable.wxz_2x);
        }else{
            selectImg.setBackgroundResource(R.drawable.xz_2x);
        }
        is_select = !is_select;
    }

    /**
     * Delays the one-key setup by 500 ms on the main Looper, so it runs after onCreate has
     * finished.
     */
    public void preGetToken() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getAuthSign();
            }
        }, 500);
    }

    private void getAuthSign() {
        String secretKey = AppConsts.AliySecretKey;
        sdkInit(secretKey);
    }

    private TokenResultListener mTokenResultListener = null;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper = null;

    /**
     * Builds the token listener and, on the first call only, creates PhoneNumberAuthHelper with
     * it, applies the key, configures the page through setAuthUI and calls getLoginToken. Later
     * calls only replace mTokenResultListener; the helper keeps the listener it was created with.
     */
    public void sdkInit(String secretKey) {
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Code "600000" carries the token: the page is closed, the listener removed
                    // and the token sent to authLogin. "600002" closes the page without a toast,
                    // "600001" is ignored and leaves the page open, and any other code toasts
                    // through authFail first.
                    if ("600000".equals(tokenRet.getCode())) {
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mPhoneNumberAuthHelper.setAuthListener(null);
                        authLogin(tokenRet.getToken());
                    } else if ("600002".equals(tokenRet.getCode())) {
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    } else if (!"600001".equals(tokenRet.getCode())) {
                        authFail(tokenRet.getCode());
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed shows the failure toast with an empty code and
                    // closes the page.
                    e.printStackTrace();
                    authFail("");
                }
            }

            @Override
            public void onTokenFailed(String s) {
                // Hides the page's loading state before anything else runs.
                mPhoneNumberAuthHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Codes 600000, 600001 and 700000 close the page without a toast; any other
                    // code is appended to the failure toast through authFail.
                    if (!"600000".equals(tokenRet.getCode()) && !"600001".equals(tokenRet.getCode())&& !"700000".equals(tokenRet.getCode())) {
                        authFail(tokenRet.getCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    authFail("");
                }
                // Runs on every failure, whether or not a toast was shown, so the helper stops
                // reporting to this listener.
                mPhoneNumberAuthHelper.quitLoginPage();
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        if (mPhoneNumberAuthHelper == null) {
            // getInstance receives the listener, which is why the listener is built above before
            // this block.
            mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
            mPhoneNumberAuthHelper.setAuthSDKInfo(secretKey);
            mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
            setAuthUI();
            mPhoneNumberAuthHelper.getLoginToken(this, 5000);
        }
    }

    /**
     * Builds the "其他登录方式" button shown on the one-key page: full width, 50 dp high and 440 dp from
     * the top. setMargins takes pixels, so the 64 side margins are raw pixels while the top margin
     * goes through dp2px.
     */
    protected View initSwitchView2() {
        TextView topView = new TextView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(50));
        layoutParams.setMargins(64, ConvertUtils.dp2px(440), 64, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        topView.setText("其他登录方式");
        topView.setGravity(Gravity.CENTER);
        topView.setTextColor(Color.parseColor("#0190FF"));
        topView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        topView.setBackgroundResource(R.drawable.bg_radio4_soldwhite_bordgray);
        topView.setLayoutParams(layoutParams);
        return topView;
    }

    private void setAuthUI() {

        // Both remove calls clear views registered earlier, so running setAuthUI again does not
        // add a second custom button.
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();

        mPhoneNumberAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("《隐私协议》", AppConsts.PRIVATE)
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#002E00"))
                .setPrivacyOneColor(Color.parseColor("#338AFB"))
                .setPrivacyTwoColor(Color.parseColor("#338AFB"))
                .setPrivacyOperatorColor(Color.parseColor("#338AFB"))
                .setPrivacyOffsetY(300)
                .setPrivacyMargin(10)
                .setSwitchAccHidden(true)
                .setLogBtnToastHidden(false)
                .setNavColor(Color.parseColor("#ffffff"))
                .setStatusBarColor(Color.parseColor("#ffffff"))
                .setWebViewStatusBarColor(Color.parseColor("#026ED2"))
                .setNavText("登录")
                .setNavTextColor(Color.parseColor("#333333"))
                .setNavReturnHidden(false)
                .setNavReturnImgPath("back1")
                .setLogoHidden(false)
                .setLogoImgPath("login_logo")
                .setLogoWidth(70)
                .setLogoHeight(70)
                .setLogoOffsetY(86)
                .setSloganText("认证由阿里云提供")
                .setSloganTextColor(Color.parseColor("#999999"))
                .setSloganTextSizeDp(12)
                .setSloganOffsetY(230)
                .setNumFieldOffsetY(180)
                .setLogBtnOffsetY(360)
                .setLogBtnMarginLeftAndRight(20)
                .setLightColor(true)
                .setBottomNavColor(0x00000000)
                .create());


        // Registers the custom button under the key "other". Tapping it only closes the one-key
        // page, which leaves this activity's own password and SMS forms in view.
        mPhoneNumberAuthHelper.addAuthRegistViewConfig("other", new AuthRegisterViewConfig.Builder()
                .setView(initSwitchView2())
                .setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                //自定义view的点击事件
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        mPhoneNumberAuthHelper.quitLoginPage();
                    }
                })
                .build());

        // Receives taps on the page's built-in controls as a code plus optional JSON.
        mPhoneNumberAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonParams) {
                JSONObject jsonObj = null;
                try {
                    if (!TextUtils.isEmpty(jsonParams)){
                        jsonObj = new JSONObject(jsonParams);
                    }
                } catch (JSONException e) {
                    // Malformed JSON falls back to an empty object, so optString below yields
                    // empty strings.
                    jsonObj = new JSONObject();
                }

                switch (code) {
                    // 700000, 700010 and 700011 all close the page, while 700004 opens the tapped
                    // agreement in MingTaiActivity using the name and url fields of jsonParams.
                    case "700000":
                        mPhoneNumberAuthHelper.quitLoginPage();
                        break;
                    case "700004"://自定义协议点击
                        Intent intent = new Intent(LoginActivity.this, MingTaiActivity.class);
                        intent.putExtra("title",jsonObj.optString("name"));
                        intent.putExtra("commonUrl",jsonObj.optString("url"));
                        startActivity(intent);
                        break;
                    case "700010":
                        mPhoneNumberAuthHelper.quitLoginPage();
                        break;
                    case "700011":
                        mPhoneNumberAuthHelper.quitLoginPage();
                        break;
                }
            }
        });
    }

    /**
     * Exchanges the one-key token with the server using reqCode "7241". The token is sent as
     * received, without the 3DES wrapping applied to phone fields, and the reply goes to
     * handler_aliylogin.
     */
    private void authLogin(String aliYunToken) {
        try {
            Showdialog(LoginActivity.this, "正在登录...");
            JSONObject paramObject = new JSONObject();
            paramObject.put("reqCode", "7241");
            paramObject.put("aliToken", aliYunToken);
            paramObject.put("verifyMode", "0");
            paramObject.put("handleType", "11");
            paramObject.put("termModel", Build.MODEL + "");
            paramObject.put("termSys", Build.VERSION.SDK_INT + "");
            paramObject.put("termSysVersion", Build.VERSION.RELEASE + "");
            paramObject.put("termNo", PswUntils.key);
            JSONObject httpPage = Utils.HttpRequestion(paramObject, getApplicationContext());
            String s = httpPage.toString();
            XUtilsHelper h = new XUtilsHelper(AppConsts.url, handler_aliylogin);
            h.addRequestParams1(httpPage);
            h.sendPost(1, this);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the failure text with the code appended (nothing is appended when code is empty) and
     * closes the page. Several callers close the page again afterwards.
     */
    private void authFail(String code) {
        Toast.makeText(getApplicationContext(),"一键登录失败切换到其他登录方式" + code , Toast.LENGTH_SHORT).show();
        mPhoneNumberAuthHelper.quitLoginPage();
    }
}
