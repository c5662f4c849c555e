/*
 * Holds a result code, a message and two payload strings, JsonString and JsonKey, all stored and
 * returned as given with no parsing.
 */
package com.solrofen.wenlingsmk.bean;

public class FirstGsonBean {

    /**
     * result : 010002
     * msg : 合作银行信息不存在
     * JsonKey :
     */

    private String result;
    private String msg;
    /**
     * JsonString and JsonKey begin with capitals, so their setters assign without this; the sample
     * shows that JsonKey may arrive empty.
     */
    private String JsonString;
    private String JsonKey;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getJsonKey() {
        return JsonKey;
    }

    public void setJsonKey(String jsonKey) {
        JsonKey = jsonKey;
    }

    public String getJsonString() {
        return JsonString;
    }

    public void setJsonString(String jsonString) {
        JsonString = jsonString;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
