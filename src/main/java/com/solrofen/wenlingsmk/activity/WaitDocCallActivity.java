/*
 * Shows the waiting-for-call screen, with three tab headers above an expandable list fed by
 * WaitCallAdapter and a link that opens MyCallActivity. Tapping a header runs clear to reset all
 * three tabs, then highlights the chosen one. Only one tab is shown as selected at a time; no tab
 * is marked before the first tap.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.WaitCallAdapter;
import com.solrofen.wenlingsmk.basic.BaseActivity;

public class WaitDocCallActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_collegecall;
    private RelativeLayout rl_normalcall;
    private RelativeLayout rl_tiyancall;
    private TextView txt_collegecall;
    private TextView txt_normalcall;
    private TextView txt_tiyancall;
    private TextView txt_linecollege;
    private TextView txt_linenormal;
    private TextView txt_linetiyancall;
    private ExpandableListView expand_listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waitcall);
        setTitle("候诊叫号");
        init();
        initlayout();
    }

    @Override
    public void init() {
        // Each tab has a clickable container, a title whose colour marks the selection, and an
        // underline view shown only for the selected tab.
        rl_collegecall = (RelativeLayout) findViewById(R.id.rl_collegecall);
        rl_normalcall = (RelativeLayout) findViewById(R.id.rl_normalcall);
        rl_tiyancall = (RelativeLayout) findViewById(R.id.rl_tiyancall);
        txt_collegecall = (TextView) findViewById(R.id.txt_collegecall);
        txt_normalcall = (TextView) findViewById(R.id.txt_normalcall);
        txt_tiyancall = (TextView) findViewById(R.id.txt_tiyancall);
        txt_linecollege = (TextView) findViewById(R.id.txt_linecollege);
        txt_linenormal = (TextView) findViewById(R.id.txt_linenormal);
        txt_linetiyancall = (TextView) findViewById(R.id.txt_linetiyancall);
        expand_listview = (ExpandableListView) findViewById(R.id.expand_listview);
        rl_collegecall.setOnClickListener(this);
        rl_normalcall.setOnClickListener(this);
        rl_tiyancall.setOnClickListener(this);
        // The adapter receives only this activity as context; the list's groups and children come
        // from WaitCallAdapter itself.
        WaitCallAdapter adapter = new WaitCallAdapter(WaitDocCallActivity.this);
        expand_listview.setAdapter(adapter);
        // GetMycall comes from BaseActivity, and tapping the view it returns opens MyCallActivity.
        GetMycall().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WaitDocCallActivity.this, MyCallActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setback() {
        finish();
    }


    /**
     * Sets every title back to black and hides every underline, so each onClick case starts from a
     * neutral state and marks just one tab.
     */
    public void clear() {
        txt_collegecall.setTextColor(getResources().getColor(R.color.black));
        txt_normalcall.setTextColor(getResources().getColor(R.color.black));
        txt_tiyancall.setTextColor(getResources().getColor(R.color.black));
        txt_linecollege.setVisibility(View.INVISIBLE);
        txt_linenormal.setVisibility(View.INVISIBLE);
        txt_linetiyancall.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // For example, tapping the normal tab after the college tab makes clear hide the
            // college underline, and then only the normal title and underline are highlighted.
            case R.id.rl_collegecall:
                clear();
                txt_collegecall.setTextColor(getResources().getColor(R.color.all_back));
                txt_linecollege.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_normalcall:
                clear();
                txt_normalcall.setTextColor(getResources().getColor(R.color.all_back));
                txt_linenormal.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_tiyancall:
                clear();
                txt_tiyancall.setTextColor(getResources().getColor(R.color.all_back));
                txt_linetiyancall.setVisibility(View.VISIBLE);
                break;
        }
    }
}
