/*
 * Write-only request holder for a paged call, pairing paging values and a flag with the usual user
 * id, token and key.
 */
package com.solrofen.wenlingsmk.function.bean;

public class MbReq {

    private String reqCode;
    /**
     * The page number and size are strings, so the caller chooses their format; nothing defaults
     * them, and an unset field stays null.
     */
    private String pageNum;
    private String pageSize;
    private String token;
    private String flag;
    private String userId;
    private String key;

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
