/*
 * Confirmation screen shown after a successful registration, with two ways back to
 * NewMainActivity.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;

public class GuahHaoSuccessfulAcitivty extends BaseActivity implements View.OnClickListener {
private Button btn_backmain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guahaosuccessful);
        setTitle("挂号成功");
		initlayout();
		init();
    }

    @Override
    public void init() {
        btn_backmain=(Button)findViewById(R.id.btn_guahaomain);
        btn_backmain.setOnClickListener(this);
    }

    @Override
    public void setback() {
        Intent intent=new Intent(GuahHaoSuccessfulAcitivty.this, NewMainActivity.class);
        // CLEAR_TOP with NEW_TASK brings NewMainActivity forward and clears the activities above
        // it in its task, instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_guahaomain:
                // The button finishes this screen first, then starts NewMainActivity with no
                // flags.
                finish();
                startActivity(new Intent(GuahHaoSuccessfulAcitivty.this, NewMainActivity.class));
                break;
        }
    }
}
