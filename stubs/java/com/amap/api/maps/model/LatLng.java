// Stand-in for AMap LatLng (GCJ-02).
package com.amap.api.maps.model;

/**
 * Values are kept as given, whereas AMap clamps latitude to ±90 and wraps longitude into
 * −180..180.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
