/*
 * Request codes as strings, set on request beans, for example through setReqCode, so the single
 * platformServer endpoint can route each request. BannerJunpUtils sends req_6526 with a menu
 * search.
 */
package com.solrofen.wenlingsmk.function.net;

public class ReqCode {
    //发验证码
    public static String req_1004="1004";
    //查询提示信息
    public static String req_1020="1020";
    //照片上传
    public static String req_1022="1022";
    //查询优惠券列表
    public static String req_3122="3122";
    //支付宝通知
    public static String req_3124="3124";
    //确认支付
    public static String req_3125="3125";
    //申请补办
    public static String req_5400="5400";
    //查询账户余额
    public static String req_6000="6000";
    //历史流水
    public static String req_6100="6100";
    //查询子待办
    public static String req_6301="6301";
    //账户解绑
    public static String req_6523="6523";
    //查询可领取优惠券送券文案信息
    public static String req_7140="7140";
    //查询优惠券种类
    public static String req_7141="7141";
    //下载支付宝的APP名称
    public static String req_7164="7164";
    //下载支付宝的APP名称
    public static String req_7180="7180";
    //账户挂失
    public static String req_7011="7011";
    //账户挂失
    public static String req_7217="7217";
    //查询支付宝生活号二维码
    public static String req_6525="6525";
    /**
     * Sent by BannerJunpUtils.searchFun as the code of its SearchReq.
     */
    public static String req_6526="6526";
    public static String req_6527="6527";

    public static String req_7089="7089";
}
