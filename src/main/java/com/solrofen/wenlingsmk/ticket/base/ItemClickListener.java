package com.solrofen.wenlingsmk.ticket.base;

/**
 * Callback for a row click. It receives the row's data item and its adapter position.
 */
public interface ItemClickListener<T> {
    /**
     * recylcerView item onClick 回调
     * @param t   item数据
     * @param postion
     */
    void itemClick(T t, int postion);
}
