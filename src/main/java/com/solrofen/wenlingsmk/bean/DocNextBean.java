/*
 * Carries a doctor schedule response: status strings (result, reqCode, msg, code), doctor and
 * department details, and a list of Inner entries, which in the sample differ by visit date. Each
 * Inner holds a flag, a visit date, the morNum and aftNum counts and booking details, all as
 * strings. Nothing is computed, and values pass through the accessors unchanged. The one exception
 * is the two count fields, which start as "0" instead of null.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

public class DocNextBean {

    /**
     * result : 000000
     * reqCode : 030221400901
     * msg : xxxx
     * code : 000000
     * docIntro : 暂无科室简介
     * data : [{"flag":"1","visitTime":"2021-11-03","morNum":"23","aftNum":"11"},{"flag":"1","visitTime":"2021-11-04","morNum":"29","aftNum":"9"}]
     */

    private String result;
    /**
     * result and code are separate strings; the sample shows both with the same six-digit text,
     * but nothing here links or compares them.
     */
    private String reqCode;
    private String msg;
    private String code;
    /**
     * This docPosition is independent of the docPosition inside each Inner entry; setting one
     * never updates the other.
     */
    private String docPosition;
    private String docName;
    private String docIntro;
    private String departName;
    /**
     * Null until setData runs; getData returns the stored reference, so edits made through it
     * change this bean.
     */
    private List<com.solrofen.wenlingsmk.bean.DocNextBean.Inner> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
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

    public String getDocIntro() {
        return docIntro;
    }

    public void setDocIntro(String docIntro) {
        this.docIntro = docIntro;
    }

    public String getDocPosition() {
        return docPosition;
    }

    public void setDocPosition(String docPosition) {
        this.docPosition = docPosition;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<com.solrofen.wenlingsmk.bean.DocNextBean.Inner> getData() {
        return data;
    }

    public void setData(List<com.solrofen.wenlingsmk.bean.DocNextBean.Inner> data) {
        this.data = data;
    }

    /**
     * Non-static inner class: each instance carries a reference to an enclosing DocNextBean and is
     * built as outer.new Inner().
     */
    public class Inner{

        /**
         * flag : 1
         * visitTime : 2021-11-03
         * morNum : 23
         * aftNum : 11
         */

        private String flag;
        private String visitTime;
        /**
         * morNum and aftNum default to "0", so an Inner made by its constructor reports "0" rather
         * than null when no value was set; an explicit setMorNum(null) still stores null.
         */
        private String morNum = "0";
        private String aftNum = "0";
        private String deartNo;
        private String ranklNo;
        private String docPosition;

        public String getDocPosition() {
            return docPosition;
        }

        public void setDocPosition(String docPosition) {
            this.docPosition = docPosition;
        }

        public String getRanklNo() {
            return ranklNo;
        }

        public void setRanklNo(String ranklNo) {
            this.ranklNo = ranklNo;
        }

        public String getDeartNo() {
            return deartNo;
        }

        public void setDeartNo(String deartNo) {
            this.deartNo = deartNo;
        }

        /**
         * bookDate and registeredFee are declared between methods; in Java the position of a field
         * declaration has no effect, so they behave like the fields above.
         */
        private String bookDate;

        public String getBookDate() {
            return bookDate;
        }

        public void setBookDate(String bookDate) {
            this.bookDate = bookDate;
        }

        public String getRegisteredFee() {
            return registeredFee;
        }

        public void setRegisteredFee(String registeredFee) {
            this.registeredFee = registeredFee;
        }

        /**
         * registeredFee is text like every other value here, so fee arithmetic needs parsing
         * first.
         */
        private String registeredFee;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getVisitTime() {
            return visitTime;
        }

        public void setVisitTime(String visitTime) {
            this.visitTime = visitTime;
        }

        public String getMorNum() {
            return morNum;
        }

        public void setMorNum(String morNum) {
            this.morNum = morNum;
        }

        public String getAftNum() {
            return aftNum;
        }

        public void setAftNum(String aftNum) {
            this.aftNum = aftNum;
        }
    }
}
