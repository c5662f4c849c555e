/*
 * Confirmation screen shown after a card is bound. The title-bar back action and the button both
 * close it and open NewMainActivity, so the user goes to the home screen rather than the previous
 * one.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;

public class BindcardSuccessfulAcitivty extends BaseActivity implements View.OnClickListener {

    private Button btn_backmain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindcardsuccessful);
        setTitle("绑卡成功");
        initlayout();
        init();
    }

    @Override
    public void init() {

        btn_backmain = (Button) findViewById(R.id.btn_backmain_bind);
        btn_backmain.setOnClickListener(this);
    }

    @Override
    public void setback() {
        finish();
        startActivity(new Intent(BindcardSuccessfulAcitivty.this,
                NewMainActivity.class));
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn_backmain_bind:
                // finish() comes first, so this screen leaves the back stack before the home
                // activity starts; setback repeats the same two steps.
                finish();
                startActivity(new Intent(BindcardSuccessfulAcitivty.this,
                        NewMainActivity.class));
                break;
            default:
                break;
        }
    }
}
