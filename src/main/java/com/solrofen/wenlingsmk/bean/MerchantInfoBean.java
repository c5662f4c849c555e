/*
 * Holds one outlet's detail as eight String fields: name, address, hours, scope, phone, photo URL
 * and a latitude and longitude pair. No method in this class writes any of them, so each getter
 * returns null until the field is set.
 */
package com.solrofen.wenlingsmk.bean;

/**
 * Outlet detail (6201).
 */
public class MerchantInfoBean extends BaseResponBean {

    private String brchName;
    private String brchAddress;
    private String businessHours;
    private String businessScope;
    private String brchTelNo;
    private String photoUrl;
    /**
     * Both coordinates are text; parse them to doubles before use. Double.parseDouble throws on
     * null or on an empty String.
     */
    private String lat;
    private String lng;

    public String getBrchName() {
        return brchName;
    }

    public String getBrchAddress() {
        return brchAddress;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public String getBrchTelNo() {
        return brchTelNo;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
