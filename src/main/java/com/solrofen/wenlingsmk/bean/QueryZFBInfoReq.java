/*
 * Write-only request object: five String fields set through setters, with no getters, so nothing
 * in this class reads them back.
 */
package com.solrofen.wenlingsmk.bean;

/**
 * Identity pre-fill request (1025).
 */
public class QueryZFBInfoReq {

    private String token;
    private String reqCode;
    private String userId;
    private String channel;
    private String key;

    /**
     * Each setter overwrites the field; calling it twice keeps the last value.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
