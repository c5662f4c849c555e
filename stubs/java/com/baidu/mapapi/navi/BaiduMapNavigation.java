// Stand-in for Baidu Map BaiduMapNavigation: there is no Baidu Map app here, so navigation reports it missing;
// nor its web navigation page, so that opens nothing.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
    public static void openBaiduMapNavi(NaviParaOption option, Context context) {
        throw new BaiduMapAppNotSupportNaviException("BaiduMap app is not installed");
    }

    public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
    }
}
