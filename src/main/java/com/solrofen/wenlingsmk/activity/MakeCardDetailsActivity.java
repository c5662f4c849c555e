/*
 * Shows the card-information query layout with its title; init is empty, so the screen adds no
 * behaviour of its own, and going back just finishes it.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;

/**
 * 说明：制卡信息查询
 */
public class MakeCardDetailsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.makecard_details);
        setTitle("制卡信息查询");
        initlayout();
        init();
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void init() {

    }
}
