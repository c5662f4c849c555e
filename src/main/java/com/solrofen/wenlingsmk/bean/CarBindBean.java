/*
 * Holds cards as entries of type name, number, balance, face number, state, type and name, all
 * strings that stay null unless set reflectively; getData returns the stored list itself, so edits
 * through it change this bean.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Cards usable for parking and e-bike.
 */
public class CarBindBean extends BaseResponBean {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String cardTypeName;
        private String cardNo;
        private String balance;
        private String cardFaceNo;
        private String cardState;
        private String cardType;
        private String name;

        public String getCardTypeName() {
            return cardTypeName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getBalance() {
            return balance;
        }

        public String getCardFaceNo() {
            return cardFaceNo;
        }

        public String getCardState() {
            return cardState;
        }

        public String getCardType() {
            return cardType;
        }

        public String getName() {
            return name;
        }
    }
}
