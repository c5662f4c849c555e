/*
 * Looks up a menu item by its icon id and launches it. Construction immediately sends a SearchReq
 * with request code 6526 through the shared CommonApi. The first MeunBean of the reply is passed
 * to FunManager.startFun with the same context. A failed request shows its message in a long
 * toast.
 */
package com.solrofen.wenlingsmk.function.utils;

import android.content.Context;

import com.solrofen.wenlingsmk.function.bean.MeunBean;
import com.solrofen.wenlingsmk.function.bean.SearchReq;
import com.solrofen.wenlingsmk.function.bean.SearchResp;
import com.solrofen.wenlingsmk.function.module.net.ApiSubcriber;
import com.solrofen.wenlingsmk.function.module.net.NetError;
import com.solrofen.wenlingsmk.function.net.Api;
import com.solrofen.wenlingsmk.function.net.ReqCode;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.List;

public class BannerJunpUtils {
    Context context;
    String id;
    public BannerJunpUtils(String id, Context context){
       this.id=id;
        this.context=context;
         searchFun(context,id);
    }

    public void searchFun(final Context context, String id){
        SearchReq req=new SearchReq();
        req.setIconId(id);
        req.setReqCode(ReqCode.req_6526);
        // The key field carries PswUntils.enRSA applied to the fixed string "1", recomputed on
        // each search.
        String encrypted= PswUntils.enRSA("1",context);
        req.setKey(encrypted);
        Api.format(Api.getCommonApi().searchhFun(req)).subscribe(new ApiSubcriber<SearchResp>() {
            @Override
            public void onNext(SearchResp searchResp) {
                List<MeunBean> list=searchResp.getResultData();
                FunManager manager=new FunManager(   );
                // Only the first result is launched; any further entries are ignored.
                MeunBean bean = list.get(0);
                manager.startFun(context,bean);
            }
            @Override
            protected void onFail(NetError e) {
                ToastUtils.showLongToast(e.getMessage());
            }
        });
    }
}
