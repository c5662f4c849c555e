/*
 * Holds one Inner per transaction with amount, name, date and state, all as Strings; unlike most
 * beans here, the list getter is getList.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * All transactions (legacy 3133: result 0 = success, list key "list").
 */
public class MyAllTraceBean extends BaseResponBean {

    private List<Inner> list;

    public List<Inner> getList() {
        return list;
    }

    public static class Inner {
        /**
         * Kept as text; this class fixes no unit for it.
         */
        private String amt;
        private String name;
        private String date;
        private String state;

        public String getAmt() {
            return amt;
        }

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }

        public String getState() {
            return state;
        }
    }
}
