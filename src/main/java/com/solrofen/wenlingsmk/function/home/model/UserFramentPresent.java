/*
 * Loads the logged-in user's profile for UserFragment with code req_1004, sending the stored user
 * id through PswUntils.en3des together with the stored token. It builds the same request as
 * MainPresent.queryuserInfo. Only responses whose result code is "990000" reach the fragment's
 * queryScuess, and errors from onFail are shown as a toast.
 */
package com.solrofen.wenlingsmk.function.home.model;

import android.content.Context;

import com.solrofen.wenlingsmk.bean.VpersoninfoBean;
import com.solrofen.wenlingsmk.function.bean.UserInfoReq;
import com.solrofen.wenlingsmk.function.home.fragment.UserFragment;
import com.solrofen.wenlingsmk.function.module.base.XPresent;
import com.solrofen.wenlingsmk.function.module.net.ApiSubcriber;
import com.solrofen.wenlingsmk.function.module.net.NetError;
import com.solrofen.wenlingsmk.function.net.Api;
import com.solrofen.wenlingsmk.function.net.ReqCode;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;

public class UserFramentPresent extends XPresent<UserFragment> {
    public void queryuserInfo(Context context) {

        UserInfoReq userInfoReq = new UserInfoReq();
        userInfoReq.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
        userInfoReq.setReqCode(ReqCode.req_1004);
        userInfoReq.setKey(PswUntils.enRSA("1", context));
        userInfoReq.setToken(SharePerenceUntil.gettoken(context));
        userInfoReq.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
        Api.format(Api.getCommonApi().queryUserino(userInfoReq).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<VpersoninfoBean>() {
                    @Override
                    public void onNext(VpersoninfoBean vpersoninfoBean) {
                        // Any other result code is ignored silently, so the fragment keeps
                        // whatever it showed before and no toast appears. equals is called on
                        // getResultCode(), so that value must be non-null.
                        if(vpersoninfoBean.getResultCode().equals("990000")){
                            getV().queryScuess(vpersoninfoBean);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showToast(error.getMessage());
                    }
                });
    }
}
