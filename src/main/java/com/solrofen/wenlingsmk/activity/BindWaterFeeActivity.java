/*
 * Lets the user enter a water account number, accept an agreement and ask the server for that
 * number's binding. On a 990000 result it closes itself and opens AddWaterFeeActivity with the
 * number and any returned address and card number. onCreate builds the Handler before wiring the
 * views, because getBind hands it to XUtilsHelper to receive the reply. The next button must pass
 * two checks, the agreement flag and non-empty input, before getBind sends request 7064.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.WaterSerchBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BindWaterFeeActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_addwaternext;
	private EditText etxt_userwater;
	private TextView txt_rexianjump;
	private RadioButton rb_ischeck;
	private Handler handler;
	private WaterSerchBean waterinfo;
	/**
	 * Agreement flag: any click on rb_ischeck sets it true, and nothing here sets it back to
	 * false, so the next button stays unlocked after the first click.
	 */
	private boolean is = false;
	private TextView txt_wacontrol;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_water_fee);
		setTitle("缴纳水费");
		handler();
		init();
		initlayout();
	}

	@Override
	public void init() {
		
		btn_addwaternext = (Button) findViewById(R.id.btn_addwaternext);
		etxt_userwater = (EditText) findViewById(R.id.etxt_userwater);
		txt_rexianjump = (TextView) findViewById(R.id.txt_rexianjump);
		txt_wacontrol = (TextView) findViewById(R.id.txt_wacontrol);
		rb_ischeck = (RadioButton) findViewById(R.id.rb_ischeck);
		
		txt_rexianjump.setOnClickListener(this);
		btn_addwaternext.setOnClickListener(this);
        rb_ischeck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				is = true;
			}
		});
		SpannableString spanString = new SpannableString("我已阅读并同意《水费市民卡联网委托付款协议书》");
		ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#12B7F5"));
		// Index 7 is the opening bracket after the seven-character lead-in, so the colour covers
		// only the agreement title, up to the end of the string.
		spanString.setSpan(span, 7, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		ClickableSpan clickableSpan = new ClickableSpan() {

			@Override
			public void onClick(View arg0) {
				// 跳转
				Intent intent = new Intent(BindWaterFeeActivity.this,WaterControlActivity.class);
				startActivity(intent);
			}

		};
		// The link uses the same range as the colour, so tapping the title opens
		// WaterControlActivity.
		spanString.setSpan(clickableSpan, 7, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		txt_wacontrol.setText(spanString);
		// 开始响应点击事件
		txt_wacontrol.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void handler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The loading dialog is hidden first for every message, whether the request
				// succeeded or failed.
				Hidedialog(BindWaterFeeActivity.this);
				// A reply body is parsed only when what is 102; any other value shows the
				// network-error toast.
				if (msg.what == 102) {
					
					Gson gson = new Gson();
					waterinfo = gson.fromJson(msg.obj.toString(), WaterSerchBean.class);
					if (waterinfo.getResult().equals("990000")) {
						// finish() runs before startActivity, so Back from AddWaterFeeActivity
						// skips this screen.
						finish();
					    Intent intent = new Intent(BindWaterFeeActivity.this, AddWaterFeeActivity.class);
						// The account number is read from the EditText again when the reply
						// arrives, not taken from the value that was sent.
						intent.putExtra("waterno",etxt_userwater.getText().toString().trim());
						// Address and card number are added, after PswUntils.de3des, only when
						// non-null and non-empty; otherwise those extras are absent.
						if(waterinfo.getUser_address() != null && !waterinfo.getUser_address().equals(""))
						{
						    intent.putExtra("user_address", PswUntils.de3des(waterinfo.getUser_address()));
						}
						if(waterinfo.getCardNo() != null && !waterinfo.getCardNo().equals(""))
						{
						    intent.putExtra("cardNo", PswUntils.de3des(waterinfo.getCardNo()));
						}
					    startActivity(intent);
					    
					}
					else
					{
						// Any other result shows the server's own message.
						ToastUtils.showLongToast(BindWaterFeeActivity.this, waterinfo.getMsg());
					}
				} else {
					ToastUtils.showLongToast(BindWaterFeeActivity.this, "网络连接异常，请检查网络后重试!");
				}
			}

		};
	}

	@Override
	public void setback() {
		finish();
	}
	/**
	 * 查询当前水费用户绑定信息
	 */
	public void getBind(String waterno) {
		
		try {
			
			Showdialog(BindWaterFeeActivity.this, "查询中..");
			JSONObject json = new JSONObject();
			json.put("reqCode", "7064");
			json.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
			
			// The user id and the water number go through en3des, but the token is sent as stored;
			// the return value of Utils.HttpRequestion then replaces json before the post to
			// AppConsts.url.
			json.put("userId",
					PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			json.put("waterNo",PswUntils.en3des(waterno));
			json = Utils.HttpRequestion(json, getApplicationContext());
			XUtilsHelper xUtil = new XUtilsHelper(AppConsts.url, handler);
			xUtil.addRequestParams1(json);
			xUtil.sendPost(1, BindWaterFeeActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.txt_rexianjump:
			startActivity(new Intent(BindWaterFeeActivity.this, WaterZxunActivity.class));
			break;
		case R.id.btn_addwaternext:
		    if (is) {
			// The input is trimmed, so an entry of only spaces counts as empty.
			if(!TextUtils.isEmpty(etxt_userwater.getText().toString().trim()))
			{
				getBind(etxt_userwater.getText().toString().trim());
			}
			else
			{
				ToastUtils.showLongToast(BindWaterFeeActivity.this, "请输入水户号后进行操作!");
			}
			}else {
				ToastUtils.showLongToast(BindWaterFeeActivity.this, "请同意协议后进行操作");
			}
		break;
		default:
			break;
		}
	}

}
