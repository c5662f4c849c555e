/*
 * Requests the full function menu for AllFunctionActivity. The request carries request code
 * req_6525, a key from PswUntils.enRSA("1", ...) and the stored token. When the result code is
 * "990000", it rebuilds a list of positions for the response's more-data entries and only then
 * passes the response to the activity. Network failures show the error message as a toast.
 */
package com.solrofen.wenlingsmk.function.home.model;

import android.content.Context;

import com.solrofen.wenlingsmk.function.bean.AllFunReq;
import com.solrofen.wenlingsmk.function.bean.AllFunResp;
import com.solrofen.wenlingsmk.function.home.ui.AllFunctionActivity;
import com.solrofen.wenlingsmk.function.module.base.XPresent;
import com.solrofen.wenlingsmk.function.module.net.ApiSubcriber;
import com.solrofen.wenlingsmk.function.module.net.NetError;
import com.solrofen.wenlingsmk.function.net.Api;
import com.solrofen.wenlingsmk.function.net.ReqCode;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;

import java.util.ArrayList;
import java.util.List;

public class AllFunPresent extends XPresent<AllFunctionActivity> {

    /**
     * Holds 0..n-1 for the n more-data entries of the last matching response. It stays null until
     * a response with at least one entry arrives.
     */
    public List<Integer> showList;

    public void queryMeun(Context context) {
        AllFunReq allFunReq = new AllFunReq();
        allFunReq.setReqCode(ReqCode.req_6525);
        allFunReq.setKey(PswUntils.enRSA("1", context));
        allFunReq.setToken(SharePerenceUntil.gettoken(context));
        Api.format(Api.getCommonApi().queryAllMeun(allFunReq)
                .compose(getV().<AllFunResp>bindToLifecycle())).subscribe(new ApiSubcriber<AllFunResp>() {
            @Override
            protected void onFail(NetError error) {
                getV().showToast(error.getMessage());
            }

            @Override
            public void onNext(AllFunResp allFunResp) {
                // Responses with any other result code are dropped without notice to the activity.
                if (allFunResp.getResultCode().equals("990000")) {
                    // updateUi runs before queryScuss, so showList is already rebuilt when the
                    // activity is told.
                    updateUi(allFunResp);
                    getV().queryScuss(allFunResp);
                }
            }
        });
    }

    private void updateUi(AllFunResp allFunResp) {
        // An empty more-data list leaves showList as it was. For example, a size of 3 yields [0,
        // 1, 2].
        if (allFunResp.getMoreData().size() != 0) {
            showList = new ArrayList<>();
            for (int j = 0; j < allFunResp.getMoreData().size(); j++) {
                showList.add(j);
            }
        }
    }
}
