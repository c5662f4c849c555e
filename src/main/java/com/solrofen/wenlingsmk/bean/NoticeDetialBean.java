/*
 * Holds one notice in full: the way flag, time, title, content, end time and file URL, each a
 * String with a getter only.
 */
package com.solrofen.wenlingsmk.bean;

/**
 * Notice detail: noticeWay 1 shows the text, otherwise fileUrl is loaded.
 */
public class NoticeDetialBean extends BaseResponBean {

    /**
     * Being a String, this must be compared with equals rather than ==, and a null value has to be
     * allowed for.
     */
    private String noticeWay;
    private String noticeTime;
    private String noticeTitle;
    private String noticeContent;
    private String endTime;
    private String fileUrl;

    public String getNoticeWay() {
        return noticeWay;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
