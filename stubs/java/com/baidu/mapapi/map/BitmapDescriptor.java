// Stand-in for Baidu Map BitmapDescriptor: a marker icon (its resource id).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
