/*
 * Shows the outcome of a payment or a deposit refund and leads back to NewMainActivity. init fills
 * the result views from Intent extras, and both buttons and the back action start the main screen
 * as the root of a fresh task.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BusBindCardBean;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;

public class BicySucceeful extends BaseActivity implements  View.OnClickListener{

    private TextView txt_tuikuanstate;
    private TextView txt_yajincontent;
    private TextView txt_yajinprice;
    private Button btn_bicdone;
    private Button btn_bicback;
    private Handler handler;
    private BusBindCardBean bindmorencarinfo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bicy_succeeful);
        setTitle("支付结果");
        initlayout();
        init();
    }

    @Override
    public void init() {
        txt_tuikuanstate=(TextView)findViewById(R.id.txt_tuikuanstate);
        txt_yajincontent=(TextView)findViewById(R.id.txt_yajincontent);
        txt_yajinprice=(TextView)findViewById(R.id.txt_yajinprice);
        btn_bicdone=(Button)findViewById(R.id.btn_bicdone);
        btn_bicback=(Button)findViewById(R.id.btn_bicback);
        btn_bicdone.setOnClickListener(this);
        btn_bicback.setOnClickListener(this);
        // The balance is shown with a "元" suffix unless the extra is missing or equals "***".
        if(getIntent().getStringExtra("txt_bicblance")!=null&& !getIntent().getStringExtra("txt_bicblance").equals("***")){
            txt_yajinprice.setText(getIntent().getStringExtra("txt_bicblance")+"元");
        }
        // This check runs after the balance one, so for type "1" the refund message replaces any
        // balance text in the same view.
        if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("1")) {//如果进来的类型=1 则是退款压金成功
            txt_tuikuanstate.setText("押金退还成功");
            txt_yajincontent.setVisibility(View.GONE);
            txt_yajinprice.setText("申请退还押金成功，将在5到7个工作日完成审核，审核通过后，押金将返还到您卡片的联机账户");
        }

    }

    @Override
    public void setback() {
        Intent intent = new Intent(BicySucceeful.this, NewMainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back from the
        // main screen cannot return to this result page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_bicdone){
            Intent intent = new Intent(BicySucceeful.this, NewMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }else if(v.getId()==R.id.btn_bicback){
            // The back button goes through setback, so it behaves exactly like the done button.
            setback();
        }
    }
}
