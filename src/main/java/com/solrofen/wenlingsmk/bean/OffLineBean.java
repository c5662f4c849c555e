/*
 * Adds a creation time and a list of CodeBean entries to whatever BaseResponBean declares; getData
 * returns the stored list itself, or null if it was never set.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

public class OffLineBean extends BaseResponBean {
    private String createTime;
    private List<CodeBean> data;

    public String getCreateTime() {
        return createTime;
    }

    public List<CodeBean> getData() {
        return data;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setData(List<CodeBean> data) {
        this.data = data;
    }

}
