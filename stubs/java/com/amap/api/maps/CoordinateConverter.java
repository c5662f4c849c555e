// Stand-in for AMap CoordinateConverter: BAIDU (BD-09) and GPS (WGS-84) points to GCJ-02.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.baidu.mapapi.utils.CoordTransform;

public class CoordinateConverter {
    /**
     * AMap offers more source types than these two.
     */
    public enum CoordType {
        BAIDU, GPS
    }

    private CoordType from = CoordType.GPS;
    private LatLng coord;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    public LatLng convert() {
        double[] p = from == CoordType.BAIDU
                ? CoordTransform.bd09ToGcj02(coord.latitude, coord.longitude)
                : CoordTransform.wgs84ToGcj02(coord.latitude, coord.longitude);
        return new LatLng(p[0], p[1]);
    }
}
