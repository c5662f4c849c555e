package com.solrofen.wenlingsmk.bean;

import com.solrofen.wenlingsmk.function.bean.MbResp;

/**
 * Open parking record (7089); the fields are those of MbResp.
 */
public class MainStopCarBean extends MbResp {

    public String getResult() {
        return result;
    }
}
