/*
 * Lets a user type a server endpoint, stores the trimmed text in the static AppConsts.url that
 * later requests read, and opens NewMainActivity; the text is not checked, so whatever is typed
 * becomes the endpoint.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;

public class SettingIpActivity extends BaseActivity {
    private EditText etxt_myip;
    private Button btn_settingtrue;
 @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settinglayout);
        init();
    }
    @Override
    public void init() {
        etxt_myip = (EditText) findViewById(R.id.etxt_myip);
        btn_settingtrue = (Button) findViewById(R.id.btn_settingtrue);
        btn_settingtrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change lives only in the static field; nothing here writes it to
                // preferences.
                AppConsts.url = etxt_myip.getText().toString().trim();
                Intent intent = new Intent(SettingIpActivity.this, NewMainActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setback() {

    }
}
