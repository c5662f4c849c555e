package com.solrofen.wenlingsmk.bean;

import com.solrofen.wenlingsmk.function.bean.UserInfoResp;

/**
 * User profile (1004); the fields are those of UserInfoResp.
 */
public class VpersoninfoBean extends UserInfoResp {

    public String getResult() {
        return result;
    }
}
