/*
 * Routes taps on menu icons to native screens, H5 pages, server-resolved pages or WeChat mini
 * programs, after checking login, real-name, pay-password and social-card state read from
 * SharePerenceUntil. startFun and BikeFun are the entry points. They decide from the bean's verify
 * flags and the stored user flags whether to send the user to login, to a setup dialog, or on to
 * jumpFun or bikeFun. jumpFun branches on the icon type, and some branches first ask for a runtime
 * permission and a Baidu location fix, then call queryMeun or queryBikeDeal for a server lookup.
 * The result screen is opened in the async callback.
 */
package com.solrofen.wenlingsmk.function.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.solrofen.wenlingsmk.Mymap.BicleMap;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.BicyRecord;
import com.solrofen.wenlingsmk.activity.BuScannerActivity;
import com.solrofen.wenlingsmk.activity.CardTypeAcitvity;
import com.solrofen.wenlingsmk.activity.CareMainActivity;
import com.solrofen.wenlingsmk.activity.ChooseBerthActivity;
import com.solrofen.wenlingsmk.activity.FirstGuahaoActivity;
import com.solrofen.wenlingsmk.activity.GjjserchActivity;
import com.solrofen.wenlingsmk.activity.LoginActivity;
import com.solrofen.wenlingsmk.activity.MakeCardActivity;
import com.solrofen.wenlingsmk.activity.MiBiaoActivity;
import com.solrofen.wenlingsmk.activity.RechargeCardActivity;
import com.solrofen.wenlingsmk.activity.SetZhifuPayPwdActivity;
import com.solrofen.wenlingsmk.activity.SheBaoSerachActivity;
import com.solrofen.wenlingsmk.activity.TestScanActivity;
import com.solrofen.wenlingsmk.activity.TraceQueryRecordActivity;
import com.solrofen.wenlingsmk.activity.Waterfee;
import com.solrofen.wenlingsmk.activity.YaJinManageActivity;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.fragment.MerChantActivity;
import com.solrofen.wenlingsmk.function.LoanWebviewActivity;
import com.solrofen.wenlingsmk.function.bean.BikeDealResp;
import com.solrofen.wenlingsmk.function.bean.MbReq;
import com.solrofen.wenlingsmk.function.bean.MbResp;
import com.solrofen.wenlingsmk.function.bean.MeunBean;
import com.solrofen.wenlingsmk.function.bean.WebReq;
import com.solrofen.wenlingsmk.function.bean.WebResp;
import com.solrofen.wenlingsmk.function.home.ui.AllFunctionActivity;
import com.solrofen.wenlingsmk.function.home.ui.CardManageActivity;
import com.solrofen.wenlingsmk.function.home.ui.CardReplaceActivity;
import com.solrofen.wenlingsmk.function.home.ui.CommWebActivity;
import com.solrofen.wenlingsmk.function.module.net.ApiSubcriber;
import com.solrofen.wenlingsmk.function.module.net.NetError;
import com.solrofen.wenlingsmk.function.net.Api;
import com.solrofen.wenlingsmk.function.net.ReqCode;
import com.solrofen.wenlingsmk.function.utils.baidu.BaiDuLocationCallBack;
import com.solrofen.wenlingsmk.function.utils.baidu.BaiDuLocationUtils;
import com.solrofen.wenlingsmk.shiming.activity.ChooseTypeActivity;
import com.solrofen.wenlingsmk.shiming.activity.UnGetActivity;
import com.solrofen.wenlingsmk.ticket.activity.ExtendCodeActivity;
import com.solrofen.wenlingsmk.ticket.activity.GetCouponsActivity;
import com.solrofen.wenlingsmk.ticket.activity.MingTaiActivity;
import com.solrofen.wenlingsmk.utils.IsNetwrok;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CommonDialog;
import com.intcreator.commmon.android.util.ActivityUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Holds one mutable field, err_bean, which jumpFun writes before the icon-id lookup so that
 * lookup's failure callback can fall back to the bean's own H5 page.
 */
public class FunManager {

    /**
     * TYPE_NORMAL and TYPE_SET_PSW are the type codes 0 and 1 that showCricleDialog maps to the
     * real-name prompt and the set-pay-password prompt.
     */
    private int TYPE_NORMAL = 0;
    private int TYPE_SET_PSW = 1;



