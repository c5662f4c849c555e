/*
 * Shows a card's details for reissue, lets the user pick a branch in ChooseNetActivity and, once a
 * payment password is entered in PayPasswordDialog, posts request 3126. Branch choice is tracked
 * through the bank name in shared preferences. init resets it to "-1", the submit button refuses
 * to go on while it is still "-1", and onActivityResult shows it once it has changed. The Handler
 * built in onCreate gets the server reply, hides the progress dialog and shows the outcome.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BuCardBean;
import com.solrofen.wenlingsmk.utils.PasswordView;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.PayPasswordDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class BuCardActivity extends BaseActivity implements View.OnClickListener {

	private TextView txt_bankcardtype;
	private TextView txt_bankcardno;
	private TextView txt_bankmyname;
	private TextView txt_bankshenfenno;
	private ImageView getCancelImageView;
	private TextView txt_mybank;
	private Button btn_atbucard;
	private LinearLayout line_choosenet;
	private Handler handler;
	private BuCardBean bucardinfo;
	private PasswordView pass;
	/**
	 * Cipher text from the secure keyboard; it is set just before buka runs, and buka passes it
	 * through en3des as payPwd.
	 */
	String password;
	PayPasswordDialog passwordDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bucard);
		setTitle("补卡");
		initlayout();
		handler();
		init();
	}

	@Override
	public void init() {
		// Resetting to the "-1" sentinel on every creation means a bank name already in
		// preferences does not satisfy the submit check until the user picks again.
		SharePerenceUntil.setbankname(getApplicationContext(), "-1");
		line_choosenet = (LinearLayout) findViewById(R.id.line_choosenet);
		btn_atbucard = (Button) findViewById(R.id.btn_atbucard);
		btn_atbucard.setOnClickListener(this);
		line_choosenet.setOnClickListener(this);
		txt_mybank = (TextView) findViewById(R.id.txt_mybank);
		txt_bankcardtype = (TextView) findViewById(R.id.txt_bankcardtype);
		txt_bankcardtype.setText(getIntent().getStringExtra("bankcardtype"));
		txt_bankcardno = (TextView) findViewById(R.id.txt_bankcardno);
		// The cardno extra is shown after de3des, but buka sends the same extra unchanged as
		// cardNo.
		txt_bankcardno.setText(PswUntils.de3des(getIntent().getStringExtra("cardno")));
		txt_bankmyname = (TextView) findViewById(R.id.txt_bankmyname);
		txt_bankmyname.setText(SharePerenceUntil.getmyinnername(getApplicationContext()));
		txt_bankshenfenno = (TextView) findViewById(R.id.txt_bankshenfenno);
		// The ID line joins two slices of the de3des result, positions 0 to 6 and 12 to 18 as
		// passed to Utils.GetTuoM, around three asterisks.
		txt_bankshenfenno.setText(
				Utils.GetTuoM(PswUntils.de3des(SharePerenceUntil.getmycertno(getApplicationContext())), 0, 6) + "***"
						+ (Utils.GetTuoM(PswUntils.de3des(SharePerenceUntil.getmycertno(getApplicationContext())), 12,
								18)));
	}
	
	@Override
	public void setback() {
		finish();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId())
		{
		case R.id.btn_atbucard:
			if(!SharePerenceUntil.getbankname(getApplicationContext()).equals("-1"))
			{
				// The button stays disabled while the dialog is open. The password callback and
				// the dismiss listener both enable it again, so closing the dialog without a
				// password also restores it.
				btn_atbucard.setEnabled(false);
			    passwordDialog = new PayPasswordDialog(BuCardActivity.this);
				passwordDialog.show();
				passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
					@Override
					public void callBack(UnionSecurityKeyboard securityKeyboard) {
						securityKeyboard.dismiss();
						passwordDialog.dismiss();
						passwordDialog = null;
						btn_atbucard.setEnabled(true);
						// The cipher is stored before buka is called, because buka reads the
						// password field when it builds the request.
						password = securityKeyboard.getCipher();
						buka();
					}
				});
				passwordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						btn_atbucard.setEnabled(true);
					}
				});
			}
			else 
			{
				ToastUtils.showLongToast(BuCardActivity.this, "请选择网点后进行操作!");
			}
			break;
		case R.id.line_choosenet:
			Intent intent = new Intent(BuCardActivity.this,ChooseNetActivity.class);
			// The incoming extra opbankno is forwarded under the different key openbankno.
			intent.putExtra("openbankno", getIntent().getStringExtra("opbankno"));
			startActivityForResult(intent, 0);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode, resultCode and data are not checked. The branch name is read from
		// preferences, and the label changes only once it is no longer "-1".
		if(!SharePerenceUntil.getbankname(getApplicationContext()).equals("-1"))
		{
			txt_mybank.setText(SharePerenceUntil.getbankname(getApplicationContext()));
		}
	}
	
	private void handler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Hidedialog(BuCardActivity.this);
				if (msg.what == 102) {

					Gson gson = new Gson();
					bucardinfo = gson.fromJson(msg.obj.toString(), BuCardBean.class);
					// A 999996 result opens Utils.showCricleDialog and a 990000 result opens
					// BucardSuccessfulAcitivty. In every parsed case the server message is then
					// shown as a toast as well.
					if (bucardinfo.getResult().equals("999996")) {
						Utils.showCricleDialog(0, BuCardActivity.this);
					}
					else if (bucardinfo.getResult().equals("990000"))
					{
						Intent intent = new Intent(BuCardActivity.this,BucardSuccessfulAcitivty.class);
						startActivity(intent);
					}
					
					ToastUtils.showLongToast(BuCardActivity.this, bucardinfo.getMsg());
				} else {
					ToastUtils.showLongToast(BuCardActivity.this, "服务器网络连接异常！");
				}
			}

		};
	}

	private void buka ()
	{
		try{
			
			Showdialog(BuCardActivity.this, "正在补卡...");
			JSONObject json = new JSONObject();
			json.put("reqCode", "3126");
			// The branch id comes from preferences, not from this screen's views, so it must
			// already be stored when the user submits.
			json.put("bankBrchNo", SharePerenceUntil.getbrchid(getApplicationContext()));
			json.put("cardNo",getIntent().getStringExtra("cardno"));
			json.put("userId",
					PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			json.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
			json.put("payPwd", PswUntils.en3des(password));
			json = Utils.HttpRequestion(json, getApplicationContext());
			XUtilsHelper xUtil = new XUtilsHelper(AppConsts.url, handler);
			xUtil.addRequestParams1(json);
			xUtil.sendPost(1, BuCardActivity.this);
			
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
