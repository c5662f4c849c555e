/*
 * Coupon detail screen: it sets the layout and the title "优惠券", and the back action closes it.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;

/**
 * 优惠券详情
 *
 */
public class FavourableDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favourable_detail);
		setTitle("优惠券");
		initlayout();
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
