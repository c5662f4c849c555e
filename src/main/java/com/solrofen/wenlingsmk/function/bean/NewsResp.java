/*
 * Extends BaseResp with a list of Inner items, each pairing a title string with an id string; data
 * stays null unless the reply fills it.
 */
package com.solrofen.wenlingsmk.function.bean;

import com.solrofen.wenlingsmk.function.net.BaseResp;
import java.util.List;

/**
 * Home news lines (6000).
 */
public class NewsResp extends BaseResp {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String noticeTitle;
        private String noticeId;

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getNoticeId() {
            return noticeId;
        }
    }
}
