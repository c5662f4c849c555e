/*
 * Shows a fixed payment-failed screen titled "支付失败". init binds no views, so the only behaviour is
 * that the back action closes the activity.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;

public class RechargeFailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechargefail);
		initlayout();
		setTitle("支付失败");
		init();
	}

	@Override
	public void init() {
	}

	@Override
	public void setback() {
		finish();
	}
}
