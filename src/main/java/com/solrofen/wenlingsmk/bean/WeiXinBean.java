/*
 * Holds the seven String values needed for PayReq: app id, partner id, prepay id, nonce,
 * timestamp, package and sign, each read through a getter.
 */
package com.solrofen.wenlingsmk.bean;

/**
 * WeChat Pay parameters for PayReq.
 */
public class WeiXinBean extends BaseResponBean {

    private String app_id;
    private String partner_id;
    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    /**
     * Named mypackage because package is a Java keyword and cannot name a field.
     */
    private String mypackage;
    private String sign;

    public String getApp_id() {
        return app_id;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getMypackage() {
        return mypackage;
    }

    public String getSign() {
        return sign;
    }
}
