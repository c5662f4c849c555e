/*
 * Contract for a screen: its layout id, presenter creation with newP, data setup in initData and
 * UI binding in bindUI.
 */
package com.solrofen.wenlingsmk.function.module.base;

import android.os.Bundle;
import android.view.View;

public interface IView<P> {

    /**
     * 获取布局
     */
    int getLayoutId();


    /**
     * 创建P
     */
    P newP();


    /**
     * 处理业务逻辑
     */
    void initData(Bundle savedInstanceState);

    /**
     * 绑定UI和事件
     */
    void bindUI(View rootView);

}
