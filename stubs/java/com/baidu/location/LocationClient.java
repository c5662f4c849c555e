// Stand-in for Baidu Location LocationClient: on start() it hands the host LocationManager's newest last
// known location (converted to the requested coordinate type, address from android.location.Geocoder)
// to the listeners, again every scan span while started; nothing when the host has no location.
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.utils.CoordTransform;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = lastKnown();
            if (location != null) {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(locate);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Only cached fixes are read and no provider is asked for a new one, so each scan span repeats
     * the same fix until the system updates it, whereas Baidu's client locates the device itself.
     */
    @SuppressLint("MissingPermission")
    private BDLocation lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(false)) {
            Location l;
            try {
                l = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                l = null;
            }
            if (l != null && (best == null || l.getTime() > best.getTime())) {
                best = l;
            }
        }
        if (best == null) {
            return null;
        }
        BDLocation location = new BDLocation();
        double[] point = CoordTransform.fromWgs84(option.coorType, best.getLatitude(), best.getLongitude());
        location.latitude = point[0];
        location.longitude = point[1];
        location.locType = LocationManager.GPS_PROVIDER.equals(best.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(best.getTime()));
        location.radius = best.getAccuracy();
        location.speed = best.getSpeed() * 3.6f;
        location.satelliteNumber = best.getExtras() == null ? 0 : best.getExtras().getInt("satellites");
        location.altitude = best.getAltitude();
        location.direction = best.getBearing();
        if ((option.isNeedAddress || option.isNeedLocationDescribe) && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    if (option.isNeedAddress) {
                        location.addrStr = address.getAddressLine(0);
                    }
                    if (option.isNeedLocationDescribe) {
                        location.locationDescribe = address.getFeatureName();
                    }
                }
            } catch (IOException e) {
                // no address from the host's geocoder
            }
        }
        return location;
    }
}
