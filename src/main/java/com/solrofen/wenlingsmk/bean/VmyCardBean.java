/*
 * Lists bound cards, each Inner carrying twelve String fields: card number, face number, type and
 * type name, state, holder name, two balances, bank name, a parent flag, a default-pay flag and a
 * bind id. Only getters exist, so the entries cannot be changed through this class. Every value is
 * text, so flags need equals comparisons and amounts need parsing.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Bound cards (3122); balance and catenBalance are fen.
 */
public class VmyCardBean extends BaseResponBean {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String cardNo;
        /**
         * A balance of "5000" is 5000 fen, that is 50.00 yuan; catenBalance converts the same way.
         */
        private String balance;
        private String cardFaceNo;
        private String cardTypeName;
        private String cardState;
        private String cardType;
        private String name;
        private String catenBalance;
        private String bankName;
        private String isparent;
        /**
         * Flag text; compare it with equals and allow for null.
         */
        private String defaultPayFlag;
        private String bindId;

        public String getCardNo() {
            return cardNo;
        }

        public String getBalance() {
            return balance;
        }

        public String getCardFaceNo() {
            return cardFaceNo;
        }

        public String getCardTypeName() {
            return cardTypeName;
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

        public String getCatenBalance() {
            return catenBalance;
        }

        public String getBankName() {
            return bankName;
        }

        public String getIsparent() {
            return isparent;
        }

        public String getDefaultPayFlag() {
            return defaultPayFlag;
        }

        public String getBindId() {
            return bindId;
        }
    }
}
