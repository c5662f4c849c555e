/*
 * Holds one purchased ticket for MyTicketAdapter. It is Serializable, so it can be written out
 * with standard Java serialization, and all its fields are Strings, which serialize too.
 */
package com.solrofen.wenlingsmk.ticket.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing
 * fields changes it and stops older serialized copies from being read back.
 */
public class MyTicketItemBean implements Serializable {
    private String couponid;
    /**
     * MyTicketAdapter reads neither authCode nor couponid. It uses the two names, coupon_amt, the
     * validity dates, coupon_state and exchangeCode.
     */
    private String authCode;
    private String validity_startdate;
    private String validity_enddate;
    private String coupon_amt;
    private String scenic_name;
    private String project_name;
    /**
     * A coupon_state of "2" makes MyTicketAdapter show the row as used; any other value shows
     * exchangeCode.
     */
    private String coupon_state;
    private String exchangeCode;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getCouponid() {
        return couponid;
    }

    public String getValidity_startdate() {
        return validity_startdate;
    }

    public String getValidity_enddate() {
        return validity_enddate;
    }

    public String getCoupon_amt() {
        return coupon_amt;
    }

    public String getScenic_name() {
        return scenic_name;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getCoupon_state() {
        return coupon_state;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }

    public void setValidity_startdate(String validity_startdate) {
        this.validity_startdate = validity_startdate;
    }

    public void setValidity_enddate(String validity_enddate) {
        this.validity_enddate = validity_enddate;
    }

    public void setCoupon_amt(String coupon_amt) {
        this.coupon_amt = coupon_amt;
    }

    public void setScenic_name(String scenic_name) {
        this.scenic_name = scenic_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setCoupon_state(String coupon_state) {
        this.coupon_state = coupon_state;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }
}
