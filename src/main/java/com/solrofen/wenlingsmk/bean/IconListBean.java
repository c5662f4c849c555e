/*
 * Groups two separate IconBean lists, syData and gdData; each is null until its setter runs and is
 * returned by reference.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

public class IconListBean {

    private List<IconBean> syData;
    private List<IconBean> gdData;

    public void setSyData(List<IconBean> list){this.syData=list;}

    public void setGdData(List<IconBean> list){this.gdData=list;}

    public List<IconBean> getSyData(){return syData;}

    public List<IconBean> getGdData(){return gdData;}
}
