// Stand-in for AMap MarkerOptions.
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    /**
     * Only position and snippet reach Marker; icon, draggable, flat and zIndex change nothing,
     * unlike AMap.
     */
    BitmapDescriptor icon;
    boolean draggable;
    boolean flat;
    String snippet;
    float zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
