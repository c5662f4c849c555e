/*
 * Holds the fields returned for an offline code on top of BaseResp: a code number, expiry values,
 * card number and type, a key pair as text, balance and voucher fields, a health code, a result
 * flag and a sysSign. Every field is a String exposed through a getter and setter with no checks,
 * so amounts and timestamps must be parsed by the caller.
 */
package com.solrofen.wenlingsmk.function.bean;

import com.solrofen.wenlingsmk.function.net.BaseResp;

public class OffLineCodeResp extends BaseResp {
    private String reqCode;
    /**
     * trAmt, catenBalance and ExpStamp are text; arithmetic or a time comparison needs a parse
     * first, and a null means no value was set.
     */
    private String trAmt;
    private String codeNo;
    /**
     * ExpStamp, BusVoucher and Exp are capitalised, so their setters assign without this because
     * the lower-case parameter names differ from the field names; giving a parameter the field's
     * exact name would shadow the field and the setter would no longer store anything.
     */
    private String ExpStamp;
    private String cardNo;
    /**
     * prikey and pubkey are stored and returned exactly as given, with no decoding or format check
     * in this class.
     */
    private String prikey;
    private String pubkey;
    private String resultFlag;
    private String cardTypeName;
    private String cardType;
    private String catenBalance;
    private String carVoucher;
    private String BusVoucher;
    private String healthCode;
    private String sysSign;
    private String Exp;
    private String voucherType;

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    public String getHealthCode() {
        return healthCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPrikey() {
        return prikey;
    }

    public void setPrikey(String prikey) {
        this.prikey = prikey;
    }

    public String getPubkey() {
        return pubkey;
    }

    public void setPubkey(String pubkey) {
        this.pubkey = pubkey;
    }

    public String getCodeNo() {
        return codeNo;
    }

    public void setCodeNo(String codeNo) {
        this.codeNo = codeNo;
    }

    public String getExpStamp() {
        return ExpStamp;
    }

    public void setExpStamp(String expStamp) {
        ExpStamp = expStamp;
    }

    public String getResultFlag() {
        return resultFlag;
    }

    public String getTrAmt() {
        return trAmt;
    }

    public void setResultFlag(String resultFlag) {
        this.resultFlag = resultFlag;
    }

    public void setTrAmt(String trAmt) {
        this.trAmt = trAmt;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getCatenBalance() {
        return catenBalance;
    }

    public void setCatenBalance(String catenBalance) {
        this.catenBalance = catenBalance;
    }

    public String getCarVoucher() {
        return carVoucher;
    }

    public void setCarVoucher(String carVoucher) {
        this.carVoucher = carVoucher;
    }

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public String getBusVoucher() {
        return BusVoucher;
    }

    public void setBusVoucher(String busVoucher) {
        BusVoucher = busVoucher;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public String getSysSign() {
        return sysSign;
    }

    public void setSysSign(String sysSign) {
        this.sysSign = sysSign;
    }

    public String getExp() {
        return Exp;
    }

    public void setExp(String exp) {
        Exp = exp;
    }
}
