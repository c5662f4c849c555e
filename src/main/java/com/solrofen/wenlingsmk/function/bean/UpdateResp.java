/*
 * Holds update information on top of BaseResp: two new-version fields, a force flag, an app file
 * URL, a description, a reqCode and an updateFlag, all Strings read through their getters.
 */
package com.solrofen.wenlingsmk.function.bean;

import com.solrofen.wenlingsmk.function.net.BaseResp;

public class UpdateResp extends BaseResp {

    private String newVersionNo;
    private String forceUpdate;
    private String appFileUrl;
    private String reqCode;
    private String versionDesc;

    /**
     * newVersionNo and newVersionNum are separate fields with separate accessors; setting one
     * leaves the other null.
     */
    private String newVersionNum;

    public String getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    /**
     * updateFlag is declared below its accessors, which Java allows because fields are visible
     * across the whole class body, so moving it changes nothing.
     */
    private String updateFlag;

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
}
