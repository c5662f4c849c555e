// Stand-in for AMap Location AMapLocation: the host's fix (GCJ-02) with the address the host's geocoder gave.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    private String address = "";
    private String poiName = "";

    public AMapLocation(Location host) {
        super(host);
    }

    void setAddress(String address, String poiName) {
        this.address = address == null ? "" : address;
        this.poiName = poiName == null ? "" : poiName;
    }

    // Only successful fixes are delivered.
    public int getErrorCode() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    // 1 satellite fix, 5 network fix.
    public int getLocationType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 5;
    }
}
