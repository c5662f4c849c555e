/*
 * Shows an introduction page for one card type, picked by the "type" string extra: each value from
 * "1" to "7" loads a different HTML file from the app's assets into the WebView and sets the
 * title.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;

public class CardTypedetailActivity extends BaseActivity {
    private WebView  mywebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carddetail);
        initlayout();
        init();
    }

    @Override
    public void init() {
        mywebview = (WebView) findViewById(R.id.mywebview);
        // The extra is read and compared again in each branch; a value outside "1" to "7" loads no
        // page and leaves the title unset.
        if (getIntent().getStringExtra("type").equals("1")){
            mywebview.loadUrl("file:///android_asset/qgnCard.html");
            setTitle("卡片介绍");
        }else if (getIntent().getStringExtra("type").equals("2")){
            setTitle("卡片介绍");
            mywebview.loadUrl("file:///android_asset/wltCard.html");
        }else if (getIntent().getStringExtra("type").equals("3")){
            setTitle("卡片介绍");
            mywebview.loadUrl("file:///android_asset/telsmk.html");

        }else if (getIntent().getStringExtra("type").equals("4")){
            setTitle("卡片介绍");
            mywebview.loadUrl("file:///android_asset/yxCard.html");
        } else if (getIntent().getStringExtra("type").equals("5")){
            setTitle("卡片介绍");
            mywebview.loadUrl("file:///android_asset/jkCard.html");
        }else if(getIntent().getStringExtra("type").equals("6")){
            setTitle("卡片介绍");
            mywebview.loadUrl("file:///android_asset/eCard.html");
        }else if(getIntent().getStringExtra("type").equals("7")){
            setTitle("卡片介绍");
            mywebview.loadUrl("file:///android_asset/travel.html");
        }
    }




    @Override
    public void setback() {
        finish();
    }
}
