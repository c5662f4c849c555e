/*
 * Sends the text typed in SearchFunactivity as keywords with code req_6526. Accepted results go
 * back to that activity's queryScuess, and errors appear as a toast.
 */
package com.solrofen.wenlingsmk.function.home.model;

import android.content.Context;

import com.solrofen.wenlingsmk.function.bean.SearchReq;
import com.solrofen.wenlingsmk.function.bean.SearchResp;
import com.solrofen.wenlingsmk.function.home.ui.SearchFunactivity;
import com.solrofen.wenlingsmk.function.module.base.XPresent;
import com.solrofen.wenlingsmk.function.module.net.ApiSubcriber;
import com.solrofen.wenlingsmk.function.module.net.NetError;
import com.solrofen.wenlingsmk.function.net.Api;
import com.solrofen.wenlingsmk.function.net.ReqCode;
import com.solrofen.wenlingsmk.utils.PswUntils;

public class SearchPresent extends XPresent<SearchFunactivity> {

    /**
     * Only the keywords and the key from PswUntils.enRSA are sent, with no token or user id.
     * content is passed on unchanged, so an empty string is sent as is.
     */
    public void searchFun(Context context,String content){
        SearchReq req=new SearchReq();
        req.setKeywords(content);
        req.setReqCode(ReqCode.req_6526);
        req.setKey(PswUntils.enRSA("1",context));
        Api.format(Api.getCommonApi().searchhFun(req).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<SearchResp>() {
                    @Override
                    public void onNext(SearchResp searchResp) {
                        // Responses whose result code is not exactly "990000" are dropped with no
                        // message. getResultCode() must be non-null here, because equals is called
                        // on it.
                        if(searchResp.getResultCode().equals("990000")){
                            getV().queryScuess(searchResp);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showToast(error.getMessage());
                    }
                });
    }

}
