package com.solrofen.wenlingsmk.function.weidget.chargepupwindow;

/**
 * A card recently recharged, kept as JSON under "charge".
 */
public class ChargeBean {

    private String card_no;
    public String name;

    public ChargeBean(String card_no, String name) {
        this.card_no = card_no;
        this.name = name;
    }

    public String getCard_no() {
        return card_no;
    }
}
