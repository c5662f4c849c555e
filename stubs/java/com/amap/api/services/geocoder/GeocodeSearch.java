// Stand-in for AMap Search GeocodeSearch: reverse geocoding with the host's android.location.Geocoder;
// the result (code 1000) has an empty address when the host finds none.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.baidu.mapapi.utils.CoordTransform;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // The blocking host geocoder runs on the main thread inside this posted Runnable, whereas
        // AMap does its lookup off the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // GCJ-02 back to WGS-84 for the host geocoder (one-step inverse, metres off at most).
                double lat = query.point.getLatitude();
                double lng = query.point.getLongitude();
                // radius and latLonType are ignored, so the point is always read as GCJ-02, even
                // when the query says GPS.
                double[] shifted = CoordTransform.wgs84ToGcj02(lat, lng);
                String formatted = "";
                try {
                    List<Address> addresses = Geocoder.isPresent()
                            ? new Geocoder(context, Locale.CHINA).getFromLocation(2 * lat - shifted[0], 2 * lng - shifted[1], 1) : null;
                    if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                        formatted = addresses.get(0).getAddressLine(0);
                    }
                } catch (IOException e) {
                    // no address from the host's geocoder
                }
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(formatted)), 1000);
                }
            }
        });
    }
}
