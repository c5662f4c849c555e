/*
 * Lists schedule slots, each Inner giving a start number, end number, time slot, booking date,
 * rank time and slot count, all as Strings. Because nothing here parses them, any range check or
 * ordering must convert the values first.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Time slots of a doctor's schedule (3303/3304).
 */
public class PaiBanBean extends BaseResponBean {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        /**
         * Pairs with endNo below; as text, "9" sorts after "10", so compare the two only after
         * parsing them.
         */
        private String stratNo;
        private String timeSlot;
        private String bookDate;
        private String rankTime;
        private String endNo;
        private String timeSlotNum;

        public String getStratNo() {
            return stratNo;
        }

        public String getTimeSlot() {
            return timeSlot;
        }

        public String getBookDate() {
            return bookDate;
        }

        public String getRankTime() {
            return rankTime;
        }

        public String getEndNo() {
            return endNo;
        }

        public String getTimeSlotNum() {
            return timeSlotNum;
        }
    }
}
