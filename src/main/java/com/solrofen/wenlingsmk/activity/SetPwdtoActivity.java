/*
 * Lets a user set a new login password: the confirm button turns on only while both fields hold 6
 * to 19 trimmed characters. A click checks that the two fields match, then UpPwd posts a trCode
 * 1006 request through XUtilsHelper with this activity's handler. The body is wrapped as
 * JsonString (from PswUntils.en3des) and JsonKey (from PswUntils.enRSA). The handler reads the
 * reply through PswUntils.de3des, shows the server message, and on result "0" closes this screen
 * and opens NewMainActivity.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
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
import com.solrofen.wenlingsmk.bean.FirstGsonBean;
import com.solrofen.wenlingsmk.bean.UpPwdBean;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPwdtoActivity extends BaseActivity implements View.OnClickListener {

	private Button bind_ssurechangemycard;
	private Handler handler;
	private UpPwdBean pwdinfo;
	private FirstGsonBean getdata;
	private EditText et_smycard_bind, etxt_ssixsaure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpwd2);
		handler();
		initlayout();
		setTitle("修改登录密码");
		init();
	}

	@Override
	public void init() {
		et_smycard_bind = (EditText) findViewById(R.id.et_smycard_bind_mm);
		etxt_ssixsaure = (EditText) findViewById(R.id.etxt_ssixsaure_mm);
		bind_ssurechangemycard = (Button) findViewById(R.id.bind_ssurechangemycard_mm);
		bind_ssurechangemycard.setOnClickListener(this);
		// Both watchers test both fields, so the button reflects both fields whichever one was
		// edited last. For example, "abc123" in both fields gives lengths 6 and 6 and enables it,
		// while "abc12" (length 5) or a 20-character entry in either field disables it and greys
		// it out.
		et_smycard_bind.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (et_smycard_bind.getText().toString().trim().equals("")
						|| et_smycard_bind.getText().toString().trim().length() < 6
						|| et_smycard_bind.getText().toString().trim()
								.length() >= 20
						|| etxt_ssixsaure.getText().toString().trim().length() < 6
						|| etxt_ssixsaure.getText().toString().trim()
								.length() >= 20) {
					bind_ssurechangemycard.setEnabled(false);
					bind_ssurechangemycard.setBackgroundColor(getResources()
							.getColor(R.color.color_grery));

				} else {

					bind_ssurechangemycard.setBackgroundColor(getResources()
							.getColor(R.color.all_back));
					bind_ssurechangemycard.setEnabled(true);
				}
			}
		});
		// Mirrors the watcher above with the field order swapped; any change to the length rule
		// has to be made in both.
		etxt_ssixsaure.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (etxt_ssixsaure.getText().toString().trim().equals("")
						|| etxt_ssixsaure.getText().toString().trim().length() < 6
						|| etxt_ssixsaure.getText().toString().trim()
								.length() >= 20
						|| et_smycard_bind.getText().toString().trim()
								.equals("")
						|| et_smycard_bind.getText().toString().trim()
								.length() < 6
						|| et_smycard_bind.getText().toString().trim().length() >= 20) {
					bind_ssurechangemycard.setEnabled(false);
					bind_ssurechangemycard.setBackgroundColor(getResources()
							.getColor(R.color.color_grery));

				} else {

					bind_ssurechangemycard.setBackgroundColor(getResources()
							.getColor(R.color.all_back));
					bind_ssurechangemycard.setEnabled(true);
				}
			}
		});
	}

	@Override
	public void setback() {
		finish();
	}

	private void handler() {
		handler = new Handler() {

			// Any reply whose what is not 102 is shown as a network failure; for 102, msg.obj is
			// parsed as FirstGsonBean and its JsonString goes through PswUntils.de3des before
			// being read as UpPwdBean.
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if (msg.what == 102) {
					Gson gson = new Gson();
					getdata = gson.fromJson(msg.obj.toString(),
							FirstGsonBean.class);
					String json = PswUntils.de3des(getdata.getJsonString());
					Gson gson1 = new Gson();
					// A null or empty result from de3des is reported as a connection error instead
					// of being parsed.
					if (null == json || "".equals(json)) {
						ToastUtils.showLongToast(SetPwdtoActivity.this,
								"服务器网络连接异常！");
					} else {
						pwdinfo = gson1.fromJson(json, UpPwdBean.class);
						ToastUtils.showLongToast(SetPwdtoActivity.this,
								pwdinfo.getMsg());
						// "0" is success, as for MainSetPwdtoActivity's request of the same kind
						if ("0".equals(pwdinfo.getResult())) {
							// finish() removes this screen, so Back from NewMainActivity does not
							// return here; any other result keeps the user on this screen with the
							// server message shown.
							finish();
							Intent intent = new Intent(SetPwdtoActivity.this,
									NewMainActivity.class);
							startActivity(intent);
						}
					}
				} else {
					ToastUtils.showLongToast(SetPwdtoActivity.this,
							"服务器网络连接异常！");
				}
			};
		};
	}

	/**
	 * 修改登录密码
	 */
	private void UpPwd() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("trCode", "1006");
			obj.put("clientType", "0");
			// The phone number comes from the launching Intent's "etxt_yuliuphone" extra; if it is
			// missing, getStringExtra gives null and org.json's put drops the mobileNo key.
			obj.put("mobileNo",
					getIntent().getStringExtra("etxt_yuliuphone"));
			obj.put("needVcode", "1");
			obj.put("vcode", "");
			obj.put("pwdType", "0");
			obj.put("userId", SharePerenceUntil.getLoginame(getApplicationContext()));
			obj.put("newPwd", etxt_ssixsaure.getText().toString().trim());
			JSONObject object = new JSONObject();
			object.put("JsonString", PswUntils.en3des(obj.toString()));
			object.put("JsonKey", PswUntils.enRSA("1", SetPwdtoActivity.this));
			XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler);
			helper.addRequestParams1(object);
			helper.sendPost(1, SetPwdtoActivity.this);
		} catch (JSONException e) {
			// A JSONException while building the body is only printed, so no request goes out and
			// no message is shown.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_ssurechangemycard_mm:
			if (etxt_ssixsaure.getText().toString().trim().equals("")
					|| et_smycard_bind.getText().toString().trim().equals("")) {
				ToastUtils.showLongToast(SetPwdtoActivity.this, "輸入密码不能为空!");
			} else {
				// Texts are compared after trimming, so "abc123 " and "abc123" count as equal and
				// only the second field's text is sent as newPwd.
				if (et_smycard_bind
						.getText()
						.toString()
						.trim()
						.equals(etxt_ssixsaure.getText().toString().trim()) == false) {
					ToastUtils.showLongToast(this, "两次密码输入不一致，请重新输入!");
				} else {
					UpPwd();
				}
			}
			break;
		default:
			break;
		}
	}
}
