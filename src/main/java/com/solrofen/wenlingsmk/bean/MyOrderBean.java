/*
 * Holds a list of orders; each Inner gives the order number, time, description, state, account
 * number, pay way and two amounts. All are Strings with getters only.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Orders; orderAmt and realAmt are fen.
 */
public class MyOrderBean extends BaseResponBean {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String orderNo;
        private String orderAmt;
        private String orderTime;
        private String orderDesc;
        private String orderState;
        /**
         * Text in fen like orderAmt: "990" is 9.90 yuan, so against an orderAmt of "1000" the two
         * differ by 10 fen.
         */
        private String realAmt;
        private String accNo;
        private String payWay;

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderAmt() {
            return orderAmt;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getOrderDesc() {
            return orderDesc;
        }

        public String getOrderState() {
            return orderState;
        }

        public String getRealAmt() {
            return realAmt;
        }

        public String getAccNo() {
            return accNo;
        }

        public String getPayWay() {
            return payWay;
        }
    }
}
