/*
 * Changes the phone number used for verification. The current number, prefilled from
 * SharePerenceUntil.getLoginame, receives an SMS code that must be checked before
 * UpLoginPhoneNextActivity opens. SendMess and YanZheng both send handleType 30 and the
 * en3des-processed user id from SharePerenceUntil.getuserid, and their replies come back on
 * handler_sendmess and handler_yanzheng. A successful send starts countThread, which drives a
 * resend countdown on txt_getyz through handler. handler() runs before init(), so the handlers
 * exist before any click can send a request.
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
import com.solrofen.wenlingsmk.bean.VRegisterBean;
import com.solrofen.wenlingsmk.bean.YanZhengBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoginPhoneActivity extends BaseActivity implements
		OnClickListener {
	private TextView txt_getyz;
	private Button btn_backpwd_mm;
	private EditText etxt_byz, etxt_yuliuphone;
	private Handler handler;
	private YanZhengBean yzinfo;
	private VRegisterBean getmessinfo;
	private Handler handler_sendmess, handler_yanzheng;
	private FirstGsonBean getdata;

	/**
	 * Seconds shown on the label. The countdown thread copies its local counter here before each
	 * tick, and message 101 sets it back to 60.
	 */
	int M_Count = 60;
	private Thread countThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upphone);
		setTitle("更换验证手机");
		initlayout();
		handler();
		init();
	}

	@SuppressLint("HandlerLeak")
	private void handler() {
		// Unlike the password-reset screen, this handler changes only the label's text color, text
		// and clickability, never its background.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 100:
					txt_getyz.setTextColor(getResources().getColor(
							R.color.grey_deep));
					txt_getyz.setText(M_Count + "s后重试");
					txt_getyz.setClickable(false);
					break;
				case 101:
					txt_getyz.setTextColor(getResources().getColor(
							R.color.all_back));
					txt_getyz.setText("重新获取");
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
				Hidedialog(UpLoginPhoneActivity.this);
				switch (msg.what) {
				case 102:
					Gson gson = new Gson();
					getmessinfo = gson.fromJson(msg.obj.toString(),
							VRegisterBean.class);
					// For 999996 only the circle dialog appears. For 990000 and for any other
					// result, the server message is toasted.
					if (getmessinfo.getResult().equals("999996")) {
						Utils.showCricleDialog(0, UpLoginPhoneActivity.this);
					} else if (getmessinfo.getResult().equals("990000")) {
						countThread = new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									// The thread counts on a local copy started from M_Count. From
									// 60, passes 60 to 1 each sleep a second, publish the value
									// and post 100. The pass at 0 posts 101, and the decrement to
									// -1 ends the loop without a break, so the lock lasts about 61
									// seconds.
									int count = M_Count;
									while (count > -1) {
										Thread.sleep(1000);
										if (count > 0) {
											M_Count = count;
											handler.sendEmptyMessage(100);
										} else {
											handler.sendEmptyMessage(101);
										}
										count--;
									}
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						});
						countThread.start();
						ToastUtils.showLongToast(UpLoginPhoneActivity.this,
								getmessinfo.getMsg());
					} else {
						ToastUtils.showLongToast(UpLoginPhoneActivity.this,
								getmessinfo.getMsg());
					}
					break;
				default:
					ToastUtils.showLongToast(UpLoginPhoneActivity.this,
							"请检查网络连接后进行操作！");
				}
			}
		};
		handler_yanzheng = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Closes the verify dialog for every reply before the result is inspected.
				Hidedialog(UpLoginPhoneActivity.this);
				super.handleMessage(msg);
				switch (msg.what) {
				case 102:
					Gson gson = new Gson();
					getmessinfo = gson.fromJson(msg.obj.toString(),
							VRegisterBean.class);
					if (getmessinfo.getResult().equals("999996")) {
						Utils.showCricleDialog(0, UpLoginPhoneActivity.this);
					} else if (getmessinfo.getResult().equals("990000")) {
						// finish() only asks for this activity to close, so the intent below is
						// still started from it. The phone extra is the trimmed plain text, not
						// the en3des form sent to the server.
						finish();
						Intent intent = new Intent(UpLoginPhoneActivity.this,
								UpLoginPhoneNextActivity.class);
						intent.putExtra("phone", etxt_yuliuphone.getText()
								.toString().trim());
						startActivity(intent);
					}
					ToastUtils.showLongToast(UpLoginPhoneActivity.this,
							getmessinfo.getMsg());
					break;
				default:
					ToastUtils.showLongToast(UpLoginPhoneActivity.this,
							"请检查网络连接后进行操作!");
				}
			}
		};
	}

	@Override
	public void init() {
		btn_backpwd_mm = (Button) findViewById(R.id.btn_backpwd_mm_ww);
		btn_backpwd_mm.setOnClickListener(this);
		txt_getyz = (TextView) findViewById(R.id.txt_getyz_m);
		etxt_byz = (EditText) findViewById(R.id.etxt_byz_mmm);
		txt_getyz.setOnClickListener(this);
		etxt_yuliuphone = (EditText) findViewById(R.id.etxt_yuliuphone_mmm);
		// The stored login name becomes the starting phone number unless it is "-1". When it is
		// prefilled, the label gets the same color the phone watcher uses for an 11-character
		// entry.
		if (!SharePerenceUntil.getLoginame(getApplicationContext()).equals(
				"-1")) {
			etxt_yuliuphone.setText(SharePerenceUntil.getLoginame(
					getApplicationContext()));
			txt_getyz.setTextColor(getResources().getColor(R.color.all_back));
		}
		etxt_yuliuphone.addTextChangedListener(new TextWatcher() {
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
				// Length is measured without trimming and affects only the label color. Whether a
				// send is allowed is decided in onClick by Utils.isMobile.
				if (etxt_yuliuphone.getText().toString().length() == 11) {
					txt_getyz.setTextColor(getResources().getColor(
							R.color.all_back));
				} else {
					txt_getyz.setTextColor(getResources().getColor(
							R.color.grey_deep));
				}
			}
		});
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
				// Runs on each code edit. An empty or invalid phone number only raises a toast and
				// leaves the button's enabled state unchanged, so the button follows the code
				// length only while the number passes Utils.isMobile.
				if (etxt_yuliuphone.getText().toString().trim().equals("")) {
					ToastUtils.showLongToast(UpLoginPhoneActivity.this,
							"请输入手机号码");
				} else if (Utils.isMobile(etxt_yuliuphone.getText().toString()
						.trim())) {
					if (etxt_byz.getText().toString().trim().length() == 6) {
						btn_backpwd_mm.setEnabled(true);
						btn_backpwd_mm
								.setBackgroundColor(getResources().getColor(
										R.color.all_back));
					} else {
						btn_backpwd_mm.setEnabled(false);
						btn_backpwd_mm
								.setBackgroundColor(getResources().getColor(
										R.color.color_grery));
					}
				} else {
					ToastUtils.showLongToast(UpLoginPhoneActivity.this,
							"请输入正确的手机号码");
				}
			}
		});
	}

	@Override
	public void setback() {
		finish();
	}

	private void YanZheng() {
		try {
			Showdialog(UpLoginPhoneActivity.this, "正在验证信息...");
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
			// handleType is 30 here and in SendMess, versus 10 in UpLoginActivity, and the user id
			// is also passed through PswUntils.en3des.
			userinfo.put("handleType", "30");
			userinfo.put("verifyNo", phone);// 手机号
			userinfo.put("userId", PswUntils.en3des(SharePerenceUntil
					.getuserid(getApplicationContext())));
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

	private void SendMess() {
		try {
			Showdialog(UpLoginPhoneActivity.this, "正在发送信息...");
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
			userinfo.put("handleType", "30");
			userinfo.put("userId", PswUntils.en3des(SharePerenceUntil
					.getuserid(getApplicationContext())));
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
		case R.id.txt_getyz_m:
			if (Utils.isMobile(etxt_yuliuphone.getText().toString().trim()) && !etxt_yuliuphone.getText().toString().trim().equals("")) {
				SendMess();
			} else {
				ToastUtils.showLongToast(UpLoginPhoneActivity.this, "请输入正确的手机号");
			}
			break;
		case R.id.btn_backpwd_mm_ww:
			// Only non-emptiness is checked here. The code-length and phone-format rules come from
			// the etxt_byz watcher through setEnabled, and a disabled button receives no clicks.
			if (!etxt_yuliuphone.getText().toString().trim().equals("") && !etxt_byz.getText().toString().trim().equals("")) {
				YanZheng();// 执行下一步操作
			} else {
				ToastUtils.showLongToast(UpLoginPhoneActivity.this,
						"请输入完整信息后进行操作!");
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (countThread != null) {
			countThread.interrupt();
		}
		// Clears only handler's queue, removing countdown ticks that were posted before the
		// interrupt took effect.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}
}
