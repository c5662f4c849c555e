/*
 * Shows the result after a payment: the `count` intent extra, in fen, is converted to yuan by
 * `AmountUtils.changeF2Y` and shown with a "￥" prefix. `ButterKnife.bind` must run before `init`,
 * because it assigns `countTv`.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.utils.AmountUtils;

public class EatPayResultActivity extends BaseActivity {
    @BindView(R.id.tv_count)
    TextView     countTv;
    String    count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eat_pay_result);
        ButterKnife.bind(this);
        setTitle("支付成功");
        initlayout();
        init();
    }

    @Override
    public void init() {
        count=getIntent().getStringExtra("count");
        // If the conversion throws, for example on a missing or malformed `count`, the stack trace
        // is printed and the text view keeps its layout text.
        try{
            countTv.setText("￥"+ AmountUtils.changeF2Y(count));
        }catch (Exception   w){
                w.printStackTrace();
        }
    }

    @Override
    public void setback() {
        finish();
    }
}
