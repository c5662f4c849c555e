/*
 * Resets the payment password. Two fields are bound to security keyboards, and a submit tap
 * validates them and posts a request that carries the encrypted keyboard cipher. The reply comes
 * back through handler_my, which dismisses the loading dialog and then either opens
 * RzSuccessActivity, shows a dialog or toasts the server message. handler() must run before
 * getdata() can be called, and init() must run before the keyboards are attached, because each
 * relies on fields that the earlier method assigns.
 */
package com.solrofen.wenlingsmk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.VLoginBean;
import com.solrofen.wenlingsmk.bean.VRegisterBean;
import com.solrofen.wenlingsmk.bean.ZhihfuPayBean;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.shiming.activity.RzSuccessActivity;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.PwdKeyBoardEncrypUtils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/*******************************
 * 类说明 ： 重置支付密码
 ******************************/
public class ResetPayPwdActivity extends BaseActivity implements
		View.OnClickListener {
	private Button bind_surechangemycard_msin;
	private EditText et_mycard_bind_msin;// 旧密码
	private EditText etxt_sixsaure_msin;// 确认
	private Handler handler_my;
	private ZhihfuPayBean registerinfo;
	private int FLAG_LOGIN = 1;
	private VRegisterBean Shmininfo;
	private VLoginBean logininfo;
	String spreadCode;// 推广码

	UnionSecurityKeyboard pwdKeyboard;
	UnionSecurityKeyboard pwdKeyboard1;

	String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setzhifupwd);
		// Creates handler_my first, so it already exists when a submit tap posts a request that
		// names it as the reply target.
		handler();
		initlayout();
		setTitle("重置支付密码");
		// init() has to come before the hideSoftInputs and showKeyboard calls below, because it
		// assigns the EditText fields they receive; called later, those calls would get null.
		init();
		hideSoftInputs(ResetPayPwdActivity.this, et_mycard_bind_msin);
		hideSoftInputs(ResetPayPwdActivity.this, etxt_sixsaure_msin);
		// Each field gets its own keyboard instance; onClick compares their getUUID() values, and
		// getdata() sends only pwdKeyboard1's cipher.
		pwdKeyboard = PwdKeyBoardEncrypUtils.getInstance().showKeyboard(
				ResetPayPwdActivity.this, null, et_mycard_bind_msin);
		pwdKeyboard1 = PwdKeyBoardEncrypUtils.getInstance().showKeyboard(
				ResetPayPwdActivity.this, null, etxt_sixsaure_msin);
	}

	@Override
	public void init() {
		bind_surechangemycard_msin = (Button) findViewById(R.id.bind_surechangemycard_zhifums);
		bind_surechangemycard_msin.setOnClickListener(this);
		bind_surechangemycard_msin.setEnabled(true);

		et_mycard_bind_msin = (EditText) findViewById(R.id.et_mycard_bind_zhifusin);
		etxt_sixsaure_msin = (EditText) findViewById(R.id.etxt_sixsaure_zhifums);
		flag = getIntent().getStringExtra("Flag");
	}

	@SuppressLint("HandlerLeak")
	private void handler() {
		handler_my = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Runs for every reply, success or not, so the dialog shown in onClick is
				// dismissed here in each case.
				Hidedialog(ResetPayPwdActivity.this);
				// 102 is the what value taken as a received reply; any other value is reported as
				// a network failure without parsing msg.obj.
				if (msg.what == 102) {
					Gson gson = new Gson();
					registerinfo = gson.fromJson(msg.obj.toString(),
							ZhihfuPayBean.class);
					LogUtils.e("TAG", msg.obj.toString());
					if (registerinfo.getResult().equals("999996")) {
						Utils.showCricleDialog(0, ResetPayPwdActivity.this);
					} else if (registerinfo.getResult().equals("990000")) {
						Intent intent = new Intent(ResetPayPwdActivity.this,
								RzSuccessActivity.class);
						// RzSuccessActivity receives flag "0", and this activity finishes so that
						// back does not return to the form.
						intent.putExtra("flag", "0");
						startActivity(intent);
						ResetPayPwdActivity.this.finish();

					} else {
						ToastUtils.showLongToast(ResetPayPwdActivity.this,
								registerinfo.getMsg());
					}
				} else {
					ToastUtils.showLongToast(ResetPayPwdActivity.this,
							"请检查网络连接后进行操作！");
				}
			}

		};
	}

	// 设置返回键点击此处
	@Override
	public void setback() {
		Intent intent = new Intent(this, NewMainActivity.class);
		// CLEAR_TASK together with NEW_TASK removes every activity in the task, this one included,
		// leaving NewMainActivity as the only entry.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_surechangemycard_zhifums:// 提交校验
			// Checks run in a fixed order and stop at the first failure: confirm field empty,
			// first field empty, keyboard UUIDs different, then length. For example, with both
			// fields filled and matching UUIDs but five characters in the confirm field, the
			// six-digit toast shows and no request is sent.
			if (!etxt_sixsaure_msin.getText().toString().trim().equals("")) {
				if (!et_mycard_bind_msin.getText().toString().trim().equals("")) {
					if (pwdKeyboard.getUUID().equals(pwdKeyboard1.getUUID())) {
						if (etxt_sixsaure_msin.getText().toString().trim()
								.length() == 6) {
							Showdialog(this, "加载中...");
							getdata();
						} else {
							ToastUtils.showLongToast(this, "请输入6位支付密码!");
						}
					} else {
						ToastUtils.showLongToast(this, "两次密码输入不一致，请重新输入!");
					}
				} else {
					ToastUtils.showLongToast(this, "原密码不能为空!");
				}
			} else {
				ToastUtils.showLongToast(this, "确认密码不能为空!");
			}

			break;
		default:
			break;
		}

	}

	/**
	 * 提交重置支付密码请求
	 */
	private void getdata() {

		JSONObject sendjb = new JSONObject();

		try {
			// userId and the password are 3DES-encrypted with PswUntils, while token goes in as
			// stored; Utils.HttpRequestion then turns this object into the posted parameters.
			sendjb.put("reqCode", "3152");
			sendjb.put("userId",
					PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			sendjb.put("token",
					SharePerenceUntil.gettoken(getApplicationContext()));
			// 支付密码
			sendjb.put("payPwd",PswUntils.en3des(pwdKeyboard1.getCipher()));

			JSONObject ss = Utils.HttpRequestion(sendjb, getApplicationContext());
			XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url,
					handler_my);
			xUtilsHelper.addRequestParams1(ss);
			xUtilsHelper.sendPost(FLAG_LOGIN, ResetPayPwdActivity.this);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
