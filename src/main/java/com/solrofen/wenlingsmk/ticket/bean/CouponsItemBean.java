/*
 * Plain holder for one coupon row. Every value is kept as a string, so amounts and dates are never
 * parsed or checked here. Each field has its own getter and setter, and no method reads or changes
 * another field.
 */
package com.solrofen.wenlingsmk.ticket.bean;

public class CouponsItemBean {
    /**
     * couponid and coupon_id are separate fields with separate accessors. Setting one leaves the
     * other as it was, which is null by default.
     */
    private String couponid;
    private String is_receive;

    private String coupon_id;
    private String illustration;
    private String coupon_state;
    /**
     * Start and end dates are stored as given. Nothing here checks that the start comes before the
     * end.
     */
    private String validity_startdate;
    private String validity_enddate;
    /**
     * coupon_amt and mustconsumeAmt are text, so they must be parsed before any numeric
     * comparison. Compared as strings, "10" sorts before "9".
     */
    private String coupon_amt;
    private String mustconsumeAmt;
    private String coupon_type;

    public String getCoupon_state() {
        return coupon_state;
    }

    public void setCoupon_state(String coupon_state) {
        this.coupon_state = coupon_state;
    }

    public String getIllustration() {
        return illustration;
    }

    public void setIllustration(String illustration) {
        this.illustration = illustration;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getIs_receive() {
        return is_receive;
    }

    public void setIs_receive(String is_receive) {
        this.is_receive = is_receive;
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

    public String getMustconsumeAmt() {
        return mustconsumeAmt;
    }

    public String getCoupon_type() {
        return coupon_type;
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

    public void setMustconsumeAmt(String mustconsumeAmt) {
        this.mustconsumeAmt = mustconsumeAmt;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }
}
