/*
 * Holds a department list reply in which data is a list of Inner entries, each pairing a
 * department name with its number, both kept as Strings.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Hospital departments (3300).
 */
public class KeRoomBean extends BaseResponBean {

    /**
     * Stays null unless assigned, since nothing in this class writes it.
     */
    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String departName;
        private String departNo;

        public String getDepartName() {
            return departName;
        }

        public String getDepartNo() {
            return departNo;
        }
    }
}
