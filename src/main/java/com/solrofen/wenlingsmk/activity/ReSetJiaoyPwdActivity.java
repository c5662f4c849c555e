/*
 * Shows the about-us layout with the base screen setup and closes on back. The handler and data
 * fields are never assigned here, and no request is made.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.os.Handler;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.FirstGsonBean;

public class ReSetJiaoyPwdActivity extends BaseActivity {

    private Handler handler;
    private FirstGsonBean getdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initlayout runs before setContentView here, the reverse of the order the other screens
        // use.
        initlayout();
        setContentView(R.layout.activity_aboutus);


    }


    @Override
    public void setback() {
    finish();
    }

    @Override
    public void init() {

    }



}
