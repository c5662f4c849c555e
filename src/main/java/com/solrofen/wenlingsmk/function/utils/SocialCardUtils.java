/*
 * Runs the electronic social security card flow in three steps: it requests a signed parameter
 * from the backend (request 7140), opens the EsscSDK page with that parameter, and parses the
 * SDK's JSON result. For action types 001, 002 and 003 it then reports the sign data back (request
 * 7141). The singleton keeps the XActivity passed to startSocialCard, and every later callback
 * uses it for dialogs and toasts, so startSocialCard must come first. The loading dialog shown at
 * the start is hidden on the failure and completion paths shown here.
 */
package com.solrofen.wenlingsmk.function.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.function.bean.ElctSocialReq;
import com.solrofen.wenlingsmk.function.bean.ElectSocialResp;
import com.solrofen.wenlingsmk.bean.SignBean;
import com.solrofen.wenlingsmk.function.bean.UpElectSocialReq;
import com.solrofen.wenlingsmk.function.module.base.XActivity;
import com.solrofen.wenlingsmk.function.module.net.ApiSubcriber;
import com.solrofen.wenlingsmk.function.module.net.NetError;
import com.solrofen.wenlingsmk.function.net.Api;
import com.solrofen.wenlingsmk.function.net.BaseResp;
import com.solrofen.wenlingsmk.function.net.ReqCode;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

public class SocialCardUtils {

    /**
     * Created eagerly. Because there is one instance, the context field below is shared by every
     * caller.
     */
    private static final SocialCardUtils singleTonInstance = new SocialCardUtils();
    /**
     * Set by the most recent startSocialCard call. The callbacks read this field when they run, so
     * a second start before the first finishes redirects the earlier flow's dialogs to the newer
     * activity.
     */
    private XActivity context;

    private SocialCardUtils() {
    }

    public static SocialCardUtils getInstance() {
        return singleTonInstance;
    }

    public void startSocialCard(Context context) {
        // The cast means callers must pass an XActivity, or a ClassCastException is thrown before
        // the dialog appears.
        this.context = (XActivity) context;
        this.context.showLoadDialog();
        ElctSocialReq req = new ElctSocialReq();
        req.setReqCode(ReqCode.req_7140);
        req.setKey(PswUntils.enRSA("1", this.context));
        req.setToken(SharePerenceUntil.gettoken(this.context));
        req.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(this.context)));
        req.setFlag("0");
        // On success the loading dialog stays open and the flow moves on to the SDK. On a network
        // failure it closes with the error message.
        Api.format(this.context, Api.getCommonApi().getSign(req))
                .subscribe(new ApiSubcriber<ElectSocialResp>() {
                    @Override
                    public void onNext(ElectSocialResp resp) {
                        startSdk(resp);

                    }

                    @Override
                    protected void onFail(NetError e) {
                        SocialCardUtils.this.context.hideProgressDialog();
                        SocialCardUtils.this.context.showToast(e.getMessage());
                    }
                });
    }

    private void startSdk(ElectSocialResp resp) {
        // The SDK address is the Biap main URL with the backend's ess_sign appended as its query
        // string after "?".
        EsscSDK.getInstance().startSdk(context, Biap.getInstance().getMainUrl() + "?" + resp.getEss_sign(), new ESSCCallBack() {
            @Override
            public void onESSCResult(String essReturn) {
                // A null or empty SDK result ends the flow here with a toast, so updateSignData
                // only ever receives non-empty text.
                if (TextUtils.isEmpty(essReturn)) {
                    context.hideProgressDialog();
                    context.showToast("电子社保卡数据异常");
                } else {
                    if (!TextUtils.isEmpty(essReturn)) {
                        updateSignData(essReturn);
                    } else {
                        context.hideProgressDialog();
                        context.showToast("社保SDK数据返回为空");
                    }
                }
            }
        });

    }

    private void updateSignData(String essReturn) {
        // The SDK result is expected to be JSON that Gson can map onto SignBean.
        SignBean bean = new Gson().fromJson(essReturn, SignBean.class);

        if (bean.getActionType().equals("001") || bean.getActionType().equals("002") || bean.getActionType().equals("003")) {
            UpElectSocialReq req = new UpElectSocialReq();
            req.setSignLevel(bean.getSignLevel());
            req.setSignNo(PswUntils.en3des(bean.getSignNo()));
            req.setEsAreaCode(bean.getAab301());
            req.setReqCode(ReqCode.req_7141);
            // Action type 003 sends flag "2", while 001 and 002 send flag "1".
            if ("003".equals(bean.getActionType())) {
                req.setFlag("2");
            } else {
                req.setFlag("1");
            }
            req.setKey(PswUntils.enRSA("1", context));
            // The stored certificate number is already encrypted, so it is decrypted and then
            // encrypted again before it is sent.
            req.setCertNo(PswUntils.en3des(PswUntils.de3des(SharePerenceUntil.getmycertno(context))));
            req.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
            req.setToken(SharePerenceUntil.gettoken(context));
            Api.format(context, Api.getCommonApi().upDataSign(req))
                    .subscribe(new ApiSubcriber<BaseResp>() {
                        @Override
                        public void onNext(BaseResp resp) {
                            // On success both stored flags are reset to "0" and the dialog closes
                            // without a toast.
                            SharePerenceUntil.setisshiming(context, "0");
                            SharePerenceUntil.setdzsbkFlag(context, "0");
                            context.hideProgressDialog();
                        }

                        @Override
                        protected void onFail(NetError e) {
                            context.hideProgressDialog();
                            context.showToast(e.getMessage());
                        }
                    });
        } else {
            // Any other action type closes the dialog without a network call.
            context.hideProgressDialog();
        }
    }


}
