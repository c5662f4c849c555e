/*
 * Response bean holding a list of item entries, each made of seven string fields with a getter and
 * a setter apiece. data is public and also has accessors, so it can be read or replaced either
 * way.
 */
package com.solrofen.wenlingsmk.ticket.bean;

import com.solrofen.wenlingsmk.ticket.base.BaseResultModel;

import java.util.List;

public class HuoDongBean extends BaseResultModel {
    public List<item> data;
    public List<item> getData() {
        return data;
    }
    public void setData(List<item> data) {
        this.data = data;
    }
    /**
     * item is a non-static inner class, so each instance holds a reference to a HuoDongBean and
     * must be created through one, as in bean.new item().
     */
    public class item {
        private String icon_url;//页面地址
        /**
         * Fields are stored exactly as set. No accessor trims, parses or checks them, so state and
         * the two type fields are free text here.
         */
        private String icon_littlepic;
        private String state;
        private String icon_type;
        private String icon_title;
        private String icon_content;
        private String title_type;

        public void setTitle_type(String title_type) {
            this.title_type = title_type;
        }

        public String getTitle_type() {
            return title_type;
        }

        public void setIcon_title(String icon_title) {
            this.icon_title = icon_title;
        }

        public void setIcon_content(String icon_content) {
            this.icon_content = icon_content;
        }

        public void setIcon_littlepic(String icon_littlepic) {
            this.icon_littlepic = icon_littlepic;
        }

        public String getIcon_title() {
            return icon_title;
        }

        public String getIcon_content() {
            return icon_content;
        }

        public String getIcon_littlepic() {
            return icon_littlepic;
        }

        public String getIcon_type() {
            return icon_type;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getState() {
            return state;
        }

        public void setIcon_type(String icon_type) {
            this.icon_type = icon_type;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
