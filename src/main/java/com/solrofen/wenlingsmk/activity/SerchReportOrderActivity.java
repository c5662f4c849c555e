/*
 * Shows one of two record lists for a hospital and card taken from the launching intent. Tapping
 * rl_jianchadan sends request 3309, whose reply handler puts into the list with BaoResultAdapter.
 * Tapping rl_baogaodan sends 3311, whose reply handler2 puts into the list with
 * CheckResultAdapter. Both handlers share the same list and empty-state views and pass
 * CHOOSE_STATE, the selected tab, into the adapter. init() also sends the 3309 request once, so
 * the first tab loads when the screen opens.
 */
package com.solrofen.wenlingsmk.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.BaoResultAdapter;
import com.solrofen.wenlingsmk.adapter.CheckResultAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.CheckBean;
import com.solrofen.wenlingsmk.bean.SerchReportBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明 查看报告单
 */
public class SerchReportOrderActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView list_serchreport;
	private Handler handler;
	private SerchReportBean reportinfo;
	private Handler handler2;
	private CheckBean checkinfo;
	private RelativeLayout rl_jianchadan, rl_baogaodan, rl_shownoresult;

	private TextView txt_chooseleft, txt_chooseright;

	/**
	 * "1" stands for the rl_jianchadan tab and "2" for rl_baogaodan; the handlers read it when a
	 * reply arrives, not when the request is sent.
	 */
	private String CHOOSE_STATE = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serchreport);
		setTitle("查看报告单");
		initlayout();
		// Must run before init(), because init() immediately calls getdata(), which hands handler
		// to XUtilsHelper as the reply target.
		handler();
		init();
	}

	@SuppressLint("HandlerLeak")
	private void handler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Hidedialog(SerchReportOrderActivity.this);
				if (msg.what == 102) {
					// The list is made visible before parsing. The branches below switch to
					// rl_shownoresult when the result is not 990000, or when it is 990000 but the
					// data is empty.
					list_serchreport.setVisibility(View.VISIBLE);
					rl_shownoresult.setVisibility(View.GONE);
					Gson gson = new Gson();
					reportinfo = gson.fromJson(msg.obj.toString(),
							SerchReportBean.class);
					// 999996 only shows Utils.showCricleDialog and leaves the views as set above.
					if (reportinfo.getResult().equals("999996")) {
						Utils.showCricleDialog(0, SerchReportOrderActivity.this);
					} else if (reportinfo.getResult().equals("990000")) {
						if (reportinfo.getData().size() > 0) {
							// The adapter gets the Choosedoc and ChooseCard intent extras, the
							// same values the request sent.
							BaoResultAdapter baoadapter = new BaoResultAdapter(
									SerchReportOrderActivity.this, reportinfo,
									getIntent().getStringExtra("Choosedoc"),
									getIntent().getStringExtra("ChooseCard"),
									CHOOSE_STATE);
							list_serchreport.setAdapter(baoadapter);
						} else {
							list_serchreport.setVisibility(View.GONE);
							rl_shownoresult.setVisibility(View.VISIBLE);
						}
					} else {
						list_serchreport.setVisibility(View.GONE);
						rl_shownoresult.setVisibility(View.VISIBLE);
						ToastUtils.showLongToast(SerchReportOrderActivity.this,
								reportinfo.getMsg());
					}
				} else {
					list_serchreport.setVisibility(View.GONE);
					rl_shownoresult.setVisibility(View.VISIBLE);
					ToastUtils.showLongToast(SerchReportOrderActivity.this,
							"服务器网络连接异常！");
				}
			}

		};

		// Same flow as handler, but it parses CheckBean for the 3311 reply and fills the list with
		// CheckResultAdapter.
		handler2 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Hidedialog(SerchReportOrderActivity.this);
				if (msg.what == 102) {
					Gson gson = new Gson();
					list_serchreport.setVisibility(View.VISIBLE);
					rl_shownoresult.setVisibility(View.GONE);
					checkinfo = gson.fromJson(msg.obj.toString(),
							CheckBean.class);
					if (checkinfo.getResult().equals("999996")) {
						Utils.showCricleDialog(0, SerchReportOrderActivity.this);
					} else if (checkinfo.getResult().equals("990000")) {
						if (checkinfo.getData().size() > 0) {
							CheckResultAdapter caadapter = new CheckResultAdapter(
									SerchReportOrderActivity.this, checkinfo,
									getIntent().getStringExtra("Choosedoc"),
									getIntent().getStringExtra("ChooseCard"),
									CHOOSE_STATE);
							list_serchreport.setAdapter(caadapter);
						} else {
							list_serchreport.setVisibility(View.GONE);
							rl_shownoresult.setVisibility(View.VISIBLE);
						}
					} else {
						list_serchreport.setVisibility(View.GONE);
						rl_shownoresult.setVisibility(View.VISIBLE);
						ToastUtils.showLongToast(SerchReportOrderActivity.this,
								checkinfo.getMsg());
					}
				} else {
					list_serchreport.setVisibility(View.GONE);
					rl_shownoresult.setVisibility(View.VISIBLE);
					ToastUtils.showLongToast(SerchReportOrderActivity.this,
							"服务器网络连接异常！");
				}
			}

		};
	}

	@Override
	public void init() {
		list_serchreport = (ListView) findViewById(R.id.list_serchreport);
		rl_jianchadan = (RelativeLayout) findViewById(R.id.rl_jianchadan);
		rl_baogaodan = (RelativeLayout) findViewById(R.id.rl_baogaodan);
		rl_shownoresult = (RelativeLayout) findViewById(R.id.rl_shownoresult);

		txt_chooseleft = (TextView) findViewById(R.id.txt_chooseleft);
		txt_chooseright = (TextView) findViewById(R.id.txt_chooseright);

		rl_jianchadan.setOnClickListener(this);
		rl_baogaodan.setOnClickListener(this);
		rl_shownoresult.setOnClickListener(this);

		// Loads the first tab right away; handler dismisses the loading dialog from getdata() when
		// the reply comes.
		getdata();
	}

	/**
	 * 获取报告信息
	 */
	private void getdata() {

		Showdialog(SerchReportOrderActivity.this, "正在获取报告信息...");
		JSONObject sendjb = new JSONObject();

		try {
			// hospitalNo is sent as given, while the card number and userId are 3DES-encrypted
			// through PswUntils.
			sendjb.put("reqCode", "3309");
			sendjb.put("hospitalNo", getIntent().getStringExtra("Choosedoc"));
			sendjb.put("cardNo", PswUntils.en3des(getIntent().getStringExtra(
					"ChooseCard")));
			sendjb.put("userId",
					PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			sendjb.put("token",
					SharePerenceUntil.gettoken(getApplicationContext()));

			JSONObject ss = Utils.HttpRequestion(sendjb, getApplicationContext());
			XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
			xUtilsHelper.addRequestParams1(ss);
			xUtilsHelper.sendPost(1, SerchReportOrderActivity.this);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void getdata2() {

		Showdialog(SerchReportOrderActivity.this, "正在获取报告信息...");
		JSONObject sendjb = new JSONObject();

		try {
			// Differs from the 3309 request only in the code and in the added PatientsName field,
			// taken from the MyName extra.
			sendjb.put("reqCode", "3311");
			sendjb.put("hospitalNo", getIntent().getStringExtra("Choosedoc"));
			sendjb.put("cardNo", PswUntils.en3des(getIntent().getStringExtra(
					"ChooseCard")));
			sendjb.put("PatientsName", getIntent().getStringExtra("MyName"));
			sendjb.put("userId",PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			sendjb.put("token",
					SharePerenceUntil.gettoken(getApplicationContext()));

			JSONObject ss = Utils.HttpRequestion(sendjb, getApplicationContext());
			XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url,
					handler2);
			xUtilsHelper.addRequestParams1(ss);
			xUtilsHelper.sendPost(1, SerchReportOrderActivity.this);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setback() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_jianchadan:
			// Highlights the left label with all_back and resets the right one to white; the
			// rl_baogaodan case does the reverse, so the colors mark which request was fired last.
			txt_chooseleft.setBackgroundColor(getResources().getColor(
					R.color.all_back));
			txt_chooseright.setBackgroundColor(getResources().getColor(
					R.color.white));
			list_serchreport.setVisibility(View.VISIBLE);
			// Set before the request, so the reply handler passes the new tab state to its
			// adapter.
			CHOOSE_STATE = "1";
			getdata();
			break;
		case R.id.rl_baogaodan:
			txt_chooseleft.setBackgroundColor(getResources().getColor(
					R.color.white));
			txt_chooseright.setBackgroundColor(getResources().getColor(
					R.color.all_back));
			CHOOSE_STATE = "2";
			getdata2();
			break;
		default:
			break;
		}
	}
}
