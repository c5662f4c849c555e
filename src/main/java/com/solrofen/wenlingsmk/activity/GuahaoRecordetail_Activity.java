/*
 * Shows the details of one registration record, filling each field from string extras of the
 * starting intent and masking the ID card and phone numbers before display. A field's view is
 * looked up and written only when its extra is present, so a missing extra leaves the layout's own
 * text in place. The doctor name is the exception: it comes from SharePerenceUntil rather than the
 * intent. Both the back action and the bottom button lead to NewMainActivity.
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
import com.solrofen.wenlingsmk.bean.VguahaoBean;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;

/*
 * 挂号记录详情页面
 * */

public class GuahaoRecordetail_Activity extends BaseActivity implements View.OnClickListener {
    private Handler handler;
    private TextView txt_recordxuhao, txt_recordtel, txt_recordhosname, txt_mynumber,
            txt_recordtime, txt_recodocname, txt_recordidcard, txt_recordname,txt_recordfee,txt_recordkerom;
    private VguahaoBean cancelinfo;
    private Button btn_recordcancel_x;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before init, because init looks up every view in this layout
        // with findViewById.
        setContentView(R.layout.activity_vguahaodetails_2);
        setTitle("挂号记录");
        initlayout();//加载头布局
        init();
    }

    @Override
    public void init() {
        if (getIntent().getStringExtra("name") != null) {
            txt_recordname = (TextView) findViewById(R.id.txt_recordname_x);
            txt_recordname.setText(getIntent().getStringExtra("name") + "");
        }
        if (getIntent().getStringExtra("idcard") != null) {
            // The ID number is masked only when it has exactly 18 characters: GetTuoM is given the
            // range 0 to 1 and then 17 to 18, with fourteen asterisks between them. Any other
            // length leaves the field untouched.
            if (getIntent().getStringExtra("idcard").length() == 18) {
                txt_recordidcard = (TextView) findViewById(R.id.txt_recordidcard_x);
                txt_recordidcard.setText(Utils.GetTuoM(getIntent().getStringExtra("idcard"), 0, 1) + "**************" + Utils.GetTuoM(getIntent().getStringExtra("idcard"), getIntent().getStringExtra("idcard").length() - 1, getIntent().getStringExtra("idcard").length()));
            }
        }
        if (getIntent().getStringExtra("phone") != null) {
            // Same masking for an 11-character phone number: ranges 0 to 3 and 7 to 11 surround
            // four asterisks, matching 3 + 4 + 4 = 11 positions.
            if (getIntent().getStringExtra("phone").length() == 11) {
                txt_recordtel = (TextView) findViewById(R.id.txt_recordtel_x);
                txt_recordtel.setText(Utils.GetTuoM(getIntent().getStringExtra("phone"), 0, 3) + "****" + Utils.GetTuoM(getIntent().getStringExtra("phone"), getIntent().getStringExtra("phone").length() - 4, getIntent().getStringExtra("phone").length()));
            }
        }
        if (getIntent().getStringExtra("hospitalname") != null) {
            txt_recordhosname = (TextView) findViewById(R.id.txt_recordhosname_x);
            txt_recordhosname.setText(getIntent().getStringExtra("hospitalname") + "");
        }
        if (getIntent().getStringExtra("bookdate") != null) {
            // The time line needs both bookdate and ranktime. ranktime "1" selects the morning
            // label and every other value selects the afternoon label, with TimeSlot appended in
            // brackets.
            if (getIntent().getStringExtra("ranktime") != null) {
                txt_recordtime = (TextView) findViewById(R.id.txt_recordtime_x);
                if (getIntent().getStringExtra("ranktime").equals("1")) {
                    txt_recordtime.setText(getIntent().getStringExtra("bookdate") + " 上午(" + getIntent().getStringExtra("TimeSlot") + ")");
                } else {
                    txt_recordtime.setText(getIntent().getStringExtra("bookdate") + " 下午(" + getIntent().getStringExtra("TimeSlot") + ")");
                }
            }
        }
        if (getIntent().getStringExtra("kename") != null) {
            txt_recordkerom = (TextView) findViewById(R.id.txt_recordkerom_x);

            txt_recordkerom.setText(getIntent().getStringExtra("kename") + "");
        }

        // Unlike the other fields, the doctor name is always set, read from stored preferences
        // rather than the intent.
        txt_recodocname = (TextView) findViewById(R.id.txt_recodocname_x);
        txt_recodocname.setText(SharePerenceUntil.getdocname(getApplicationContext()));

        if (getIntent().getStringExtra("startNo") != null) {
            // The queue number is shown only when TimeSlot is present too, although only startNo
            // is written.
            if (getIntent().getStringExtra("TimeSlot") != null) {
                txt_recordxuhao = (TextView) findViewById(R.id.txt_recordxuhao_x);
                txt_recordxuhao.setText(getIntent().getStringExtra("startNo"));
            }
        }
        if (getIntent().getStringExtra("orderfee")!=null){
            txt_recordfee = (TextView) findViewById(R.id.txt_recordfee_x);
            txt_recordfee.setText(getIntent().getStringExtra("orderfee"));
        }

        btn_recordcancel_x = (Button) findViewById(R.id.btn_recordcancel_x);
        btn_recordcancel_x.setOnClickListener(this);
    }

    @Override
    public void setback() {
        // CLEAR_TOP with NEW_TASK removes the activities above an existing NewMainActivity in the
        // task, this one included, rather than stacking another main screen on top.
        Intent intent = new Intent(GuahaoRecordetail_Activity.this, NewMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This button sends no request: it finishes this screen and starts NewMainActivity
            // without the flags used in setback.
            case R.id.btn_recordcancel_x:
                finish();
                startActivity(new Intent(GuahaoRecordetail_Activity.this, NewMainActivity.class));
                break;
        }
    }
}
