/*
 * Response bean adding a list of MyTicketItemBean, the rows MyTicketAdapter displays. The list is
 * null until setData runs.
 */
package com.solrofen.wenlingsmk.ticket.bean;

import com.solrofen.wenlingsmk.ticket.base.BaseResultModel;

import java.util.List;

public class MyTicketListBean extends BaseResultModel {
    private List<MyTicketItemBean> data;

    public List<MyTicketItemBean> getData() {
        return data;
    }

    public void setData(List<MyTicketItemBean> data) {
        this.data = data;
    }
}
