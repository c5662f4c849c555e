package com.solrofen.wenlingsmk.function.utils.baidu;

/**
 * 百度定位接口
 */
public interface BaiDuLocationCallBack {

    /**
     * 百度定位成功接口
     */
    void locationOnSuccess(double lonngitude, double latitude, String Address);

    /**
     * 百度定位失败接口
     */
    void locationOnFailure(String msg);

}
