// Stand-in for Baidu Map CoordinateConverter: GPS (WGS-84) and COMMON (GCJ-02) points to BD-09, and
// BD09LL points to GCJ-02.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {
        GPS, COMMON, BD09LL
    }

    private CoordType from = CoordType.GPS;
    private LatLng coord;

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    public LatLng convert() {
        double[] p;
        switch (from) {
            case BD09LL:
                p = CoordTransform.bd09ToGcj02(coord.latitude, coord.longitude);
                break;
            case COMMON:
                p = CoordTransform.gcj02ToBd09(coord.latitude, coord.longitude);
                break;
            default:
                double[] gcj = CoordTransform.wgs84ToGcj02(coord.latitude, coord.longitude);
                p = CoordTransform.gcj02ToBd09(gcj[0], gcj[1]);
        }
        return new LatLng(p[0], p[1]);
    }
}
