/*
 * Coupon list screen. init fills list_yhq from YhqAdapter, and the header text view from
 * gettxt_lqzx opens LqyhAvtivity when tapped.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.LqyhAvtivity;
import com.solrofen.wenlingsmk.adapter.YhqAdapter;
import com.solrofen.wenlingsmk.basic.BaseActivity;

/** 优惠卷列表*/
public class YHActivity extends BaseActivity {
	private TextView txt_lqzx;// 领取中心
	private ListView list_yhq;
	private RelativeLayout rl_yhrecord;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yh);
		setTitle("优惠券");
		initlayout();
		init();
	}
	@Override
	public void init() {
		list_yhq=(ListView) findViewById(R.id.list_yhq);
		rl_yhrecord=(RelativeLayout) findViewById(R.id.rl_yhrecord);
		txt_lqzx=gettxt_lqzx();
		// The listener is attached to the view from gettxt_lqzx; the view only responds to taps if
		// that view is the one shown on screen.
		txt_lqzx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intenttime=new Intent(YHActivity.this,LqyhAvtivity.class);
				startActivity(intenttime);
			}
		});
		// The adapter receives only the activity, so this screen sends no request of its own and
		// the list content comes from YhqAdapter.
		list_yhq.setAdapter(new YhqAdapter(YHActivity.this));
	}
	@Override
	public void setback() {
		finish();
	}

}
