/*
 * Shows the user-agreement layout under its title; the back action closes the screen.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;

public class UserProtocolActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userprotocol);
        setTitle("用戶协议");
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
