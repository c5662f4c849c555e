/*
 * Response holder extending BaseResp with top-level values (a close flag, a jump type and an app
 * id) and a list of DataBean entries. Each entry describes one item: its type, name, link, file
 * address, content text, two event ids and its own jump type and app id. All values are Strings,
 * and nothing is parsed or checked.
 */
package com.solrofen.wenlingsmk.function.bean;

import com.solrofen.wenlingsmk.function.net.BaseResp;

import java.util.List;

public class BannerResp extends BaseResp {

    private String sysSign;
    private String closeFlag;
    private String reqCode;
    /**
     * advertJumpType and jumpAppId exist both here and in each DataBean; they are separate fields,
     * and this class applies no rule about which one wins.
     */
    private String advertJumpType;
    private String jumpAppId;
    /**
     * getData returns the stored list itself, so changes a caller makes to it show up in this
     * object; the list is null until setData runs.
     */
    private List<DataBean> data;

    public String getSysSign() {
        return sysSign;
    }

    public void setSysSign(String sysSign) {
        this.sysSign = sysSign;
    }

    public String getCloseFlag() {
        return closeFlag;
    }

    public void setCloseFlag(String closeFlag) {
        this.closeFlag = closeFlag;
    }

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public String getAdvertJumpType() {
        return advertJumpType;
    }

    public void setAdvertJumpType(String advertJumpType) {
        this.advertJumpType = advertJumpType;
    }

    public String getJumpAppId() {
        return jumpAppId;
    }

    public void setJumpAppId(String jumpAppId) {
        this.jumpAppId = jumpAppId;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One list entry; a static nested class, so instances are created without a BannerResp.
     */
    public static class DataBean {

        private String advertType;
        private String linkUrl;
        private String advertJumpType;
        private String advertName;
        private String fileUrl;
        private String advertContent;
        /**
         * Two separate event id strings with Verify and UnVerify suffixes; this class only stores
         * them and leaves the choice between them to its callers.
         */
        private String umengEventIdVerify;
        private String umengEventIdUnVerify;
        private String jumpAppId;

        public String getAdvertType() {
            return advertType;
        }

        public void setAdvertType(String advertType) {
            this.advertType = advertType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getUmengEventIdUnVerify() {
            return umengEventIdUnVerify;
        }

        public void setUmengEventIdUnVerify(String umengEventIdUnVerify) {
            this.umengEventIdUnVerify = umengEventIdUnVerify;
        }

        public String getAdvertName() {
            return advertName;
        }

        public void setAdvertName(String advertName) {
            this.advertName = advertName;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getAdvertContent() {
            return advertContent;
        }

        public void setAdvertContent(String advertContent) {
            this.advertContent = advertContent;
        }

        public String getUmengEventIdVerify() {
            return umengEventIdVerify;
        }

        public void setUmengEventIdVerify(String umengEventIdVerify) {
            this.umengEventIdVerify = umengEventIdVerify;
        }

        public String getAdvertJumpType() {
            return advertJumpType;
        }

        public void setAdvertJumpType(String advertJumpType) {
            this.advertJumpType = advertJumpType;
        }

        public String getJumpAppId() {
            return jumpAppId;
        }

        public void setJumpAppId(String jumpAppId) {
            this.jumpAppId = jumpAppId;
        }
    }
}
