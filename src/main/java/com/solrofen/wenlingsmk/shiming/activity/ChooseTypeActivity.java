/*
 * Offers three verification choices, and each opens ShiMrenZhengActivity with a "Flag" extra of
 * "0", "1" or "2". On creation it sends request code "1025" to the server. When the reply's state
 * is "0", it stores the returned name and decrypted certificate number and asks whether to reuse
 * them. Only a confirm in that dialog sets isHaveDta, so that later choices also pass name and
 * certno. A non-empty "type" extra hides the btn_shebao choice, and going back restarts
 * NewMainActivity in a cleared task.
 */
package com.solrofen.wenlingsmk.shiming.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.ShiMrenZhengActivity;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.QueryZFBInfoReq;
import com.solrofen.wenlingsmk.bean.QueryZFBInfoResp;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.function.module.net.ApiSubcriber;
import com.solrofen.wenlingsmk.function.module.net.NetError;
import com.solrofen.wenlingsmk.function.net.Api;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.wedght.CommonDialog;

public class ChooseTypeActivity extends BaseActivity
{

	@BindView(R.id.btn_shebao)
	Button shebaoBtn;
	/**
	 * Overwritten on every click with that button's code before it is sent as the "Flag" extra.
	 */
	private String	Flag	= null;
	String type;
	private String	name	= "";
	private String	certno	= "";
	/**
	 * False until the dialog's confirm button is pressed; stays false if the query fails, returns
	 * another state or the user cancels.
	 */
	private boolean isHaveDta = false;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_type);
		ButterKnife.bind(this);
		setTitle("认证方式");
		handler();
		// The query is asynchronous, so init and the buttons are usable before any reply, and a
		// click made before confirmation sends only Flag.
		queryMeun(this);
		initlayout();
		init();
	}

	public void queryMeun(Context context) {
		QueryZFBInfoReq queryZFBInfoReq = new QueryZFBInfoReq();
		queryZFBInfoReq.setToken(SharePerenceUntil.gettoken(context));
		queryZFBInfoReq.setReqCode("1025");
		// The user id is sent 3DES-encrypted, and the key field carries the RSA encryption of "1".
		queryZFBInfoReq.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
		queryZFBInfoReq.setChannel("10");
		String key = PswUntils.enRSA("1",context);
		queryZFBInfoReq.setKey(key);
		Api.format(Api.getCommonApi().queryZFBInfo(queryZFBInfoReq)).subscribe(new ApiSubcriber<QueryZFBInfoResp>() {
			// Failures are ignored, leaving name and certno empty and isHaveDta false, so every
			// choice still works without reused data.
			@Override
			protected void onFail(NetError error) {

			}

			@Override
			public void onNext(QueryZFBInfoResp t) {
				if (t.getState().equals("0")) {
					name = t.getName();
					// certno keeps its initial "" when the reply has no certificate number, and is
					// decrypted only when present.
					if (!TextUtils.isEmpty(t.getCertNo())) {
						certno = PswUntils.de3des(t.getCertNo());
					}
					showDiaLog();

				}
			}
		});
	}
	private void handler()
	{
	}

	@OnClick({ R.id.btn_shebao, R.id.btn_phone, R.id.btn_face })
	public void click(View v)
	{
		// The three cases differ only in the Flag value; each passes name and certno only when
		// isHaveDta is true.
		switch (v.getId()) {
			case R.id.btn_shebao:
				Flag = "0";
				if (isHaveDta) {
					Intent intent = new Intent(ChooseTypeActivity.this,
							ShiMrenZhengActivity.class);
					intent.putExtra("Flag", Flag);
					intent.putExtra("name", name);
					intent.putExtra("certno", certno);

					startActivity(intent);
				}else {
					Intent intent = new Intent(ChooseTypeActivity.this,
							ShiMrenZhengActivity.class);
					intent.putExtra("Flag", Flag);
					startActivity(intent);
				}

				break;
			case R.id.btn_face:
				Flag = "1";
				if (isHaveDta) {
					Intent intent = new Intent(ChooseTypeActivity.this,
							ShiMrenZhengActivity.class);
					intent.putExtra("Flag", Flag);
					intent.putExtra("name", name);
					intent.putExtra("certno", certno);

					startActivity(intent);
				}else {
					Intent intent = new Intent(ChooseTypeActivity.this,
							ShiMrenZhengActivity.class);
					intent.putExtra("Flag", Flag);
					startActivity(intent);
				}

				break;
			case R.id.btn_phone:
				Flag = "2";
				if (isHaveDta) {
					Intent intent = new Intent(ChooseTypeActivity.this,
							ShiMrenZhengActivity.class);
					intent.putExtra("Flag", Flag);
					intent.putExtra("name", name);
					intent.putExtra("certno", certno);

					startActivity(intent);
				}else {
					Intent intent = new Intent(ChooseTypeActivity.this,
							ShiMrenZhengActivity.class);
					intent.putExtra("Flag", Flag);
					startActivity(intent);
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void init()
	{
		type = getIntent().getStringExtra("type");
		// Both null and "" leave the btn_shebao button visible; any other value hides it.
		if(!TextUtils.isEmpty(type)){
			shebaoBtn.setVisibility(View.GONE);
		}

	}

	@Override
	public void setback()
	{
		Intent intent = new Intent(this, NewMainActivity.class);
		// Clearing the task makes NewMainActivity the only activity left, rather than returning to
		// whatever was below this one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	public void showDiaLog() {
		final CommonDialog dialog = new CommonDialog(this, "", "已检测到您的账号使用过支付宝电子公交卡，是否沿用该信息");
		// The positive button is labelled cancel and the negative one confirm, so the submit click
		// below only dismisses and isHaveDta stays false.
		dialog.setPositiveText("取消");
		dialog.setPositiveColor(R.color.common_dark_);
		dialog.setNegativeText("确认");
		dialog.setNegativeColor(R.color.count_blue);
		dialog.setSumbitClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.setNegativeClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the found name and certno are passed on with the next choice
				isHaveDta = true;
				dialog.dismiss();

			}
		});
		dialog.show();
	}
}
