/*
 * Response bean adding a list of TicketItemBean, the rows TicketListAdapter shows. The list is
 * null until setData runs.
 */
package com.solrofen.wenlingsmk.ticket.bean;

import com.solrofen.wenlingsmk.ticket.base.BaseResultModel;

import java.util.List;

public class TicketListBean extends BaseResultModel {
    private List<TicketItemBean> data;

    public List<TicketItemBean> getData() {
        return data;
    }

    public void setData(List<TicketItemBean> data) {
        this.data = data;
    }
}
