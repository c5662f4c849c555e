package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Lab reports of a medical card (3309); sampleNum is sent back as 3310's sampleNum.
 */
public class SerchReportBean extends BaseResponBean {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String sampleNum;
        private String reportTime;

        public String getSampleNum() {
            return sampleNum;
        }

        public String getReportTime() {
            return reportTime;
        }
    }
}
