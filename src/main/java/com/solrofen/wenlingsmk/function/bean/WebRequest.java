/*
 * Read-only holder for the JSON argument a page sends, exposed only through getters. Any key
 * missing from the argument leaves its field null, or 0 for delta.
 */
package com.solrofen.wenlingsmk.function.bean;

/**
 * Argument an H5 page passes to the JS bridge.
 */
public class WebRequest {

    private String lat;
    private String lng;
    private String address;
    /**
     * postionType is spelled as it stands, so the page's JSON key must match it exactly.
     */
    private String postionType;
    private String paras;
    private String cardNo;
    /**
     * amt stays a string; callers must parse it, and a missing value arrives as null.
     */
    private String amt;
    private String url;
    /**
     * delta is a primitive int, so an absent key reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int delta;
    private String key;
    private String value;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getAddress() {
        return address;
    }

    public String getPostionType() {
        return postionType;
    }

    public String getParas() {
        return paras;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getAmt() {
        return amt;
    }

    public String getUrl() {
        return url;
    }

    public int getDelta() {
        return delta;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
