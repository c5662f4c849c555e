/*
 * Extends BaseResp with a count, a list of DataBean records and a balance, all read through
 * getters. Fields the reply lacks stay null.
 */
package com.solrofen.wenlingsmk.function.bean;

import com.solrofen.wenlingsmk.function.net.BaseResp;
import java.util.List;

/**
 * Open parking record (7089): count 1 = one exists.
 */
public class MbResp extends BaseResp {

    /**
     * The count is text, so compare it as a string (for example "1") or parse it; there is no
     * numeric accessor.
     */
    private String count;
    private List<DataBean> data;
    private String balance;

    public String getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * One record whose fields are all strings kept exactly as received; none is parsed or checked.
     */
    public static class DataBean {
        private String beathno;
        private String cardNo;
        private String recordId;
        private String startTime;
        private String pakingArea;
        private String parkingName;

        public String getBeathno() {
            return beathno;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getRecordId() {
            return recordId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getPakingArea() {
            return pakingArea;
        }

        public String getParkingName() {
            return parkingName;
        }
    }
}
