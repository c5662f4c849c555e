/*
 * Carries two Strings beyond the base reply: a telephone number and a hospital number.
 */
package com.solrofen.wenlingsmk.bean;

public class OrderHosBean extends BaseResponBean {

    private String telNo;
    private String hospitalNum;

    public String getTelNo() {
        return telNo;
    }

    public String getHospitalNum() {
        return hospitalNum;
    }
}
