/*
 * Shows the outcome of a parking payment. When the intent's type extra is "1", the amount, start,
 * leave and duration strings from the intent fill the success layout. Any other type swaps the
 * logo for a failure icon, hides the success block and shows the intent's msg text. Its single
 * button clears the task and returns to NewMainActivity.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.utils.AmountUtils;
import com.solrofen.wenlingsmk.utils.log.LogUtils;

/**
 * 停车缴费结果
 */
public class MiBiaoResultActivity extends BaseActivity {

    @BindView(R.id.iv_logo)
    ImageView logoIv;
    @BindView(R.id.tv_result)
    TextView resultTv;
    @BindView(R.id.tv_money)
    TextView moneyTv;
    @BindView(R.id.tv_start_time)
    TextView startTimeTv;
    @BindView(R.id.tv_leave_time)
    TextView leaveTimeTv;
    @BindView(R.id.tv_park_time)
    TextView parkTimeTv;
    @BindView(R.id.ll_success)
    LinearLayout sucessLLayout;

    String consumeAmt;
    String startTime;
    String endTime;
    String takeTime;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mi_biao_result);
        ButterKnife.bind(this);
        setTitle("缴费结果");
        initlayout();
        init();
    }

    @Override
    public void init() {
        // MiBiaoDetailActivity sends "1" on a successful payment.
        type=getIntent().getStringExtra("type");
        LogUtils.e("type",type);
        if("1".equals(type)){
            consumeAmt=getIntent().getStringExtra("consumeAmt");
            startTime=getIntent().getStringExtra("startTime");
            endTime=getIntent().getStringExtra("endTime");
            takeTime=getIntent().getStringExtra("takeTime");
            // The amount is converted with AmountUtils.changeF2Y only when present. A conversion
            // exception is printed and leaves the money view as laid out.
            if(!TextUtils.isEmpty(consumeAmt)){
                try {
                    moneyTv.setText(AmountUtils.changeF2Y(consumeAmt)+"元");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            startTimeTv.setText(startTime);
            leaveTimeTv.setText(endTime);
            parkTimeTv.setText(takeTime);
        }
        else{
            logoIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_false));
            sucessLLayout.setVisibility(View.GONE);
            resultTv.setText(getIntent().getStringExtra("msg"));
        }
    }

    @OnClick({R.id.btn_pay})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                Intent intent=new Intent(MiBiaoResultActivity.this,NewMainActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity of the task, this one
                // included, so back cannot return to the payment screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setback() {
        finish();
    }
}
