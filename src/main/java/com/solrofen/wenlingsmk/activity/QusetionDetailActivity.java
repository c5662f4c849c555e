/*
 * Help-detail screen that only sets its layout and title. init checks for flag "1" but does
 * nothing in that case, and setback is empty, so the back hook does not close this screen.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;

public class QusetionDetailActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normalquestiondetail);
        setTitle("常见问题");
        initlayout();
        init();
    }

    @Override
    public void init() {
        if (getIntent().getStringExtra("flag").equals("1")){

        }
    }

    @Override
    public void setback() {

    }
}
