/*
 * Holds nearby bus stations, each with name, distance, position and its own list of line entries;
 * all values stay null unless set reflectively.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Bus stations around the user.
 */
public class BusAroundBean extends BaseResponBean {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String stationName;
        private String distance;
        /**
         * Each station nests a list of BusInfoDataBean entries that carry only a line name.
         */
        private List<BusInfoDataBean> busInfoData;
        private String lat;
        private String lng;

        public String getStationName() {
            return stationName;
        }

        public String getDistance() {
            return distance;
        }

        public List<BusInfoDataBean> getBusInfoData() {
            return busInfoData;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }

    public static class BusInfoDataBean {
        private String busName;

        public String getBusName() {
            return busName;
        }
    }
}
