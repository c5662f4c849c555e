/*
 * Mutable entry with an int id, a display name and an int drawable value, each with a getter and
 * setter; id and drawable start at 0 and name at null until set.
 */
package com.solrofen.wenlingsmk.function.bean;

/**
 * One entry of the card-management grid.
 */
public class CardManageMeunBean {

    private int id;
    private String name;
    private int drawable;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }
}
