/*
 * Write-only request holder that sends two version strings alongside the request code, key, token
 * and user id.
 */
package com.solrofen.wenlingsmk.function.bean;

public class MeunReq {

    /**
     * The two version strings are set independently, so a caller can send one and leave the other
     * null.
     */
    private String homeVersionNo;
    private String moreVersionNo;
    private String reqCode;
    private String key;
    private String token;
    private String userId;

    public void setHomeVersionNo(String homeVersionNo) {
        this.homeVersionNo = homeVersionNo;
    }

    public void setMoreVersionNo(String moreVersionNo) {
        this.moreVersionNo = moreVersionNo;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
