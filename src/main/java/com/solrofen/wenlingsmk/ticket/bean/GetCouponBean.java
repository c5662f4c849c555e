/*
 * Response bean whose only addition is a data list of CouponsItemBean, which stays null until
 * setData is called.
 */
package com.solrofen.wenlingsmk.ticket.bean;

import com.solrofen.wenlingsmk.ticket.base.BaseResultModel;

import java.util.List;

public class GetCouponBean extends BaseResultModel{
    private List<CouponsItemBean> data;

    public void setData(List<CouponsItemBean> data) {
        this.data = data;
    }

    public List<CouponsItemBean> getData() {
        return data;
    }
}
