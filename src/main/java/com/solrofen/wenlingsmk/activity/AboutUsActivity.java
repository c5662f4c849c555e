/*
 * Shows the app version name from Config.getVersionName in tv_version, and the back action simply
 * finishes the screen.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.utils.Config;

public class AboutUsActivity extends BaseActivity {

    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_aboutus);
        setTitle("");
        initlayout();
        // init looks up tv_version, so it has to run after setContentView has inflated the layout.
        init();

    }

    @Override
    public void init() {
        tvVersion = (TextView)findViewById(R.id.tv_version);
        tvVersion.setText(""+ Config.getVersionName(getApplicationContext()));
    }

    @Override
    public void setback() {
        finish();
    }
}
