/*
 * Carries a list of Inner business-type entries, each holding a type name and an id as Strings;
 * the getter returns the stored list itself.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

public class MerChantRightBean extends BaseResponBean {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String businessTypeName;
        private String businessTypeId;

        public String getBusinessTypeName() {
            return businessTypeName;
        }

        public String getBusinessTypeId() {
            return businessTypeId;
        }
    }
}
