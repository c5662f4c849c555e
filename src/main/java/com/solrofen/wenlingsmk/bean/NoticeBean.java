/*
 * Lists notices, each Inner holding a time, title, explanation, title icon and notice id as
 * Strings. The getter returns the stored list itself, and it stays null when nothing was assigned.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

public class NoticeBean extends BaseResponBean {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String noticeTime;
        private String noticeTitle;
        private String noticeExplain;
        private String titleIcon;
        /**
         * Text id of the notice, like every other field here.
         */
        private String noticeId;

        public String getNoticeTime() {
            return noticeTime;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getNoticeExplain() {
            return noticeExplain;
        }

        public String getTitleIcon() {
            return titleIcon;
        }

        public String getNoticeId() {
            return noticeId;
        }
    }
}
