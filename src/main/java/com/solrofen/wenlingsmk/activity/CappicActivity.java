/*
 * Shows the activity_cappic layout and nothing more; init and setback are empty, so the activity
 * loads no data and defines no back action of its own.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;

public class CappicActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cappic);
    }

    @Override
    public void init() {

    }


    @Override
    public void setback() {

    }


}
