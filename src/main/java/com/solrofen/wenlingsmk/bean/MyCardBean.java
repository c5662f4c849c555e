/*
 * Holds a list of card transaction records; each Inner carries the time, amount, state, number,
 * account kind, business name, description and consume and trade types of one transaction. Every
 * field is a String, and only getters exist, so callers read the values but cannot change them.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Card transaction records; tradeAmt is fen.
 */
public class MyCardBean extends BaseResponBean {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String consumeType;
        private String tradeTime;
        /**
         * Text such as "1250" means 1250 fen, that is 12.50 yuan: parse it, then divide by 100 for
         * display.
         */
        private String tradeAmt;
        private String tradeState;
        private String tradeNo;
        private String accKind;
        private String bizName;
        private String tradeDesc;
        private String tradeType;

        public String getConsumeType() {
            return consumeType;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public String getTradeAmt() {
            return tradeAmt;
        }

        public String getTradeState() {
            return tradeState;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public String getAccKind() {
            return accKind;
        }

        public String getBizName() {
            return bizName;
        }

        public String getTradeDesc() {
            return tradeDesc;
        }

        public String getTradeType() {
            return tradeType;
        }
    }
}
