/*
 * Lets a logged-in user change the service password. A click compares the new and confirm fields,
 * then getdata shows a progress dialog and posts a trCode 1005 request with the old and new
 * passwords. The body is wrapped as JsonString and JsonKey, as in the login-password request, and
 * sent through XUtilsHelper. handler_my closes the dialog on every reply and, on result "0", sends
 * the user to LoginActivity in a fresh task.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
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

//修改服务密码界面
public class SetServerPwdActivity extends BaseActivity implements
		View.OnClickListener {
	private Button update_serverpwd;// 修改密码
	private EditText etxt_yuanmm_w;// 原密码
	private EditText etxt_newpassword_w;// 新密码
	private EditText etxt_newpasswordtwo;// 确认密码
	private Handler handler_my;
	private FirstGsonBean getdata;
	private SetPayPwdBean payinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setserverpwd);
		setTitle("修改服务密码");
		initlayout();
		handler();
		init();
	}

	/**
	 * 初始化
	 */
	@Override
	public void init() {
		etxt_yuanmm_w = (EditText) findViewById(R.id.etxt_yuanmm_w);
		etxt_newpassword_w = (EditText) findViewById(R.id.etxt_newpassword_w);
		etxt_newpasswordtwo = (EditText) findViewById(R.id.etxt_newpasswordtwo);
		update_serverpwd = (Button) findViewById(R.id.update_serverpwd);
		update_serverpwd.setOnClickListener(this);
	}

	@Override
	public void setback() {
		finish();
	}

	private void handler() {

		handler_my = new Handler() {

			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// Hidedialog runs before any branch, so the dialog opened in getdata is closed on
				// success, server error and network failure alike.
				Hidedialog(SetServerPwdActivity.this);
				if (msg.what == 102) {
					Gson gson = new Gson();
					getdata = gson.fromJson(msg.obj.toString(),
							FirstGsonBean.class);
					String json = PswUntils.de3des(getdata.getJsonString());
					Gson gson1 = new Gson();
					// A null or empty result from PswUntils.de3des is shown as a connection error
					// rather than parsed into SetPayPwdBean.
					if (null == json || "".equals(json)) {
						ToastUtils.showLongToast(SetServerPwdActivity.this,
								"服务器网络连接异常！");
					} else {
						payinfo = gson1.fromJson(json, SetPayPwdBean.class);
						ToastUtils.showLongToast(getApplicationContext(),
								payinfo.getMsg());
						if (payinfo.getResult().equals("0")) {
							Intent intent = new Intent(
									SetServerPwdActivity.this,
									LoginActivity.class);
							// NEW_TASK with CLEAR_TASK clears every activity in the task before
							// LoginActivity starts, so Back cannot return here or to earlier
							// screens.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
						}
					}
				} else {
					ToastUtils.showLongToast(SetServerPwdActivity.this,
							"服务器网络连接异常！");
				}
			};
		};
	}

	private void getdata() {
		try {
			Showdialog(this, "正在设置服务密码...");
			JSONObject obj = new JSONObject();
			obj.put("trCode", "1005");
			// The phone number is read from SharePerenceUntil and sent under the key "moblieNo" as
			// written; renaming the key changes the request body.
			obj.put("moblieNo", SharePerenceUntil.getphone(getApplicationContext()));
			obj.put("needVcode", "1");
			obj.put("vcode", "");
			obj.put("clientType", "0");
			obj.put("pwdType", "0");
			obj.put("userId", SharePerenceUntil.getLoginame(getApplicationContext()));
			obj.put("oldPwd", etxt_yuanmm_w.getText().toString().trim());
			// newPwd is taken from the confirm field, which onClick has already matched against
			// the new-password field.
			obj.put("newPwd", etxt_newpasswordtwo.getText().toString().trim());
			JSONObject object = new JSONObject();
			object.put("JsonString", PswUntils.en3des(obj.toString()));
			object.put("JsonKey", PswUntils.enRSA("1", getApplicationContext()));
			XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler_my);
			helper.addRequestParams1(object);
			helper.sendPost(1, SetServerPwdActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_serverpwd:
			// Only the trimmed new and confirm texts are compared here; two empty fields count as
			// equal, and an empty old password also still reaches getdata.
			if (etxt_newpassword_w.getText().toString().trim()
					.equals(etxt_newpasswordtwo.getText().toString().trim())) {
				getdata();
			} else {
				ToastUtils.showLongToast(this, "两次密码输入不一致!");
			}
			break;

		default:
			break;
		}
	}

}
