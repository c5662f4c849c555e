/*
 * Shows a hospital's introduction and booking rules passed as intent extras, under a title built
 * from the hospital name held in SharePerenceUntil; going back simply finishes the screen.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;

public class HospitalDetailsActivity extends BaseActivity {
    private TextView txt_hospitalinfo,txt_orderinfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitaldetails);
        // Names longer than 8 characters are cut: GetTuoM gets the range 0 to 7 and "..." is
        // appended. A 10-character name is shortened this way, while an 8-character one is shown
        // whole.
        if(SharePerenceUntil.gethospiname(getApplicationContext()).length()>8){
            setTitle(Utils.GetTuoM(SharePerenceUntil.gethospiname(getApplicationContext()),0,7)+"...");
        }else{
            setTitle(SharePerenceUntil.gethospiname(getApplicationContext()));
        }
        init();
        initlayout();
    }
    @Override
    public void init(){
        txt_hospitalinfo=(TextView)this.findViewById(R.id.txt_hospitalinfo);
        txt_orderinfo=(TextView)this.findViewById(R.id.txt_orderinfo);
        // A missing extra leaves the layout's default text in the view.
        if(getIntent().getStringExtra("hospitalIntr")!=null){
            txt_hospitalinfo.setText(getIntent().getStringExtra("hospitalIntr"));
        }
        if(getIntent().getStringExtra("hospitalRules")!=null){
            txt_orderinfo.setText(getIntent().getStringExtra("hospitalRules"));
        }
    }
    @Override
    public void setback() {
        finish();
    }
}