    /**
     * 启动不同的模块H5
     *
     * @param context
     * @param bean
     */
    public  void startFun(final Context context, MeunBean bean) {
        // When Usualtils.isFastDoubleClick() returns true, the tap is dropped before any flag is
        // read, so a repeated tap does not open the target twice.
        if (Usualtils.isFastDoubleClick()) {
            return;
        }
        // A stored getLogion2 value of "1" stops every menu function and shows Utils' type-0
        // dialog instead; no bean flag is looked at in that case.
        if(!TextUtils.isEmpty(SharePerenceUntil.getLogion2(context)) && SharePerenceUntil.getLogion2(context).equals("1")){
            Utils.showCricleDialog(0, context);
            return;
        }
        boolean isNeedLogin = false;//是否需要登录验证
        boolean isNeedReal = false;//是否需要身份验证
        boolean isNeedDzsbk = false;//是否需要开通电子社保卡
        // In each of the bean's three verify flags, "0" marks the check as required; any other
        // value, including null or empty, leaves it off.
        String LoginVerifyFlag = bean.getLoginVerifyFlag();
        String RealnameVerifyFlag = bean.getRealnameVerifyFlag();
        String DzsbkVerifyFlag = bean.getDzsbkVerifyFlag();
        String isLogin = SharePerenceUntil.getLoginflag(context);
        String isShiming = SharePerenceUntil.getisshiming(context);
        String isDzsbk = SharePerenceUntil.getdzsbkFlag(context);
        String isSetPsw = SharePerenceUntil.getispaypwd(context);
        // The flags are read only when all three are non-empty. If any one is missing, none is
        // treated as required and the tap goes straight to jumpFun.
        if (!TextUtils.isEmpty(LoginVerifyFlag) && !TextUtils.isEmpty(RealnameVerifyFlag) && !TextUtils.isEmpty(DzsbkVerifyFlag)) {

            if (LoginVerifyFlag.equals("0")) {
                isNeedLogin = true;
            }
            if (RealnameVerifyFlag.equals("0")) {
                isNeedReal = true;
            }
            if (DzsbkVerifyFlag.equals("0")) {
                isNeedDzsbk = true;
            }

        }

        // Real-name and social-card checks both run inside the login check. For example, flags
        // "0","1","1" need only login, so a user whose login flag is "1" reaches jumpFun directly.
        if (isNeedLogin || isNeedReal || isNeedDzsbk) {
            if (isNeedLogin || isNeedReal || isNeedDzsbk) {//需要登录（实名、电子社保卡校验均需先登录）
                // The user counts as logged in only when the stored login flag is exactly "1".
                if (!TextUtils.isEmpty(isLogin) && isLogin.equals("1")) {
                    if (isNeedReal) {
                        // Passing needs both the real-name flag and the pay-password flag to be
                        // non-empty and not "1"; a stored "1" in either one sends the user to the
                        // matching setup dialog below.
                        if (!TextUtils.isEmpty(isShiming) && !isShiming.equals("1") && !TextUtils.isEmpty(isSetPsw) && !isSetPsw.equals("1")) {
                            // The social-card flag is checked only inside the real-name branch. A
                            // bean that needs the social card but not real-name goes to jumpFun
                            // without this check.
                            if (isNeedDzsbk) {
                                if (!TextUtils.isEmpty(isDzsbk) && isDzsbk.equals("1")) {
                                    // When the stored social-card flag is "1", UnGetActivity opens
                                    // with the "jumptype" extra instead of the requested function.
                                    Intent intent=new Intent(context, UnGetActivity.class);
                                    intent.putExtra("jumptype","jumptype");
                                    context.startActivity(intent);
                                }else{
                                    jumpFun(bean, context);
                                }
                            } else {
                                jumpFun(bean, context);

                            }

                        } else {
                            //去设置实名或者密码
                            if (!TextUtils.isEmpty(isShiming) && isShiming.equals("1")) {
                                // Real-name has priority: if its flag is "1", the type-0 dialog
                                // appears even when the pay password is also unset.
                                showCricleDialog(TYPE_NORMAL,null, context);
                            } else if (!TextUtils.isEmpty(isSetPsw) && isSetPsw.equals("1")) {
                                // If neither stored flag is "1" here (for example, both are
                                // empty), neither dialog is shown and the tap does nothing.
                                showCricleDialog(TYPE_SET_PSW, null,context);
                            }
                        }


                    } else {
                        jumpFun(bean, context);

                    }

                } else {
                    // Only the login screen is opened; the bean is not passed along, so the chosen
                    // function does not resume by itself after login.
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }

        } else {
            // No check was requested, so the function opens even for a user who is not logged in.
            jumpFun(bean, context);
        }

    }

    /**
     * Uses the same gate as startFun but without the social-card step, and dispatches to bikeFun,
     * which picks the target by icon name.
     */
    public  void BikeFun(final Context context, MeunBean bean) {
        if (Usualtils.isFastDoubleClick()) {
            return;
        }
        if(!TextUtils.isEmpty(SharePerenceUntil.getLogion2(context)) && SharePerenceUntil.getLogion2(context).equals("1")){
            Utils.showCricleDialog(0, context);
            return;
        }
        boolean isNeedLogin = false;//是否需要登录验证
        boolean isNeedReal = false;//是否需要身份验证
        boolean isNeedDzsbk = false;//是否需要开通电子社保卡
        String LoginVerifyFlag = bean.getLoginVerifyFlag();
        String RealnameVerifyFlag = bean.getRealnameVerifyFlag();
        String DzsbkVerifyFlag = bean.getDzsbkVerifyFlag();
        String isLogin = SharePerenceUntil.getLoginflag(context);
        String isShiming = SharePerenceUntil.getisshiming(context);
        SharePerenceUntil.getdzsbkFlag(context);
        String isSetPsw = SharePerenceUntil.getispaypwd(context);
        if (!TextUtils.isEmpty(LoginVerifyFlag) && !TextUtils.isEmpty(RealnameVerifyFlag) && !TextUtils.isEmpty(DzsbkVerifyFlag)) {

            if (LoginVerifyFlag.equals("0")) {
                isNeedLogin = true;
            }
            if (RealnameVerifyFlag.equals("0")) {
                isNeedReal = true;
            }
            if (DzsbkVerifyFlag.equals("0")) {
                isNeedDzsbk = true;
            }

        }

        if (isNeedLogin || isNeedReal || isNeedDzsbk) {
            if (isNeedLogin || isNeedReal || isNeedDzsbk) {//需要登录（实名、电子社保卡校验均需先登录）
                if (!TextUtils.isEmpty(isLogin) && isLogin.equals("1")) {
                    if (isNeedReal) {
                        // Same real-name and pay-password rule as in startFun: both stored flags
                        // must be non-empty and not "1".
                        if (!TextUtils.isEmpty(isShiming) && !isShiming.equals("1") && !TextUtils.isEmpty(isSetPsw) && !isSetPsw.equals("1")) {
                            bikeFun(bean, context);

                        } else {
                            //去设置实名或者密码
                            if (!TextUtils.isEmpty(isShiming) && isShiming.equals("1")) {
                                showCricleDialog(TYPE_NORMAL,null, context);
                            } else if (!TextUtils.isEmpty(isSetPsw) && isSetPsw.equals("1")) {
                                showCricleDialog(TYPE_SET_PSW, null,context);
                            }
                        }


                    } else {
                        bikeFun(bean, context);

                    }

                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }

        } else {
            bikeFun(bean, context);
        }

    }

    MeunBean err_bean;
    /**
     * Checks network and maintenance state, records an analytics event, then branches on the icon
     * type: "00" native, "01" H5, "02" server lookup, "03" WeChat mini program; anything else
     * shows a toast.
     */
    private void jumpFun(final MeunBean bean, Context context) {
        // Stops before any screen or request when IsNetwrok reports no connection, so the branches
        // below can assume a network is there.
        if (!IsNetwrok.isNetworkAvailable(context)) {
            ToastUtils.showLongToast(context, "请检查网络连接后进行操作!");
            return;
        }
        // An icon state of "2" blocks the function with a maintenance toast; any other value,
        // including null, lets it through.
        if (bean.getIconState()!=null && bean.getIconState().equals("2")) {//功能维护中
            ToastUtils.showLongToast(context, "功能维护中");
            return;
        }
        String iconType = bean.getIconType();
        // The Umeng MobclickAgent event is sent with the bean's own event id before dispatch, so
        // it is counted even when the native code turns out to be missing or unknown.
        MobclickAgent.onEvent(context, bean.getUmengEventId());

        if ("00".equals(iconType)) {//native
            //调用原生的功能
            String nativeFunc = bean.getNativeData().getNativeFunc();
            // Native icons need a non-empty function code; an empty one only shows a toast.
            if (TextUtils.isEmpty(nativeFunc)) {
                ToastUtils.showLongToast("该功能未配置CODE");
                return;
            }
            switch (nativeFunc) {
                case "ICON_GJJ":
                    context.startActivity(new Intent(context, GjjserchActivity.class));
                    break;
                case "ICON_WATER":
                    context.startActivity(new Intent(context, Waterfee.class));
                    break;
                case "ICON_SBCX":
                    context.startActivity(new Intent(context, SheBaoSerachActivity.class));
                    break;
                case "ICON_BIKE":
                    // This and the other permission-gated cases cast the context to Activity, so
                    // startFun must be called with an Activity context for these icons.
                    PermissionsUtils.getInstance().chekPermissions((Activity) context, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionsUtils.IPermissionsResult() {
                        @Override
                        public void passPermissons() {
                            //定位
                            new BaiDuLocationUtils(context, new BaiDuLocationCallBack() {

                                @Override
                                public void locationOnSuccess(double latitude, double longitude, String address) {
                                    // The fix is saved to preferences before BicleMap opens, so
                                    // the map screen can read the last known latitude, longitude
                                    // and address from there.
                                    SharePerenceUntil.setMyLat(context, String.valueOf(latitude));
                                    SharePerenceUntil.setMyLng(context, String.valueOf(longitude));
                                    SharePerenceUntil.setnowaddress(context, address);
                                    Intent intent = new Intent(context, BicleMap.class);
                                    context.startActivity(intent);
                                }

                                @Override
                                public void locationOnFailure(String errorMsg) {
                                    ToastUtils.showLongToast(errorMsg);
                                }
                            });

                        }

                        @Override
                        public void forbitedPermissons(String[] permissions) {
                            // When location permission is refused, the map still opens, only
                            // without a fresh fix being stored.
                            Intent intent = new Intent(context, BicleMap.class);
                            context.startActivity(intent);
                        }

                        @Override
                        public void forbitPermissons() {
                            Intent intent = new Intent(context, BicleMap.class);
                            context.startActivity(intent);
                        }
                    });

                    break;
                // Asks for location, stores the fix, then calls queryMeun with the coordinates so
                // the server decides between the berth screen and the map screen.
                case "ICON_MB":
                    //定位权限
                    PermissionsUtils.getInstance().chekPermissions((Activity) context, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionsUtils.IPermissionsResult() {
                        @Override
                        public void passPermissons() {
                            new BaiDuLocationUtils(context, new BaiDuLocationCallBack() {
                                @Override
                                public void locationOnSuccess(double latitude, double longitude, String address) {
                                    SharePerenceUntil.setMyLat(context, String.valueOf(latitude));
                                    SharePerenceUntil.setMyLng(context, String.valueOf(longitude));
                                    SharePerenceUntil.setnowaddress(context, address);
                                    // Hands the raw coordinates to queryMeun, which forwards them
                                    // as strings only when it opens MiBiaoActivity.
                                    queryMeun(context, latitude, longitude);
                                }

                                @Override
                                public void locationOnFailure(String errorMsg) {
                                    ToastUtils.showLongToast(errorMsg);
                                }
                            });
                        }

                        @Override
                        public void forbitedPermissons(String[] permissions) {
                            // Without permission the lookup still runs with 0, 0, so
                            // MiBiaoActivity receives "0.0" for both coordinates.
                            queryMeun(context, 0, 0);
                        }

                        @Override
                        public void forbitPermissons() {
                            queryMeun(context, 0, 0);
                            ToastUtils.showLongToast(context, "权限获取失败");
                        }
                    });
                    break;
                case "ICON_SPREAD":
                    context.startActivity(new Intent(context, ExtendCodeActivity.class));
                    break;
                case "ICON_HOSPITAL":
                    Intent intent = new Intent(context, FirstGuahaoActivity.class);
                    intent.putExtra("type", "0");
                    context.startActivity(intent);
                    break;
                case "ICON_PAYFEE":
                    context.startActivity(new Intent(context, CardReplaceActivity.class));
                    break;
                case "ICON_CANTEEN":
                    String canteenOpenFlag = SharePerenceUntil.getcanteenOpenFlag(context);
                    // The canteen scanner opens only when the stored canteen flag is exactly "0";
                    // null or any other value shows the no-card toast.
                    if ("0".equals(canteenOpenFlag)) {
                        Intent intent1 = new Intent(context, BuScannerActivity.class);
                        intent1.putExtra("type", "eat");
                        context.startActivity(intent1);
                    } else {
                        ToastUtils.showLongToast(context, "未检测到可用卡片，请联系食堂管理员处理!");
                    }
                    break;
                case "ICON_CARDTYPE":
                    context.startActivity(new Intent(context, CardTypeAcitvity.class));
                    break;
                case "ICON_TRADEQUERY":
                    context.startActivity(new Intent(context, TraceQueryRecordActivity.class));
                    break;
                case "ICON_CARDMANAGE":
                    context.startActivity(new Intent(context, CardManageActivity.class));
                    break;
                // Camera permission is required before TestScanActivity opens; a refusal shows the
                // settings-guide dialog instead of the scanner.
                case "ICON_SCAN":
                    //权限切换,二维码扫描
                    PermissionsUtils.getInstance().chekPermissions((Activity) context, new String[]{android.Manifest.permission.CAMERA}, new PermissionsUtils.IPermissionsResult() {
                        @Override
                        public void passPermissons() {
                            Intent intent1 = new Intent(context, TestScanActivity.class);
                            context.startActivity(intent1);
                        }

                        @Override
                        public void forbitedPermissons(String[] permissions) {
                            showPremissonDialog(context, "二维码扫描需要调用摄像头、图片读取权限，拒绝相机权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
                        }

                        @Override
                        public void forbitPermissons() {
                            showPremissonDialog(context, "二维码扫描需要调用摄像头、图片读取权限，拒绝相机权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
                        }
                    });

                    break;
                case "ICON_SMKQRCODE":
                    MobclickAgent.onEvent(context, "event_sy_fkm");
                    context.startActivity(new Intent(context, BuScannerActivity.class));
                    break;
                case "ICON_APPSTYLE":
                    // Started for a result with request code 2001, so the calling Activity's
                    // onActivityResult must handle that code to react to the style change.
                    Intent intent3 = new Intent(context, CareMainActivity.class);
                    ((Activity) context).startActivityForResult(intent3, 2001);
                    break;
                case "ICON_SERVBRCH":
                    context.startActivity(new Intent(context, MerChantActivity.class));
                    break;
                case "ICON_DZSBK":
                    // Both camera and storage permission must be granted before SocialCardUtils
                    // starts the social-card flow; a refusal of either leads to the settings-guide
                    // dialog.
                    PermissionsUtils.getInstance().chekPermissions((Activity) context, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsUtils.IPermissionsResult() {
                        @Override
                        public void passPermissons() {
                            //开启电子社保卡流程
                            SocialCardUtils.getInstance().startSocialCard(context);
                        }

                        @Override
                        public void forbitedPermissons(String[] permissions) {
                            showPremissonDialog(context, "电子社保卡的开通，需要调用摄像头进行实人认证，拒绝相机权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
                        }

                        @Override
                        public void forbitPermissons() {
                            showPremissonDialog(context, "电子社保卡的开通，需要调用摄像头进行实人认证，拒绝相机权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
                        }
                    });

                    break;
                case "ICON_ACCRECHG":
                    context.startActivity(new Intent(context, RechargeCardActivity.class));
                    break;
                case "ICON_DDC":
                    // Opens a fixed page in CommWebActivity under the "url" extra; the bean's own
                    // H5 data is not used for this code.
                    Intent intent2 = new Intent(context, CommWebActivity.class);
                    intent2.putExtra("url", "http://203.0.113.10:27182/ftpdata/carduser/html5/build/index.html?#/electbike-deal");
                    context.startActivity(intent2);
                    break;
                case "ICON_MORE":
                    context.startActivity(new Intent(context, AllFunctionActivity.class));
                    break;
                case "ICON_LQZX":
                    context.startActivity(new Intent(context, GetCouponsActivity.class));
                    break;
                case "ICON_MAKECARD":
                    context.startActivity(new Intent(context, MakeCardActivity.class));
                    break;
                // Codes without a case here fall through to a "not supported" toast.
                default:
                    ToastUtils.showLongToast("当前版本不支持");
                    break;
            }


        } else if ("01".equals(iconType)) {//h5
            //判断是否是自定义功能
            if (!TextUtils.isEmpty(bean.getH5Data().getH5CustomizedFunc()) && bean.getH5Data().getH5CustomizedFunc().equals("H5_ZLD")) {
                // The H5 branches are tested in order: the custom codes H5_ZLD, H5_GJCX and H5_DDC
                // first, then jsVersion "1", then any non-empty URL. A custom bean is therefore
                // handled by its own branch even if its jsVersion is "1".
                if (!TextUtils.isEmpty(bean.getH5Data().getH5Url())) {
                    Intent intent = new Intent(context, LoanWebviewActivity.class);
                    intent.putExtra("url", bean.getH5Data().getH5Url());
                    context.startActivity(intent);
                } else {
                    ToastUtils.showLongToast("数据获取失败，请尝试刷新");
                }
            } else if (!TextUtils.isEmpty(bean.getH5Data().getH5CustomizedFunc()) && bean.getH5Data().getH5CustomizedFunc().equals("H5_GJCX")) {
                //跳转明泰H5
                PermissionsUtils.getInstance().chekPermissions((Activity) context, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionsUtils.IPermissionsResult() {
                    @Override
                    public void passPermissons() {
                        //定位
                        new BaiDuLocationUtils(context, new BaiDuLocationCallBack() {
                            @Override
                            public void locationOnSuccess(double latitude, double longitude, String address) {
                                // Runs the fix through Baidu's CoordinateConverter with source
                                // type BD09LL and appends the result as query parameters; for
                                // example a result of 30.1, 120.2 gives
                                // "<h5Url>?lat=30.1&lng=120.2".
                                LatLng latLng = new LatLng(latitude, longitude);
                                LatLng latLng1 = new CoordinateConverter().from(CoordinateConverter.CoordType.BD09LL).coord(latLng).convert();
                                String h5Url = bean.getH5Data().getH5Url() + "?lat=" + latLng1.latitude + "&lng=" + latLng1.longitude;
                                Intent intent = new Intent(context, MingTaiActivity.class);
                                intent.putExtra("title", bean.getH5Data().getH5Title());
                                intent.putExtra("commonUrl", h5Url);
                                context.startActivity(intent);

                            }

                            @Override
                            public void locationOnFailure(String errorMsg) {
                                ToastUtils.showLongToast(errorMsg);
                                // A failed fix still opens the page after the error toast, using
                                // the plain H5 URL without coordinates.
                                Intent intent = new Intent(context, MingTaiActivity.class);
                                intent.putExtra("title", bean.getH5Data().getH5Title());
                                intent.putExtra("commonUrl", bean.getH5Data().getH5Url());
                                context.startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void forbitedPermissons(String[] permissions) {
                        // With permission refused, the page opens on its plain URL, the same as
                        // after a failed fix.
                        Intent intent = new Intent(context, MingTaiActivity.class);
                        intent.putExtra("title", bean.getH5Data().getH5Title());
                        intent.putExtra("commonUrl", bean.getH5Data().getH5Url());
                        context.startActivity(intent);

                    }

                    @Override
                    public void forbitPermissons() {
                        Intent intent = new Intent(context, MingTaiActivity.class);
                        intent.putExtra("title", bean.getH5Data().getH5Title());
                        intent.putExtra("commonUrl", bean.getH5Data().getH5Url());
                        context.startActivity(intent);
                        ToastUtils.showLongToast(context, "权限获取失败");
                    }
                });
            } else if (!TextUtils.isEmpty(bean.getH5Data().getH5CustomizedFunc()) && bean.getH5Data().getH5CustomizedFunc().equals("H5_DDC")) {
                //共享电单车
                judegaebike(context, null);
            } else if (!TextUtils.isEmpty(bean.getH5Data().getH5Url()) && (!TextUtils.isEmpty(bean.getH5Data().getJsVersion()) && bean.getH5Data().getJsVersion().equals("1"))) {
                // Pages marked jsVersion "1" go to CommWebActivity under the "url" extra; other H5
                // pages go to MingTaiActivity, which also receives the title.
                Intent intent = new Intent(context, CommWebActivity.class);
                intent.putExtra("url", bean.getH5Data().getH5Url());
                context.startActivity(intent);
            } else if (!TextUtils.isEmpty(bean.getH5Data().getH5Url())) {
                // Fallback for any remaining bean with a URL; only a bean with no URL at all
                // reaches the refresh toast.
                Intent intent = new Intent(context, MingTaiActivity.class);
                intent.putExtra("title", bean.getH5Data().getH5Title());
                intent.putExtra("commonUrl", bean.getH5Data().getH5Url());
                context.startActivity(intent);
            } else {
                ToastUtils.showLongToast("数据获取失败，请尝试刷新");
            }
        } else if ("02".equals(iconType)) {
            //走权益接口
            err_bean = bean;
            // err_bean must be stored before the request, because queryMeun's failure callback
            // reads it to open the bean's own H5 page.
            queryMeun(context, String.valueOf(bean.getIconId()));
        } else if ("03".equals(iconType)) {
            //调起微信小程序
            if (!TextUtils.isEmpty(bean.getWeChatProgram().getWpUsername())) {
                // Builds a WeChat open SDK launch request from the bean's mini-program user name
                // and path; an empty user name shows a "coming soon" toast instead.
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = bean.getWeChatProgram().getWpUsername();
                req.path = bean.getWeChatProgram().getWpPath();
                // Always targets the release build of the mini program, whatever the bean holds.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
            } else {
                ToastUtils.showShortToast("功能开发中，敬请期待");
            }
        } else {
            ToastUtils.showShortToast("当前版本不支持");
        }
    }

    /**
     * 共享电单车
     *
     * @param context
     */
    public void judegaebike(Context context, String type) {
        // Applies the same real-name and pay-password rule as startFun before the bike-deal
        // lookup, so the shared e-bike page opens only for users who pass both checks. type is
        // handed on unchanged as the scanned URL.
        String isShiming = SharePerenceUntil.getisshiming(context);
        String isSetPsw = SharePerenceUntil.getispaypwd(context);
        if (!TextUtils.isEmpty(isShiming) && !isShiming.equals("1") && !TextUtils.isEmpty(isSetPsw) && !isSetPsw.equals("1")) {
            //去查询H5
            queryBikeDeal(context, type);
        } else {
            //去设置实名或者密码
            if (!TextUtils.isEmpty(isShiming) && isShiming.equals("1")) {
                // The dialog is shown through a new FunManager; codes 0 and 1 match TYPE_NORMAL
                // and TYPE_SET_PSW, so the prompts are the same ones startFun shows.
                new FunManager().showCricleDialog(0,null, context);
            } else if (!TextUtils.isEmpty(isSetPsw) && isSetPsw.equals("1")) {
                new FunManager().showCricleDialog(1,null, context);
            }

        }

    }

    public void queryBikeDeal(Context context, String url) {
        // Asks the server which bike page to show; url is a scanned code's address or null when
        // the user came from the menu.
        WebReq req = new WebReq();
        req.setReqCode(ReqCode.req_7217);
        // The key, token and user id are built the same way as in the other requests here: an
        // RSA-wrapped "1", the stored token and the 3DES-encrypted user id.
        req.setKey(PswUntils.enRSA("1", context));
        req.setToken(SharePerenceUntil.gettoken(context));
        req.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
        Api.format(Api.getCommonApi().queryBikeUrl(req))
                .subscribe(new ApiSubcriber<BikeDealResp>() {
                    @Override
                    public void onNext(BikeDealResp resp) {
                        // Only result code "990000" goes on to the flag check; any other code
                        // shows the server's error message.
                        if (resp.getResultCode().equals("990000")) {
                            // A flag of "1" opens the deal page from AppConsts; "0" opens the
                            // scanned or default page directly; any other flag opens nothing.
                            if (!TextUtils.isEmpty(resp.getFlag()) && resp.getFlag().equals("1")) {
                                //判断是否有扫描二维码地址，如果有就一块传过去
                                try {
                                    if (!TextUtils.isEmpty(url)) {
                                        // The scanned address is URL-encoded as UTF-8 before being
                                        // appended; for example "a b&c" becomes
                                        // "bike_url=a+b%26c".
                                        String h5_url = AppConsts.deal + "?bike_url=" + URLEncoder.encode(url, "utf-8");
                                        Intent intent = new Intent(context, CommWebActivity.class);
                                        intent.putExtra("url", h5_url);
                                        context.startActivity(intent);
                                        // The scanner screen is finished after the page opens, so
                                        // Back does not return to the scanner.
                                        ActivityUtils.finishActivity(TestScanActivity.class);
                                    } else {
                                        //没扫码数据传过来，就原网址
                                        String h5Url = AppConsts.deal;
                                        Intent intent = new Intent(context, CommWebActivity.class);
                                        intent.putExtra("url", h5Url);
                                        context.startActivity(intent);
                                    }

                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            } else if (!TextUtils.isEmpty(resp.getFlag()) && resp.getFlag().equals("0")) {
                                //判断是否有扫码数据URL
                                if (!TextUtils.isEmpty(url)) {
                                    //如果有就代表用户是扫码跳转过来的
                                    Intent intent = new Intent(context, CommWebActivity.class);
                                    // With flag "0" the scanned address itself is loaded, without
                                    // the deal page in front of it.
                                    intent.putExtra("url", url);
                                    context.startActivity(intent);
                                    ActivityUtils.finishActivity(TestScanActivity.class);
                                } else {
                                    // With flag "0" and no scan, a fixed default page is loaded.
                                    Intent intent = new Intent(context, CommWebActivity.class);
                                    intent.putExtra("url", "http://bike.example/d");
                                    context.startActivity(intent);
                                }
                            }
                        } else {
                            // Network failures are handled separately in onFail, which also only
                            // shows a toast; nothing is retried.
                            ToastUtils.showLongToast(resp.getErrorMsg());
                        }
                    }
                    @Override
                    protected void onFail(NetError e) {
                        ToastUtils.showLongToast(e.getMessage());
                    }
                });

    }
    /**
     * Chooses the bike screen by icon name rather than by icon type; names other than the three
     * listed open nothing.
     */
    private void bikeFun(final MeunBean bean, Context context) {
        String iconName = bean.getIconName();
        // The switch compares iconName with exact, case-sensitive strings.
        switch (iconName){
            case "BikeScan":
                //权限切换,二维码扫描
                PermissionsUtils.getInstance().chekPermissions((Activity) context, new String[]{android.Manifest.permission.CAMERA}, new PermissionsUtils.IPermissionsResult() {
                    @Override
                    public void passPermissons() {
                        Intent intent1 = new Intent(context, TestScanActivity.class);
                        // The "bicscaner" extra set to "1" tells TestScanActivity the scan came
                        // from the bike menu; the generic ICON_SCAN entry omits it.
                        intent1.putExtra("bicscaner","1");
                        context.startActivity(intent1);
                    }
                    @Override
                    public void forbitedPermissons(String[] permissions) {
                        showPremissonDialog(context, "二维码扫描需要调用摄像头、图片读取权限，拒绝相机权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
                    }
                    @Override
                    public void forbitPermissons() {
                        showPremissonDialog(context, "二维码扫描需要调用摄像头、图片读取权限，拒绝相机权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
                    }
                });
                break;
            case "BikeRecord":
                context.startActivity(new Intent(context, BicyRecord.class));
                break;
            case "BikeDepoist":
                context.startActivity(new Intent(context, YaJinManageActivity.class));
                break;

        }
    }

    /**
     * 按图标ID查询权益H5地址
     */
    public void queryMeun(final Context context, String url) {
        // Resolves the H5 page for one icon from the server. The value passed as url is sent as
        // the icon id, for example String.valueOf(bean.getIconId()) from jumpFun.
        WebReq req = new WebReq();
        req.setIconId(url);
        req.setReqCode(ReqCode.req_6527);
        req.setKey(PswUntils.enRSA("1", context));
        req.setToken(SharePerenceUntil.gettoken(context));
        req.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
        Api.format(Api.getCommonApi().queryH5Url(req))
                .subscribe(new ApiSubcriber<WebResp>() {
                    @Override
                    public void onNext(WebResp resp) {
                        // Only jsVersion "0" or "3" opens MingTaiActivity with the returned title
                        // and URL; any other version leaves the tap without a visible result.
                        if ((resp.getAuthH5Data().getJsVersion().equals("0"))|(resp.getAuthH5Data().getJsVersion().equals("3"))) {
                            Intent intent = new Intent(context, MingTaiActivity.class);
                            intent.putExtra("title", resp.getAuthH5Data().getH5Title());
                            intent.putExtra("commonUrl", resp.getAuthH5Data().getH5Url());
                            context.startActivity(intent);
                        }

                    }

                    @Override
                    protected void onFail(NetError e) {
                        // On a network failure this falls back to err_bean's own H5 page, so it
                        // relies on jumpFun having stored the bean before the request. With an
                        // empty URL nothing opens.
                        if (!TextUtils.isEmpty(err_bean.getH5Data().getH5Url())) {
                            Intent intent = new Intent(context, MingTaiActivity.class);
                            intent.putExtra("title", err_bean.getH5Data().getH5Title());
                            intent.putExtra("commonUrl", err_bean.getH5Data().getH5Url());
                            context.startActivity(intent);
                        }
                    }
                });
    }
    /*
    type:    0:实名认证  1 设置支付密码   3 首次设置支付密码  4 开通押金  9 确认开锁

     */
    public void showCricleDialog(int type, String[] telstring,Context context) {
        // Shows the shared prompt dialog; the type decides its text and what the confirm button
        // does: 0 real-name, 1 and 3 pay password, 4 deposit, 9 unlock. Context must be an
        // Activity because its window manager is read.
        Dialog dialog = new Dialog(context, R.style.loadingDialog);// 创建自定义样式dialog
        dialog.setContentView(R.layout.dialog_shimingmsg);
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The width is three quarters of the screen width, truncated to int; a 1080-pixel-wide
        // display gives 810.
        p.width = (int) (d.getWidth() * 0.75); // 宽度设置为屏幕的3/4
        dialogWindow.setGravity(Gravity.CENTER);
        TextView dialog_content = dialog.findViewById(R.id.dialog_content);
        TextView noupdate_tv = dialog.findViewById(R.id.cancel_tv);
        TextView update_tv = dialog.findViewById(R.id.commit_tv);

        // Type 0 keeps the layout's default text; only types 1 and 9 replace it here, and types 3
        // and 4 are set further down.
        if (type == TYPE_SET_PSW) {
            dialog_content.setText("为保证账户安全请先设置您的支付密码");
        }else if(type==9){
            dialog_content.setText("是否确认开锁");
            noupdate_tv.setText("暂不开锁");
            update_tv.setText("立即开锁");
        }
        // The cancel area only dismisses, for every type.
        RelativeLayout noupdate = dialog.findViewById(R.id.dialog_cancel);
        noupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        RelativeLayout update = dialog.findViewById(R.id.dialog_sure);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm acts only for types 0, 1, 3 and 4; for other types, such as 9, it leaves
                // the dialog open. Types 1 and 3 both open the pay-password screen with Flag "0".
                if (type == TYPE_NORMAL) {
                    Intent intent = new Intent(context, ChooseTypeActivity.class);
                    context.startActivity(intent);
                    dialog.dismiss();
                } else if (type == TYPE_SET_PSW) {
                    Intent intent = new Intent(context, SetZhifuPayPwdActivity.class);
                    intent.putExtra("Flag", "0");
                    context.startActivity(intent);
                    dialog.dismiss();
                }else if (type == 3) {
                    Intent intent = new Intent(context, SetZhifuPayPwdActivity.class);
                    intent.putExtra("Flag", "0");
                    context.startActivity(intent);
                    dialog.dismiss();
                }else if (type == 4) {
                    dialog.dismiss();
                    Intent intent=new Intent(context,YaJinManageActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        // The first-time pay-password prompt cannot be dismissed with Back, and its cancel area
        // and divider are hidden, so confirm is the only way out.
        if (type == 3) {//代表类型是首次设置支付密码
            dialog_content.setText("为保证账户安全请先设置您的支付密码!");
            dialog.setCancelable(false);
            noupdate.setVisibility(View.GONE);
            TextView txt_horivte = dialog.findViewById(R.id.txt_horivte);
            txt_horivte.setVisibility(View.GONE);
        }else if(type==4){
            dialog_content.setText("尚未开通此功能");
            noupdate_tv.setText("暂不开通");
            update_tv.setText("立即开通");
        }
        dialog.show();

    }
    /**
     * Asks the server for the user's current parking records and opens either the berth screen for
     * an active stay or the parking map with the given coordinates.
     */
    public void queryMeun(final Context context, final double lat, final double lng) {
        MbReq req = new MbReq();
        req.setReqCode(ReqCode.req_7089);
        // Requests page 1 with up to 10 records and flag "2"; only the first record is read below.
        req.setPageNum("1");
        req.setPageSize("10");
        req.setToken(SharePerenceUntil.gettoken(context));
        req.setFlag("2");
        req.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
        req.setKey(PswUntils.enRSA("1", context));
        Api.format(Api.getCommonApi().queryMb(req))
                .subscribe(new ApiSubcriber<MbResp>() {
                    @Override
                    public void onNext(MbResp resp) {
                        // Only a count of exactly "1" opens ChooseBerthActivity with isStop_Flag
                        // "1"; zero, several or other values fall through to the map screen.
                        if (resp.getCount().equals("1")) {
                            Intent intent = new Intent(context, ChooseBerthActivity.class);
                            intent.putExtra("isStop_Flag", "1");
                            // The record extras are added only when the list is non-empty. With
                            // count "1" and an empty list, the berth screen opens with only
                            // isStop_Flag set.
                            if (resp.getData().size() > 0) {
                                intent.putExtra("balance", resp.getBalance());
                                intent.putExtra("boweihao", resp.getData().get(0).getBeathno());
                                intent.putExtra("cardno", resp.getData().get(0).getCardNo());
                                intent.putExtra("recordId", resp.getData().get(0).getRecordId());
                                intent.putExtra("startime", resp.getData().get(0).getStartTime());
                                // The street label is the parking area and parking name joined
                                // with no separator.
                                intent.putExtra("stopstreet", resp.getData().get(0).getPakingArea() + resp.getData().get(0).getParkingName());
                            }
                            context.startActivity(intent);

                        } else {
                            // Coordinates are passed as strings; a call made after a refused
                            // permission sends "0.0" for both.
                            Intent intent = new Intent(context, MiBiaoActivity.class);
                            intent.putExtra("mylat", String.valueOf(lat));
                            intent.putExtra("mylng", String.valueOf(lng));
                            context.startActivity(intent);
                        }

                    }

                    @Override
                    protected void onFail(NetError e) {
                        // A network failure opens the same map screen as a count other than "1",
                        // so the user still gets the map.
                        Intent intent = new Intent(context, MiBiaoActivity.class);
                        intent.putExtra("mylat", String.valueOf(lat));
                        intent.putExtra("mylng", String.valueOf(lng));
                        context.startActivity(intent);
                    }
                });
    }
    /**
     * Explains why a permission is needed and offers a shortcut to the system permission settings.
     */
    public void showPremissonDialog(Context context, String pmg) {
        CommonDialog dialog = new CommonDialog(context, "温馨提示", pmg);
        // The positive button is labelled cancel and only dismisses; the negative one, in the
        // theme colour, is the button that opens settings.
        dialog.setPositiveText("取消");
        dialog.setNegativeText("设置权限");
        dialog.setNegativeColor(R.color.theme_color);
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // The dialog is dismissed first, then the app's permission settings are opened
                // through com.increator.permisson.utils.Utils.jumpSeting.
                com.increator.permisson.utils.Utils.jumpSeting(context);

            }
        });
        dialog.show();
    }
}
