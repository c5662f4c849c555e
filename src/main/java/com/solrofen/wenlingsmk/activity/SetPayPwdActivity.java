/*
 * Sets the payment password from two typed fields. getdata() checks that both are filled and
 * equal, builds a 1006 request, 3DES-encrypts the whole request into JsonString with an RSA-built
 * JsonKey, and posts it. handler_my decrypts the JsonString of the reply into a SetPayPwdBean and,
 * on result "0", stores a flag through SharePerenceUntil.setuppwd. No loading dialog is shown or
 * hidden in this flow.
 */
package com.solrofen.wenlingsmk.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.FirstGsonBean;
import com.solrofen.wenlingsmk.bean.SetPayPwdBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：设置支付密码
 *
 */
public class SetPayPwdActivity extends BaseActivity implements View.OnClickListener {
	private EditText etxt_sixsaure_v;
	private EditText etxt_makesure_v;// 新密码
	private Button bind_surechangemycard_v;

	private Handler handler_my;
	private FirstGsonBean getdata;
	private SetPayPwdBean payinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpaypwd);
		// Created before init(), so the handler exists before any submit tap can post a request
		// that names it.
		handler();
		initlayout();
		setTitle("设置支付密码");
		init();
	}

	@Override
	public void init() {
		etxt_sixsaure_v = (EditText) findViewById(R.id.etxt_sixsaure_v);
		etxt_makesure_v = (EditText) findViewById(R.id.etxt_makesure_v);
		bind_surechangemycard_v = (Button) findViewById(R.id.bind_surechangemycard_v);
		bind_surechangemycard_v.setEnabled(true);
		bind_surechangemycard_v.setOnClickListener(this);
	}

	@Override
	public void setback() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bind_surechangemycard_v:
				getdata();
				break;
			default:
				break;
		}
	}

	@SuppressLint("HandlerLeak")
	private void handler() {
		handler_my = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 102) {
					Gson gson = new Gson();
					getdata = gson.fromJson(msg.obj.toString(),
							FirstGsonBean.class);
					// The reply is an envelope: the JsonString in FirstGsonBean holds the real
					// body, which de3des decrypts before the second parse.
					String s = getdata.getJsonString();
					String s1 = PswUntils.de3des(s);
					Gson gson1 = new Gson();
					// A null or empty decryption is reported as a network error instead of being
					// parsed.
					if (s1 != null && !s1.equals("")) {
						payinfo = gson1.fromJson(s1, SetPayPwdBean.class);
						if (payinfo.getResult().equals("0")) {
							// Result "0" records "1" through setuppwd; both outcomes show the
							// server's message, and the activity stays open.
							SharePerenceUntil.setuppwd(getApplicationContext(),
									"1");
							ToastUtils.showLongToast(SetPayPwdActivity.this,
									payinfo.getMsg());
						} else {
							ToastUtils.showLongToast(SetPayPwdActivity.this,
									payinfo.getMsg());
						}
					} else {
						ToastUtils.showLongToast(SetPayPwdActivity.this,
								"服务器网络连接异常！");
					}
				} else {
					ToastUtils.showLongToast(SetPayPwdActivity.this,
							"服务器网络连接异常！");
				}
			}
		};
	}

	private void getdata() {

		String pwd = etxt_sixsaure_v.getText().toString().trim();
		String pwdConfirm = etxt_makesure_v.getText().toString().trim();
		// For example, "123456" and "123465" pass the empty check but fail the equality check
		// below; no length check is made here.
		if (pwd.equals("") || pwdConfirm.equals("")) {
			ToastUtils.showLongToast(SetPayPwdActivity.this, "请输入支付密码！");
			return;
		}
		if (!pwd.equals(pwdConfirm)) {
			ToastUtils.showLongToast(SetPayPwdActivity.this, "两次输入的密码不一致！");
			return;
		}

		JSONObject sendjb = new JSONObject();

		try {
			sendjb.put("trCode", "1006");
			sendjb.put("moblieNo",
					SharePerenceUntil.getphone(getApplicationContext()));
			sendjb.put("needVcode", "1");

			sendjb.put("vcode", "");
			sendjb.put("clientType", "0");
			sendjb.put("pwdType", "1");
			sendjb.put("userId",SharePerenceUntil.getLoginame(getApplicationContext()));
			// Takes the confirm field, which after the checks above equals the first field once
			// trimmed.
			sendjb.put("newPwd", etxt_makesure_v.getText().toString().trim());

			JSONObject sb = new JSONObject();

			// Here the full request is encrypted as one string rather than field by field, and
			// JsonKey is the output of PswUntils.enRSA applied to "1".
			sb.put("JsonString", PswUntils.en3des(sendjb.toString()));
			sb.put("JsonKey", PswUntils.enRSA("1", getApplicationContext()));

			XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url,
					handler_my);
			xUtilsHelper.addRequestParams1(sb);
			xUtilsHelper.sendPost(1, SetPayPwdActivity.this);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
