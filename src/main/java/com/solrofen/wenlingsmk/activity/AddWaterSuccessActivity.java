/*
 * Final screen after a water account is linked: both the back action and btn_backmain_waterbind
 * open NewMainActivity as the only screen of a fresh task.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;

public class AddWaterSuccessActivity extends BaseActivity implements View.OnClickListener{


    private Button btn_backmain_waterbind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_water_success);
        setTitle("");
        init();
        initlayout();
    }

    @Override
    public void init() {
        btn_backmain_waterbind=(Button)findViewById(R.id.btn_backmain_waterbind);
        btn_backmain_waterbind.setOnClickListener(this);
    }

    @Override
    public void setback() {
        Intent intent = new Intent(AddWaterSuccessActivity.this, NewMainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so back
        // from the main screen cannot return here or to the bind screens behind it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_backmain_waterbind) {
            Intent intent = new Intent(AddWaterSuccessActivity.this, NewMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
