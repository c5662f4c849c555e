/*
 * Builds a paged notice query on top of BaseReq by adding a channel, a request code, a page size
 * and page number, a maxNoticeId and a key, each set through its setter before the request is
 * used.
 */
package com.solrofen.wenlingsmk.function.bean;

import com.solrofen.wenlingsmk.function.net.BaseReq;

public class NewsReq extends BaseReq{

    private String noticeChannel;

    private String reqCode;
    private String pageSize;
    /**
     * pageNum is an int that reads 0 when unset, while pageSize is a String, so the two paging
     * values are supplied in different types.
     */
    private int pageNum;
    private String maxNoticeId;
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getNoticeChannel() {
        return noticeChannel;
    }

    public void setNoticeChannel(String noticeChannel) {
        this.noticeChannel = noticeChannel;
    }

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getMaxNoticeId() {
        return maxNoticeId;
    }

    public void setMaxNoticeId(String maxNoticeId) {
        this.maxNoticeId = maxNoticeId;
    }
}
