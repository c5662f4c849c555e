/*
 * Response holder extending BaseResp that carries startup display data. It holds an id, type,
 * first frame, content address, display time, jump flag and address, two event ids, a use type and
 * a state. Every value is a String, stored with no parsing or checks.
 */
package com.solrofen.wenlingsmk.function.bean;

import com.solrofen.wenlingsmk.function.net.BaseResp;

public class LaunchAdResp extends BaseResp {

    private String sysSign;
    private String startupInfoId;
    private String startupType;
    private String startupFirstFrame;
    private String startupInfoUrl;
    /**
     * displayTime is text; whoever schedules the display has to parse it into a number before
     * using it.
     */
    private String displayTime;
    /**
     * jumpFlag and jumpUrl are set independently; nothing here requires jumpUrl to be present when
     * jumpFlag is set.
     */
    private String jumpFlag;
    private String jumpUrl;
    private String umengEventIdVerify;
    /**
     * Its spelling differs in case from the similar field in BannerResp (Unverify here, UnVerify
     * there), so the accessor names differ too.
     */
    private String umengEventIdUnverify;
    private String startupUseType;
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStartupInfoId() {
        return startupInfoId;
    }

    public void setStartupInfoId(String startupInfoId) {
        this.startupInfoId = startupInfoId;
    }

    public String getStartupType() {
        return startupType;
    }

    public void setStartupType(String startupType) {
        this.startupType = startupType;
    }

    public String getStartupFirstFrame() {
        return startupFirstFrame;
    }

    public void setStartupFirstFrame(String startupFirstFrame) {
        this.startupFirstFrame = startupFirstFrame;
    }

    public String getStartupInfoUrl() {
        return startupInfoUrl;
    }

    public void setStartupInfoUrl(String startupInfoUrl) {
        this.startupInfoUrl = startupInfoUrl;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getJumpFlag() {
        return jumpFlag;
    }

    public void setJumpFlag(String jumpFlag) {
        this.jumpFlag = jumpFlag;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getUmengEventIdVerify() {
        return umengEventIdVerify;
    }

    public void setUmengEventIdVerify(String umengEventIdVerify) {
        this.umengEventIdVerify = umengEventIdVerify;
    }

    public String getUmengEventIdUnverify() {
        return umengEventIdUnverify;
    }

    public void setUmengEventIdUnverify(String umengEventIdUnverify) {
        this.umengEventIdUnverify = umengEventIdUnverify;
    }

    public String getStartupUseType() {
        return startupUseType;
    }

    public void setStartupUseType(String startupUseType) {
        this.startupUseType = startupUseType;
    }
}
