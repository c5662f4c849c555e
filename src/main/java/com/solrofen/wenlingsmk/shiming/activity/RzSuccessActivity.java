/*
 * Shows the verification success screen and sends the user back to NewMainActivity from either the
 * button or the back action.
 */
package com.solrofen.wenlingsmk.shiming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;

public class RzSuccessActivity extends BaseActivity {


    TextView tv_success;
    TextView notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rz_success);
        ButterKnife.bind(this);
        setTitle("认证成功");
        initlayout();
        init();
    }

    @Override
    public void init() {
        // Looked up with findViewById; ButterKnife.bind in onCreate only wires the click here.
        tv_success = (TextView) findViewById(R.id.tv_success);
        notice = (TextView) findViewById(R.id.notice);
        try {
            String flag = getIntent().getStringExtra("flag");
            if (!TextUtils.isEmpty(flag)) {
                // A flag extra of "0" hides the notice and changes the headline to a
                // payment-password-changed message; a missing or different flag keeps the layout's
                // text. Any exception thrown here is swallowed.
                if (flag.equals("0")) {
                    notice.setVisibility(View.GONE);
                    tv_success.setText("恭喜您，支付密码修改成功");
                }

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setback() {
        Intent intent = new Intent(this, NewMainActivity.class);
        // NEW_TASK combined with CLEAR_TASK empties the current task, so going back from the main
        // screen cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.btn_backmain_loginsucces)
    public void click(View v) {
        if (v.getId() == R.id.btn_backmain_loginsucces) {
            // Same navigation as setback, so the button and the back action behave alike.
            Intent intent = new Intent(this, NewMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }


}
