/*
 * Write-only holder that the caller fills with only the setters a given answer needs. The rest
 * keep their defaults: null for strings, 0 for the int and double fields.
 */
package com.solrofen.wenlingsmk.function.bean;

/**
 * Answer handed to the H5 page through the JS bridge (serialised by Gson).
 */
public class WebCallBack {

    /**
     * screenState and status are primitives, so they are always written out, as 0 when never set.
     */
    private int screenState;
    private String result;
    private String platform;
    private String version;
    /**
     * Latitude and longitude are doubles, unlike WebRequest's strings, so the caller must convert
     * the text it gets; when unset they go out as 0.0.
     */
    private double lat;
    private double lng;
    private String address;
    private int status;
    private String token;
    /**
     * Note the lower-case userid spelling: under Gson's default naming, the page sees exactly this
     * field name.
     */
    private String userid;
    private String value;

    public void setScreenState(int screenState) {
        this.screenState = screenState;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
