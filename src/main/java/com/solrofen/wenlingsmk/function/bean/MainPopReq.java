/*
 * Write-only request holder with user id, request code, key and token. Its fields are read only by
 * code that reaches private fields, such as a serializer.
 */
package com.solrofen.wenlingsmk.function.bean;

public class MainPopReq {

    private String userId;
    private String reqCode;
    private String key;
    private String token;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
