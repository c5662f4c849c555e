/*
 * Shows the outcome of a payment and routes the user onward. The caller must pass a "flag" extra:
 * "3" posts an UpdateEvent("充值") on the default EventBus and reveals the success panel, "4"
 * reveals the failure panel, and any other value leaves both panels as the layout defines them.
 * Leaving through the back hook with flag "3" posts a second event, UpdateEvent("自行车"). Two of the
 * three buttons restart the main screen in a fresh task, and the third only closes this screen.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.ticket.bean.UpdateEvent;

import org.greenrobot.eventbus.EventBus;

public class PaySuccefulActivity extends BaseActivity implements View.OnClickListener {

    private Button bind_surechangemycard_pay;
    private Button btn_backmyback;
    private Button btn_mypatback;
    private LinearLayout line_showsuccess;
    private LinearLayout line_showfail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paysucceful);
        setTitle("支付结果");
        initlayout();
        init();
    }

    @Override
    public void init() {
        line_showfail = findViewById(R.id.line_showfail);
        line_showsuccess = findViewById(R.id.line_showsuccess);
        bind_surechangemycard_pay = findViewById(R.id.bind_surechangemycard_pay);
        btn_backmyback = findViewById(R.id.btn_backmyback);
        btn_mypatback = findViewById(R.id.btn_mypatback);
        // All three buttons get the same background colour before their listeners are attached, so
        // each screen state shares one button style.
        bind_surechangemycard_pay.setBackgroundColor(getResources().getColor(R.color.all_back));
        btn_mypatback.setBackgroundColor(getResources().getColor(R.color.all_back));
        btn_backmyback.setBackgroundColor(getResources().getColor(R.color.all_back));
        bind_surechangemycard_pay.setOnClickListener(this);
        btn_backmyback.setOnClickListener(this);
        btn_mypatback.setOnClickListener(this);
        // The flag is read from the intent on each check rather than cached; a missing "flag"
        // extra makes this equals call fail, so callers must always set it.
        if (getIntent().getStringExtra("flag").equals("3")) {
            EventBus.getDefault().post(new UpdateEvent("充值"));
            line_showsuccess.setVisibility(View.VISIBLE);
            // With the global YAJIN_FLAG at 1, both return-to-home buttons are hidden on success,
            // leaving only the confirm button, which just closes this screen.
            if (AppConsts.YAJIN_FLAG == 1) {
                btn_backmyback.setVisibility(View.GONE);
                btn_mypatback.setVisibility(View.GONE);
            }
        } else if (getIntent().getStringExtra("flag").equals("4")) {
            line_showfail.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setback() {
        // The second event is sent only on the success path, so a failed payment closes without
        // notifying subscribers.
        if (getIntent().getStringExtra("flag").equals("3")) {
            EventBus.getDefault().post(new UpdateEvent("自行车"));
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_surechangemycard_pay:
                // Plain finish returns to whatever activity launched this one.
                finish();
                break;
            case R.id.btn_backmyback:
                finish();
                Intent backuihome = new Intent(PaySuccefulActivity.this, NewMainActivity.class);
                // NEW_TASK combined with CLEAR_TASK discards every activity in the current task,
                // so NewMainActivity becomes the sole screen and back cannot return to the payment
                // flow.
                backuihome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(backuihome);
                break;
            case R.id.btn_mypatback:
                finish();
                Intent goback = new Intent(PaySuccefulActivity.this, NewMainActivity.class);
                // Same task reset as the other return button; the two cases behave identically.
                goback.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(goback);
                break;
        }
    }
}
