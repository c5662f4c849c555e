/*
 * Lists accounts, each Inner giving a name, mobile number, balance, state name and type name as
 * Strings. The list sits in a field called date rather than data.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Social insurance accounts (3114); the list key is "date".
 */
public class SheBaoSerachBean extends BaseResponBean {

    /**
     * The getter is getDate, so code that expects getData will not find this list.
     */
    private List<Inner> date;

    public List<Inner> getDate() {
        return date;
    }

    public static class Inner {
        private String name;
        private String mobileNo;
        private String balance;
        private String stateName;
        private String typeName;

        public String getName() {
            return name;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getBalance() {
            return balance;
        }

        public String getStateName() {
            return stateName;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
