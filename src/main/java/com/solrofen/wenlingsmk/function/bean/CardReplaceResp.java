/*
 * Reply in which orderAmt and orderDesc are public fields read directly, while orderNo and
 * orderTime stay private behind getters.
 */
package com.solrofen.wenlingsmk.function.bean;

import com.solrofen.wenlingsmk.function.net.BaseResp;

/**
 * Card replacement order; orderAmt is fen.
 */
public class CardReplaceResp extends BaseResp {

    public String orderAmt;
    private String orderNo;
    private String orderTime;
    public String orderDesc;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }
}
