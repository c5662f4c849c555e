/*
 * Extends BaseResp with a resultData list of MeunBean entries; the list stays null unless the
 * reply fills it.
 */
package com.solrofen.wenlingsmk.function.bean;

import com.solrofen.wenlingsmk.function.net.BaseResp;
import java.util.List;

public class SearchResp extends BaseResp {

    private List<MeunBean> resultData;

    public List<MeunBean> getResultData() {
        return resultData;
    }
}
