/*
 * Holds one page of EatBean records plus paging counters, on top of BaseResultModel. The counters
 * are strings, and nothing here keeps currPage within totalPage or makes totalCount match the size
 * of data.
 */
package com.solrofen.wenlingsmk.bean;

import com.solrofen.wenlingsmk.ticket.base.BaseResultModel;

import java.util.List;

public class EatListBean extends BaseResultModel{

    /**
     * totalCount : 7
     * totalPage : 2
     * currPage : 1
     */

    private String totalCount;
    private String totalPage;
    private String currPage;
    /**
     * Null until setData is called; getData returns the stored list itself rather than a copy.
     */
    private List<EatBean> data;

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public void setCurrPage(String currPage) {
        this.currPage = currPage;
    }

    public void setData(List<EatBean> data) {
        this.data = data;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public String getCurrPage() {
        return currPage;
    }

    public List<EatBean> getData() {
        return data;
    }

}
