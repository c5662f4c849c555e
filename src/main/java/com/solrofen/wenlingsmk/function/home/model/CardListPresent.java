/*
 * Sends card-management requests for CardManageActivity: listing bound cards, unbinding one card
 * and reporting one card lost. Each request carries the user id passed through PswUntils.en3des,
 * the stored token and a key from PswUntils.enRSA("1", ...). Each is sent through
 * Api.getCommonApi() composed with the activity's bindToLifecycle transformer, and the reply goes
 * to a matching activity callback. In all three methods, network failures show the error message
 * as a toast, and replies are forwarded without any result-code check.
 */
package com.solrofen.wenlingsmk.function.home.model;

import android.content.Context;

import com.solrofen.wenlingsmk.function.bean.CardListReq;
import com.solrofen.wenlingsmk.function.bean.CardListResp;
import com.solrofen.wenlingsmk.function.bean.LossCardReq;
import com.solrofen.wenlingsmk.function.bean.UnBlindReq;
import com.solrofen.wenlingsmk.function.bean.UnBlindResp;
import com.solrofen.wenlingsmk.function.home.ui.CardManageActivity;
import com.solrofen.wenlingsmk.function.module.base.XPresent;
import com.solrofen.wenlingsmk.function.module.net.ApiSubcriber;
import com.solrofen.wenlingsmk.function.module.net.NetError;
import com.solrofen.wenlingsmk.function.net.Api;
import com.solrofen.wenlingsmk.function.net.ReqCode;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;

public class CardListPresent extends XPresent<CardManageActivity> {
    /**
     * Lists the user's cards with request code req_3122.
     */
    public void queryCard(Context context) {
        CardListReq cardListReq = new CardListReq();
        cardListReq.setReqCode(ReqCode.req_3122);
        cardListReq.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
        cardListReq.setToken(SharePerenceUntil.gettoken(context));
        cardListReq.setKey(PswUntils.enRSA("1", context));
        Api.format(Api.getCommonApi().queryCard(cardListReq)
                .compose(getV().<CardListResp>bindToLifecycle())).subscribe(new ApiSubcriber<CardListResp>() {
            @Override
            protected void onFail(NetError error) {
                getV().showToast(error.getMessage());
            }

            @Override
            public void onNext(CardListResp cardListResp) {
                // Every response is forwarded whatever its result code, so judging success is left
                // to queryScuess.
                getV().queryScuess(cardListResp);
            }
        });

    }

    /**
     * Unbinds the card identified by bindId with request code req_3124. The payment password is
     * passed through PswUntils.en3des before it is placed in the request. Any reply goes to
     * unblindSucess.
     */
    public void unBlind(Context context, String pwd, int bindId) {
        UnBlindReq unBlindReq = new UnBlindReq();
        unBlindReq.setReqCode(ReqCode.req_3124);
        unBlindReq.setBindId(bindId);
        unBlindReq.setPayPwd(PswUntils.en3des(pwd));
        unBlindReq.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
        unBlindReq.setToken(SharePerenceUntil.gettoken(context));
        unBlindReq.setKey(PswUntils.enRSA("1", context));
        Api.format(Api.getCommonApi().unBlind(unBlindReq)
                .compose(getV().<UnBlindResp>bindToLifecycle())).subscribe(new ApiSubcriber<UnBlindResp>() {
            @Override
            protected void onFail(NetError error) {
                getV().showToast(error.getMessage());
            }

            @Override
            public void onNext(UnBlindResp unBlindResp) {
                getV().unblindSucess(unBlindResp);
            }
        });
    }

    /**
     * Reports the card with bindId as lost using request code req_3125. Both pwd and cardNo go
     * through PswUntils.en3des, like the user id. The reply is read with the same UnBlindResp type
     * that unBlind uses and is delivered to lossCardSucess unfiltered.
     */
    public void lossCard(Context context, String pwd, int bindId, String cardNo) {
        LossCardReq unBlindReq = new LossCardReq();
        unBlindReq.setReqCode(ReqCode.req_3125);
        unBlindReq.setBindId(bindId);
        unBlindReq.setPayPwd(PswUntils.en3des(pwd));
        unBlindReq.setCardNo(PswUntils.en3des(cardNo));
        unBlindReq.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
        unBlindReq.setToken(SharePerenceUntil.gettoken(context));
        unBlindReq.setKey(PswUntils.enRSA("1", context));
        Api.format(Api.getCommonApi().lossCard(unBlindReq)
                .compose(getV().<UnBlindResp>bindToLifecycle())).subscribe(new ApiSubcriber<UnBlindResp>() {
            @Override
            protected void onFail(NetError error) {
                getV().showToast(error.getMessage());
            }

            @Override
            public void onNext(UnBlindResp unBlindResp) {
                getV().lossCardSucess(unBlindResp);
            }
        });
    }
}
