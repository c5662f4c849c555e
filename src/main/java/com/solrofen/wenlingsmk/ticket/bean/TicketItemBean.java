/*
 * Holds one ticket on sale for TicketListAdapter. Every field is a string with a plain getter and
 * setter, and the class is Serializable, so one item can be passed on whole with standard Java
 * serialization.
 */
package com.solrofen.wenlingsmk.ticket.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the derived one changes when fields are added or removed.
 * Copies serialized under the old shape then no longer read back.
 */
public class TicketItemBean implements Serializable {
    private String coupon_id;
    private String validity_startdate;
    private String validity_enddate;
    private String coupon_amt;
    private String scenic_name;
    private String project_name;
    /**
     * TicketListAdapter does not read buy_starttime, buy_endtime, maxBuy_num, illustration or
     * coupon_id.
     */
    private String buy_starttime;
    private String buy_endtime;
    /**
     * total must hold a decimal integer string. TicketListAdapter parses it with Integer.valueOf,
     * treats 0 or less as sold out, and throws NumberFormatException on null or other text.
     */
    private String total;
    private String illustration;
    /**
     * TicketListAdapter loads imageUrl with Glide and shows original_price struck through beside
     * coupon_amt.
     */
    private String imageUrl;
    /**
     * maxBuy_num is kept as text, and nothing here compares it with total.
     */
    private String maxBuy_num;
    private String original_price;

    public String getCoupon_id() {
        return coupon_id;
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

    public String getBuy_starttime() {
        return buy_starttime;
    }

    public String getBuy_endtime() {
        return buy_endtime;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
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

    public void setBuy_starttime(String buy_starttime) {
        this.buy_starttime = buy_starttime;
    }

    public void setBuy_endtime(String buy_endtime) {
        this.buy_endtime = buy_endtime;
    }

    public String getTotal() {
        return total;
    }

    public String getIllustration() {
        return illustration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMaxBuy_num() {
        return maxBuy_num;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setIllustration(String illustration) {
        this.illustration = illustration;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMaxBuy_num(String maxBuy_num) {
        this.maxBuy_num = maxBuy_num;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }
}
