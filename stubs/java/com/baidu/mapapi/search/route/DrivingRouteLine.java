// Stand-in for Baidu Map DrivingRouteLine.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;

public class DrivingRouteLine extends RouteLine {
    private int lightNum;
    private int congestionDistance;

    /**
     * Nothing sets these fields, so both getters return 0, unlike Baidu's route search results.
     */
    public int getLightNum() {
        return lightNum;
    }

    public int getCongestionDistance() {
        return congestionDistance;
    }
}
