/*
 * Response bean carrying a consume amount string and a list of coupon records. Each record is of
 * the nested result type and holds five string fields with getters and setters.
 */
package com.solrofen.wenlingsmk.ticket.bean;

import com.solrofen.wenlingsmk.ticket.base.BaseResultModel;

import java.util.List;

public class PayResultBean extends BaseResultModel {
    private String consumeAmt;
    /**
     * The element type is private, so code outside this class can hold the list but cannot call
     * the elements' getters directly.
     */
    private List<result> coupon_data ;

    public String getConsumeAmt() {
        return consumeAmt;
    }

    public void setConsumeAmt(String consumeAmt) {
        this.consumeAmt = consumeAmt;
    }

    public List<result> getCoupon_data() {
        return coupon_data;
    }

    public void setCoupon_data(List<result> coupon_data) {
        this.coupon_data = coupon_data;
    }

    /**
     * result is private and non-static. Each instance is tied to an enclosing PayResultBean, and
     * only code inside PayResultBean can name the type.
     */
    private class result {
        /**
         * Amounts and dates are kept as unparsed strings, and no method here converts or compares
         * them.
         */
        private String coupon_amt;
        private String mustconsumeAmt;
        private String validity_startdate;
        private String validity_enddate;
        private String coupon_type;

        public String getCoupon_amt() {
            return coupon_amt;
        }

        public String getMustconsumeAmt() {
            return mustconsumeAmt;
        }

        public String getValidity_startdate() {
            return validity_startdate;
        }

        public String getValidity_enddate() {
            return validity_enddate;
        }

        public String getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_amt(String coupon_amt) {
            this.coupon_amt = coupon_amt;
        }

        public void setMustconsumeAmt(String mustconsumeAmt) {
            this.mustconsumeAmt = mustconsumeAmt;
        }

        public void setValidity_startdate(String validity_startdate) {
            this.validity_startdate = validity_startdate;
        }

        public void setValidity_enddate(String validity_enddate) {
            this.validity_enddate = validity_enddate;
        }

        public void setCoupon_type(String coupon_type) {
            this.coupon_type = coupon_type;
        }
    }
}
