package com.solrofen.wenlingsmk.bean;

import com.solrofen.wenlingsmk.function.bean.LaunchAdResp;

/**
 * Startup ad reply (6523); the fields are those of LaunchAdResp.
 */
public class ADBean extends LaunchAdResp {

    public String getResult() {
        return result;
    }
}
