/*
 * Shows the activity_map layout and nothing more: initData is empty and newP returns null, so the
 * screen has no presenter.
 */
package com.solrofen.wenlingsmk.function.home.ui;

import android.os.Bundle;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.function.module.base.XActivity;

public class BaiduMapActivity extends XActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }
}
