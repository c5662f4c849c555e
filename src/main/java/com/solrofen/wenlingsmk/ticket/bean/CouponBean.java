/*
 * Response bean carrying two separate CouponsItemBean lists, optimaldata and data. Setting one
 * never changes the other, and each stays null until its own setter runs.
 */
package com.solrofen.wenlingsmk.ticket.bean;

import com.solrofen.wenlingsmk.ticket.base.BaseResultModel;

import java.util.List;

public class CouponBean extends BaseResultModel {
    private List<CouponsItemBean> optimaldata;
    private List<CouponsItemBean> data;

    public List<CouponsItemBean> getOptimaldata() {
        return optimaldata;
    }

    public List<CouponsItemBean> getData() {
        return data;
    }

    public void setOptimaldata(List<CouponsItemBean> optimaldata) {
        this.optimaldata = optimaldata;
    }

    public void setData(List<CouponsItemBean> data) {
        this.data = data;
    }
}
