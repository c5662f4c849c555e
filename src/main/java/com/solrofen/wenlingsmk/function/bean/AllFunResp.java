package com.solrofen.wenlingsmk.function.bean;

import com.solrofen.wenlingsmk.function.net.BaseResp;
import java.util.List;

/**
 * All-functions page (6525): sections shaped like the home's mode5 data.
 */
public class AllFunResp extends BaseResp {

    private List<MeunResp.Mode5DataBean> moreData;

    public List<MeunResp.Mode5DataBean> getMoreData() {
        return moreData;
    }
}
