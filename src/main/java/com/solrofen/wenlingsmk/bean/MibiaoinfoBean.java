/*
 * Lists parking places as Inner items, each giving a parking name with a latitude and a longitude
 * held as Strings.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

public class MibiaoinfoBean extends BaseResponBean {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        /**
         * Parse this before any numeric use; null or empty text fails to parse.
         */
        private String lat;
        private String lng;
        private String parkingName;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getParkingName() {
            return parkingName;
        }
    }
}
