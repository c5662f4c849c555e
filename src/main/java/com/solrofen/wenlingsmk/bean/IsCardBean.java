/*
 * Adds an existence flag and a card number, both strings, to the common reply.
 */
package com.solrofen.wenlingsmk.bean;

public class IsCardBean extends BaseResponBean {

    private String isExists;
    private String cardNo;

    public String getIsExists() {
        return isExists;
    }

    public String getCardNo() {
        return cardNo;
    }
}
