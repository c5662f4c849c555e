/*
 * Carries a list of messages, each Inner holding an id, a title, content and a creation time as
 * Strings, all readable through getters only.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

public class MyNoticeBean extends BaseResponBean {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String msgId;
        private String title;
        private String content;
        private String createTime;

        public String getMsgId() {
            return msgId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
