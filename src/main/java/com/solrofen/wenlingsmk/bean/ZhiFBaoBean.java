/*
 * Adds one String, payRequestPara, to the base reply fields.
 */
package com.solrofen.wenlingsmk.bean;

public class ZhiFBaoBean extends BaseResponBean {

    private String payRequestPara;

    public String getPayRequestPara() {
        return payRequestPara;
    }
}
