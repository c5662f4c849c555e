/*
 * Request holder made of eight String fields, each with a plain getter and setter. There is no
 * default value or check, so any field the caller leaves unset stays null.
 */
package com.solrofen.wenlingsmk.function.bean;

public class BannerReq {

    private String sysSign;
    private String token;
    private String reqCode;
    /**
     * The three position fields are stored independently; nothing here requires them to be set
     * together or to agree with channel.
     */
    private String positionPage;
    private String positionChannel;
    private String positionType;
    private String channel;
    /**
     * key is stored exactly as given; this class does not derive it from the other fields or
     * compute it.
     */
    private String key;

    public String getSysSign() {
        return sysSign;
    }

    public void setSysSign(String sysSign) {
        this.sysSign = sysSign;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public String getPositionPage() {
        return positionPage;
    }

    public void setPositionPage(String positionPage) {
        this.positionPage = positionPage;
    }

    public String getPositionChannel() {
        return positionChannel;
    }

    public void setPositionChannel(String positionChannel) {
        this.positionChannel = positionChannel;
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
