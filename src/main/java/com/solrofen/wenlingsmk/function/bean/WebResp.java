/*
 * Response bean extending BaseResp that carries a signature string, a request code and a nested
 * AuthH5DataBean. The nested bean holds a script version, an H5 page URL, a title type and a
 * title. All fields are plain strings set and read through getters and setters, with no checks or
 * defaults.
 */
package com.solrofen.wenlingsmk.function.bean;

import com.solrofen.wenlingsmk.function.net.BaseResp;

public class WebResp extends BaseResp {

    private String sysSign;
    private String reqCode;
    private AuthH5DataBean authH5Data;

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

    public static class AuthH5DataBean {

        private String jsVersion;
        /**
         * H5Url and H5Title start with an upper-case letter, so their setters take lower-case
         * parameters and assign the field without this.
         */
        private String H5Url;
        private String titleType;
        private String H5Title;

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

        public String getH5Title() {
            return H5Title;
        }

        public void setH5Title(String h5Title) {
            H5Title = h5Title;
        }
    }
}
