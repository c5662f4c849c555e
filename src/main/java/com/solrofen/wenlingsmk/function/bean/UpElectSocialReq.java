/*
 * Gathers nine String request values, including userId, certNo, esAreaCode, key and token, each
 * stored and returned unchanged through a getter and setter pair with no validation.
 */
package com.solrofen.wenlingsmk.function.bean;

/**
 * It extends no base request type, so every value it carries, key and token included, is its own
 * field and is null until set.
 */
public class UpElectSocialReq {

    private String reqCode;
    private String userId;
    private String signNo;
    private String signLevel;
    private String esAreaCode;
    private String certNo;

    /**
     * flag is free text; nothing here limits it to particular values, so the meaning of each value
     * is fixed by the code that sets and reads it.
     */
    private String flag;

    private String key;
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSignLevel() {
        return signLevel;
    }

    public void setSignLevel(String signLevel) {
        this.signLevel = signLevel;
    }

    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public String getEsAreaCode() {
        return esAreaCode;
    }

    public void setEsAreaCode(String esAreaCode) {
        this.esAreaCode = esAreaCode;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
