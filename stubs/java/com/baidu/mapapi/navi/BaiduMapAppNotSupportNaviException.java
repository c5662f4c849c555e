// Stand-in for Baidu Map BaiduMapAppNotSupportNaviException (unchecked here).
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends RuntimeException {
    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
