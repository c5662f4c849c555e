// Stand-in for com.increator.permisson TimeUtils.
package com.increator.permisson.utils;

public final class TimeUtils {
    private TimeUtils() {
    }

    // Hours from the given time (ms) until now.
    public static double getDistanceTime(long time) {
        return (System.currentTimeMillis() - time) / 3600000d;
    }
}
