/*
 * Plain holder for one item, with fields for price, shop, stock, delivery and timing data. Unlike
 * the response classes beside it, it does not extend BaseResp. Field names use underscores, and
 * the accessors keep them, such as getItem_id and setIs_free_fee. Every value except list is a
 * String, so prices, counts and times arrive as text and must be parsed by whoever uses them. No
 * field has a default, and nothing is checked when a value is set.
 */
package com.solrofen.wenlingsmk.function.bean;

import java.util.List;

public class HomeHotBean {

    /**
     * Yes/no style values such as is_seckill, isdistrib, isphoto and isrealname are kept as text,
     * so their meaning depends on how callers compare the strings.
     */
    private String is_seckill;
    private String isdistrib;
    private String item_id;
    private String item_type;
    private String buy_way;
    private String item_name;
    private String shop_name;
    /**
     * ori_price and price are two independent values; this class computes no discount or
     * difference from them.
     */
    private String ori_price;
    private String is_free_fee;
    /**
     * kill_starttime and time_remaining are stored separately as text; no conversion is done, and
     * neither one is updated from the other.
     */
    private String kill_starttime;
    private String isphoto;
    private String delivery_way;
    /**
     * sold_num is a String, so sorting or adding counts needs a numeric parse first; "10" sorts
     * before "9" as text.
     */
    private String sold_num;
    private String time_remaining;
    private String shop_id;
    private String content_type;
    private String faith_area;
    private String price;
    private String isrealname;
    private String faith_quota;
    private String state;
    private String pic_url;
    private String profit;
    /**
     * The wildcard type lets setList take a list of any element type, but code reading through
     * getList sees elements only as Object and cannot add non-null elements.
     */
    private List<?> list;

    public String getIs_seckill() {
        return is_seckill;
    }

    public void setIs_seckill(String is_seckill) {
        this.is_seckill = is_seckill;
    }

    public String getIsdistrib() {
        return isdistrib;
    }

    public void setIsdistrib(String isdistrib) {
        this.isdistrib = isdistrib;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getBuy_way() {
        return buy_way;
    }

    public void setBuy_way(String buy_way) {
        this.buy_way = buy_way;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getOri_price() {
        return ori_price;
    }

    public void setOri_price(String ori_price) {
        this.ori_price = ori_price;
    }

    public String getIs_free_fee() {
        return is_free_fee;
    }

    public void setIs_free_fee(String is_free_fee) {
        this.is_free_fee = is_free_fee;
    }

    public String getKill_starttime() {
        return kill_starttime;
    }

    public void setKill_starttime(String kill_starttime) {
        this.kill_starttime = kill_starttime;
    }

    public String getIsphoto() {
        return isphoto;
    }

    public void setIsphoto(String isphoto) {
        this.isphoto = isphoto;
    }

    public String getDelivery_way() {
        return delivery_way;
    }

    public void setDelivery_way(String delivery_way) {
        this.delivery_way = delivery_way;
    }

    public String getSold_num() {
        return sold_num;
    }

    public void setSold_num(String sold_num) {
        this.sold_num = sold_num;
    }

    public String getTime_remaining() {
        return time_remaining;
    }

    public void setTime_remaining(String time_remaining) {
        this.time_remaining = time_remaining;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getFaith_area() {
        return faith_area;
    }

    public void setFaith_area(String faith_area) {
        this.faith_area = faith_area;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIsrealname() {
        return isrealname;
    }

    public void setIsrealname(String isrealname) {
        this.isrealname = isrealname;
    }

    public String getFaith_quota() {
        return faith_quota;
    }

    public void setFaith_quota(String faith_quota) {
        this.faith_quota = faith_quota;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public List<?> getList() {
        return list;
    }

    public void setList(List<?> list) {
        this.list = list;
    }
}
