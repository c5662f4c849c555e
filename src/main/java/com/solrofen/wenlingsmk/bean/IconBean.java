/*
 * Describes one icon entry as strings: id, name, picture path, target value, type, order, event id
 * and funcIconType, each stored as given. It implements Serializable, so instances can be written
 * and read with Java serialization.
 */
package com.solrofen.wenlingsmk.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing a field changes that value and makes earlier serialized instances fail to read.
 */
public class IconBean implements Serializable {

    /**
     * iconId : xjfw
     * iconName : 线下门诊
     * iconPicUrl : /group1/M00/00/02/dmO2RFy-jjyAZXxTAAA7fL41qlI90.png
     * iconUrl : 28
     * iconType : 1
     * orderNo : 4
     */

    private String iconId;
    private String iconName;
    private String iconPicUrl;
    private String iconUrl;
    private String iconType;
    /**
     * orderNo is a string, so a text comparison ranks "10" before "4"; ordering by number needs it
     * parsed first.
     */
    private String orderNo;
    private String umengEventId;

    private String funcIconType;//1:健康卡金额查询，2：健康卡专项账户充值，3：可封号

    public String getFuncIconType() {
        return funcIconType;
    }

    public void setFuncIconType(String funcIconType) {
        this.funcIconType = funcIconType;
    }

    public String getUmengEventId() {
        return umengEventId;
    }

    public void setUmengEventId(String umengEventId) {
        this.umengEventId = umengEventId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setIconPicUrl(String iconPicUrl) {
        this.iconPicUrl = iconPicUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getIconId() {
        return iconId;
    }

    public String getIconName() {
        return iconName;
    }

    public String getIconPicUrl() {
        return iconPicUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconType() {
        return iconType;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
