// Stand-in for AMap Marker: a marker kept by the stand-in map; showInfoWindow asks the map's
// InfoWindowAdapter for the window view (kept, not drawn).
package com.amap.api.maps.model;

import android.view.View;

public class Marker {
    public interface Host {
        void remove(Marker marker);

        View infoWindowFor(Marker marker);
    }

    private final Host host;
    private LatLng position;
    private final String snippet;
    private View infoWindow;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.position;
        this.snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getSnippet() {
        return snippet;
    }

    public void remove() {
        host.remove(this);
    }

    public void showInfoWindow() {
        infoWindow = host.infoWindowFor(this);
    }
}
