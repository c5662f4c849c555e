/*
 * Confirmation screen with no controls of its own. The base back control is hidden, and the back
 * hook only closes the activity.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;

public class ProtocolSuccessfulActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocolsuccesful);
        
        setTitle("认证成功");
        HideBack();
        initlayout();
        init();
    }

    @Override
    public void init() {

    }

    @Override
    public void setback() {
        finish();
    }

}
