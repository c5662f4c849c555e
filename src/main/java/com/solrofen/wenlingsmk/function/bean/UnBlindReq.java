/*
 * Write-only request holder carrying a bind id and a pay password, together with the user id,
 * token and key.
 */
package com.solrofen.wenlingsmk.function.bean;

public class UnBlindReq {

    private String reqCode;
    /**
     * Because bindId is a primitive int, it reads 0 rather than null when never set.
     */
    private int bindId;
    private String payPwd;
    private String userId;
    private String token;
    private String key;

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public void setBindId(int bindId) {
        this.bindId = bindId;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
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
