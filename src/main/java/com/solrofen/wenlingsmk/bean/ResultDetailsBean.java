/*
 * Holds a top-level name and a list of Inner items, each with its own item name, result and
 * reference state as Strings.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Lab report detail (3310); each item has its own result value.
 */
public class ResultDetailsBean extends BaseResponBean {

    /**
     * Top-level name, separate from each item's itemName.
     */
    private String name;
    private List<Inner> data;

    public String getName() {
        return name;
    }

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String itemName;
        private String result;
        private String refState;

        public String getItemName() {
            return itemName;
        }

        public String getResult() {
            return result;
        }

        public String getRefState() {
            return refState;
        }
    }
}
