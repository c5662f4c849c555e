/*
 * Write-only request holder that reports the app version and the terminal's model, system and
 * system version, together with the request code, key, token and user id.
 */
package com.solrofen.wenlingsmk.function.bean;

public class PhoneMessageReq {

    private String reqCode;
    private String key;
    private String token;
    private String appVersionNo;
    /**
     * The three terminal fields are separate strings, so any of them left unset stays null when
     * the object is serialized.
     */
    private String termModel;
    private String termSys;
    private String termSysVersion;
    private String userId;

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppVersionNo(String appVersionNo) {
        this.appVersionNo = appVersionNo;
    }

    public void setTermModel(String termModel) {
        this.termModel = termModel;
    }

    public void setTermSys(String termSys) {
        this.termSys = termSys;
    }

    public void setTermSysVersion(String termSysVersion) {
        this.termSysVersion = termSysVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
