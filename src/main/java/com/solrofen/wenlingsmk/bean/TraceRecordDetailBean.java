/*
 * Wraps one detail record in a reply envelope of result, message and request code; data holds a
 * single Inner object, not a list. Inner mirrors upper-case keys such as CARD_NO and TR_DATE as
 * fields with matching getters and setters, so a mapper that matches by field or property name
 * needs these exact spellings. ACTION_NO and AMT are int while every other field, COUPON_AMT
 * included, is a String. No method validates, converts or combines values.
 */
package com.solrofen.wenlingsmk.bean;

import java.io.Serializable;

/**
 * 描述：轨迹信息
 */
public class TraceRecordDetailBean implements Serializable {

    /**
     * Null until setData is called; getData returns it unchanged.
     */
    private Inner data;

    private String result;

    private String msg;

    private String reqCode;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public Inner getData() {
        return data;
    }

    public void setData(Inner data) {
        this.data = data;
    }

    /**
     * Non-static inner class: each Inner needs an enclosing TraceRecordDetailBean to be created,
     * and serializing it writes that enclosing bean as well.
     */
    public class Inner implements Serializable {

        /**
         * An int defaults to 0, so a record whose ACTION_NO was never set reads as 0 and cannot be
         * told apart from a real 0.
         */
        private int ACTION_NO;

        private String CARD_NO;

        private String BIZ_NAME;

        private String ACC_KIND;

        /**
         * AMT is an int while COUPON_AMT is a String, so comparing or subtracting them needs a
         * conversion by the caller; when never set, AMT reads as 0.
         */
        private int AMT;

        private String STATE;

        /**
         * TR_DATE, START_TIME and FINISH_TIME are raw strings; no format is enforced here, so
         * parsing or ordering them is left to whoever reads them.
         */
        private String TR_DATE;

        private String COUPON_AMT;

        private String BUS_LINE;

        private String START_TIME;

        private String FINISH_TIME;

        private String START_PLACE;

        private String FINISH_PLACE;

        private String BIKE_ID;

        private String ROUND_TIME;

        private String TERM_TR_NO;


        public int getACTION_NO() {
            return ACTION_NO;
        }

        public void setACTION_NO(int ACTION_NO) {
            this.ACTION_NO = ACTION_NO;
        }

        public String getCARD_NO() {
            return CARD_NO;
        }

        public void setCARD_NO(String CARD_NO) {
            this.CARD_NO = CARD_NO;
        }

        public String getBIZ_NAME() {
            return BIZ_NAME;
        }

        public void setBIZ_NAME(String BIZ_NAME) {
            this.BIZ_NAME = BIZ_NAME;
        }

        public String getACC_KIND() {
            return ACC_KIND;
        }

        public void setACC_KIND(String ACC_KIND) {
            this.ACC_KIND = ACC_KIND;
        }

        public int getAMT() {
            return AMT;
        }

        public void setAMT(int AMT) {
            this.AMT = AMT;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public String getTR_DATE() {
            return TR_DATE;
        }

        public void setTR_DATE(String TR_DATE) {
            this.TR_DATE = TR_DATE;
        }

        public String getCOUPON_AMT() {
            return COUPON_AMT;
        }

        public void setCOUPON_AMT(String COUPON_AMT) {
            this.COUPON_AMT = COUPON_AMT;
        }

        public String getBUS_LINE() {
            return BUS_LINE;
        }

        public void setBUS_LINE(String BUS_LINE) {
            this.BUS_LINE = BUS_LINE;
        }

        public String getSTART_TIME() {
            return START_TIME;
        }

        public void setSTART_TIME(String START_TIME) {
            this.START_TIME = START_TIME;
        }

        public String getFINISH_TIME() {
            return FINISH_TIME;
        }

        public void setFINISH_TIME(String FINISH_TIME) {
            this.FINISH_TIME = FINISH_TIME;
        }

        public String getSTART_PLACE() {
            return START_PLACE;
        }

        public void setSTART_PLACE(String START_PLACE) {
            this.START_PLACE = START_PLACE;
        }

        public String getFINISH_PLACE() {
            return FINISH_PLACE;
        }

        public void setFINISH_PLACE(String FINISH_PLACE) {
            this.FINISH_PLACE = FINISH_PLACE;
        }

        public String getBIKE_ID() {
            return BIKE_ID;
        }

        public void setBIKE_ID(String BIKE_ID) {
            this.BIKE_ID = BIKE_ID;
        }

        public String getROUND_TIME() {
            return ROUND_TIME;
        }

        public void setROUND_TIME(String ROUND_TIME) {
            this.ROUND_TIME = ROUND_TIME;
        }

        public String getTERM_TR_NO() {
            return TERM_TR_NO;
        }

        public void setTERM_TR_NO(String TERM_TR_NO) {
            this.TERM_TR_NO = TERM_TR_NO;
        }
    }





}
