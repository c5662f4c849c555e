/*
 * Holds a list of Inner water accounts, each with a water number and an address, plus one
 * top-level cardNo String beside the list.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Bound water accounts.
 */
public class WaterSerchInfoBean extends BaseResponBean {

    private List<Inner> data;
    private String cardNo;

    public List<Inner> getData() {
        return data;
    }

    public String getCardNo() {
        return cardNo;
    }

    public static class Inner {
        private String waterNo;
        private String user_address;

        public String getWaterNo() {
            return waterNo;
        }

        public String getUser_address() {
            return user_address;
        }
    }
}
