/*
 * Payment-success screen whose single button returns to NewMainActivity.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;

public class JiaofeeSuceefulActivity extends BaseActivity implements View.OnClickListener{
    private Button btn_waterfeejiao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiaofee_suceeful);
        btn_waterfeejiao = (Button)findViewById(R.id.btn_waterfeejiao);
        btn_waterfeejiao.setOnClickListener(this);
    }

    /**
     * Required by BaseActivity; this screen does its setup in onCreate instead.
     */
    @Override
    public void init() {

    }

    @Override
    public void setback() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_waterfeejiao:
                Intent i = new Intent(JiaofeeSuceefulActivity.this, NewMainActivity.class);
                // When NewMainActivity already exists in the task, CLEAR_TOP removes the
                // activities above it, this screen included, so Back from home does not return
                // here.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
        }
    }

}
