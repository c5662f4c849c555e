/*
 * Shows a fixed menu of eight common-question rows. Each row registered in init opens
 * QuestionActivity with a string extra "flag" holding the row's number from "1" to "8".
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;

/**
 * 常见问题列表
 */
public class NormolQuestionActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnLoading;
	private Button btnFail;
	private Button btnSuccess;
	private LinearLayout line_lineone, line_linesix, line_linefive,
			line_lineeight, line_lineseven, line_linefour, line_linetwo,
			line_linethree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normalquestion);
		setTitle("常见问题");
		// setContentView has to come before init, since init looks up the rows with findViewById,
		// which finds nothing until the layout is set.
		initlayout();
		init();
	}

	@Override
	public void init() {

		// All eight ids must exist in activity_normalquestion, because each lookup result is used
		// right away with no null check.
		line_lineone = (LinearLayout) findViewById(R.id.line_lineone);
		line_lineone.setOnClickListener(this);
		line_linetwo = (LinearLayout) findViewById(R.id.line_linetwo);
		line_linetwo.setOnClickListener(this);
		line_linethree = (LinearLayout) findViewById(R.id.line_linethree);
		line_linethree.setOnClickListener(this);
		line_linefour = (LinearLayout) findViewById(R.id.line_linefour);
		line_linefour.setOnClickListener(this);
		line_linefive = (LinearLayout) findViewById(R.id.line_linefive);
		line_linefive.setOnClickListener(this);
		line_linesix = (LinearLayout) findViewById(R.id.line_linesix);
		line_linesix.setOnClickListener(this);
		line_lineseven = (LinearLayout) findViewById(R.id.line_lineseven);
		line_lineseven.setOnClickListener(this);
		line_lineeight = (LinearLayout) findViewById(R.id.line_lineeight);
		line_lineeight.setOnClickListener(this);

	}

	/**
	 * Closes only this screen, returning to the one that started it.
	 */
	@Override
	public void setback() {
		NormolQuestionActivity.this.finish();

	}

	@Override
	public void onClick(View v) {

		// Rows map in order to flags; for example tapping line_linefive starts QuestionActivity
		// with flag "5". The value is put as a String, so the receiving side has to read it with
		// getStringExtra, not getIntExtra.
		switch (v.getId()) {

		case R.id.line_lineone:
			Intent intentone = new Intent(this, QuestionActivity.class);
			intentone.putExtra("flag", "1");
			startActivity(intentone);
			break;
		case R.id.line_linetwo:
			Intent intenttwo = new Intent(this, QuestionActivity.class);
			intenttwo.putExtra("flag", "2");
			startActivity(intenttwo);
			break;
		case R.id.line_linethree:
			Intent intentthree = new Intent(this, QuestionActivity.class);
			intentthree.putExtra("flag", "3");
			startActivity(intentthree);
			break;
		case R.id.line_linefour:
			Intent intentfour = new Intent(this, QuestionActivity.class);
			intentfour.putExtra("flag", "4");
			startActivity(intentfour);
			break;
		case R.id.line_linefive:
			Intent intentfive = new Intent(this, QuestionActivity.class);
			intentfive.putExtra("flag", "5");
			startActivity(intentfive);
			break;
		case R.id.line_linesix:
			Intent intentsix = new Intent(this, QuestionActivity.class);
			intentsix.putExtra("flag", "6");
			startActivity(intentsix);
			break;
		case R.id.line_lineseven:
			Intent intentseven = new Intent(this, QuestionActivity.class);
			intentseven.putExtra("flag", "7");
			startActivity(intentseven);
			break;
		case R.id.line_lineeight:
			Intent intenteight = new Intent(this, QuestionActivity.class);
			intenteight.putExtra("flag", "8");
			startActivity(intenteight);
			break;

		// Clicks from any other view do nothing.
		default:
			break;
		}

	}

}
