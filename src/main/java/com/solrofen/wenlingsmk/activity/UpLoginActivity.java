/*
 * Lets a user reset a forgotten password by proving control of a phone number with an SMS code.
 * Tapping txt_getyz checks the number and calls SendMess, whose reply arrives on handler_sendmess.
 * A 990000 result there starts countThread, which drives a countdown on the label through handler
 * so it cannot be tapped again until the countdown ends. Once six code characters are typed, the
 * submit button calls YanZheng; its reply on handler_yanzheng opens SetPwdForgetActivity on
 * 990000. handler() runs before init(), so the handlers exist before any click can send a request.
 */
package com.solrofen.wenlingsmk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.FirstGsonBean;
import com.solrofen.wenlingsmk.bean.SendMessage;
import com.solrofen.wenlingsmk.bean.VRegisterBean;
import com.solrofen.wenlingsmk.bean.YanZhengBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoginActivity extends BaseActivity implements OnClickListener {
	private FirstGsonBean getdata;
	private TextView txt_getyz;
	private Button btn_backpwd_mm;
	private EditText etxt_byz, etxt_yuliuphone;
	private YanZhengBean yzinfo;
	private VRegisterBean getmessinfo;
	private Handler handler;
	private Handler handler_sendmess, handler_yanzheng;
	private SendMessage messinfo;

	/**
	 * Seconds left on the resend countdown. The countdown thread decrements it, handler reads it
	 * to draw the label, and message 101 puts it back to 60.
	 */
	int M_Count = 60;
	private Thread countThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uploginpwd);
		setTitle("找回密码");
		initlayout();
		handler();
		init();
	}

	@SuppressLint("HandlerLeak")
	private void handler() {
		// Only countThread posts here. Message 100 shows the remaining seconds and disables the
		// label, and 101 restores it for another request.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 100:
					txt_getyz.setBackgroundColor(getResources().getColor(
							R.color.grey_deep));
					txt_getyz.setText(M_Count + "s后获取");
					txt_getyz.setClickable(false);
					break;
				case 101:
					txt_getyz.setBackgroundColor(getResources().getColor(
							R.color.myaec));
					txt_getyz.setText("获取验证码");
					txt_getyz.setClickable(true);
					M_Count = 60;
					break;
				}
			}
		};
		handler_sendmess = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Runs before the switch, so the dialog from SendMess closes on every reply,
				// including failures.
				Hidedialog(UpLoginActivity.this);
				switch (msg.what) {
				// 102 carries the server's JSON text in msg.obj; any other what value is reported
				// as a connection problem.
				case 102:
					Gson gson = new Gson();
					getmessinfo = gson.fromJson(msg.obj.toString(),
							VRegisterBean.class);

					if (getmessinfo.getResult().equals("999996")) {
						Utils.showCricleDialog(0, UpLoginActivity.this);
					} else if (getmessinfo.getResult().equals("990000")) {
						countThread = new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									// With M_Count at 60, passes one to sixty each sleep a second,
									// post 100 and decrement (60 down to 1). The 61st pass finds
									// 0, posts 101 and breaks, so the label stays locked for about
									// 61 seconds.
									while (M_Count > -1) {
										Thread.sleep(1000);
										if (M_Count > 0) {
											handler.sendEmptyMessage(100);
										} else {
											handler.sendEmptyMessage(101);
											break;
										}
										M_Count--;
									}
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						});
						countThread.start();
					}
					// The server message is toasted for every parsed reply, including the 999996
					// and 990000 cases.
					ToastUtils.showLongToast(UpLoginActivity.this,
							getmessinfo.getMsg());
					break;
				default:
					ToastUtils.showLongToast(UpLoginActivity.this, "请检查网络连接后进行操作！");
				}
			}
		};
		handler_yanzheng = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Hidedialog(UpLoginActivity.this);
				switch (msg.what) {
				case 102:
					Gson gson = new Gson();
					getmessinfo = gson.fromJson(msg.obj.toString(),
							VRegisterBean.class);
					if (getmessinfo.getResult().equals("999996")) {
						Utils.showCricleDialog(0, UpLoginActivity.this);
					} else if (getmessinfo.getResult().equals("990000")) {
						Intent intent = new Intent(UpLoginActivity.this,
								SetPwdForgetActivity.class);
						intent.putExtra("flag", "3");
						startActivity(intent);
					}
					ToastUtils.showLongToast(UpLoginActivity.this,
							getmessinfo.getMsg());
					break;
				default:
					ToastUtils.showLongToast(UpLoginActivity.this, "请检查网络连接后进行操作!");
				}
			}
		};
	}

	@Override
	public void init() {
		btn_backpwd_mm = (Button) findViewById(R.id.btn_backpwd_mm_wlogin);
		btn_backpwd_mm.setOnClickListener(this);
		txt_getyz = (TextView) findViewById(R.id.txt_getyzlogin);
		etxt_byz = (EditText) findViewById(R.id.etxt_byz_mmlogin);
		txt_getyz.setOnClickListener(this);
		etxt_yuliuphone = (EditText) findViewById(R.id.etxt_yuliuphone_mmlogin);
		// The button is recolored and made clickable only while the trimmed code is exactly six
		// characters. setOnClickListener has already left it clickable before the first edit, so
		// onClick checks the length again.
		etxt_byz.addTextChangedListener(new TextWatcher() {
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
				if (etxt_byz.getText().toString().trim().length() == 6) {
					btn_backpwd_mm.setBackgroundColor(getResources().getColor(
							R.color.all_back));
					btn_backpwd_mm.setClickable(true);
				} else {
					btn_backpwd_mm.setBackgroundColor(getResources().getColor(
							R.color.color_grery));
					btn_backpwd_mm.setClickable(false);
				}
			}
		});
	}

	@Override
	public void setback() {
		finish();
	}

	/**
	 * Sends request 3001 with the trimmed phone number and code, each passed through
	 * PswUntils.en3des, using the same verifyMode and handleType as SendMess.
	 */
	private void YanZheng() {
		try {
			Showdialog(UpLoginActivity.this, "正在验证短信");
			JSONObject userinfo = new JSONObject();
			/**
			 * 公共参数
			 */
			userinfo.put("reqCode", "3001");
			/**
			 * 私有参数
			 */
			String phone = PswUntils.en3des(etxt_yuliuphone.getText().toString()
					.trim());
			userinfo.put("verifyMode", "0");
			userinfo.put("handleType", "10");
			userinfo.put("verifyNo", phone);// 手机号
			userinfo.put("authCode",
					PswUntils.en3des(etxt_byz.getText().toString().trim()));// 验证码
			JSONObject send = Utils.HttpRequestion(userinfo,
					getApplicationContext());
			XUtilsHelper xu = new XUtilsHelper(AppConsts.url, handler_yanzheng);
			xu.addRequestParams1(send);
			xu.sendPost(1, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends request 3000 for the trimmed, en3des-processed phone number; handler_sendmess starts
	 * the countdown only on a 990000 reply.
	 */
	private void SendMess() {
		try {
			Showdialog(UpLoginActivity.this, "正在发送短信");
			JSONObject userinfo = new JSONObject();
			/**
			 * 公共参数
			 */
			userinfo.put("reqCode", "3000");
			/**
			 * 私有参数
			 */
			String phone = PswUntils.en3des(etxt_yuliuphone.getText().toString()
					.trim());
			userinfo.put("verifyMode", "0");
			userinfo.put("handleType", "10");
			userinfo.put("verifyNo", phone);// 手机号
			JSONObject send = Utils.HttpRequestion(userinfo,
					getApplicationContext());
			XUtilsHelper xu = new XUtilsHelper(AppConsts.url,
					handler_sendmess);
			xu.addRequestParams1(send);
			xu.sendPost(1, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_getyzlogin:
			if (Utils.isMobile(etxt_yuliuphone.getText().toString().trim()) && !etxt_yuliuphone.getText().toString().trim().equals("")) {
				SendMess(); // 发送验证码
			} else {
				ToastUtils.showLongToast(UpLoginActivity.this, "请输入正确的手机号!");
			}
			break;
		case R.id.btn_backpwd_mm_wlogin:
			// The code is checked before the phone number, so a bad code is reported even when the
			// number is also wrong.
			if (!etxt_byz.getText().toString().equals("") && etxt_byz.getText().toString().trim().length() == 6) {
				if (Utils.isMobile(etxt_yuliuphone.getText().toString().trim())) {
					YanZheng();
				} else {
					ToastUtils.showLongToast(UpLoginActivity.this, "请输入正确的手机号码!");
				}
			} else {
				ToastUtils.showLongToast(UpLoginActivity.this, "请输入正确的验证号!");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (countThread != null) {
			countThread.interrupt();
		}
		// Only handler's queue is cleared, which drops any 100 or 101 ticks still pending after
		// the interrupt.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
