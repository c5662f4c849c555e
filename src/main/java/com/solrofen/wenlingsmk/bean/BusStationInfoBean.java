package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Bus lines through a station (7007); each line's fullWord opens its real-time view.
 */
public class BusStationInfoBean extends BaseResponBean {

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
