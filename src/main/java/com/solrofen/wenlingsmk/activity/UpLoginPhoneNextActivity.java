/*
 * Lets a signed-in user change their login phone number in three server steps: request a
 * verification code for the new number, check that code, then submit the number change. Clicking
 * the code text calls SendMess, and a success reply starts a background countdown that posts
 * messages 100 and 101 to handler to update that text. Clicking the button calls YanZheng, whose
 * success reply stores the new number and calls UpdateLoginPhone. Each request handler treats
 * message 102 as a reply body to parse into VRegisterBean, and any other message as a network
 * failure.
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

public class UpLoginPhoneNextActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_backpwd_mm;
	private TextView txt_getyz;
	private EditText etxt_yuliuphone,etxt_byz;
	/**
	 * Countdown seconds before the code can be requested again. The worker thread decrements it
	 * and the main thread reads it for the label, and message 101 resets it to 60.
	 */
	int M_Count = 60;
	private Thread countThread;
	private Handler handler;
	private Handler handler_sendmess;
	private VRegisterBean getmessinfo;
	private FirstGsonBean getdata;
	private YanZhengBean yzinfo;
	private Handler handler_yanzheng,handler_updatephone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upphonenext);
		setTitle("确认验证手机");
		initlayout();
		// Handlers must exist before init() attaches click listeners, because every request passes
		// one of them to XUtilsHelper.
		handler();
		init();
	}

	private void handler() {
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// Message 100 shows the current M_Count and blocks clicks on the label, and
				// message 101 re-enables it and resets the counter for the next request.
				switch (msg.what) {
					case 100:
						txt_getyz.setTextColor(getResources().getColor(R.color.grey_deep));
						txt_getyz.setText(M_Count + "s后重试");
						txt_getyz.setClickable(false);
						break;
					case 101:
						txt_getyz.setTextColor(getResources().getColor(R.color.all_back));
						txt_getyz.setText("重新获取");
						txt_getyz.setClickable(true);
						M_Count = 60;
						break;
				}
			}
		};
		handler_sendmess = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				Hidedialog(UpLoginPhoneNextActivity.this);
				// The reply handlers share one pattern: result "999996" opens
				// Utils.showCricleDialog, "990000" is success, and any other result shows the
				// server's msg.
				if (msg.what == 102) {
					Gson gson = new Gson();
					getmessinfo = gson.fromJson(msg.obj.toString(), VRegisterBean.class);
					if (getmessinfo.getResult().equals("999996")) {
						Utils.showCricleDialog(0, UpLoginPhoneNextActivity.this);
					} else if (getmessinfo.getResult().equals("990000")) {
						// 验证码发送成功，每秒刷新一次倒计时
						countThread = new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									// Each second, while M_Count is above 0 it sends 100 and
									// decrements. With a start of 60, the ticks show 60 down to 1,
									// and when M_Count reaches 0 it sends 101 and leaves the loop.
									while (true && M_Count > -1) {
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
						ToastUtils.showLongToast(UpLoginPhoneNextActivity.this, getmessinfo.getMsg());
					} else {
						ToastUtils.showLongToast(UpLoginPhoneNextActivity.this, getmessinfo.getMsg());
					}
				} else {
					ToastUtils.showLongToast(UpLoginPhoneNextActivity.this, "服务器网络连接异常！");
				}
			}
		};
		handler_yanzheng=new Handler(){
			public void handleMessage(android.os.Message msg) {
				Hidedialog(UpLoginPhoneNextActivity.this);
				super.handleMessage(msg);
				if (msg.what == 102) {
					Gson gson = new Gson();
					getmessinfo = gson.fromJson(msg.obj.toString(), VRegisterBean.class);
					if (getmessinfo.getResult().equals("999996")) {
						Utils.showCricleDialog(0, UpLoginPhoneNextActivity.this);
					} else if (getmessinfo.getResult().equals("990000")) {
						// The new number is saved as the login name before the change request is
						// sent. It stays saved even if the 1007 request later fails.
						SharePerenceUntil.setLoginame(getApplicationContext(),etxt_yuliuphone.getText().toString().trim());
						UpdateLoginPhone();
					} else {
						ToastUtils.showLongToast(UpLoginPhoneNextActivity.this, getmessinfo.getMsg());
					}
				} else {
					ToastUtils.showLongToast(UpLoginPhoneNextActivity.this, "网络连接异常，请稍后重试!");
				}
			}
		};

		handler_updatephone=new Handler(){
			public void handleMessage(android.os.Message msg) {
				Hidedialog(UpLoginPhoneNextActivity.this);
				super.handleMessage(msg);
				if (msg.what == 102) {
					Gson gson = new Gson();
					getmessinfo = gson.fromJson(msg.obj.toString(), VRegisterBean.class);
					// Unlike the other handlers, the server msg is toasted for every parsed
					// result, including right after finish() on success.
					if (getmessinfo.getResult().equals("999996")) {
						Utils.showCricleDialog(0, UpLoginPhoneNextActivity.this);
					} else if (getmessinfo.getResult().equals("990000")) {
						finish();
					}
					ToastUtils.showLongToast(UpLoginPhoneNextActivity.this, getmessinfo.getMsg());
				} else {
					ToastUtils.showLongToast(UpLoginPhoneNextActivity.this, "网络连接异常，请稍后重试!");
				}
			}
		};
	}

	@Override
	public void init() {
		btn_backpwd_mm = (Button) findViewById(R.id.btn_backpwd_upphone);
		btn_backpwd_mm.setOnClickListener(this);
		txt_getyz = (TextView) findViewById(R.id.txt_getyz_upphone);
		etxt_byz = (EditText) findViewById(R.id.etxt_byz_mm_upphone);
		txt_getyz.setOnClickListener(this);
		etxt_yuliuphone= (EditText)findViewById(R.id.etxt_yuliuphone_mmm);
		etxt_yuliuphone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only the label's colour reacts to an 11-character input. Whether it is clickable
				// is decided in onClick by Utils.isMobile.
				if (etxt_yuliuphone.getText().toString().length() == 11) {
					txt_getyz.setTextColor(getResources().getColor(R.color.all_back));
				} else {
					txt_getyz.setTextColor(getResources().getColor(R.color.grey_deep));
				}
			}
		});
		etxt_byz.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit of the code field, so an empty or invalid phone number
				// produces a toast per keystroke. The confirm button is enabled only when the
				// phone number passes isMobile and the trimmed code is exactly 6 characters.
				if (etxt_yuliuphone.getText().toString().trim().equals("")) {
					ToastUtils.showLongToast(UpLoginPhoneNextActivity.this, "请输入手机号码");
				} else {
					if (Utils.isMobile(etxt_yuliuphone.getText().toString().trim())) {
						if (etxt_byz.getText().toString().trim().length()==6) {
							btn_backpwd_mm.setEnabled(true);
							btn_backpwd_mm.setBackgroundColor(getResources().getColor(R.color.all_back));
						} else {
							btn_backpwd_mm.setEnabled(false);
							btn_backpwd_mm.setBackgroundColor(getResources().getColor(R.color.color_grery));
						}
					} else {
						ToastUtils.showLongToast(UpLoginPhoneNextActivity.this, "请输入正确的手机号码");
					}
				}
			}
		});
	}

	@Override
	public void setback() {
		finish();
	}

	/**
	 * Sends request 3001 to check the typed code against the new number. The number, user id and
	 * code go through PswUntils.en3des, and the stored token is sent as is. The reply reaches
	 * handler_yanzheng.
	 */
	private void YanZheng(){
		try {
			Showdialog(UpLoginPhoneNextActivity.this, "正在验证信息...");
			JSONObject jo=new JSONObject();
			jo.put("reqCode","3001");
			String verifyNo=PswUntils.en3des(etxt_yuliuphone.getText().toString().trim());
			jo.put("userId",PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			jo.put("verifyMode","0");
			jo.put("handleType","31");
			jo.put("token",SharePerenceUntil.gettoken(getApplicationContext()));
			jo.put("verifyNo",verifyNo);
			jo.put("authCode",PswUntils.en3des(etxt_byz.getText().toString().trim()));

			// Utils.HttpRequestion wraps the request body before XUtilsHelper posts it to
			// AppConsts.url.
			JSONObject jo_app = Utils.HttpRequestion(jo,getApplicationContext());
			XUtilsHelper helper=new XUtilsHelper(AppConsts.url,handler_yanzheng);
			helper.addRequestParams1(jo_app);
			helper.sendPost(1,UpLoginPhoneNextActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends request 1007 with the old number taken from the "phone" Intent extra and the new
	 * number from the field. Both numbers are sent as typed, not passed through en3des. The reply
	 * reaches handler_updatephone.
	 */
	private void UpdateLoginPhone(){
		try {
			Showdialog(UpLoginPhoneNextActivity.this, "正在发送信息...");
			JSONObject jo=new JSONObject();
			jo.put("reqCode","1007");
			jo.put("userId",PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			jo.put("oldMobileNo",getIntent().getStringExtra("phone"));
			jo.put("newMobileNo",etxt_yuliuphone.getText().toString().trim());
			jo.put("token",SharePerenceUntil.gettoken(getApplicationContext()));
			JSONObject jo_app = Utils.HttpRequestion(jo,getApplicationContext());
			XUtilsHelper helper=new XUtilsHelper(AppConsts.url,handler_updatephone);
			helper.addRequestParams1(jo_app);
			helper.sendPost(1,UpLoginPhoneNextActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends request 3000 to ask for a verification code for the new number, with the same
	 * verifyMode and handleType as the 3001 check, and without a token. The reply reaches
	 * handler_sendmess.
	 */
	private void SendMess() {
		try {
			Showdialog(UpLoginPhoneNextActivity.this, "正在发送信息...");
			JSONObject jo = new JSONObject();
			jo.put("reqCode", "3000");
			String phone = PswUntils.en3des(etxt_yuliuphone.getText().toString().trim());
			jo.put("verifyMode", "0");
			jo.put("handleType", "31");
			jo.put("verifyNo", phone);
			jo.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			JSONObject jo_app = Utils.HttpRequestion(jo, getApplicationContext());
			XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler_sendmess);
			helper.addRequestParams1(jo_app);
			helper.sendPost(1, UpLoginPhoneNextActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_backpwd_upphone:
				// Only emptiness is checked here. The 6-character code rule is enforced through
				// the button's enabled state set in the code field's watcher.
				if (etxt_yuliuphone.getText().toString().trim().equals("") || etxt_byz.getText().toString().trim().equals("")) {
					ToastUtils.showLongToast(UpLoginPhoneNextActivity.this, "请输入完整信息后进行操作!");
				} else {
					YanZheng();
				}
				break;
			case R.id.txt_getyz_upphone:
				// isMobile is checked on the trimmed text, and an empty number is rejected in the
				// same branch before any code request is sent.
				boolean flag = Utils.isMobile(etxt_yuliuphone.getText().toString().trim());
				if (!flag || etxt_yuliuphone.getText().toString().trim().equals("")) {
					ToastUtils.showLongToast(UpLoginPhoneNextActivity.this, "请输入正确的手机号");
				} else {
					SendMess();
				}
				break;
		}

	}


	@Override
	protected void onDestroy() {
		// Stops the countdown thread so it does not keep posting to a destroyed activity.
		if (countThread != null) {
			countThread.interrupt();
		}
		// Drops queued 100/101 messages so they cannot touch the views after destruction. The
		// other handlers' queues are not cleared here.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes this screen whenever any started activity returns, whatever its request or result
		// code.
		finish();
	}

}
