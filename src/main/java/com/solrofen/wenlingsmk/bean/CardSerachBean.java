/*
 * Holds a holder's cards under list, so the getter is getList rather than getData; each entry has
 * state, type name and number.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Cards of a holder (legacy server: result 0 = success, list key "list").
 */
public class CardSerachBean extends BaseResponBean {

    /**
     * Null unless set reflectively, since nothing here assigns it.
     */
    private List<Inner> list;

    public List<Inner> getList() {
        return list;
    }

    public static class Inner {
        private String cardState;
        private String cardTypeName;
        private String cardNo;

        public String getCardState() {
            return cardState;
        }

        public String getCardTypeName() {
            return cardTypeName;
        }

        public String getCardNo() {
            return cardNo;
        }
    }
}
