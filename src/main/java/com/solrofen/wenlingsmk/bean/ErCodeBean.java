/*
 * Carries the values for one request and response exchange as plain string fields: key strings,
 * card and code identifiers, expiry values, status strings, amounts, card type and sign data.
 * Every accessor only stores or returns its field, with no parsing, validation or derived value,
 * so all fields are null until set.
 */
package com.solrofen.wenlingsmk.bean;

/**
 * 二维码激活请求接口bean
 */
public class ErCodeBean {

    /**公钥*/
    private String pubkey;
    /**密钥*/
    private String prikey;
    /**健康卡号*/
    private String cardNo;

    /**
     * 就诊码
     */
    private String codeNo;
    /**
     * 业务平台唯一识别码
     */
    private String BusVoucher;
    /**
     * 二维码有效期
     */
    private String Exp;

    /**
     * 有效期截止日期
     * */
    private String ExpStamp;

    /**
     * 核心返回码
     */
    private String result;

    /**
     * 查询核心返回码
     */
    private String resultFlag;

    /**
     * 请求状态
     */
    private String reqCode;
    /**
     * 返回信息
     */
    private String msg;
    /**
     * 返回卡通码
     */

    private String carVoucher;
    /**
     * 消费金额
     * */
    private String trAmt;
    /**
     * 一卡通账户余额
     * */
    private String catenBalance;

    /**
     * 卡类型
     */
    private String cardType;
    /**
     * 卡类型
     */
    private String cardTypeName;

    /**
     * 码类型：1-二维码,2-静态码
     */
    private String voucherType;

    /**
     * 健康宝验证所需参数
     */

    private String sysSign;
    /**
     * 就诊码
     */

    private String healthCode;


    /**
     * healthCode and codeNo are separate fields with separate accessors; writing one leaves the
     * other unchanged.
     */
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

    /**
     * Keys are held as plain strings; this class does no encoding or conversion, so the caller
     * decides their format.
     */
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

    /**
     * ExpStamp and Exp are independent strings; no method here derives one from the other or
     * checks either against the current time.
     */
    public String getExpStamp() {
        return ExpStamp;
    }

    /**
     * The field starts with a capital letter, so the parameter expStamp does not shadow it and the
     * assignment needs no this qualifier.
     */
    public void setExpStamp(String expStamp) {
        ExpStamp = expStamp;
    }

    public String getResultFlag() {
        return resultFlag;
    }

    /**
     * trAmt and catenBalance are text, so arithmetic on them needs parsing; nothing here checks
     * that the amount stays within the balance.
     */
    public String getTrAmt() {
        return trAmt;
    }

    public void setResultFlag(String resultFlag) {
        this.resultFlag = resultFlag;
    }

    public void setTrAmt(String trAmt) {
        this.trAmt = trAmt;
    }

    /**
     * cardType and cardTypeName are set independently; nothing keeps the code and its name
     * consistent.
     */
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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The field is named BusVoucher, while the JavaBeans property derived from this getter is
     * busVoucher. The same case split applies to Exp and ExpStamp, so mapping by field name and
     * mapping by accessor name yield different keys.
     */
    public String getBusVoucher() {
        return BusVoucher;
    }

    public void setBusVoucher(String busVoucher) {
        BusVoucher = busVoucher;
    }

    /**
     * voucherType is stored as given; no check limits it to the values listed in its field
     * comment.
     */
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
        this.Exp = exp;
    }

}
