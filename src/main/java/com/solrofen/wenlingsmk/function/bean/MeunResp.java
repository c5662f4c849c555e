/*
 * Carries a menu payload on top of BaseResp: a user message count, a Mode2 icon list, background
 * settings, a list of Mode5 groups each with its own icon list, plus update flags and version
 * numbers named for home and more, a reqCode and a sysSign. Icons in both Mode2DataBean and
 * Mode5DataBean are MeunBean instances, so the same icon type is reached through two paths. Values
 * are read through getters on this outer object and then on the nested bean.
 */
package com.solrofen.wenlingsmk.function.bean;

import com.solrofen.wenlingsmk.function.net.BaseResp;

import java.util.List;

public class MeunResp extends BaseResp{

    private UserMessageDataBean userMessageData;
    /**
     * The update flags and version numbers are Strings with no comparison logic here, so ordering
     * versions must be done after parsing; compared as text, "10" sorts before "9".
     */
    private String home2UpdateFlag;
    private Mode2DataBean mode2Data;
    private BackgroundDataBean backgroundData;
    private String more5UpdateFlag;
    private String reqCode;
    private String homeVersionNo;
    private String moreVersionNo;
    private String sysSign;
    /**
     * getMode5Data and both getIconData methods return the stored List itself, so adding to or
     * removing from the returned list changes this response's contents.
     */
    private List<Mode5DataBean> mode5Data;

    public String getSysSign() {
        return sysSign;
    }

    public void setSysSign(String sysSign) {
        this.sysSign = sysSign;
    }

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public String getMoreVersionNo() {
        return moreVersionNo;
    }

    public void setMoreVersionNo(String moreVersionNo) {
        this.moreVersionNo = moreVersionNo;
    }

    public BackgroundDataBean getBackgroundData() {
        return backgroundData;
    }

    public void setBackgroundData(BackgroundDataBean backgroundData) {
        this.backgroundData = backgroundData;
    }

    public String getHome2UpdateFlag() {
        return home2UpdateFlag;
    }

    public void setHome2UpdateFlag(String home2UpdateFlag) {
        this.home2UpdateFlag = home2UpdateFlag;
    }

    public UserMessageDataBean getUserMessageData() {
        return userMessageData;
    }

    public void setUserMessageData(UserMessageDataBean userMessageData) {
        this.userMessageData = userMessageData;
    }

    public Mode2DataBean getMode2Data() {
        return mode2Data;
    }

    public void setMode2Data(Mode2DataBean mode2Data) {
        this.mode2Data = mode2Data;
    }

    public String getMore5UpdateFlag() {
        return more5UpdateFlag;
    }

    public void setMore5UpdateFlag(String more5UpdateFlag) {
        this.more5UpdateFlag = more5UpdateFlag;
    }

    public String getHomeVersionNo() {
        return homeVersionNo;
    }

    public void setHomeVersionNo(String homeVersionNo) {
        this.homeVersionNo = homeVersionNo;
    }

    public List<Mode5DataBean> getMode5Data() {
        return mode5Data;
    }

    public void setMode5Data(List<Mode5DataBean> mode5Data) {
        this.mode5Data = mode5Data;
    }

    /**
     * messageCount is a String, so a count must be parsed before any arithmetic; a null here means
     * the setter was never called.
     */
    public static class UserMessageDataBean {

        private String messageCount;

        public String getMessageCount() {
            return messageCount;
        }

        public void setMessageCount(String messageCount) {
            this.messageCount = messageCount;
        }
    }

    /**
     * Holds one flat icon list, unlike Mode5DataBean, which groups its icons under a sortId,
     * sortName and orderNo.
     */
    public static class Mode2DataBean {
        private List<MeunBean> iconData;

        public List<MeunBean> getIconData() {
            return iconData;
        }

        public void setIconData(List<MeunBean> iconData) {
            this.iconData = iconData;
        }
    }

    /**
     * Colour, type and URL are independent Strings; nothing ties backgroundType to which of the
     * other two is filled, so readers should handle either being null.
     */
    public static class BackgroundDataBean {

        private String backgroundColour;
        private String backgroundType;
        private String backgroundUrl;

        public String getBackgroundType() {
            return backgroundType;
        }

        public void setBackgroundType(String backgroundType) {
            this.backgroundType = backgroundType;
        }

        public String getBackgroundColour() {
            return backgroundColour;
        }

        public void setBackgroundColour(String backgroundColour) {
            this.backgroundColour = backgroundColour;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public void setBackgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
        }
    }

    public static class Mode5DataBean {
        private String sortId;
        private String sortName;
        /**
         * orderNo is text, and the group list keeps whatever order it was set in; nothing here
         * sorts groups by orderNo, so numeric ordering needs a parse first.
         */
        private String orderNo;
        private List<MeunBean> iconData;

        public String getSortName() {
            return sortName;
        }

        public void setSortName(String sortName) {
            this.sortName = sortName;
        }

        public List<MeunBean> getIconData() {
            return iconData;
        }

        public void setIconData(List<MeunBean> iconData) {
            this.iconData = iconData;
        }

        public String getSortId() {
            return sortId;
        }

        public void setSortId(String sortId) {
            this.sortId = sortId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
