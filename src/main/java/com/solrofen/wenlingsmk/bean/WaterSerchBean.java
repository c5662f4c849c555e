/*
 * Holds one water bill: address, card number, amount, unit price, water number, month and
 * consumption, each a String.
 */
package com.solrofen.wenlingsmk.bean;

/**
 * Water bill; amt and unitPrice are fen.
 */
public class WaterSerchBean extends BaseResponBean {

    /**
     * Snake-case name, unlike the other fields; its getter keeps the same spelling.
     */
    private String user_address;
    private String cardNo;
    /**
     * Fen text: "3600" is 36.00 yuan once parsed and divided by 100.
     */
    private String amt;
    private String unitPrice;
    private String waterNo;
    private String month;
    private String waterConsumption;

    public String getUser_address() {
        return user_address;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getAmt() {
        return amt;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getWaterNo() {
        return waterNo;
    }

    public String getMonth() {
        return month;
    }

    public String getWaterConsumption() {
        return waterConsumption;
    }
}
