/*
 * Queries card replacement details for CardReplaceActivity from the holder's name, certificate
 * number and reserved phone. The request is sent with fee type "04", request code req_5400, the
 * user id passed through PswUntils.en3des, the stored token and a key from PswUntils.enRSA("1",
 * ...). Responses whose result code is "990000" or "499992" reach queryScuess, and other codes are
 * ignored. Network failures show a fixed toast.
 */
package com.solrofen.wenlingsmk.function.home.model;

import android.content.Context;
import android.widget.Toast;

import com.solrofen.wenlingsmk.function.bean.CardReplaceReq;
import com.solrofen.wenlingsmk.function.bean.CardReplaceResp;
import com.solrofen.wenlingsmk.function.home.ui.CardReplaceActivity;
import com.solrofen.wenlingsmk.function.module.base.XPresent;
import com.solrofen.wenlingsmk.function.module.net.ApiSubcriber;
import com.solrofen.wenlingsmk.function.module.net.NetError;
import com.solrofen.wenlingsmk.function.net.Api;
import com.solrofen.wenlingsmk.function.net.ReqCode;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;

public class CardReplacePresent extends XPresent<CardReplaceActivity> {

    /**
     * The id argument is sent as the certificate number, and phone is sent as the reserved phone.
     */
    public void queryCard(final Context context,String name,String id,String phone){
        CardReplaceReq cardReplaceReq=new CardReplaceReq();
        cardReplaceReq.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
        cardReplaceReq.setReqCode(ReqCode.req_5400);
        cardReplaceReq.setKey(PswUntils.enRSA("1",context));
        cardReplaceReq.setToken(SharePerenceUntil.gettoken(context));
        cardReplaceReq.setCertNo(id);
        cardReplaceReq.setName(name);
        cardReplaceReq.setReservePhone(phone);
        cardReplaceReq.setFeeType("04");
        cardReplaceReq.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
        Api.format(Api.getCommonApi().CardReplace(cardReplaceReq).compose(getV().<CardReplaceResp>bindToLifecycle())).subscribe(new ApiSubcriber<CardReplaceResp>() {
            @Override
            protected void onFail(NetError error) {
                // The toast reads "Query failed, please try again later". It is shown through the
                // passed context rather than the activity, which is why context is final: the
                // anonymous callback captures it.
                Toast.makeText(context, "查询失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CardReplaceResp cardReplaceResp) {
                // Both codes are handled alike, so the activity can only tell them apart by
                // reading the response's own result code.
                if(cardReplaceResp.getResultCode().equals("990000")||cardReplaceResp.getResultCode().equals("499992")){
                    getV().queryScuess(cardReplaceResp);
                }
            }
        });

    }
}
