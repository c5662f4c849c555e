/*
 * Holds a list of entries that each carry one fullWord string, null unless set reflectively.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

public class BusLineserchBean extends BaseResponBean {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String fullWord;

        public String getFullWord() {
            return fullWord;
        }
    }
}
