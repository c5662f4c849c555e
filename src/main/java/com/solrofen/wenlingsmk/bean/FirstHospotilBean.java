/*
 * Models a hospital list response: status strings (result, reqCode, msg, code) and a list of Inner
 * entries. Each entry holds one hospital's number, name, address, phone, level, introduction,
 * rules and icon URL as strings. There is no logic. Values go in and out unchanged, and data stays
 * null until setData is called.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

public class FirstHospotilBean {

    /**
     * result : 000000
     * reqCode : 030221400901
     * msg : xxxx
     * code : 000000
     */

    private String result;
    private String reqCode;
    private String msg;
    private String code;
    /**
     * getData returns this list itself and setData keeps the caller's reference, so changes made
     * through either side are shared.
     */
    private List<com.solrofen.wenlingsmk.bean.FirstHospotilBean.Inner> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<com.solrofen.wenlingsmk.bean.FirstHospotilBean.Inner> getData() {
        return data;
    }

    public void setData(List<com.solrofen.wenlingsmk.bean.FirstHospotilBean.Inner> data) {
        this.data = data;
    }

    /**
     * Non-static inner class: each Inner keeps a reference to its enclosing FirstHospotilBean and
     * is built as outer.new Inner().
     */
    public class Inner{

        private String hospitalAdd;
        private String hospitalName;
        /**
         * hospitalLeval is free text; no fixed set of values is enforced here.
         */
        private String hospitalLeval;
        private String hospitalTel;
        private String hospitalIntr;
        /**
         * hospitalNo is a string, so leading zeros are kept, and two numbers compare as text, not
         * by value.
         */
        private String hospitalNo;
        private String hospitalRules;
        /**
         * hospitalIconUrl is stored as given; nothing checks whether it is absolute, relative or
         * well-formed.
         */
        private String hospitalIconUrl;

        public String getHospitalIconUrl() {
            return hospitalIconUrl;
        }

        public void setHospitalIconUrl(String hospitalIconUrl) {
            this.hospitalIconUrl = hospitalIconUrl;
        }

        public String getHospitalRules() {
            return hospitalRules;
        }

        public void setHospitalRules(String hospitalRules) {
            this.hospitalRules = hospitalRules;
        }

        public String getHospitalNo() {
            return hospitalNo;
        }

        public void setHospitalNo(String hospitalNo) {
            this.hospitalNo = hospitalNo;
        }

        public String getHospitalAdd() {
            return hospitalAdd;
        }

        public void setHospitalAdd(String hospitalAdd) {
            this.hospitalAdd = hospitalAdd;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getHospitalLeval() {
            return hospitalLeval;
        }

        public void setHospitalLeval(String hospitalLeval) {
            this.hospitalLeval = hospitalLeval;
        }

        public String getHospitalTel() {
            return hospitalTel;
        }

        public void setHospitalTel(String hospitalTel) {
            this.hospitalTel = hospitalTel;
        }

        public String getHospitalIntr() {
            return hospitalIntr;
        }

        public void setHospitalIntr(String hospitalIntr) {
            this.hospitalIntr = hospitalIntr;
        }
    }
}
