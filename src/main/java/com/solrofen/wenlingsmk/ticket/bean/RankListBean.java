/*
 * Response bean with top-level spreadCode, spreadNum and spreadRanking strings plus a list of
 * RankItemBean rows.
 */
package com.solrofen.wenlingsmk.ticket.bean;

import com.solrofen.wenlingsmk.ticket.base.BaseResultModel;

import java.util.List;

public class RankListBean extends BaseResultModel {
    private String spreadCode;
    /**
     * These top-level spreadNum and spreadRanking values are separate from the same-named fields
     * in each RankItemBean. Nothing here keeps them in step.
     */
    private String spreadNum;
    private String spreadRanking;
    private List<RankItemBean> data;

    public String getSpreadCode() {
        return spreadCode;
    }

    public String getSpreadNum() {
        return spreadNum;
    }

    public String getSpreadRanking() {
        return spreadRanking;
    }

    public List<RankItemBean> getData() {
        return data;
    }

    public void setSpreadCode(String spreadCode) {
        this.spreadCode = spreadCode;
    }

    public void setSpreadNum(String spreadNum) {
        this.spreadNum = spreadNum;
    }

    public void setSpreadRanking(String spreadRanking) {
        this.spreadRanking = spreadRanking;
    }

    public void setData(List<RankItemBean> data) {
        this.data = data;
    }
}
