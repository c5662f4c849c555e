/*
 * Holds an application status reply as strings: result, reqCode, msg, applyDate, applyState and
 * applystateName. It has plain accessors and no logic.
 */
package com.solrofen.wenlingsmk.bean;

public class MakeCardBean {

    /**
     * result : 000000
     * msg : 业务查询成功
     * applyDate : 2021-04-19
     * applystateName : 待邮寄
     * applyState :
     */

    private String result;
    private String reqCode;
    private String msg;
    /**
     * applyDate is text with no date format enforced.
     */
    private String applyDate;
    private String applystateName;

    /**
     * applyState and applystateName are set separately; in the sample applyState is empty while
     * applystateName has text, so code reading the state cannot rely on applyState alone.
     */
    private String applyState;


    public String getApplyState() {
        return applyState;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }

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

    public String getApplystateName() {
        return applystateName;
    }

    public void setApplystateName(String applystateName) {
        this.applystateName = applystateName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }
}
