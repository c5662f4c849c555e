/*
 * Wraps a single offlineVoucher string, stored and returned unchanged; it is null until its setter
 * is called.
 */
package com.solrofen.wenlingsmk.bean;

public class CodeBean {

    private String offlineVoucher;

    public String getOfflineVoucher() {
        return offlineVoucher;
    }

    public void setOfflineVoucher(String offlineVoucher) {
        this.offlineVoucher = offlineVoucher;
    }
}
