/*
 * Holds a reply with request code, result and message plus the amounts balance, freezeAmt,
 * accLimitAmt and lowRechgAmt, each kept as text behind a getter and setter with no checks. Unlike
 * StopCarBean and TraceRecordDetailBean it does not implement Serializable.
 */
package com.solrofen.wenlingsmk.bean;

public class TraceInfoBean {

    private String reqCode;

    private String result;

    private String msg;

    private String balance;

    private String freezeAmt;

    public String getAccLimitAmt() {
        return accLimitAmt;
    }

    public void setAccLimitAmt(String accLimitAmt) {
        this.accLimitAmt = accLimitAmt;
    }

    public String getLowRechgAmt() {
        return lowRechgAmt;
    }

    public void setLowRechgAmt(String lowRechgAmt) {
        this.lowRechgAmt = lowRechgAmt;
    }

    /**
     * These two fields are declared after their accessors; field order has no effect on behaviour.
     */
    private String accLimitAmt;

    private String lowRechgAmt;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getFreezeAmt() {
        return freezeAmt;
    }

    public void setFreezeAmt(String freezeAmt) {
        this.freezeAmt = freezeAmt;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
