/*
 * Holds bus ride records and a reply-level amt; each record carries line, bus, card, times,
 * amounts, places and flags as strings that stay null unless set reflectively.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Bus ride records; amounts are fen, arrearsFlag 1 = unpaid.
 */
public class BusRecordBean extends BaseResponBean {

    private List<Inner> data;
    /**
     * A single amount for the whole reply, separate from each record's rideAmt.
     */
    private String amt;

    public List<Inner> getData() {
        return data;
    }

    public String getAmt() {
        return amt;
    }

    public static class Inner {
        private String busName;
        private String busNo;
        private String cardNo;
        private String rideTime;
        /**
         * Ride, coupon and original amounts are fen as text, so "200" is 2.00 yuan and needs
         * parsing before any sum.
         */
        private String rideAmt;
        /**
         * A string, so test for "1" rather than the number 1.
         */
        private String arrearsFlag;
        private String couponAmt;
        private String originalAmt;
        private String busType;
        private String finishTime;
        private String startPlace;
        private String finishPlace;

        public String getBusName() {
            return busName;
        }

        public String getBusNo() {
            return busNo;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getRideTime() {
            return rideTime;
        }

        public String getRideAmt() {
            return rideAmt;
        }

        public String getArrearsFlag() {
            return arrearsFlag;
        }

        public String getCouponAmt() {
            return couponAmt;
        }

        public String getOriginalAmt() {
            return originalAmt;
        }

        public String getBusType() {
            return busType;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public String getStartPlace() {
            return startPlace;
        }

        public String getFinishPlace() {
            return finishPlace;
        }
    }
}
