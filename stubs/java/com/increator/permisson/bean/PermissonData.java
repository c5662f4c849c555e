// Stand-in for com.increator.permisson PermissonData: the stored list of refused permissions.
package com.increator.permisson.bean;

import java.util.List;

public class PermissonData {
    private List<PersionBean> list;

    public List<PersionBean> getList() {
        return list;
    }

    public void setList(List<PersionBean> list) {
        this.list = list;
    }
}
