/*
 * Shows a menu with two entries that open order lists: one starts MyOrderActivity and the other
 * starts MyPayOrderActivity.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;

public class MyOrderChooseActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout line_zhifu, line_chongzhi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderchoose);
		setTitle("订单查询");
		initlayout();
		init();
	}

	@Override
	public void init() {
		line_zhifu = (LinearLayout) findViewById(R.id.line_zhifu);
		line_chongzhi = (LinearLayout) findViewById(R.id.line_chongzhi);
		line_zhifu.setOnClickListener(this);
		line_chongzhi.setOnClickListener(this);
	}

	@Override
	public void setback() {
		finish();
	}

	@Override
	public void onClick(View view) {
		// Clicks from any other view fall to default and do nothing. Each click starts a new
		// activity without finishing this one.
		switch (view.getId()) {
			case R.id.line_zhifu:
				Intent intent = new Intent(MyOrderChooseActivity.this, MyOrderActivity.class);
				startActivity(intent);
				break;
			case R.id.line_chongzhi:
				Intent intent1 = new Intent(MyOrderChooseActivity.this, MyPayOrderActivity.class);
				startActivity(intent1);
				break;
			default:
				break;
		}

	}


}
