/*
 * Holds one card's balance, numbers, type, state and bank id as strings that stay null unless set
 * reflectively.
 */
package com.solrofen.wenlingsmk.bean;

/**
 * Details of one bound card; balance is fen.
 */
public class BindCardInfoBean extends BaseResponBean {

    /**
     * Fen as text: "2350" is 23.50 yuan.
     */
    private String balance;
    private String cardFaceNo;
    private String cardTypeName;
    private String cardNo;
    private String cardState;
    private String cardType;
    private String openBankId;

    public String getBalance() {
        return balance;
    }

    public String getCardFaceNo() {
        return cardFaceNo;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardState() {
        return cardState;
    }

    public String getCardType() {
        return cardType;
    }

    public String getOpenBankId() {
        return openBankId;
    }
}
