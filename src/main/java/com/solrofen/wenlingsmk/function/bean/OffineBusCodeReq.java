/*
 * Write-only request holder that adds a position to the usual request code, user id, token and
 * key.
 */
package com.solrofen.wenlingsmk.function.bean;

public class OffineBusCodeReq {

    private String reqCode;
    private String userId;
    private String token;
    private String key;
    /**
     * Longitude and latitude travel as strings, so the caller decides their format and precision;
     * no range is checked here.
     */
    private String lng;
    private String lat;

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
