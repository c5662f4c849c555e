/*
 * The constructor sets the id, name and icon resource once, and nothing changes them later; the
 * selected flag alone is mutable and starts false.
 */
package com.solrofen.wenlingsmk.bean;

/**
 * One entry of the trade-type filter.
 */
public class TradeTypeItemBean {

    private int id;
    private String name;
    private int iconResId;
    private boolean selected;

    public TradeTypeItemBean(int id, String name, int iconResId) {
        this.id = id;
        this.name = name;
        this.iconResId = iconResId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * This touches only this entry; clearing the flag on other entries is left to the caller.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
