/*
 * Models a page of service outlets in which data holds one Inner per outlet with its address,
 * name, phone, distance, list icon and id. Every value is a String, distance included, so any
 * numeric use needs parsing first.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Service outlets, paged (6200).
 */
public class MerChantBean extends BaseResponBean {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String brchAddress;
        private String brchName;
        private String brchTelNo;
        /**
         * Kept as text, so sorting these Strings directly would put "10" before "9"; parse them
         * before comparing.
         */
        private String distance;
        private String listIcon;
        private String brchId;

        public String getBrchAddress() {
            return brchAddress;
        }

        public String getBrchName() {
            return brchName;
        }

        public String getBrchTelNo() {
            return brchTelNo;
        }

        public String getDistance() {
            return distance;
        }

        public String getListIcon() {
            return listIcon;
        }

        public String getBrchId() {
            return brchId;
        }
    }
}
