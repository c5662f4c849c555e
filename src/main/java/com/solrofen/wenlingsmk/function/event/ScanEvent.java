/*
 * Carries one scan result string, which is set by the constructor or setter and read back through
 * the getter.
 */
package com.solrofen.wenlingsmk.function.event;

/**
 * 扫码事件event
 */
public class ScanEvent {

    String  code_result;

    public ScanEvent(String code_result){
        this.code_result = code_result;
    }

    public String getCode_result() {
        return code_result;
    }

    public void setCode_result(String code_result) {
        this.code_result = code_result;
    }
}
