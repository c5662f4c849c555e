/*
 * Adds only an order number String to the base reply.
 */
package com.solrofen.wenlingsmk.bean;

public class OrderInfoBean extends BaseResponBean {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
