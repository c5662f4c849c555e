/*
 * Response bean that adds one string, counponIllustrate, to the inherited reqCode, msg and result
 * fields.
 */
package com.solrofen.wenlingsmk.ticket.bean;

import com.solrofen.wenlingsmk.ticket.base.BaseResultModel;

public class CommonInfoBean extends BaseResultModel {
    private String counponIllustrate;

    public String getCounponIllustrate() {
        return counponIllustrate;
    }

    public void setCounponIllustrate(String counponIllustrate) {
        this.counponIllustrate = counponIllustrate;
    }
}
