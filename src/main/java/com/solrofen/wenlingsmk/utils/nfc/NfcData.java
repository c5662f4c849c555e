package com.solrofen.wenlingsmk.utils.nfc;

/**
 * One APDU response: the whole response as upper-case hex (data + status word).
 */
public class NfcData {
    private boolean success;
    private String result;

    public NfcData(boolean success, String result) {
        this.success = success;
        this.result = result;
    }

    /**
     * 状态字9000
     */
    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }
}
