/*
 * Holds an app-update reply: result, message and request code, plus version fields, a description,
 * a file URL and two flags, all as Strings with getters and setters. Nothing here compares
 * versions or interprets forceUpdate or updateFlag; callers decide what their text values mean.
 */
package com.solrofen.wenlingsmk.bean;

/**
 * 描述：APP更新实体类
 */
public class UpdateAPPBean {

    /**
     * newVersionNo and newVersionNum are distinct fields with their own accessor pairs; neither is
     * derived from the other.
     */
    private String newVersionNo;

    /**
     * Kept as a String, so a test for a forced update must compare text; an unset value is null.
     */
    private String forceUpdate;

    private String msg;

    private String reqCode;

    private String result;

    private String versionDesc;

    private String appFileUrl;

    private String newVersionNum;

    private String updateFlag;

    public String getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getNewVersionNum() {
        return newVersionNum;
    }

    public void setNewVersionNum(String newVersionNum) {
        this.newVersionNum = newVersionNum;
    }

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getAppFileUrl() {
        return appFileUrl;
    }

    public void setAppFileUrl(String appFileUrl) {
        this.appFileUrl = appFileUrl;
    }

    public String getNewVersionNo() {
        return newVersionNo;
    }

    public void setNewVersionNo(String newVersionNo) {
        this.newVersionNo = newVersionNo;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
