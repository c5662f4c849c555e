// Stand-in for Baidu Location BDLocation: a fix built by the LocationClient stand-in from the host's location.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    /**
     * Only 61 and 161 are ever produced here; a failure delivers no location at all, whereas Baidu
     * reports failures with the error types below.
     */
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    double latitude;
    double longitude;
    String addrStr;
    String time;
    int locType;
    float radius;
    float speed;
    int satelliteNumber;
    double altitude;
    float direction;
    String locationDescribe;
    final List<Poi> poiList = new ArrayList<>();

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getDirection() {
        return direction;
    }

    // The host gives no carrier information.
    public int getOperators() {
        return 0;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    // The host gives no points of interest: always empty.
    public List<Poi> getPoiList() {
        return poiList;
    }
}
