/*
 * Standalone reply that extends no base class, declaring its own result and msg plus a list of
 * DataBean entries, each pairing an account type with its name.
 */
package com.solrofen.wenlingsmk.function.bean;

import java.util.List;

/**
 * Recharge account types; result 999987 is handled too.
 */
public class AccountBean {

    private String result;
    private String msg;
    /**
     * Read through getList; it is null when nothing is assigned.
     */
    private List<DataBean> list;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getList() {
        return list;
    }

    public static class DataBean {
        private String accType;
        private String accName;

        public String getAccType() {
            return accType;
        }

        public String getAccName() {
            return accName;
        }
    }
}
