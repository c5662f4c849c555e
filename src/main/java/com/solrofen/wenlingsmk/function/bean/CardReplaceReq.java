/*
 * Write-only request of eight Strings covering the user id, request code, key, token, identity
 * number, name, reserve phone and fee type. Each has only a setter, so this class never reads any
 * of them back.
 */
package com.solrofen.wenlingsmk.function.bean;

public class CardReplaceReq {

    private String userId;
    private String reqCode;
    private String key;
    private String token;
    /**
     * Stored as given, with no format or length check here.
     */
    private String certNo;
    private String name;
    private String reservePhone;
    private String feeType;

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

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReservePhone(String reservePhone) {
        this.reservePhone = reservePhone;
    }

    /**
     * Free text, and this class does not check it.
     */
    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }
}
