/*
 * Holds the cards as a list of number, type and type name strings, which stay null unless set
 * reflectively; getData returns the stored list itself.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Cards usable for the bus code; result 312601 = balance too low.
 */
public class BusBindCardBean extends BaseResponBean {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String cardNo;
        private String cardType;
        private String cardTypeName;

        public String getCardNo() {
            return cardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCardTypeName() {
            return cardTypeName;
        }
    }
}
