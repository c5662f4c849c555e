/*
 * Adds one int, residueCount, to BaseResp; it reads 0 when never set, so a count of 0 and a
 * missing value cannot be told apart.
 */
package com.solrofen.wenlingsmk.function.bean;

import com.solrofen.wenlingsmk.function.net.BaseResp;

public class UnBlindResp extends BaseResp {
    private int residueCount;

    public int getResidueCount() {
        return residueCount;
    }

    public void setResidueCount(int residueCount) {
        this.residueCount = residueCount;
    }
}
