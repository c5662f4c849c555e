/*
 * Callback for listeners notified once the password has been fully entered.
 */
package com.solrofen.wenlingsmk.utils;

public interface OnPasswordInputFinish {
    /**
     * 密码输入完毕
     */
    void inputFinish();
}
