/*
 * Shown after registration succeeds, it offers four routes. The first is real-name verification in
 * ShiMrenZhengActivity with the phone and pwd extras forwarded. The second returns to
 * NewMainActivity in a cleared task. The third opens the same verification screen without extras,
 * and the fourth opens ChooseTypeActivity for the no-card path. Clicks reach onViewClicked through
 * RegisterSuccessfulActivity_ViewBinding.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.VLoginBean;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.shiming.activity.ChooseTypeActivity;

public class RegisterSuccessfulActivity extends BaseActivity {

    private Button btn_backmain_loginsucces, btn_shim;
    private Handler handler_login;
    private int FLAG_LOGIN = 1;
    private VLoginBean logininfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registersuccesful);
        ButterKnife.bind(this);
        setTitle("注册成功");
        initlayout();
        init();
    }

    @Override
    public void init() {
    }

    /**
     * Back restarts NewMainActivity with NEW_TASK and CLEAR_TASK, which removes every activity in
     * the task, this one included, instead of returning to the registration steps.
     */
    @Override
    public void setback() {
        Intent intent = new Intent(this, NewMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick({R.id.btn_shim, R.id.btn_backmain_loginsucces, R.id.btn_card_sm, R.id.btn_no_card_sm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_shim:
                Intent intent = new Intent(this, ShiMrenZhengActivity.class);
                // The phone and pwd extras are copied from this screen's own intent. If the
                // launcher omitted them they pass on as null.
                intent.putExtra("phone", getIntent().getStringExtra("phone"));
                intent.putExtra("pwd", getIntent().getStringExtra("pwd"));
                // Flag is sent as the string "1". btn_card_sm opens the same screen without it or
                // the credentials.
                intent.putExtra("Flag", "1");
                startActivity(intent);
                break;
            case R.id.btn_backmain_loginsucces:
                Intent intent4 = new Intent(this, NewMainActivity.class);
                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent4);
                break;

            case R.id.btn_card_sm:
                startActivity(new Intent(this, ShiMrenZhengActivity.class));
                break;

            case R.id.btn_no_card_sm:
                Intent i = new Intent(this, ChooseTypeActivity.class);
                i.putExtra("type", "实名");
                startActivity(i);
                break;
        }
    }
}
