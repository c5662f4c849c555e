/*
 * Extends BaseResponBean with three strings, cancelState, cancelErrCode and cancelErrMsg, each
 * stored and returned as given.
 */
package com.solrofen.wenlingsmk.bean;

public class LogoutBean extends BaseResponBean {

    /**
     * cancelState : N
     * cancelErrCode :
     * cancelErrMsg :
     */

    private String cancelState;
    /**
     * The sample shows cancelErrCode and cancelErrMsg empty alongside a cancelState of N; nothing
     * here ties the error fields to the state value.
     */
    private String cancelErrCode;
    private String cancelErrMsg;

    public void setCancelState(String cancelState) {
        this.cancelState = cancelState;
    }

    public String getCancelState() {
        return cancelState;
    }

    public String getCancelErrCode() {
        return cancelErrCode;
    }

    public String getCancelErrMsg() {
        return cancelErrMsg;
    }

    public void setCancelErrCode(String cancelErrCode) {
        this.cancelErrCode = cancelErrCode;
    }

    public void setCancelErrMsg(String cancelErrMsg) {
        this.cancelErrMsg = cancelErrMsg;
    }
}
