package com.solrofen.wenlingsmk.function.bean;

import com.solrofen.wenlingsmk.function.net.BaseResp;

/**
 * flag 0/1 picks the bike H5 page.
 */
public class BikeDealResp extends BaseResp {

    private String flag;

    public String getFlag() {
        return flag;
    }
}
