// Stand-in for AMap UiSettings.
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomGesturesEnabled = true;

    public void setZoomGesturesEnabled(boolean enabled) {
        // Only stored; AMap turns the map's zoom gestures on or off.
        zoomGesturesEnabled = enabled;
    }
}
