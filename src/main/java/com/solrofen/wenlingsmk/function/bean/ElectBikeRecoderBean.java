/*
 * Carries a reply made of a result and message pair plus a list of DataDTO ride rows. It has no
 * setters or constructor, so its fields can only be filled by code that writes private fields
 * directly, such as a reflection-based JSON parser.
 */
package com.solrofen.wenlingsmk.function.bean;

import java.util.List;

/**
 * E-bike ride records; amounts are fen.
 */
public class ElectBikeRecoderBean {

    private String result;
    private String msg;
    private List<DataDTO> data;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String trDate;
        private String cardNo;
        /**
         * The amounts are kept as strings, so callers must parse them before doing any arithmetic.
         */
        private String originalAmt;
        private String couponAmt;
        private String state;
        private String rideAmt;

        public String getTrDate() {
            return trDate;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getOriginalAmt() {
            return originalAmt;
        }

        public String getCouponAmt() {
            return couponAmt;
        }

        public String getState() {
            return state;
        }

        public String getRideAmt() {
            return rideAmt;
        }
    }
}
