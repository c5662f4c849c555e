// Stand-in for Baidu Map SuggestionSearch: looks the keyword (in the city) up with the host's
// android.location.Geocoder and reports the places found (BD-09), an empty list when it finds none.
package com.baidu.mapapi.search.sug;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordTransform;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean requestSuggestion(final SuggestionSearchOption option) {
        // The look-up is posted to the main thread, so the listener is called only after this
        // method returns; Baidu's online suggestion service is not used.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
                String query = (option.city == null ? "" : option.city) + option.keyword;
                try {
                    Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                    List<Address> addresses = Geocoder.isPresent() ? new Geocoder(app, Locale.CHINA).getFromLocationName(query, 10) : null;
                    if (addresses != null) {
                        for (Address address : addresses) {
                            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                            info.key = address.getFeatureName() != null ? address.getFeatureName() : address.getAddressLine(0);
                            if (address.hasLatitude() && address.hasLongitude()) {
                                // Host geocoder points are taken as WGS-84 and turned into BD-09;
                                // an address lacking either coordinate keeps pt null.
                                double[] gcj = CoordTransform.wgs84ToGcj02(address.getLatitude(), address.getLongitude());
                                double[] bd = CoordTransform.gcj02ToBd09(gcj[0], gcj[1]);
                                info.pt = new LatLng(bd[0], bd[1]);
                            }
                            found.add(info);
                        }
                    }
                } catch (IOException | ReflectiveOperationException e) {
                    // nothing found by the host's geocoder
                }
                if (listener != null) {
                    listener.onGetSuggestionResult(new SuggestionResult(found));
                }
            }
        });
        return true;
    }
}
