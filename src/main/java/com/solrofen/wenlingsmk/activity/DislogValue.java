package com.solrofen.wenlingsmk.activity;

/**
 * Confirm action of BaseActivity.showCricleDialog(int, DislogValue, String).
 */
public interface DislogValue {
    void GetValue();
}
