/*
 * Shows the layout activity_water_zxun under the title "咨询热线". init sets the title before
 * initlayout runs, and the back action closes the screen.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;

/**
 * 用户咨询
 */
public class WaterZxunActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_zxun);
        init();
        initlayout();
    }

    @Override
    public void init() {
        setTitle("咨询热线");
    }

    @Override
    public void setback() {
        finish();
    }
}
