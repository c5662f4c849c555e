/*
 * Sends the home screen's server requests for NewMainActivity. Each public method builds a request
 * bean from values read through SharePerenceUntil and PswUntils, tags it with a ReqCode and sends
 * it through Api.getCommonApi(). The request is composed with the view's bindToLifecycle
 * transformer, and the typed response goes to a matching callback on getV(). Every method except
 * sumbitPhoneMessage shows an onFail error as a toast. The class holds no fields, so the methods
 * share no state and need no call order.
 */
package com.solrofen.wenlingsmk.function.home.model;

import android.content.Context;
import android.text.TextUtils;

import com.solrofen.wenlingsmk.bean.VpersoninfoBean;
import com.solrofen.wenlingsmk.function.bean.AuthReq;
import com.solrofen.wenlingsmk.function.bean.AuthResp;
import com.solrofen.wenlingsmk.function.bean.LaunchAdResp;
import com.solrofen.wenlingsmk.function.bean.LauncheAdReq;
import com.solrofen.wenlingsmk.function.bean.MainPopReq;
import com.solrofen.wenlingsmk.function.bean.MainPopResp;
import com.solrofen.wenlingsmk.function.bean.PhoneMessageReq;
import com.solrofen.wenlingsmk.function.bean.UpdateReq;
import com.solrofen.wenlingsmk.function.bean.UpdateResp;
import com.solrofen.wenlingsmk.function.bean.UserInfoReq;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.function.module.base.XPresent;
import com.solrofen.wenlingsmk.function.module.net.ApiSubcriber;
import com.solrofen.wenlingsmk.function.module.net.NetError;
import com.solrofen.wenlingsmk.function.net.Api;
import com.solrofen.wenlingsmk.function.net.BaseResp;
import com.solrofen.wenlingsmk.function.net.ReqCode;
import com.solrofen.wenlingsmk.utils.AndroidDeviceInfo;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.intcreator.commmon.android.util.AppUtils;

public class MainPresent extends XPresent<NewMainActivity> {

    /**
     * Requests the logged-in user's profile with code req_1004. The stored user id passes through
     * PswUntils.en3des, while the token is sent as stored. The response goes to queryScuess
     * without any result-code check, unlike UserFramentPresent.queryuserInfo, which filters on
     * "990000".
     */
    public void queryuserInfo(Context context) {

        UserInfoReq userInfoReq = new UserInfoReq();
        userInfoReq.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
        userInfoReq.setReqCode(ReqCode.req_1004);
        userInfoReq.setKey(PswUntils.enRSA("1", context));
        userInfoReq.setToken(SharePerenceUntil.gettoken(context));
        userInfoReq.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
        // getV() is used twice: here to bind the request to the view's lifecycle, and later to
        // receive the result. The view must therefore be attached when this method is called.
        Api.format(Api.getCommonApi().queryUserino(userInfoReq).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<VpersoninfoBean>() {
                    @Override
                    public void onNext(VpersoninfoBean vpersoninfoBean) {
                        getV().queryScuess(vpersoninfoBean);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showToast(error.getMessage());
                    }
                });
    }

