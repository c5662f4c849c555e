/*
 * Lets the user enter a referrer code and submit it. init enables the submit button only while the
 * field holds non-blank text. A click calls TuiG, which posts request 6501 with the login mobile
 * number, encrypted user id, token and the trimmed code. The reply goes to handelr, so hanlder()
 * must run before any submit. On the "990000" code the screen closes, and in every server reply
 * the server's message is shown.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.ExtendBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广人
 *
 */
public class ExtendActivity extends BaseActivity implements View.OnClickListener{


	private Button btn_extend_submit;

	private EditText etxt_extend;

	private ExtendBean exinfo;

	private Handler handelr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extend);
		initlayout();
		setTitle("推广人");
		hanlder();
		init();
		
	}

	private void hanlder() {
		handelr = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 102) {
					Gson gson = new Gson();
					exinfo = gson.fromJson(msg.obj.toString(), ExtendBean.class);
					// On success the activity finishes, but the toast below still runs, so the
					// server message appears for both success and failure codes.
					if(exinfo.getResult().equals("990000")){
						finish();
					}
						ToastUtils.showLongToast(ExtendActivity.this,exinfo.getMsg());
				} else {
					// Any message other than 102 is reported as a network error.
					ToastUtils.showLongToast(ExtendActivity.this, "网络连接异常，请检查网络后重试!");
				}
			}
		
		};
		
	};

	@Override
	public void init() {
		btn_extend_submit = (Button) findViewById(R.id.btn_extend_submit);
		btn_extend_submit.setOnClickListener(this);
		
		etxt_extend = (EditText) findViewById(R.id.etxt_extend);

		etxt_extend.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The text is trimmed before the check, so input of only spaces, such as "   ",
				// has length 0 and keeps the button disabled.
				if (etxt_extend.getText().toString().trim().length() > 0) {
					btn_extend_submit.setBackgroundColor(getResources().getColor(R.color.all_back));
					btn_extend_submit.setEnabled(true);
				} else {
					btn_extend_submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_bg_blue));
					btn_extend_submit.setEnabled(false);
				}
			}
		});
	}

	@Override
	public void setback() {
		finish();
	}
	
	@Override
	public void onClick(View v) {
		// Only the submit button is handled here.
		if(v.getId() == R.id.btn_extend_submit){
			TuiG();
		}
		
	}
	
	
    public void TuiG(){
		JSONObject object = null;
		object = new JSONObject();
		try {
			object.put("reqCode", "6501");
			object.put("mobile_no", SharePerenceUntil.getLoginame(getApplicationContext()));
			object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(ExtendActivity.this)));
			object.put("token", SharePerenceUntil.gettoken(ExtendActivity.this));
			// The same trimmed text that enabled the button is sent as spread_no.
			object.put("spread_no", etxt_extend.getText().toString().trim());
			JSONObject obj = Utils.HttpRequestion(object,getApplicationContext());
			XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handelr);
			xUtilsHelper.addRequestParams1(obj);
			xUtilsHelper.sendPost(1,this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
