/*
 * Payment-result screen. The header back action and the button both open NewMainActivity with
 * NEW_TASK and CLEAR_TOP. When NewMainActivity is already in the task, those flags remove the
 * activities above it, this one included, so the user returns to the existing home screen rather
 * than to this result screen.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;

/**
 * Function:补缴成功
 */
public class BicBujiaoSuccessful extends BaseActivity implements View.OnClickListener {
    private Button btn_gobus;
    private TextView txt_titlex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bicbujiao_successful);
        initlayout();
        setTitle("缴费结果");
        init();
    }

    @Override
    public void init() {
        btn_gobus = (Button) findViewById(R.id.btn_bicgobus);
        btn_gobus.setOnClickListener(this);
        txt_titlex= (TextView) findViewById(R.id.txt_titlex);
    }

    /**
     * No finish call here; this screen is left by the CLEAR_TOP navigation to NewMainActivity, the
     * same as the button below.
     */
    @Override
    public void setback() {
        Intent intent = new Intent(BicBujiaoSuccessful.this,NewMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bicgobus://跳到主首页面
                Intent intent = new Intent(BicBujiaoSuccessful.this,NewMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

}
