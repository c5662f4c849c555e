/*
 * Holds nearby station entries with position, name, address, distance, available bikes and
 * capacity; every value is a string that stays null unless set reflectively.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Bike stations near a point.
 */
public class BicycleBean extends BaseResponBean {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        /**
         * Latitude and longitude arrive as text and must be parsed to numbers before use as a map
         * point.
         */
        private String lat;
        private String lng;
        private String siteName;
        private String siteAddress;
        private String distance;
        /**
         * Available bikes and capacity are text too, so parse them before comparing.
         */
        private String availBike;
        private String capacity;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getSiteName() {
            return siteName;
        }

        public String getSiteAddress() {
            return siteAddress;
        }

        public String getDistance() {
            return distance;
        }

        public String getAvailBike() {
            return availBike;
        }

        public String getCapacity() {
            return capacity;
        }
    }
}
