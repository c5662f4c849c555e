package com.solrofen.wenlingsmk.bean;

import com.solrofen.wenlingsmk.function.net.BaseResp;

/**
 * Common reply: result is the server code (990000 success, 999996 session expired), msg its text.
 */
public class BaseResponBean extends BaseResp {

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
