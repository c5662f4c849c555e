/*
 * Wraps one Baidu LocationClient per instance for a single fix. The constructor configures
 * high-accuracy bd09ll locating with address lookup and GPS, registers the listener, then starts
 * the client. onLocation stops the client before reporting, sends GPS, network and offline fixes
 * to locationOnSuccess, and turns every other result, null included, into locationOnFailure with a
 * fixed message.
 */
package com.solrofen.wenlingsmk.function.utils.baidu;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度单次定位: the constructor starts locating; the first result goes to the callback
 * (latitude first, as every caller reads it) and locating stops.
 */
public class BaiDuLocationUtils {
    private LocationClient mLocationClient;
    private BaiDuLocationCallBack callBack;

    public BaiDuLocationUtils(Context context, BaiDuLocationCallBack callBack) {
        this.callBack = callBack;
        // The application context keeps the client from holding the caller's Context, such as an
        // Activity.
        mLocationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                onLocation(location);
            }
        });
        // The listener is registered before start, so the first result has somewhere to go.
        mLocationClient.start();
    }

    private void onLocation(BDLocation location) {
        // The class has no other call to start, so once the client is stopped here, locating again
        // needs a new instance.
        mLocationClient.stop();
        if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation
                || location.getLocType() == BDLocation.TypeOffLineLocation)) {
            callBack.locationOnSuccess(location.getLatitude(), location.getLongitude(), location.getAddrStr());
        } else {
            callBack.locationOnFailure("定位失败，请检查定位权限和网络后重试");
        }
    }
}
