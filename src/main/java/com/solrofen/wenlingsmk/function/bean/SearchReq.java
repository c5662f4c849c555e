/*
 * Collects search parameters: a request code, keywords, an iconId, and key, token and sysSign
 * values, each a String set through its setter.
 */
package com.solrofen.wenlingsmk.function.bean;

/**
 * Unlike NewsReq, it extends no base type, so key, token and sysSign are its own fields and stay
 * null unless set.
 */
public class SearchReq {
    private String reqCode;
    private String keywords;
    private String iconId;
    private String key;
    private String token;
    private String sysSign;

    public String getSysSign() {
        return sysSign;
    }

    public void setSysSign(String sysSign) {
        this.sysSign = sysSign;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }
}
