// Stand-in for com.increator.permisson PersionBean: one refused permission and when it was refused (ms).
package com.increator.permisson.bean;

public class PersionBean {
    private String persion;
    private long refuse;

    public String getPersion() {
        return persion;
    }

    public void setPersion(String persion) {
        this.persion = persion;
    }

    public long getRefuse() {
        return refuse;
    }

    public void setRefuse(long refuse) {
        this.refuse = refuse;
    }
}
