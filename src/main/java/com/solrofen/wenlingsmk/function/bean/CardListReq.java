/*
 * Write-only request of four Strings, reqCode, userId, token and key, set through setters; a field
 * never set stays null.
 */
package com.solrofen.wenlingsmk.function.bean;

public class CardListReq {

    private String reqCode;
    private String userId;
    private String token;
    private String key;

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
