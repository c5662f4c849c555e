// Stand-in for Baidu Map MassTransitRouteLine.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;

public class MassTransitRouteLine extends RouteLine {
    private String arriveTime;
    private double price;

    /**
     * Never set here, so arrival time is null and price is 0.
     */
    public String getArriveTime() {
        return arriveTime;
    }

    public double getPrice() {
        return price;
    }
}
