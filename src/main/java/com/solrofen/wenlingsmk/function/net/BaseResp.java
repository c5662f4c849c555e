/*
 * Common response body with result, message and transaction-code fields, exposed through IModel;
 * isNull always reports false.
 */
package com.solrofen.wenlingsmk.function.net;

import com.solrofen.wenlingsmk.function.module.net.IModel;

import java.io.Serializable;

public class BaseResp implements IModel,Serializable {
    public String result;
    public String msg;
    public String trcode;

    @Override
    public String getErrorMsg() {
        return msg;
    }

    @Override
    public String getResultCode() {
        return result;
    }

    @Override
    public boolean isNull() {
        return false;
    }
}
