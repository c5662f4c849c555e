/*
 * Adds one account number string to the common reply.
 */
package com.solrofen.wenlingsmk.bean;

public class CardSerchInfoBean extends BaseResponBean {

    private String accNo;

    public String getAccNo() {
        return accNo;
    }
}
