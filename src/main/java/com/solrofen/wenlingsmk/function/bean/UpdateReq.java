/*
 * Collects the values sent with an update request: a request code, a termType, a key, a
 * verifyMode, the current versionNo, a sysSign and a rootFlag, all Strings with plain accessors.
 */
package com.solrofen.wenlingsmk.function.bean;

public class UpdateReq {

    private String reqCode;
    /**
     * termType, verifyMode and rootFlag take any String; no setter checks the value, so an
     * unexpected one passes through unchanged and an unset one stays null.
     */
    private String termType;
    private String key;
    private String verifyMode;
    private String versionNo;
    private String sysSign;
    private String rootFlag;

    public String getSysSign() {
        return sysSign;
    }

    public void setSysSign(String sysSign) {
        this.sysSign = sysSign;
    }

    public String getRootFlag() {
        return rootFlag;
    }

    public void setRootFlag(String rootFlag) {
        this.rootFlag = rootFlag;
    }

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public String getTermType() {
        return termType;
    }

    public void setTermType(String termType) {
        this.termType = termType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVerifyMode() {
        return verifyMode;
    }

    public void setVerifyMode(String verifyMode) {
        this.verifyMode = verifyMode;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
