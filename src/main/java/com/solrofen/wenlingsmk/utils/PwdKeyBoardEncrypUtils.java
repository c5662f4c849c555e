/*
 * Builds a security keyboard from the cn.lanriza library for an Activity and binds it to a given
 * view. The keyboard shows digit keys in random order and uses a PIN crypto object built from this
 * class's static settings. The static showKeyboard does all the work, so callers do not need the
 * singleton instance.
 */
package com.solrofen.wenlingsmk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.lanriza.keyboard.security.UnionCommonPINCrypto;
import cn.lanriza.keyboard.view.UnionKeyboardListener;
import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

public class PwdKeyBoardEncrypUtils {
    // 加密算法类型
    static int algorithmType = 102;

    //PIN格式
    static int pinTypeLogin = 202;


    /**
     * PIN遮掩模式
     */
    static int fillMode = 301;
    /**
     * The instance is created eagerly when the class loads, and the private constructor keeps it
     * the only one.
     */
    private static final PwdKeyBoardEncrypUtils singleTonInstance = new PwdKeyBoardEncrypUtils();

    private PwdKeyBoardEncrypUtils() {

    }
    /**
     * 单例模式获取实例对象
     *
     * @return 单例实例
     */
    public static PwdKeyBoardEncrypUtils getInstance() {

        return singleTonInstance;
    }

    /**
     * 展示随机数字排列的密码键盘并绑定到输入框
     *
     * @param context
     * @param keyboardListener
     * @param editText
     */
    public static UnionSecurityKeyboard showKeyboard(Context context, UnionKeyboardListener keyboardListener,
                                                     View editText) {
        // The context is cast to Activity, so passing any other kind of Context throws
        // ClassCastException.
        UnionSecurityKeyboard unionSecurityKeyBoard = new UnionSecurityKeyboard((Activity) context,
                6, true,
                6, keyboardListener);
        unionSecurityKeyBoard.setRandomRankNumberButtons(true);//随机数字
        // The static fields are read on each call, so changing them affects only keyboards created
        // afterwards.
        unionSecurityKeyBoard.setCrypto(new UnionCommonPINCrypto(
                algorithmType,//加密算法类型
                "",//主密钥索引（不用时为空）
                pinTypeLogin,//PIN格式
                fillMode));//PIN遮掩模式
        //初始化密码键盘license
        unionSecurityKeyBoard.initLicense("");
        // The configured keyboard is returned so the caller can keep a reference to it.
        unionSecurityKeyBoard.bindEditView(editText);
        return unionSecurityKeyBoard;
    }


}