    /**
     * Fetches the bottom menu with code req_6527 and the fixed icon id "1". The AuthResp is
     * delivered to the view's authScuess, so the menu data is handled in that callback.
     */
    public void getBottomMeun(Context context) {
        AuthReq authReq = new AuthReq();
        authReq.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
        authReq.setReqCode(ReqCode.req_6527);
        authReq.setKey(PswUntils.enRSA("1", context));
        authReq.setToken(SharePerenceUntil.gettoken(context));
        authReq.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
        authReq.setIconId("1");
        Api.format(Api.getCommonApi().getBottomMeun(authReq).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<AuthResp>() {
                    @Override
                    public void onNext(AuthResp authResp) {
                        getV().authScuess(authResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showToast(error.getMessage());
                    }
                });
    }

    /**
     * Checks for an app update with code req_6301. It reads no user id or token, so nothing stored
     * by SharePerenceUntil is needed. The installed version name from AppUtils is sent beside the
     * fixed values "1", "2" and "0".
     */
    public void upDate(Context context) {
        UpdateReq updateReq = new UpdateReq();
        updateReq.setReqCode(ReqCode.req_6301);
        updateReq.setKey(PswUntils.enRSA("1", context));
        updateReq.setRootFlag("1");
        updateReq.setTermType("2");
        updateReq.setVerifyMode("0");
        updateReq.setVersionNo(AppUtils.getAppVersionName());
        Api.format(Api.getCommonApi().updateApk(updateReq).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<UpdateResp>() {
                    @Override
                    public void onNext(UpdateResp updateResp) {
                        getV().updataScuess(updateResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showToast(error.getMessage());
                    }


                });

    }

    /**
     * Sends the encoded user id and the token with code req_7180, and passes the MainPopResp to
     * checkPopScuess.
     */
    public void checkPop(Context context) {

        MainPopReq mainPopReq = new MainPopReq();
        mainPopReq.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
        mainPopReq.setReqCode(ReqCode.req_7180);
        mainPopReq.setKey(PswUntils.enRSA("1", context));
        mainPopReq.setToken(SharePerenceUntil.gettoken(context));
        Api.format(Api.getCommonApi().checkPop(mainPopReq).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<MainPopResp>() {
                    @Override
                    public void onNext(MainPopResp mainPopResp) {
                        getV().checkPopScuess(mainPopResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showToast(error.getMessage());
                    }
                });
    }

    /**
     * Sends code req_6523 with the token but no user id. The LaunchAdResp goes to
     * NewMainActivity.checkLaunchAd, a view method that shares this method's name.
     */
    public void checkLaunchAd(Context context) {
        LauncheAdReq launcheAdReq = new LauncheAdReq();
        launcheAdReq.setReqCode(ReqCode.req_6523);
        launcheAdReq.setKey(PswUntils.enRSA("1", context));
        launcheAdReq.setToken(SharePerenceUntil.gettoken(context));
        Api.format(Api.getCommonApi().checkLauncheAd(launcheAdReq).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<LaunchAdResp>() {
                    @Override
                    public void onNext(LaunchAdResp launchAdResp) {
                        getV().checkLaunchAd(launchAdResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showToast(error.getMessage());
                    }
                });
    }

    /**
     * Uploads device details with code req_1022: model, OS version, app version name and the fixed
     * system name "ANDROID". The device values and the raw user id are read before the token
     * check, but they are only used once a token exists.
     */
    public void sumbitPhoneMessage(Context context) {
        String phonemodel = AndroidDeviceInfo.getPhoneModel();
        String systemversion = AndroidDeviceInfo.getSystemVersion();
        String versionName = AndroidDeviceInfo.getAppVersionName(context);
        String userid = SharePerenceUntil.getuserid(context);
        // An empty or null stored token ends the method before any request is built. The flag
        // written by setFirst below is then left at its stored value.
        if (TextUtils.isEmpty(SharePerenceUntil.gettoken(context))) {
            return;
        }
        PhoneMessageReq req = new PhoneMessageReq();
        req.setReqCode(ReqCode.req_1022);
        req.setKey(PswUntils.enRSA("1", context));
        req.setToken(SharePerenceUntil.gettoken(context));
        req.setAppVersionNo(versionName);
        req.setTermModel(phonemodel);
        req.setTermSys("ANDROID");
        req.setTermSysVersion(systemversion);
        req.setUserId(PswUntils.en3des(userid));

        Api.format(Api.getCommonApi().phoneSumbit(req).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp BaseResp) {
                        // The flag is set to "false" only after a successful response. Because
                        // onFail is empty, a failed upload leaves the flag unchanged and shows
                        // nothing.
                        SharePerenceUntil.setFirst(context, "false");
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

}
