/*
 * Shows the result after a payment, and both the back action and btn_gobus return to
 * NewMainActivity with NEW_TASK and CLEAR_TOP. The "flag" extra "mibiao" swaps in a different
 * title and button text. The two payment screens here start it without a flag, so they keep the
 * layout's defaults.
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

public class BujiaoSuccessful extends BaseActivity implements View.OnClickListener {

    private Button btn_gobus;
    private TextView txt_titlex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bujiao_successful);
        initlayout();
        setTitle("缴费结果");
        init();
    }
    @Override
    public void init() {
        btn_gobus = (Button)findViewById(R.id.btn_gobus);
        btn_gobus.setOnClickListener(this);
        txt_titlex = (TextView)findViewById(R.id.txt_titlex);
        // Only the exact value "mibiao" changes the texts. A missing or other flag leaves the
        // layout text.
        if (getIntent().getStringExtra("flag")!=null){
            if (getIntent().getStringExtra("flag").equals("mibiao")){
                txt_titlex.setText("补缴车费成功，可以继续停车！");
                btn_gobus.setText("返回首页");
            }
        }
    }

    @Override
    public void setback() {
        // Does not call finish(). CLEAR_TOP removes this screen when an existing NewMainActivity
        // is below it in the task.
        Intent intent = new Intent(this,NewMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_gobus:
                // Same navigation as setback(), so the button and back lead to the same place.
                Intent intent = new Intent(this,NewMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }

    }
}
