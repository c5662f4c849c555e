/*
 * Response holder extending BaseResp that carries a request code, an id, a signature and a list of
 * DataBean card entries. Each entry holds one card's identifiers, names, flags, state and several
 * balances. All values except bindId are Strings, stored without parsing or checks. A caller that
 * needs numbers must convert the balance texts itself.
 */
package com.solrofen.wenlingsmk.function.bean;

import com.solrofen.wenlingsmk.function.net.BaseResp;

import java.util.List;

public class CardListResp extends BaseResp {

    private String reqCode;
    private String openBankId;
    private String sysSign;
    /**
     * getData returns this same list object, not a copy; it stays null when no list was set.
     */
    private List<DataBean> data;

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public String getOpenBankId() {
        return openBankId;
    }

    public void setOpenBankId(String openBankId) {
        this.openBankId = openBankId;
    }

    public String getSysSign() {
        return sysSign;
    }

    public void setSysSign(String sysSign) {
        this.sysSign = sysSign;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One card entry; static nested, so it can be created on its own.
     */
    public static class DataBean {

        /**
         * Flag-like values such as isparent, defaultPayFlag and cardState are plain text, so
         * callers compare strings rather than booleans.
         */
        private String isparent;
        private String bindType;
        private String cardType;
        private String bankName;
        private String bindOrg;
        /**
         * cardFaceNo and cardNo are stored as two separate values; neither is derived from the
         * other here.
         */
        private String cardFaceNo;
        private String cardNo;
        private String name;
        private String defaultPayFlag;
        /**
         * The four balance fields (catenBalance, trvBalance, balance, mzBalance) are independent
         * Strings; no total or number format is enforced.
         */
        private String catenBalance;
        /**
         * bindId is the only primitive field, so it reads as 0, not null, when never set, and a 0
         * cannot be told apart from an unset value.
         */
        private int bindId;
        private String cardState;
        private String trvBalance;
        private String balance;
        private String mzBalance;
        private String cardTypeName;

        public String getCardTypeName() {
            return cardTypeName;
        }

        public void setCardTypeName(String cardTypeName) {
            this.cardTypeName = cardTypeName;
        }

        public String getIsparent() {
            return isparent;
        }

        public void setIsparent(String isparent) {
            this.isparent = isparent;
        }

        public String getBindType() {
            return bindType;
        }

        public void setBindType(String bindType) {
            this.bindType = bindType;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBindOrg() {
            return bindOrg;
        }

        public void setBindOrg(String bindOrg) {
            this.bindOrg = bindOrg;
        }

        public String getCardFaceNo() {
            return cardFaceNo;
        }

        public void setCardFaceNo(String cardFaceNo) {
            this.cardFaceNo = cardFaceNo;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getDefaultPayFlag() {
            return defaultPayFlag;
        }

        public void setDefaultPayFlag(String defaultPayFlag) {
            this.defaultPayFlag = defaultPayFlag;
        }

        public int getBindId() {
            return bindId;
        }

        public void setBindId(int bindId) {
            this.bindId = bindId;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCatenBalance() {
            return catenBalance;
        }

        public void setCatenBalance(String catenBalance) {
            this.catenBalance = catenBalance;
        }

        public String getCardState() {
            return cardState;
        }

        public void setCardState(String cardState) {
            this.cardState = cardState;
        }

        public String getTrvBalance() {
            return trvBalance;
        }

        public void setTrvBalance(String trvBalance) {
            this.trvBalance = trvBalance;
        }

        public String getMzBalance() {
            return mzBalance;
        }

        public void setMzBalance(String mzBalance) {
            this.mzBalance = mzBalance;
        }
    }
}
