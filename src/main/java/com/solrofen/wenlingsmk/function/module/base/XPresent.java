/*
 * Presenters reach their view only through getV, which yields null before attachV, after detachV,
 * or once the garbage collector has reclaimed the view, so every caller must null-check the
 * result.
 */
package com.solrofen.wenlingsmk.function.module.base;

import java.lang.ref.WeakReference;

/**
 * Presenter base: holds its view weakly between attachV and detachV.
 */
public class XPresent<V extends IView> implements IPresent<V> {
    private WeakReference<V> v;

    @Override
    public void attachV(V view) {
        v = new WeakReference<V>(view);
    }

    @Override
    public void detachV() {
        if (v != null) {
            v.clear();
            v = null;
        }
    }

    protected V getV() {
        return v == null ? null : v.get();
    }
}
