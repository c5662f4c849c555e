/*
 * Adds two Strings to the base reply, a business id and an order description.
 */
package com.solrofen.wenlingsmk.bean;

public class ZhifuOrderInfoBean extends BaseResponBean {

    private String bizId;
    private String orderDesc;

    public String getBizId() {
        return bizId;
    }

    public String getOrderDesc() {
        return orderDesc;
    }
}
