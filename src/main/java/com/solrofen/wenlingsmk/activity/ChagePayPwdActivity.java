/*
 * Shows the change-payment-password layout with its title; init is empty and not called from
 * onCreate, so no views are bound or listeners set here.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;

public class ChagePayPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uppaypwd);
        initlayout();
        setTitle("修改支付密码");




    }

    @Override
    public void init() {

    }


    @Override
    public void setback() {
        finish();
    }
}
