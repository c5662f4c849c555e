package com.solrofen.wenlingsmk.basic;

/**
 * App-wide constants. url and url1 are not final: SettingActivity / SettingIpActivity switch the
 * back end at run time (and tests point them at their own server).
 */
public final class AppConsts {
    // JSON channel (XUtilsHelper), dispatched on reqCode
    public static String url = "http://127.0.0.1:18080/json/platformServer";
    // Retrofit base (CommonApi posts to "platformServer" under it)
    public static String url1 = "http://127.0.0.1:18080/json/";

    // 押金标识: 1 = recharge started from the deposit screen
    public static int YAJIN_FLAG = 0;

    // H5 pages (served by the back end)
    public static final String PRIVATE = "http://127.0.0.1:18080/page/privacy";
    public static final String USER = "http://127.0.0.1:18080/page/user";
    public static final String BIKE_AGREE = "http://127.0.0.1:18080/page/bike_agree";
    public static final String person_info = "http://127.0.0.1:18080/page/person_info";
    public static final String system_pre = "http://127.0.0.1:18080/page/system_pre";
    public static final String third_info = "http://127.0.0.1:18080/page/third_info";
    public static final String deal = "http://127.0.0.1:18080/page/deal";

    // third-party keys (placeholders)
    public static final String UMENG_APPID = "YOUR_UMENG_APPID";
    public static final String UMENG_APPSCRET = "YOUR_UMENG_APPSCRET";
    public static final String CHANNEL = "Umeng";
    public static final String AliySecretKey = "YOUR_ALIY_SECRET_KEY";

    private AppConsts() {
    }
}
