/*
 * Carries carousel entries as a list of Inner items, each holding a file URL, an event id string
 * and a link URL, all as Strings.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Home carousel (6100, page 0000).
 */
public class MainAdvBean extends BaseResponBean {

    /**
     * Nothing here assigns this field, so it stays null until set; the getter hands back the
     * stored list itself rather than a copy.
     */
    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String fileUrl;
        private String umengEventIdVerify;
        private String linkUrl;

        public String getFileUrl() {
            return fileUrl;
        }

        public String getUmengEventIdVerify() {
            return umengEventIdVerify;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
