/*
 * Shows the outcome of a payment passed in by intent and offers three ways out. The "flag" extra
 * picks the case. "0" means success: the "amt" extra is formatted by SignUtils.changeMoney with 2
 * plus 元, but1 is hidden, and the home and my-tickets buttons are shown. Any other value means
 * failure: the "error_msg" extra is shown, but3 is hidden and but1 is relabelled for a retry.
 * initlayout replaces the base version to start push handling and to wire the back area to
 * setback.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.utils.SignUtils;
import com.umeng.message.PushAgent;

public class PayResultActivity extends BaseActivity {

    @BindView(R.id.img_result)
    ImageView imgResult;
    @BindView(R.id.text_result)
    TextView textResult;
    @BindView(R.id.amt_result)
    TextView amtResult;
    @BindView(R.id.but1)
    Button but1;
    @BindView(R.id.but2)
    Button but2;
    @BindView(R.id.but3)
    Button but3;

    String flag;
    String amt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_result);
        ButterKnife.bind(this);

        initlayout();
        setTitle("支付结果");

        init();
    }

    @Override
    public void init() {

        flag = getIntent().getStringExtra("flag");

        if(flag.equals("0")){
            imgResult.setBackgroundResource(R.drawable.chenggong_2x);
            textResult.setText("支付成功");
            amt = getIntent().getStringExtra("amt");
            amtResult.setText(SignUtils.changeMoney(amt,2)+"元");

            but1.setVisibility(View.GONE);
            but2.setVisibility(View.VISIBLE);
            but3.setVisibility(View.VISIBLE);
        }else{
            imgResult.setBackgroundResource(R.drawable.shibai_2x);
            textResult.setText("支付失败");
            amtResult.setText(getIntent().getStringExtra("error_msg"));

            // but1's visibility is not set in this branch, so it keeps whatever the layout gives
            // it.
            but2.setVisibility(View.VISIBLE);

            but3.setVisibility(View.GONE);

            but1.setText("重新支付");


        }
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setTitle(String title) {
        TextView textView = (TextView) findViewById(R.id.action_title);
        textView.setText(title);

    }

    @Override
    public void initlayout() {
        PushAgent.getInstance(this).onAppStart();
        RelativeLayout rlmybank = (RelativeLayout) findViewById(R.id.rl_my_banck);
        rlmybank.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setback();
            }
        });

    }

    @OnClick({R.id.but1, R.id.but2, R.id.but3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Retry only closes this screen, returning to the one beneath it.
            case R.id.but1: //重新支付
                finish();
                break;
            case R.id.but2: //返回首页

                finish();
                Intent intent = new Intent(this, NewMainActivity.class);
                // Clearing the task removes every screen below, so the home screen becomes the
                // task's only activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.but3: //我的门票
                finish();
                Intent intent1 = new Intent(this, MyTicketActivity.class);
                // Both extras are set, so MyTicketActivity's buy-tickets action opens
                // TicketMainActivity and its back action posts the refresh event.
                intent1.putExtra("jump_flag","1");
                intent1.putExtra("my_flag","666");
                startActivity(intent1);

                break;
        }
    }

}
