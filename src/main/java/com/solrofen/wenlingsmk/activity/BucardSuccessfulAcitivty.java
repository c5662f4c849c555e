/*
 * Shows a success screen. Both the back action and btn_backmain finish it and open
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

public class BucardSuccessfulAcitivty extends  BaseActivity implements View.OnClickListener {



    private Button btn_backmain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bucardsuccessful);
        setTitle("补卡成功");
        initlayout();
        init();
    }
    @Override
    public void init() {
        btn_backmain = (Button)findViewById(R.id.btn_backmain);
        btn_backmain.setOnClickListener(this);
    }
    @Override
    public void setback() {
        // Finishes this screen before opening the main screen, so back from the main screen
        // doesn't return here.
        finish();
        Intent intent1 = new Intent(this,NewMainActivity.class);
        startActivity(intent1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_backmain:
                // Same steps as setback(): finish, then open NewMainActivity.
                finish();
                Intent intent1 = new Intent(this,NewMainActivity.class);
                startActivity(intent1);
                break;
        }
    }
}
