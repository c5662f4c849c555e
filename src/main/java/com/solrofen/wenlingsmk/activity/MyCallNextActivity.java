/*
 * Shows the call-number layout titled 我的叫号; init adds nothing, and back finishes the screen.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;

public class MyCallNextActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_callnext);
		setTitle("我的叫号");
		init();
		initlayout();
	}

	@Override
	public void setback() {
		finish();
	}

	@Override
	public void init() {
		
	}
}
