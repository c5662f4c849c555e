/*
 * Lists appointment records; each Inner holds eighteen String fields covering the patient, the
 * hospital, the department, the doctor, the booking date and slot, the fee, the card number and
 * the record state. No field is typed or parsed here, so dates, fees and numbers reach callers as
 * raw text. Nothing in this class sets a field, and each getter returns the stored value
 * unchanged.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Appointment records (3305).
 */
public class VorderRecordBean extends BaseResponBean {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String registId;
        private String name;
        /**
         * Identity number kept as given, with no format check.
         */
        private String idCard;
        private String tel;
        private String hospitalName;
        private String hospitalNum;
        private String bookDate;
        private String departName;
        /**
         * Start number as text; parse it before any ordering.
         */
        private String stratNo;
        private String rankTime;
        /**
         * Fee text with no unit fixed by this class; parse it before any arithmetic.
         */
        private String registeredFee;
        private String bookNo;
        private String docName;
        private String docPosition;
        /**
         * A field distinct from hospitalNum above; the two are separate and are not kept in step
         * here.
         */
        private String hospitalNo;
        private String timeSlot;
        private String cardNo;
        /**
         * Record state as text; compare it with equals.
         */
        private String state;

        public String getRegistId() {
            return registId;
        }

        public String getName() {
            return name;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getTel() {
            return tel;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getHospitalNum() {
            return hospitalNum;
        }

        public String getBookDate() {
            return bookDate;
        }

        public String getDepartName() {
            return departName;
        }

        public String getStratNo() {
            return stratNo;
        }

        public String getRankTime() {
            return rankTime;
        }

        public String getRegisteredFee() {
            return registeredFee;
        }

        public String getBookNo() {
            return bookNo;
        }

        public String getDocName() {
            return docName;
        }

        public String getDocPosition() {
            return docPosition;
        }

        public String getHospitalNo() {
            return hospitalNo;
        }

        public String getTimeSlot() {
            return timeSlot;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getState() {
            return state;
        }
    }
}
