/*
 * Shows a menu of card kinds and opens CardTypedetailActivity for whichever row is tapped. init
 * registers this activity as the click listener of eight rows. onClick maps each row id to a
 * "type" string extra from "1" to "7", and the detail screen turns that value into a bundled HTML
 * page. line_wenlingtong and new_wenlingtong both send "2", so they open the same page.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;

public class CardTypeAcitvity extends BaseActivity implements View.OnClickListener {
    /**
     * Six menu rows whose ids select type values "1" to "6" in onClick.
     */
    private LinearLayout line_quangongneng,line_wenlingtong,line_shoujicard,line_yixingka,line_jiankangka,line_ecard;
    private WebView mycardtype_web;
    /**
     * Two further rows: new_wenlingtong reuses type "2" and travel_ecard sends "7".
     */
    private LinearLayout new_wenlingtong,travel_ecard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardtype);
        setTitle("卡片类型");
        initlayout();
        init();
    }

    @Override
    public void init() {
        line_quangongneng= (LinearLayout) findViewById(R.id.line_quangongneng);
        line_quangongneng.setOnClickListener(this);

        line_wenlingtong= (LinearLayout) findViewById(R.id.line_wenlingtong);
        line_wenlingtong.setOnClickListener(this);

        line_shoujicard= (LinearLayout) findViewById(R.id.line_shoujicard);
        line_shoujicard.setOnClickListener(this);

        line_yixingka= (LinearLayout) findViewById(R.id.line_yixingka);
        line_yixingka.setOnClickListener(this);

        line_jiankangka= (LinearLayout) findViewById(R.id.line_jiankangka);
        line_jiankangka.setOnClickListener(this);

        line_ecard=findViewById(R.id.line_ecard);
        line_ecard.setOnClickListener(this);
        new_wenlingtong=findViewById(R.id.new_wenlingtong);
        new_wenlingtong.setOnClickListener(this);

        travel_ecard=findViewById(R.id.travel_ecard);
        travel_ecard.setOnClickListener(this);


    }



    @Override
    public void setback() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // A clicked view whose id has no case matches nothing and does nothing.
        switch (v.getId()){
            case R.id.line_quangongneng:
                Intent intent0 = new Intent(CardTypeAcitvity.this, CardTypedetailActivity.class);
                intent0.putExtra("type","1");
                startActivity(intent0);
                break;
            case R.id.line_wenlingtong:
                Intent intent1 = new Intent(CardTypeAcitvity.this, CardTypedetailActivity.class);
                intent1.putExtra("type","2");
                startActivity(intent1);
                break;
            case R.id.line_shoujicard:
                Intent intent2 = new Intent(CardTypeAcitvity.this, CardTypedetailActivity.class);
                intent2.putExtra("type","3");
                startActivity(intent2);
                break;
            case R.id.line_yixingka:
                Intent intent3 = new Intent(CardTypeAcitvity.this, CardTypedetailActivity.class);
                intent3.putExtra("type","4");
                startActivity(intent3);
                break;
            case R.id.line_jiankangka:
                Intent intent4 = new Intent(CardTypeAcitvity.this, CardTypedetailActivity.class);
                intent4.putExtra("type","5");
                startActivity(intent4);
                break;
            case R.id.line_ecard:
                Intent intent5 = new Intent(CardTypeAcitvity.this, CardTypedetailActivity.class);
                intent5.putExtra("type","6");
                startActivity(intent5);
                break;
            // Same target as line_wenlingtong: a second entry point to the type "2" page.
            case R.id.new_wenlingtong:
                Intent intent1wenlintong = new Intent(CardTypeAcitvity.this, CardTypedetailActivity.class);
                intent1wenlintong.putExtra("type","2");
                startActivity(intent1wenlintong);
                break;
            // Type "7" selects travel.html in the detail screen.
            case R.id.travel_ecard:
                Intent intentTravelecard= new Intent(CardTypeAcitvity.this, CardTypedetailActivity.class);
                intentTravelecard.putExtra("type","7");
                startActivity(intentTravelecard);
                break;
        }

    }
}
