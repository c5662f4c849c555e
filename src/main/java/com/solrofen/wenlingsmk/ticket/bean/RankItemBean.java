/*
 * Holds one ranking row: name, mobile number, spread count and ranking position, each as a string
 * with a plain getter and setter.
 */
package com.solrofen.wenlingsmk.ticket.bean;

public class RankItemBean {
    private String name;
    /**
     * Counts and ranks are strings, so sorting them as text would put "10" before "9". Parse them
     * before comparing.
     */
    private String mobileNo;
    private String spreadNum;
    private String spreadRanking;

    public String getName() {
        return name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getSpreadNum() {
        return spreadNum;
    }

    public String getSpreadRanking() {
        return spreadRanking;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setSpreadNum(String spreadNum) {
        this.spreadNum = spreadNum;
    }

    public void setSpreadRanking(String spreadRanking) {
        this.spreadRanking = spreadRanking;
    }
}
