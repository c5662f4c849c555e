/*
 * Response holder extending BaseResp with four String values: a spread code, a certificate number,
 * a name and a signature. Each value is exposed only through its plain getter and setter.
 */
package com.solrofen.wenlingsmk.function.bean;

import com.solrofen.wenlingsmk.function.net.BaseResp;

public class ElectSocialResp extends BaseResp {
    private String spreadCode;
    private String certNo;
    private String name;
    /**
     * The underscore in the field name carries into the accessor names getEss_sign and
     * setEss_sign.
     */
    private String ess_sign;

    public String getSpreadCode() {
        return spreadCode;
    }

    public void setSpreadCode(String spreadCode) {
        this.spreadCode = spreadCode;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getName() {
        return name;
    }

    public String getEss_sign() {
        return ess_sign;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEss_sign(String ess_sign) {
        this.ess_sign = ess_sign;
    }
}
