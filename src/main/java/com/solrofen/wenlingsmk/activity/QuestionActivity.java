/*
 * Shows one of several bundled HTML help pages in a WebView, chosen by the "flag" extra.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;

public class QuestionActivity extends BaseActivity {

    private WebView web_question;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vnormalquestion);
        setTitle("常见问题");
        initlayout();
        init();
    }

    @Override
    public void init() {
        web_question = findViewById(R.id.web_question);
        // The flag must be present, or equals fails on null. The mapping from flag to file is not
        // in name order: "4" loads question_five, "5" loads question_six and "6" loads
        // question_four. An unlisted flag loads no page at all.
        if (getIntent().getStringExtra("flag").equals("1")) {
            web_question.loadUrl("file:///android_asset/question_one.html");

        } else if (getIntent().getStringExtra("flag").equals("2")) {
            web_question.loadUrl("file:///android_asset/question_two.html");
        } else if (getIntent().getStringExtra("flag").equals("3")) {
            web_question.loadUrl("file:///android_asset/question_three.html");
        } else if (getIntent().getStringExtra("flag").equals("4")) {
            web_question.loadUrl("file:///android_asset/question_five.html");
        } else if (getIntent().getStringExtra("flag").equals("5")) {
            web_question.loadUrl("file:///android_asset/question_six.html");
        } else if (getIntent().getStringExtra("flag").equals("6")) {
            web_question.loadUrl("file:///android_asset/question_four.html");
        } else if (getIntent().getStringExtra("flag").equals("7")) {
            web_question.loadUrl("file:///android_asset/question_seven.html");
        } else if (getIntent().getStringExtra("flag").equals("8")) {
            web_question.loadUrl("file:///android_asset/question_eight.html");
        }
    }

    @Override
    public void setback() {
        finish();
    }
}
