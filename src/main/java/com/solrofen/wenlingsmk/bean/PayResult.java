/*
 * Wraps a raw result map by copying two of its entries into fields at construction, so later
 * changes to the map do not reach this object.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.Map;

/**
 * Result map of the Alipay PayTask: resultStatus 9000 means paid.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    /**
     * A null map throws NullPointerException; a missing key leaves its field null.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
