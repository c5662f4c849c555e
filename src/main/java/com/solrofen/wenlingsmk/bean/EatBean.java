/*
 * Describes one consumption record as strings: bizName, consumeTypeName, cardNo, trDate and three
 * amounts, consumeAmt, couponAmt and originalAmt. Nothing is derived. No amount is computed from
 * the others, and originalAmt and couponAmt are never checked against consumeAmt.
 */
package com.solrofen.wenlingsmk.bean;

public class EatBean {

    /**
     * bizName : 凭餐码
     * consumeTypeName : 退款
     * trDate : 2021-06-02
     * consumeAmt : 120
     */

    private String bizName;
    private String consumeTypeName;
    private String cardNo;
    private String trDate;
    /**
     * Amounts are strings, so summing or comparing them needs parsing first; compared as text,
     * "120" sorts before "90".
     */
    private String consumeAmt;

    private String couponAmt;//优惠金额
    private String originalAmt;//原始金额

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setConsumeTypeName(String consumeTypeName) {
        this.consumeTypeName = consumeTypeName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setTrDate(String trDate) {
        this.trDate = trDate;
    }

    public void setConsumeAmt(String consumeAmt) {
        this.consumeAmt = consumeAmt;
    }

    public String getBizName() {
        return bizName;
    }

    public String getConsumeTypeName() {
        return consumeTypeName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getTrDate() {
        return trDate;
    }

    public String getConsumeAmt() {
        return consumeAmt;
    }



    public String getCouponAmt() {
        return couponAmt;
    }

    public void setCouponAmt(String couponAmt) {
        this.couponAmt = couponAmt;
    }

    public String getOriginalAmt() {
        return originalAmt;
    }

    public void setOriginalAmt(String originalAmt) {
        this.originalAmt = originalAmt;
    }
}
