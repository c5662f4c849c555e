/*
 * Write-only request holder that adds an icon id to the usual request code, key, token and user
 * id.
 */
package com.solrofen.wenlingsmk.function.bean;

public class WebReq {

    private String reqCode;
    private String key;
    private String token;
    private String userId;
    /**
     * iconId is a string and is sent as given; unset, it stays null.
     */
    private String iconId;

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }
}
