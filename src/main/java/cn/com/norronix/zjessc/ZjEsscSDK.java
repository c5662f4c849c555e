/*
 * Public entry point. init builds one instance that points the underlying EsscSDK at the test or
 * production host and holds the config. startSdk, simpleStore, getConfig and the fingerprint calls
 * read that instance, so init must come first; startSdk reports error 500 if it has not run.
 * startSdk runs the area chain through AreaLookupCallBack and AreaResultCallBack to startSdk2,
 * which opens pwdValidate plus "?" plus query in EsscSDK and forwards each result. fingerprint
 * stores its arguments in static fields that closefingerprint, toVerification and
 * openfingerprintVerification reuse, so it must run before them.
 */
package cn.com.norronix.zjessc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.DownloadListener;
import android.widget.Toast;

import cn.com.norronix.zjessc.b.h;
import cn.com.norronix.zjessc.b.m;
import cn.com.norronix.zjessc.c.a;
import cn.com.norronix.zjessc.callback.SdkCallBack;
import cn.com.norronix.zjessc.model.b;
import cn.com.norronix.zjessc.model.c;
import cn.com.norronix.zjessc.tools.ZjBiap;
import cn.com.norronix.zjessc.tools.ZjEsscException;
import cn.com.norronix.zjessc.ui.FunctionActivity;

