/*
 * Holds ride records and a reply-level amt next to the list; each record has an int count with a
 * setter and string fields that stay null unless set reflectively.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Bike ride records; amounts are fen.
 */
public class BicRecordBean extends BaseResponBean {

    private List<Inner> data;
    /**
     * The outer amt is a single value for the whole reply, separate from each record's own amt.
     */
    private String amt;

    public List<Inner> getData() {
        return data;
    }

    public String getAmt() {
        return amt;
    }

    public static class Inner {
        /**
         * The only field with a setter, so a caller can change it after parsing; being an int, it
         * starts at 0.
         */
        private int count;
        private String startTime;
        private String cardNo;
        private String takeTime;
        /**
         * Amounts are text in fen, so "150" means 1.50 yuan and must be parsed before any
         * arithmetic.
         */
        private String amt;
        private String recordState;
        private String couponAmt;
        private String originalAmt;
        private String bikeNo;
        private String recordId;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getTakeTime() {
            return takeTime;
        }

        public String getAmt() {
            return amt;
        }

        public String getRecordState() {
            return recordState;
        }

        public String getCouponAmt() {
            return couponAmt;
        }

        public String getOriginalAmt() {
            return originalAmt;
        }

        public String getBikeNo() {
            return bikeNo;
        }

        public String getRecordId() {
            return recordId;
        }
    }
}
