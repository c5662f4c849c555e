/*
 * Holds the account list plus one userName for the whole reply; each entry has six string fields
 * that stay null unless set reflectively.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Housing fund accounts (7110); amounts are fen.
 */
public class GjjSerchBean extends BaseResponBean {

    private List<Inner> data;
    /**
     * One name for the reply, not one per account.
     */
    private String userName;

    public List<Inner> getData() {
        return data;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * getData returns the stored list itself, so edits through it change this bean.
     */
    public static class Inner {
        private String zhzt;
        private String gjjye;
        private String dwyjce;
        private String gryjce;
        private String zhlx;
        private String grzh;

        public String getZhzt() {
            return zhzt;
        }

        public String getGjjye() {
            return gjjye;
        }

        public String getDwyjce() {
            return dwyjce;
        }

        public String getGryjce() {
            return gryjce;
        }

        public String getZhlx() {
            return zhlx;
        }

        public String getGrzh() {
            return grzh;
        }
    }
}
