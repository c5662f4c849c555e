/*
 * Confirmation screen after a card loss report succeeds. Both the title-bar back action and its
 * single button open NewMainActivity and then finish this screen.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;

public class ReportcardSuccessfulAcitivty extends BaseActivity implements View.OnClickListener {

    private Button btn_backmain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reportcardsuccessful);
        setTitle("挂失成功");
        initlayout();
        init();
    }

    @Override
    public void init() {
        btn_backmain = (Button) findViewById(R.id.btn_backmain_report);
        btn_backmain.setOnClickListener(this);
    }

    @Override
    public void setback() {
        // Unlike ReportFailActivity's card-management route, no task-clearing flags are set, so
        // earlier activities stay beneath the home screen.
        startActivity(new Intent(this, NewMainActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_backmain_report:
                startActivity(new Intent(this, NewMainActivity.class));
                finish();
                break;
        }
    }
}
