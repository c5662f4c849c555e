/*
 * Shows the recharge-success screen with one confirm button. Both that button and the back action
 * close this screen and open NewMainActivity; the button also closes any activities above an
 * existing NewMainActivity in the task.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;

public class RechargeSuccesfulAcitvity extends BaseActivity implements View.OnClickListener{

	private Button bind_surechangemycard;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_succeful);
		initlayout();
		setTitle("充值成功");
		init();
	}

	@Override
	public void init() {
		bind_surechangemycard=(Button) findViewById(R.id.bind_surechangemycard);
		bind_surechangemycard.setOnClickListener(this);
		// The button colour is set in code from R.color.all_back each time the screen is created.
		bind_surechangemycard.setBackgroundColor(getResources().getColor(R.color.all_back));
	}

	@Override
	public void setback() {
		// Finishing before starting NewMainActivity keeps this screen off the back stack, so going
		// back from the main screen does not return here.
		finish();
		startActivity(new Intent(this,NewMainActivity.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_surechangemycard:
			finish();
			Intent intent = new Intent(this , NewMainActivity.class);
			// With CLEAR_TOP, if NewMainActivity is already in the task, the activities above it
			// are closed instead of a second main screen being stacked on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
