/*
 * Shows the shared setpwd layout titled for a payment password. onCreate never calls init, and
 * init, handler, onClick and the request methods are all empty, so the back action that finishes
 * the screen is the only behaviour.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.view.View;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;

public class SetPwdNowPayActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpwd);
        handler();
        initlayout();
        setTitle("设置支付密码");
    }

    @Override
    public void init() {

    }

    private void handler() {
    }


    @Override
    public void setback() {

        finish();
    }

    @Override
    public void onClick(View v) {

    }

    private void getdata() {

    }

    private void GetPersoninfo() {

    }


}
