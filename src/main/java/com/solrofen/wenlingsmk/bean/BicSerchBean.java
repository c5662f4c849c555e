/*
 * Holds the deposit amount, card details, deposit state and two open flags as strings that stay
 * null unless set reflectively.
 */
package com.solrofen.wenlingsmk.bean;

/**
 * Bike deposit state: depositState 0 pay, 1 refund, 2 refunding.
 */
public class BicSerchBean extends BaseResponBean {

    private String depositAmt;
    private String cardTypeName;
    private String cardFaceNo;
    /**
     * A string, so compare with "0", "1" or "2" rather than with numbers.
     */
    private String depositState;
    private String onlineOpen;
    private String offlineOpen;

    public String getDepositAmt() {
        return depositAmt;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getCardFaceNo() {
        return cardFaceNo;
    }

    public String getDepositState() {
        return depositState;
    }

    public String getOnlineOpen() {
        return onlineOpen;
    }

    public String getOfflineOpen() {
        return offlineOpen;
    }
}
