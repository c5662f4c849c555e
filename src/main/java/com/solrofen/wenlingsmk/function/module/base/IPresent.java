/*
 * Contract for a presenter: attachV links it to its view, and detachV releases it.
 */
package com.solrofen.wenlingsmk.function.module.base;

public interface IPresent<V> {

    /**
     * 绑定view
     */
    void attachV(V view);

    /**
     * 断开view
     */
    void detachV();

}
