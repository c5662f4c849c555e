/*
 * Data holder extending BaseResp that carries a signature, a request code and two nested value
 * groups. The class has no logic: every field is written and read only through its setter and
 * getter. Nothing has a default value, so each String or nested object stays null until its setter
 * runs. AuthH5DataBean carries page-related values plus four wp keys. WeChatProgramAuth carries
 * those same four keys as its own standalone object.
 */
package com.solrofen.wenlingsmk.function.bean;

import com.solrofen.wenlingsmk.function.net.BaseResp;

public class AuthResp extends BaseResp {
    private String sysSign;
    private String reqCode;
    /**
     * authH5Data and weChatProgramAuth are independent objects; the wp keys appear in both, and
     * nothing here copies values from one to the other.
     */
    private AuthH5DataBean authH5Data;
    private WeChatProgramAuth weChatProgramAuth;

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

    public AuthH5DataBean getAuthH5Data() {
        return authH5Data;
    }

    public void setAuthH5Data(AuthH5DataBean authH5Data) {
        this.authH5Data = authH5Data;
    }

    public WeChatProgramAuth getWeChatProgramAuth() {
        return weChatProgramAuth;
    }

    public void setWeChatProgramAuth(WeChatProgramAuth weChatProgramAuth) {
        this.weChatProgramAuth = weChatProgramAuth;
    }

    /**
     * Static nested class, so it can be created and filled without an enclosing AuthResp instance.
     */
    public static class AuthH5DataBean {

        /**
         * setH5Url and setH5Title assign without "this." because their parameter names differ from
         * the fields only in the case of the first letter.
         */
        private String H5Url;
        private String h5CustomizedFunc;
        /**
         * Here weChatProgramAuth is a plain String, while the outer field of the same name has the
         * nested WeChatProgramAuth class as its type.
         */
        private String weChatProgramAuth;
        private String wpAppid;
        private String wpUsername;
        private String wpPath;
        private String jsVersion;

        public String getJsVersion() {
            return jsVersion;
        }

        public void setJsVersion(String jsVersion) {
            this.jsVersion = jsVersion;
        }

        public String getH5Url() {
            return H5Url;
        }

        public void setH5Url(String h5Url) {
            H5Url = h5Url;
        }

        public String getTitleType() {
            return titleType;
        }

        public void setTitleType(String titleType) {
            this.titleType = titleType;
        }

        /**
         * titleType and H5Title are declared between accessor methods; field position has no
         * effect in Java, and these fields start as null like the rest.
         */
        private String titleType;

        public String getH5Title() {
            return H5Title;
        }

        public void setH5Title(String h5Title) {
            H5Title = h5Title;
        }

        private String H5Title;
        public String getH5CustomizedFunc() {
            return h5CustomizedFunc;
        }

        public void setH5CustomizedFunc(String h5CustomizedFunc) {
            this.h5CustomizedFunc = h5CustomizedFunc;
        }

        public String getWeChatProgramAuth() {
            return weChatProgramAuth;
        }

        public void setWeChatProgramAuth(String weChatProgramAuth) {
            this.weChatProgramAuth = weChatProgramAuth;
        }

        public String getWpAppid() {
            return wpAppid;
        }

        public void setWpAppid(String wpAppid) {
            this.wpAppid = wpAppid;
        }

        public String getWpUsername() {
            return wpUsername;
        }

        public void setWpUsername(String wpUsername) {
            this.wpUsername = wpUsername;
        }

        public String getWpPath() {
            return wpPath;
        }

        public void setWpPath(String wpPath) {
            this.wpPath = wpPath;
        }
    }

    /**
     * Holds the same four String keys as AuthH5DataBean, as a separate object that AuthResp
     * reaches through getWeChatProgramAuth.
     */
    public static class WeChatProgramAuth {
        private String weChatProgramAuth;
        private String wpAppid;
        private String wpUsername;
        private String wpPath;

        public String getWeChatProgramAuth() {
            return weChatProgramAuth;
        }

        public void setWeChatProgramAuth(String weChatProgramAuth) {
            this.weChatProgramAuth = weChatProgramAuth;
        }

        public String getWpAppid() {
            return wpAppid;
        }

        public void setWpAppid(String wpAppid) {
            this.wpAppid = wpAppid;
        }

        public String getWpUsername() {
            return wpUsername;
        }

        public void setWpUsername(String wpUsername) {
            this.wpUsername = wpUsername;
        }

        public String getWpPath() {
            return wpPath;
        }

        public void setWpPath(String wpPath) {
            this.wpPath = wpPath;
        }
    }
}
