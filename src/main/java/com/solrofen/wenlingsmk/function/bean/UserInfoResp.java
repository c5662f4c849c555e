/*
 * Holds a user profile on top of BaseResp: contact and identity values, a nickname, sex, birthday
 * and avatar path, a limit amount, several status flags and a sysSign. Every field is a String
 * with a matching getter and setter that neither checks nor converts, so a caller reading the
 * flags or limitAmt must compare or parse the text itself, and any field the response lacks is
 * null.
 */
package com.solrofen.wenlingsmk.function.bean;

import com.solrofen.wenlingsmk.function.net.BaseResp;

public class UserInfoResp extends BaseResp{
    private String reqCode;
    private String mobileNo;
    /**
     * name, nickName and userName are three distinct fields; setting one does not fill the others,
     * so any display that falls back between them must do so itself.
     */
    private String name;
    /**
     * The flag fields hold raw text, so a test with equals against an expected value should be
     * written constant-first to avoid a NullPointerException when the field is null.
     */
    private String openFlag;
    private String dzsbkFlag;
    private String payPwdFlag;
    private String verifyFlag;
    private String email;
    private String nickName;
    private String certNo;
    private String dzsbkFailedFlag;
    /**
     * limitAmt is text; turning it into a number needs a parse that fails on null or non-numeric
     * input, which this class never prevents.
     */
    private String limitAmt;
    private String certType;
    private String canteenOpenFlag;

    private String userName;

    private String sex;
    /**
     * birthday is stored exactly as given, with no date format enforced here.
     */
    private String birthday;
    private String avatarPath;


    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSysSign() {
        return sysSign;
    }

    public void setSysSign(String sysSign) {
        this.sysSign = sysSign;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * sysSign is declared after its accessors; Java resolves fields across the whole class body,
     * so this order has no effect.
     */
    private String sysSign;

    public String getDzsbkFlag() {
        return dzsbkFlag;
    }

    public void setDzsbkFlag(String dzsbkFlag) {
        this.dzsbkFlag = dzsbkFlag;
    }

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public String getCanteenOpenFlag() {
        return canteenOpenFlag;
    }

    public void setCanteenOpenFlag(String canteenOpenFlag) {
        this.canteenOpenFlag = canteenOpenFlag;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getDzsbkFailedFlag() {
        return dzsbkFailedFlag;
    }

    public void setDzsbkFailedFlag(String dzsbkFailedFlag) {
        this.dzsbkFailedFlag = dzsbkFailedFlag;
    }

    public String getLimitAmt() {
        return limitAmt;
    }

    public void setLimitAmt(String limitAmt) {
        this.limitAmt = limitAmt;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getPayPwdFlag() {
        return payPwdFlag;
    }

    public void setPayPwdFlag(String payPwdFlag) {
        this.payPwdFlag = payPwdFlag;
    }

    public String getVerifyFlag() {
        return verifyFlag;
    }

    public void setVerifyFlag(String verifyFlag) {
        this.verifyFlag = verifyFlag;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(String openFlag) {
        this.openFlag = openFlag;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

}
