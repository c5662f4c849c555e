// Stand-in for Baidu Map RouteLine: a planned route (the stand-in plans none).
package com.baidu.mapapi.search.core;

public class RouteLine {
    private int distance;
    private int duration;

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
