/*
 * Coupon-center screen that sets its layout and title, then fills list_lqyhq with an LqyhAdapter
 * built from this activity; the back action closes the screen.
 */
package com.solrofen.wenlingsmk.adapter;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;

/**
 * @Info 领券中心
 */
public class LqyhAvtivity extends BaseActivity {

    private ListView list_lqyhq;
    private RelativeLayout rl_lqyhrecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lqyh_avtivity);
        setTitle("领券中心");
        initlayout();
        // init runs after setContentView because its findViewById calls need the inflated layout.
        init();
    }

    @Override
    public void init() {
        list_lqyhq = findViewById(R.id.list_lqyhq);
        rl_lqyhrecord = findViewById(R.id.rl_lqyhrecord);
        LqyhAdapter adapter = new LqyhAdapter(this);
        list_lqyhq.setAdapter(adapter);
    }

    @Override
    public void setback() {
        finish();
    }
}
