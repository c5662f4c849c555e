/*
 * Carries a list of Inner region entries, each holding a region name and an id as Strings; the
 * getter hands back the stored list itself.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

public class MerChantLeftBean extends BaseResponBean {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String brchRegionName;
        private String brchRegionId;

        public String getBrchRegionName() {
            return brchRegionName;
        }

        public String getBrchRegionId() {
            return brchRegionId;
        }
    }
}
