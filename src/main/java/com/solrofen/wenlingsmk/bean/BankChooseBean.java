/*
 * Holds the outlet list of a reply; the list and each entry's name, address and id stay null
 * unless set reflectively, since nothing here assigns them.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Service outlets (reply of 6200-like outlet list).
 */
public class BankChooseBean extends BaseResponBean {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String brchName;
        private String brchAddress;
        private String brchId;

        public String getBrchName() {
            return brchName;
        }

        public String getBrchAddress() {
            return brchAddress;
        }

        public String getBrchId() {
            return brchId;
        }
    }
}
