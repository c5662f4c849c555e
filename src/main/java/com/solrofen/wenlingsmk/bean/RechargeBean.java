/*
 * Adds name, orderNo and orderTime Strings to the base reply; nothing in this class sets them.
 */
package com.solrofen.wenlingsmk.bean;

public class RechargeBean extends BaseResponBean {

    private String name;
    private String orderNo;
    private String orderTime;

    public String getName() {
        return name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }
}
