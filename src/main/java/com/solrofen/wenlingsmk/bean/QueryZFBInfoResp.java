/*
 * Reply extending BaseResp rather than BaseResponBean, adding state, name and certNo as Strings.
 */
package com.solrofen.wenlingsmk.bean;

import com.solrofen.wenlingsmk.function.net.BaseResp;

/**
 * Identity pre-fill: state 0 = available; certNo arrives 3DES-encrypted.
 */
public class QueryZFBInfoResp extends BaseResp {

    private String state;
    private String name;
    /**
     * Decrypt this before display, and compare values only in plain form.
     */
    private String certNo;

    public String getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public String getCertNo() {
        return certNo;
    }
}
