/*
 * Data holder for pop-up settings: display time, flag, jump type, picture URL and size type, each
 * a String with a getter and setter, on top of what BaseResultModel provides.
 */
package com.solrofen.wenlingsmk.shiming.bean;

import com.solrofen.wenlingsmk.ticket.base.BaseResultModel;

public class PopBean extends BaseResultModel {

    /**
     * Every value is kept as a String exactly as set, with no parsing or checks in this class;
     * callers must convert values such as the display time themselves.
     */
    private String popDisplayTime;
    private String popFlag;
    private String popJumpType;
    private String popPicUrl;
    private String popSizeType;

    public String getPopDisplayTime() {
        return popDisplayTime;
    }

    public String getPopSizeType() {
        return popSizeType;
    }

    public void setPopDisplayTime(String popDisplayTime) {
        this.popDisplayTime = popDisplayTime;
    }

    public void setPopSizeType(String popSizeType) {
        this.popSizeType = popSizeType;
    }

    public String getPopFlag() {
        return popFlag;
    }

    public String getPopJumpType() {
        return popJumpType;
    }

    public String getPopPicUrl() {
        return popPicUrl;
    }

    public void setPopFlag(String popFlag) {
        this.popFlag = popFlag;
    }

    public void setPopJumpType(String popJumpType) {
        this.popJumpType = popJumpType;
    }

    public void setPopPicUrl(String popPicUrl) {
        this.popPicUrl = popPicUrl;
    }
}
