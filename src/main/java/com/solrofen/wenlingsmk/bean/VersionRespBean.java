/*
 * Adds a single String, sysSign, to the base reply fields.
 */
package com.solrofen.wenlingsmk.bean;

public class VersionRespBean extends BaseResponBean {

    private String sysSign;

    public String getSysSign() {
        return sysSign;
    }
}
