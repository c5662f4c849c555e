/*
 * Holds the fields of a popup description on top of whatever BaseResp carries: a target address, a
 * picture address, a flag, a jump type, a display time and a size type, each read and written
 * through a plain getter and setter pair.
 */
package com.solrofen.wenlingsmk.function.bean;

import com.solrofen.wenlingsmk.function.net.BaseResp;

public class MainPopResp extends BaseResp {
    /**
     * All six fields are Strings, and no setter parses or checks them, so popDisplayTime and
     * popSizeType stay text and any field is null until its setter runs.
     */
    private String popUrl;
    private String popFlag;
    private String popJumpType;
    private String popPicUrl;
    private String popDisplayTime;
    private String popSizeType;

    public String getPopUrl() {
        return popUrl;
    }

    public void setPopUrl(String popUrl) {
        this.popUrl = popUrl;
    }

    public String getPopFlag() {
        return popFlag;
    }

    public void setPopFlag(String popFlag) {
        this.popFlag = popFlag;
    }

    public String getPopJumpType() {
        return popJumpType;
    }

    public void setPopJumpType(String popJumpType) {
        this.popJumpType = popJumpType;
    }

    public String getPopPicUrl() {
        return popPicUrl;
    }

    public void setPopPicUrl(String popPicUrl) {
        this.popPicUrl = popPicUrl;
    }

    public String getPopDisplayTime() {
        return popDisplayTime;
    }

    public void setPopDisplayTime(String popDisplayTime) {
        this.popDisplayTime = popDisplayTime;
    }

    public String getPopSizeType() {
        return popSizeType;
    }

    public void setPopSizeType(String popSizeType) {
        this.popSizeType = popSizeType;
    }
}
