/*
 * Declares a callback interface with two no-argument void methods, Succful and fails.
 */
package com.solrofen.wenlingsmk.inteface;

public interface PremissionCall {
    void Succful();
    void fails();
}
