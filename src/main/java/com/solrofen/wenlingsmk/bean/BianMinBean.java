/*
 * Holds a list of merchant entries with name, address, thumbnail and id, all strings that stay
 * null unless set reflectively; getData returns the stored list itself.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Convenience merchants (6210).
 */
public class BianMinBean extends BaseResponBean {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String bizName;
        private String bizAddress;
        private String bizThumb;
        private String bizId;

        public String getBizName() {
            return bizName;
        }

        public String getBizAddress() {
            return bizAddress;
        }

        public String getBizThumb() {
            return bizThumb;
        }

        public String getBizId() {
            return bizId;
        }
    }
}