import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ZjEsscSDK {
    public static final String TAG = "ZjEsscSDK";

    /**
     * Only sets the LogUtils debug flag, so it works before init.
     */
    public static void setLogDebug(boolean isLogDebug) {
        LogUtils.setDEBUG(isLogDebug);
    }

    /**
     * Built once in the constructor from isDev, the application and channelNo. Its b field is sent
     * as channelNo in every fingerprint body, f, g and h drive errorCheck, and d_3 receives the
     * token from toVerification.
     */
    private c mConfig;

    /**
     * Created in the constructor and handed out by simpleStore.
     */
    protected a mAppTag;

    /**
     * Null until the first init call, then never replaced.
     */
    private static ZjEsscSDK instance;

    /**
     * Set true by the prompt's change listener and set false after too many failed scans.
     * toVerification reads it once a token arrives, calling h.b and clearing it.
     */
    private static boolean isChange;
    /**
     * These fields are filled only by fingerprint and read by the later fingerprint calls; until
     * fingerprint has run they are null.
     */
    private static Activity mactivity;
    private static String maae135;
    private static String maac003;
    private static String ms;
    private static String msignNo;
    private static FingerprintCallBack mcallBack;

    /**
     * This setter and the color setters below forward straight to EsscSDK and do not need init.
     */
    public static void setWebViewDownLoadListener(DownloadListener downLoadListener) {
        EsscSDK.getInstance().setWebViewDownLoadListener(downLoadListener);
    }

    public static void setBackIconColor(String color) {
        EsscSDK.getInstance().setBackIconColor(color);
    }

    public static void setTitleColor(String colorstr) {
        EsscSDK.getInstance().setTitleColor(colorstr);
    }

    public static void setTitleColor(String colorstr, boolean isTitleCenter) {
        EsscSDK.getInstance().setTitleColor(colorstr, isTitleCenter);
    }

    public static void setTextColor(String colorstr) {
        EsscSDK.getInstance().setTextColor(colorstr);
    }

    /**
     * Double-checked locking means only the first call builds the instance and runs tools.c.a();
     * later calls with a different isDev or channelNo change nothing.
     */
    public static void init(boolean isDev, Application application, String channelNo) {
        if (instance == null) {
            synchronized (ZjEsscSDK.class) {
                if (instance == null) {
                    instance = new ZjEsscSDK(isDev, application, channelNo);
                    cn.com.norronix.zjessc.tools.c.a();
                }
            }
        }
    }

    /**
     * Uses the production host (isDev false).
     */
    public static void init(Application application, String channelNo) {
        init(false, application, channelNo);
    }

    @Deprecated
    public static void openDev(boolean isDev) {
        // Only passes the flag to tools.c.b; the EsscSDK host and the config built in init stay as
        // they were.
        cn.com.norronix.zjessc.tools.c.b(isDev);
    }

    public static a simpleStore() {
        // init must have run, or reading mAppTag from the null instance throws
        // NullPointerException.
        return instance.mAppTag;
    }

    private ZjEsscSDK(final boolean isDev, Application application, String channelNo) {
        // isDev picks the test host or the production host, and the same flag goes to tools.c.a
        // and to the config builder.
        EsscSDK.init(application, isDev ? "https://test-ssc.mohrss.gov.cn" : "https://ssc.mohrss.gov.cn");
        cn.com.norronix.zjessc.tools.c.a(isDev);
        mAppTag = new a();
        mConfig = new c.a(application).a(isDev).a(channelNo).a();
    }

    public static void startSdk(final Activity activity, final String aae135, final String aac003
            , final String pwdValidate, final String query, final SdkCallBack callBack) {
        // callBack must not be null, because both early exits report through it.
        if (ZjEsscSDK.getInstance() == null) {
            callBack.onError("500", new ZjEsscException("500", "请先初始化电子社保卡服务"));
            return;
        }
        // Error 505 carries the config's h text when errorCheck flags a blocking notice.
        if (errorCheck()) {
            callBack.onError("505", new ZjEsscException("505", getConfig().h));
            return;
        }
        callBack.onLoading(true);
        // All six arguments travel inside AreaLookupCallBack so that the area step can reach
        // startSdk2 with them.
        cn.com.norronix.zjessc.tools.c.a(aae135, aac003, new AreaLookupCallBack(pwdValidate, query, callBack, activity, aae135, aac003));
    }

    private static boolean errorCheck() {
        boolean isErr = false;
        String errHint = "";
        // Only when f is set and h is non-empty does it log h, pass f and h to tools.b.a and
        // return g. Example: with f set, h "x" and g false, the notice is logged and passed on,
        // but startSdk still goes ahead. In every other case the result is false.
        if (getConfig().f != null) {
            if (!TextUtils.isEmpty(getConfig().h)) {
                errHint = "重要信息:" + getConfig().h;
                if (!TextUtils.isEmpty(errHint)) {
                    Log.e(TAG, errHint);
                }
                cn.com.norronix.zjessc.tools.b.a(getConfig().f, getConfig().h);
                isErr = getConfig().g;
            }
        }
        return isErr;
    }

    static void startSdk2(Activity activity, String aae135, String aac003
            , final String pwdValidate, String query, final SdkCallBack callBack) {
        // Any pages still open are closed first, so only one service page is shown at a time.
        closeSDK();
        toSdk(activity, aae135, aac003, pwdValidate, query, new ESSCCallBack() {
            @Override
            public void onESSCResult(String result) {
                callBack.onResult(result);
            }
        });
    }

    private static ZjEsscSDK getInstance() {
        return instance;
    }

    public static c getConfig() {
        // Throws NullPointerException before init.
        return getInstance().mConfig;
    }

    public static void clearVersion() {
        b.b();
        b.c();
    }

    //指纹验证
    public static void fingerprint(final Activity activity, final int type, final String aae135, final String aac003, final String s, final String signNo, final FingerprintCallBack callBack) {
        // The arguments are stored before anything else so that closefingerprint, toVerification
        // and openfingerprintVerification can reuse them later.
        mactivity = activity;
        maae135 = aae135;
        maac003 = aac003;
        ms = s;
        msignNo = signNo;
        mcallBack = callBack;
        // The request body holds channelNo from the config, the device mac, an empty busiSeq, both
        // ids, signNo and type as text. Type 2 sends it at once, and type 3 hands it to the
        // prompt.
        final String result = new cn.com.norronix.zjessc.model.a().a("channelNo", getConfig().b)
                .a("mac", cn.com.norronix.zjessc.tools.b.a(activity))
                .a("busiSeq", "")
                .a("aae135", aae135)
                .a("aac003", aac003)
                .a("signNo", signNo).
                        a("type", type + "").a();
        // Type 2 needs only this request and works on any API level. Every other type needs
        // Android M (API 23), so below that nothing happens and callBack is never called.
        if (type == 2) {//关闭
            cn.com.norronix.zjessc.tools.c.a(result, new cn.com.norronix.zjessc.tools.c.b() {
                @Override
                public void a(Object o) {
                    callBack.success();
                }

                @Override
                public void a(String code, ZjEsscException e) {
                    callBack.onError("code: " + code + " " + e.toString());
                }
            });
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int fingerprintState = h.a(activity);
            // Types 1 and 7 open a screen, and type 3 shows the prompt at once with a "使用密码"
            // button. Any other type does nothing.
            if (fingerprintState == h.a.c) {//已开通并录入了内容
                switch (type) {
                    case 1://首次开通
                        activity.startActivity(FunctionActivity.a(activity, cn.com.norronix.zjessc.ui.a.c.class));
                        // The flag is set after the screen starts, so later cancellations from
                        // that flow do not call userPwd.
                        showPwd = false;
                        break;
                    case 3://验证/绑定
                        // With showPwd true, cancelling the prompt calls userPwd, leading the user
                        // to the password path.
                        showPwd = true;
                        fingerprintVerification("使用密码", result, callBack);
                        break;
                    case 7:
                        activity.startActivity(FunctionActivity.a(activity, cn.com.norronix.zjessc.ui.a.b.class));
                        break;
                }
            } else if (fingerprintState == h.a.b) {//未录入指纹
                Toast.makeText(activity, "请在系统录入指纹后再验证", Toast.LENGTH_SHORT).show();
            } else if (fingerprintState == h.a.a) {//尚未支持
                Toast.makeText(activity, "您的设备不支持指纹", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Decides whether cancelling the prompt calls userPwd. fingerprint sets it for types 1 and 3;
     * openfingerprintVerification leaves the last value in place.
     */
    private static boolean showPwd = false;

    private static void fingerprintVerification(final String buttonType, final String result, final FingerprintCallBack callBack) {
        // Needs mactivity from an earlier fingerprint call. The prompt is built as a chain: title,
        // hint, button label, change listener, result listener, then g() and showing it with the
        // request body in result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            h.a().a(mactivity.getApplication())
                    .c("指纹验证")
                    .a("请按下指纹")
                    .b(buttonType)
                    .a(new cn.com.norronix.zjessc.b.b() {
                        @Override
                        protected void a() {//指纹被改变
                            // The flag is set before change() so toVerification can act on it
                            // after a later token.
                            isChange = true;
                            callBack.change();
                        }
                    })
                    .a(new m() {
                        @Override
                        public void a() {
                            callBack.success();
                        }

                        @Override
                        public void b() {//取消指纹
                            if (showPwd) {
                                callBack.userPwd();
                            }
                        }

                        @Override
                        public void a(String e) {
                            // With any label other than "取消" (the type 3 password path), repeated
                            // failure clears isChange and calls change after the error. With "取消"
                            // (from openfingerprintVerification), only the message is passed on.
                            if (!"取消".equals(buttonType)) {
                                callBack.onError("指纹识别失败次数过多,请使用密码支付");
                                isChange = false;
                                callBack.change();
                            } else {
                                callBack.onError(e);
                            }
                        }
                    }).g()
                    .a(mactivity, result);
        }
    }

    /**
     * success follows a passed scan or request, change follows a detected change or too many
     * failures, userPwd follows a cancel while showPwd is set, and onError carries a text message
     * in the remaining cases.
     */
    public interface FingerprintCallBack {//指纹回调
        void onError(String msg);

        void change();

        void success();

        void userPwd();
    }


    private static void toSdk(Activity activity, String aae135, String aac003
            , String url, String query, ESSCCallBack callBack) {
        // url and query are joined with "?". Example: "p" and "a=1" give "p?a=1", and an empty
        // query still leaves a trailing "?".
        startSdk(activity, aae135, aac003, url + "?" + query, callBack);
    }

    /**
     * userId and userName are used only when the result lacks a non-empty userID or userName.
     */
    private static void startSdk(final Context context, final String userId, final String userName
            , final String url, final ESSCCallBack callBack) {
        cn.com.norronix.zjessc.tools.b.b(url);
        EsscSDK.getInstance().startSdk(context, url, new ESSCCallBack() {
            @Override
            public void onESSCResult(String result) {
                // Every result reaches the caller before parsing, so the caller also sees results
                // that are not JSON.
                callBack.onESSCResult(result);
                try {
                    JSONObject resultJson = new JSONObject(result);
                    // Results without actionType, or with 111 (close), stop here. Other results
                    // hand their fields to tools.c.a, with missing fields sent as "". Example:
                    // {"actionType":"009","signNo":"9"} sends the given userId and userName,
                    // signNo "9" and "" for the others.
                    if (!resultJson.has("actionType")
                            || "111".equals(resultJson.optString("actionType")))
                        return;
                    cn.com.norronix.zjessc.tools.c.a(
                            resultJson.has("userID") && !TextUtils.isEmpty(resultJson.getString("userID")) ?
                                    resultJson.getString("userID") : userId,
                            resultJson.has("userName") && !TextUtils.isEmpty(resultJson.getString("userName")) ?
                                    resultJson.getString("userName") : userName,
                            resultJson.has("signSeq") ? resultJson.getString("signSeq") : "",
                            resultJson.has("signLevel") ? resultJson.getString("signLevel") : "",
                            resultJson.has("signNo") ? resultJson.getString("signNo") : "",
                            resultJson.has("validDate") ? resultJson.getString("validDate") : "",
                            resultJson.has("aab301") ? resultJson.getString("aab301") : "",
                            resultJson.has("signDate") ? resultJson.getString("signDate") : "",
                            resultJson.has("actionType") ? resultJson.getString("actionType") : "",
                            new cn.com.norronix.zjessc.tools.c.b() {
                                @Override
                                public void a(Object o) {
                                    // The reply must be a JSONObject; its text goes to tools.b.c,
                                    // while request failures and parse errors go to tools.b.b.
                                    cn.com.norronix.zjessc.tools.b.c(((JSONObject) o).toString());
                                }

                                @Override
                                public void a(String code, ZjEsscException e) {
                                    e.getMessage();
                                    cn.com.norronix.zjessc.tools.b.b(e);
                                }
                            });
                } catch (JSONException e) {
                    e.getMessage();
                    cn.com.norronix.zjessc.tools.b.b(e);
                }
            }
        });
    }

    //关闭sdk
    public static void closeSDK() {
        // Finishes every activity ActivityStack tracks, then closes EsscSDK. startSdk2 calls this
        // first, and so does every page-result handler below.
        cn.com.norronix.zjessc.tools.ActivityStack.getStack();
        cn.com.norronix.zjessc.tools.ActivityStack.finishAll();
        EsscSDK.getInstance().closeSDK();
    }

    public static void closefingerprint() {
        // The body matches fingerprint's type 2 request but is built from the stored fields, so
        // fingerprint must have run. Pages are closed on both success and failure before mcallBack
        // is told.
        cn.com.norronix.zjessc.tools.c.a(new cn.com.norronix.zjessc.model.a()
                .a("channelNo", getConfig().b)
                .a("mac", cn.com.norronix.zjessc.tools.b.a(mactivity))
                .a("busiSeq", "")
                .a("aae135", maae135)
                .a("aac003", maac003)
                .a("signNo", msignNo)
                .a("type", "2").a(), new cn.com.norronix.zjessc.tools.c.b() {
            @Override
            public void a(Object o) {
                closeSDK();
                mcallBack.success();
            }

            @Override
            public void a(String code, ZjEsscException e) {
                closeSDK();
                mcallBack.onError("code: " + code + " " + e.toString());
            }
        });
    }

    public static void getFingerprintStatus(final Activity activity, String aae135, String aac003, String signNo, final FingerprintStatus statusCallBack) {
        // Status codes sent are 5 when unsupported, 6 when no fingerprint is enrolled, and 7 or 8
        // from the type 4 reply. Any other state gives no callback at all.
        int fingerprintState = h.a(activity);
        if (fingerprintState == h.a.c) {//已开通并录入了内容
            String result = new cn.com.norronix.zjessc.model.a().a("channelNo", getConfig().b)
                    .a("mac", cn.com.norronix.zjessc.tools.b.a(activity))
                    .a("busiSeq", "")
                    .a("aae135", aae135)
                    .a("aac003", aac003)
                    .a("signNo", signNo).
                            a("type", "4").a();
            cn.com.norronix.zjessc.tools.c.a(result, new cn.com.norronix.zjessc.tools.c.b() {
                @Override
                public void a(Object o) {
                    JSONObject body = ((JSONObject) o).optJSONObject("body");
                    // A reply without body or isOpen gives no callback. isOpen 1 gives 7, and any
                    // other value gives 8, including non-numbers, which optInt reads as 0.
                    if (body != null && body.has("isOpen")) {
                        if (body.optInt("isOpen") == 1) {//已开通
                            statusCallBack.status(7);
                        } else {//未开通
                            statusCallBack.status(8);
                        }
                    }
                }

                @Override
                public void a(String code, ZjEsscException e) {
                    // Failures show a toast instead of reaching statusCallBack.
                    Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        } else if (fingerprintState == h.a.b) { //未录入指纹
            statusCallBack.status(6);
        } else if (fingerprintState == h.a.a) { //尚未支持
            statusCallBack.status(5);
        }
    }

    public interface FingerprintStatus {
        void status(int fingerprint);
    }

    public static void toVerification(String query) {
        // This goes through public startSdk, so the init check, errorCheck and the area lookup all
        // apply. Page errors and unparsable results only close pages and never reach mcallBack.
        startSdk(mactivity, maae135, maac003,
                ZjBiap.getInstance().getPwdValidate(), query,
                new SdkCallBack() {
                    @Override
                    public void onResult(String data) {
                        closeSDK();
                        try {
                            JSONObject o = new JSONObject(data);
                            if (!o.has("actionType"))
                                return;
                            // Only actionType 009 with a busiSeq sends the type 3 request carrying
                            // that busiSeq; other results end after the pages close.
                            if ("009".equals(o.getString("actionType")) && o.has("busiSeq")) {
                                String busiSeq = o.getString("busiSeq");
                                cn.com.norronix.zjessc.tools.c.a(new cn.com.norronix.zjessc.model.a()
                                        .a("channelNo", getConfig().b)
                                        .a("mac", cn.com.norronix.zjessc.tools.b.a(mactivity))
                                        .a("busiSeq", busiSeq)
                                        .a("aae135", maae135)
                                        .a("aac003", maac003)
                                        .a("signNo", msignNo)
                                        .a("type", "3").a(), new cn.com.norronix.zjessc.tools.c.b() {
                                    @Override
                                    public void a(Object o) {
                                        JSONObject o1 = ((JSONObject) o).optJSONObject("body");
                                        // optJSONObject returns null for a missing body, and null
                                        // fails instanceof, so that case gives onError with empty
                                        // text. A body without token gives no callback, and an
                                        // empty token means fingerprint was never opened.
                                        if (o1 instanceof JSONObject) {
                                            if (o1.has("token")) {
                                                if (TextUtils.isEmpty(o1.optString("token"))) {
                                                    mcallBack.onError("您还未开通指纹验证");
                                                } else {
                                                    // success runs before d_3 is assigned, so code
                                                    // inside success still sees the previous token.
                                                    mcallBack.success();
                                                    getConfig().d_3 = o1.optString("token");
                                                    if (isChange) {
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                            h.b(mactivity);
                                                        }
                                                        isChange = false;
                                                    }
                                                }
                                            }
                                        } else {
                                            mcallBack.onError("");
                                        }
                                    }

                                    @Override
                                    public void a(String code, ZjEsscException e) {
                                        mcallBack.onError("code: " + code + " " + e.toString());
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            closeSDK();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String code, ZjEsscException e) {
                        closeSDK();
                    }

                    @Override
                    public void onLoading(boolean isLoading) {

                    }
                }
        );
    }

    public static void openfingerprintVerification() {
        // Follows the same page flow as toVerification but uses the query ms stored by
        // fingerprint. For 009 with a busiSeq it goes straight to the prompt with label "取消" and a
        // type 1 body, so failures take the plain onError branch.
        startSdk(mactivity, maae135, maac003,
                ZjBiap.getInstance().getPwdValidate(), ms,
                new SdkCallBack() {
                    @Override
                    public void onResult(String data) {
                        closeSDK();
                        try {
                            JSONObject o = new JSONObject(data);
                            if (!o.has("actionType"))
                                return;
                            if ("009".equals(o.getString("actionType")) && o.has("busiSeq")) {
                                String busiSeq = o.getString("busiSeq");
                                fingerprintVerification("取消",
                                        new cn.com.norronix.zjessc.model.a()
                                                .a("channelNo", getConfig().b)
                                                .a("mac", cn.com.norronix.zjessc.tools.b.a(mactivity))
                                                .a("busiSeq", busiSeq)
                                                .a("aae135", maae135)
                                                .a("aac003", maac003)
                                                .a("signNo", msignNo)
                                                .a("type", "1").a(), mcallBack);
                            }
                        } catch (JSONException e) {
                            closeSDK();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String code, ZjEsscException e) {
                        closeSDK();
                    }

                    @Override
                    public void onLoading(boolean isLoading) {

                    }
                }
        );
    }
}
