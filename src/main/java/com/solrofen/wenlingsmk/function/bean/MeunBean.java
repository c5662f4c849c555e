/*
 * Describes one icon entry: its position, picture, name, id, state and type, several verification
 * flags, an event id, and three optional nested targets held as H5DataBean, NativeDataBean and
 * WeChatProgram. The nested types are static, so each can be built without an outer MeunBean and
 * attached through its setter. MeunResp keeps lists of these beans in both Mode2DataBean and
 * Mode5DataBean.
 */
package com.solrofen.wenlingsmk.function.bean;

public class MeunBean {

    /**
     * iconPosition and iconId are int, so they read 0 when never set and 0 cannot be told apart
     * from a missing value; every other scalar here is a String and reads null instead.
     */
    private int iconPosition;
    private String iconPicUrl;
    private String iconState;
    private String iconName;
    private int iconId;
    /**
     * The three verification flags are kept as raw text, and nothing in this class compares them,
     * so their accepted values are decided by the code that reads them.
     */
    private String loginVerifyFlag;
    private String iconType;
    private String umengEventId;
    private String dzsbkVerifyFlag;
    private String realnameVerifyFlag;
    /**
     * The three nested references start as null and no getter creates a default, so callers must
     * check for null before following h5Data, nativeData or weChatProgram.
     */
    private H5DataBean h5Data;

    private NativeDataBean nativeData;

    private WeChatProgram weChatProgram;

    public String getDzsbkVerifyFlag() {
        return dzsbkVerifyFlag;
    }

    public void setDzsbkVerifyFlag(String dzsbkVerifyFlag) {
        this.dzsbkVerifyFlag = dzsbkVerifyFlag;
    }

    public String getRealnameVerifyFlag() {
        return realnameVerifyFlag;
    }

    public void setRealnameVerifyFlag(String realnameVerifyFlag) {
        this.realnameVerifyFlag = realnameVerifyFlag;
    }

    public int getIconPosition() {
        return iconPosition;
    }

    public void setIconPosition(int iconPosition) {
        this.iconPosition = iconPosition;
    }

    public String getIconPicUrl() {
        return iconPicUrl;
    }

    public void setIconPicUrl(String iconPicUrl) {
        this.iconPicUrl = iconPicUrl;
    }

    public String getLoginVerifyFlag() {
        return loginVerifyFlag;
    }

    public void setLoginVerifyFlag(String loginVerifyFlag) {
        this.loginVerifyFlag = loginVerifyFlag;
    }

    public String getIconState() {
        return iconState;
    }

    public void setIconState(String iconState) {
        this.iconState = iconState;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public H5DataBean getH5Data() {
        return h5Data;
    }

    public void setH5Data(H5DataBean h5Data) {
        this.h5Data = h5Data;
    }

    public NativeDataBean getNativeData() {
        return nativeData;
    }

    public void setNativeData(NativeDataBean nativeData) {
        this.nativeData = nativeData;
    }

    public String getUmengEventId() {
        return umengEventId;
    }

    public void setUmengEventId(String umengEventId) {
        this.umengEventId = umengEventId;
    }

    public WeChatProgram getWeChatProgram() {
        return weChatProgram;
    }

    public void setWeChatProgram(WeChatProgram weChatProgram) {
        this.weChatProgram = weChatProgram;
    }

    /**
     * Pairs a wpUsername with a wpPath; both are plain Strings, stored and returned unchanged.
     */
    public static class WeChatProgram{
        private String wpUsername;
        private String wpPath;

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
     * Wraps a single nativeFunc String, which stays null until its setter runs.
     */
    public static class NativeDataBean {

        private String nativeFunc;

        public String getNativeFunc() {
            return nativeFunc;
        }

        public void setNativeFunc(String nativeFunc) {
            this.nativeFunc = nativeFunc;
        }
    }

    public static class H5DataBean {

        private String h5CustomizedFunc;
        private String jsVersion;
        /**
         * H5Title and H5Url start with a capital letter while their setter parameters are lower
         * case, so the setters assign without this; renaming a parameter to the field's exact name
         * would make the assignment write to the parameter and leave the field unchanged.
         */
        private String H5Title;
        private String H5Url;
        private String titleType;

        public String getTitleType() {
            return titleType;
        }

        public void setTitleType(String titleType) {
            this.titleType = titleType;
        }

        public String getH5Url() {
            return H5Url;
        }

        public void setH5Url(String h5Url) {
            H5Url = h5Url;
        }

        public String getH5CustomizedFunc() {
            return h5CustomizedFunc;
        }

        public void setH5CustomizedFunc(String h5CustomizedFunc) {
            this.h5CustomizedFunc = h5CustomizedFunc;
        }

        public String getJsVersion() {
            return jsVersion;
        }

        public void setJsVersion(String jsVersion) {
            this.jsVersion = jsVersion;
        }

        public String getH5Title() {
            return H5Title;
        }

        public void setH5Title(String h5Title) {
            H5Title = h5Title;
        }
    }
}
