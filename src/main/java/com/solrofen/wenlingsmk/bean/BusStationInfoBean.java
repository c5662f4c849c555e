/*
 * Holds a list of entries with one station name each; the list keeps the order it was set in.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Stations of one bus line (7007), in order.
 */
public class BusStationInfoBean extends BaseResponBean {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String stationName;

        public String getStationName() {
            return stationName;
        }
    }
}
