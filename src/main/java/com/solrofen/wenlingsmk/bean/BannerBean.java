/*
 * Holds a banner reply as a close flag plus banner entries; it does not extend BaseResponBean, so
 * it has no result or msg. Fields are private with no setters, so they are null until set
 * reflectively.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Banner list of a page position (6100); fileUrl is the image, linkUrl the H5 page.
 */
public class BannerBean {

    private String closeFlag;
    private List<Inner> data;

    public String getCloseFlag() {
        return closeFlag;
    }

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String fileUrl;
        private String umengEventIdVerify;
        private String umengEventIdUnverify;
        /**
         * The jump type, link URL and jump app id are kept as raw strings; which one applies is
         * left to the caller.
         */
        private String advertJumpType;
        private String linkUrl;
        private String jumpAppId;

        public String getFileUrl() {
            return fileUrl;
        }

        public String getUmengEventIdVerify() {
            return umengEventIdVerify;
        }

        public String getUmengEventIdUnverify() {
            return umengEventIdUnverify;
        }

        public String getAdvertJumpType() {
            return advertJumpType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getJumpAppId() {
            return jumpAppId;
        }
    }
}
