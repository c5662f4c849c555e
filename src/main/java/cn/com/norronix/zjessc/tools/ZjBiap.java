/*
 * Wraps the Biap singleton so callers get its service URLs through one ZjBiap instance. getType
 * sorts a URL into a short type code by checking which of those URLs it starts with. Every getter
 * except getSetPassWordUrl forwards straight to Biap, so each returned value is whatever Biap
 * holds at call time. getSetPassWordUrl builds its URL by appending a fixed path to the config
 * base.
 */
package cn.com.norronix.zjessc.tools;

import android.text.TextUtils;

import essclib.pingan.ai.request.biap.Biap;

public class ZjBiap {

    private static ZjBiap instance;

    /**
     * Lazy creation with a check both outside and inside the class lock, so only the first callers
     * pay for synchronisation.
     */
    public static ZjBiap getInstance() {
        if (instance == null) {
            synchronized (ZjBiap.class) {
                if (instance == null) {
                    instance = new ZjBiap();
                }
            }
        }
        return instance;
    }

    /**
     * Prefixes are tested in a fixed order and the first match wins, so the order decides the code
     * when prefixes overlap. A URL starting with the password-validation URL gives "004". Both the
     * main and the worker-validation URLs give "000". Anything unmatched gives "999", and a null
     * or empty URL gives null.
     */
    public static String getType(String url) {
        String type = null;

        if (TextUtils.isEmpty(url)) {
            type = null;
        } else {
            if (url.startsWith(getInstance().getMainUrl())) {
                type = "000";
            } else if (url.startsWith(getInstance().getPwdValidate())) {
                type = "004";
            } else if (url.startsWith(getInstance().getSmsValidate())) {
                type = "005";
            } else if (url.startsWith(getInstance().getFaceValidate())) {
                type = "008";
            } else if (url.startsWith(getInstance().getWorkerValidate())) {
                type = "000";
            } else {
                type = "999";
            }
        }

        return type;
    }

    public String getConfig() {
        return Biap.getInstance().getConfig();
    }

    public String getFaceValidate() {
        return Biap.getInstance().getFaceValidate();
    }

    public String getMainUrl() {
        return Biap.getInstance().getMainUrl();
    }

    public String getPayCode() {
        return Biap.getInstance().getPayCode();
    }

    public String getPwdValidate() {
        return Biap.getInstance().getPwdValidate();
    }

    public String getQrCode() {
        return Biap.getInstance().getQrCode();
    }

    public String getScanValidateUrl() {
        return Biap.getInstance().getScanCodeLogin();
    }

    public String getSetPassWordUrl() {
        return Biap.getInstance().getConfig() + "/indep/setPassWord";
    }

    public String getSmsValidate() {
        return Biap.getInstance().getSmsValidate();
    }

    public String getWorkerValidate() {
        return Biap.getInstance().getWorkerValidate();
    }
}
