/*
 * Result screen after a card loss report. It starts with the layouts as inflated and switches to
 * the failure layout when the "flag" extra equals "4". Both home buttons finish this screen and
 * open NewMainActivity. The card-management button opens ShiCardManageActivity in a cleared task.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;

public class ReportFailActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_backshouye, btn_failback, bind_surechangemycards;
    private LinearLayout line_showfailres, line_showsuccessres;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reportfail);
        initlayout();
        setTitle("挂失成功");
        init();
    }

    @Override
    public void init() {
        btn_backshouye = (Button) findViewById(R.id.btn_backshouye);
        btn_backshouye.setOnClickListener(this);
        btn_failback = (Button) findViewById(R.id.btn_failback);
        btn_failback.setOnClickListener(this);
        bind_surechangemycards = (Button) findViewById(R.id.bind_surechangemycards);
        bind_surechangemycards.setOnClickListener(this);
        line_showfailres = (LinearLayout) findViewById(R.id.line_showfailres);
        line_showsuccessres = (LinearLayout) findViewById(R.id.line_showsuccessres);
        // flag 为 4 时显示失败结果
        if (getIntent().getStringExtra("flag").equals("4")) {
            line_showsuccessres.setVisibility(View.GONE);
            line_showfailres.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_backshouye:
                // finish comes before startActivity, and no flags are set, so NewMainActivity is
                // added to the existing task rather than replacing it.
                finish();
                startActivity(new Intent(ReportFailActivity.this, NewMainActivity.class));
                break;
            case R.id.btn_failback:
                finish();
                startActivity(new Intent(ReportFailActivity.this, NewMainActivity.class));
                break;
            case R.id.bind_surechangemycards:
                Intent cardManage = new Intent(ReportFailActivity.this, ShiCardManageActivity.class);
                // NEW_TASK with CLEAR_TASK empties the task first, so card management becomes its
                // only activity and back does not return here.
                cardManage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(cardManage);
                break;
        }
    }
}
