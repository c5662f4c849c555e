package com.solrofen.wenlingsmk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.LoginActivity;
import com.solrofen.wenlingsmk.wedght.CommonDialog;

import org.json.JSONException;
import org.json.JSONObject;

import cn.lanriza.keyboard.util.PasswordChecker;

/**
 * Request envelope and small helpers shared by the screens.
 */
public class Utils {

    /**
     * 请求报文: the caller's fields unchanged, plus the RSA-wrapped session key ("key") and the
     * stored sysSign when there is one. token/userId are the caller's business.
     */
    public static JSONObject HttpRequestion(JSONObject jsonObject, Context context) throws JSONException {
        if (!jsonObject.has("key")) {
            jsonObject.put("key", PswUntils.enRSA("1", context));
        }
        String sysSign = SharePerenceUntil.getSysSign(context);
        if (!jsonObject.has("sysSign") && sysSign != null && !sysSign.equals("") && !sysSign.equals("-1")) {
            jsonObject.put("sysSign", sysSign);
        }
        return jsonObject;
    }

    /**
     * 版本检查 (6301, before login): same envelope
     */
    public static JSONObject NewHttpRequestion(JSONObject jsonObject, Context context) throws JSONException {
        return HttpRequestion(jsonObject, context);
    }

    /**
     * 登录失效提示: on confirm clears the login state and opens the login screen
     */
    public static void showCricleDialog(int type, final Context context) {
        final CommonDialog dialog = new CommonDialog(context, "温馨提示", "登录已失效，请重新登录");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNagetiveGone();
        dialog.setPositiveText("重新登录");
        dialog.setPositiveColor(context.getResources().getColor(R.color.theme_color));
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Context app = context.getApplicationContext();
                SharePerenceUntil.setLoginflag(app, "-1");
                SharePerenceUntil.settoken(app, "-1");
                SharePerenceUntil.setBusCodeInfoList(app, null);
                SharePerenceUntil.setEatCodeInfoList(app, null);
                SharePerenceUntil.setmycertno(app, "");
                SharePerenceUntil.setphone(app, "");
                SharePerenceUntil.setHomeMeun(app, null);
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });
        dialog.show();
    }

    /**
     * 截取 (masking card and ID numbers); "" when out of range
     */
    public static String GetTuoM(String s, int start, int end) {
        try {
            return s.substring(start, end);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 11位手机号
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("^1\\d{10}$");
    }

    /**
     * 登录密码摘要 (SHA-1, lower-case hex)
     */
    public static String encryptToSHA(String info) {
        return SignUtils.SHA(info);
    }

    /**
     * 密码强度: at least two of digits, letters and symbols
     */
    public static boolean CheckLoginPwd(String pwd) {
        int kinds = 0;
        if (PasswordChecker.hasDigit(pwd)) {
            kinds++;
        }
        if (PasswordChecker.hasLetter(pwd)) {
            kinds++;
        }
        if (PasswordChecker.containsSymbol(pwd)) {
            kinds++;
        }
        return kinds >= 2;
    }

    /**
     * 是否安装了某应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether two web addresses share scheme, host and port. A null, empty or host-less address
     * shares nothing.
     */
    public static boolean sameOrigin(String a, String b) {
        Uri x = Uri.parse(String.valueOf(a)), y = Uri.parse(String.valueOf(b));
        return x.getHost() != null && x.getHost().equalsIgnoreCase(y.getHost())
                && x.getScheme() != null && x.getScheme().equalsIgnoreCase(y.getScheme())
                && x.getPort() == y.getPort();
    }
}
