/*
 * Collects the patient name, ID number and visit-card number for one doctor time slot, then
 * submits the booking to the server. Doctor, hospital, department and fee come from
 * SharePerenceUntil, while the slot's number, time range, date and rank time arrive as Intent
 * extras. Tapping the card row posts a card-list request. Its reply, delivered to handler_mycard,
 * fills a CustomListDialog, and picking a card writes its number into the card field. The confirm
 * button stays disabled until the name, ID and card fields are all non-blank; a click that passes
 * the 18-character ID check calls getdata, whose reply on handler_guahao opens
 * GuahaoRecordetail_Activity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.ChooseCardAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BilInfo;
import com.solrofen.wenlingsmk.bean.OrderHosBean;
import com.solrofen.wenlingsmk.bean.VmyCardBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CustomListDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so the back icon, the card row and the confirm button all
 * route through onClick by view id.
 */
public class OrderGuahaoActivity extends BaseActivity implements
		View.OnClickListener {
	private Handler handler;

	private ImageView img_choosebakc_back;
	private TextView txt_docmess;
	private TextView txt_hospiname;
	private TextView txt_timelong;
	private TextView txt_guahaofei;
	private LinearLayout line_idcard;

	private LinearLayout line_jiucard;
	private LinearLayout line_myphone;
	private LinearLayout line_myname;

	private TextView txt_idcard;
	private TextView txt_jiucard;
	private TextView txt_myphone;
	private TextView txt_myname;

	private EditText etxt_sickname;
	private EditText etxt_sickphone;
	private EditText etxt_certno;
	private EditText etxt_cardnoil;

	private TextView tzt_jiuzhentime;
	private TextView txt_jiuzhenkrom;
	private LinearLayout line_jiuzhencard;
	/**
	 * Receives the card-list reply started by getmycard; it is created in handler() before any
	 * click can send a request.
	 */
	private Handler handler_mycard;
	/**
	 * Receives the booking reply started by getdata.
	 */
	private Handler handler_guahao;

	private Button btn_surecorret;

	private BilInfo sickinfo;
	/**
	 * Last parsed card-list reply, replaced on each reply to handler_mycard.
	 */
	private VmyCardBean mycard;
	/**
	 * Cards shown in the chooser dialog. Replies append to it, so the card-row click clears it
	 * first; without that, a second query would list every card twice.
	 */
	private List<VmyCardBean.Inner> list;
	/**
	 * Chooser dialog, rebuilt on every non-empty card-list reply.
	 */
	private CustomListDialog dialog;
	private ListView chooselist;
	private LinearLayout line_cardinfo;
	/**
	 * Parsed booking reply; its telNo and hospitalNum are forwarded to the detail screen.
	 */
	private OrderHosBean orderinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderguahao);
		// The handlers are built before init, so they exist by the time any click listener wired
		// there can start a request.
		handler();
		init();

	}

	@Override
	public void init() {

		line_jiuzhencard = (LinearLayout) findViewById(R.id.line_jiuzhencard);
		btn_surecorret = (Button) findViewById(R.id.btn_surecorret_guahaochon);
		list = new ArrayList<>();
		txt_myname = (TextView) findViewById(R.id.txt_myname);
		txt_jiucard = (TextView) findViewById(R.id.txt_jiucard);
		txt_idcard = (TextView) findViewById(R.id.txt_idcard);
		txt_myphone = (TextView) findViewById(R.id.txt_myphone);
		etxt_cardnoil = (EditText) findViewById(R.id.etxt_cardnoil);
		etxt_sickname = (EditText) findViewById(R.id.etxt_sickname);
		etxt_sickphone = (EditText) findViewById(R.id.etxt_sickphone);
		txt_guahaofei = (TextView) findViewById(R.id.txt_guahaofei);
		txt_timelong = (TextView) findViewById(R.id.txt_timelong);
		etxt_certno = (EditText) findViewById(R.id.etxt_certno);
		line_jiucard = (LinearLayout) findViewById(R.id.line_jiucard);
		line_myphone = (LinearLayout) findViewById(R.id.line_myphone);
		line_myname = (LinearLayout) findViewById(R.id.line_myname);
		line_idcard = (LinearLayout) findViewById(R.id.line_idcard);
		img_choosebakc_back = (ImageView) findViewById(R.id.img_choosebakc_back);
		img_choosebakc_back.setOnClickListener(this);
		txt_docmess = (TextView) findViewById(R.id.txt_docmess);
		// Doctor, hospital, fee and department labels are read from shared preferences, not from
		// the Intent.
		txt_docmess.setText(SharePerenceUntil.getdocname(getApplicationContext()));
		txt_hospiname = (TextView) findViewById(R.id.txt_hospiname);
		txt_hospiname.setText(SharePerenceUntil.gethospiname(getApplicationContext()));


			// Shows the slot as StratNo(TimeSlot); for example, slot number 5 with time slot
			// 08:00-08:30 reads 5(08:00-08:30). A missing extra appears as the text null through
			// string concatenation, unlike BookDate below, which is guarded.
			txt_timelong.setText(getIntent().getStringExtra("StratNo") + "("
					+ getIntent().getStringExtra("TimeSlot") + ")");



		txt_guahaofei.setText(SharePerenceUntil.getzhenliaofei(getApplicationContext()));

		tzt_jiuzhentime = (TextView) findViewById(R.id.tzt_jiuzhentime);
		// An absent BookDate leaves the layout's own text in place.
		if (getIntent().getStringExtra("BookDate") != null) {
			tzt_jiuzhentime.setText(getIntent().getStringExtra("BookDate"));
		}


		txt_jiuzhenkrom = (TextView) findViewById(R.id.txt_jiuzhenkrom);
		txt_jiuzhenkrom.setText(SharePerenceUntil.getkeshirom(getApplicationContext()));


		line_jiuzhencard.setOnClickListener(this);
		btn_surecorret.setOnClickListener(this);
		// The phone field is prefilled with the stored login name; it is neither part of the
		// enable check nor sent in the booking request.
		etxt_sickphone
				.setText(SharePerenceUntil.getLoginame(getApplicationContext()));

		// The button starts grey and disabled. Prefilling the phone field does not re-enable it,
		// because that field has no watcher.
		btn_surecorret.setBackgroundColor(getResources().getColor(
				R.color.color_grery));
		btn_surecorret.setEnabled(false);
		// All three watchers repeat the same check in afterTextChanged, so editing the name, ID or
		// card field re-evaluates the button. It is enabled, with color all_back, only when none
		// of the three is blank after trimming; a name of only spaces keeps it disabled.
		etxt_certno.addTextChangedListener(new TextWatcher() {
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
				if (etxt_sickname.getText().toString().trim().equals("")
						|| etxt_certno.getText().toString().trim().equals("")
						|| etxt_cardnoil.getText().toString().trim()
								.equals("")) {
					btn_surecorret.setBackgroundColor(getResources().getColor(
							R.color.color_grery));
					btn_surecorret.setEnabled(false);
				} else {
					btn_surecorret.setBackgroundColor(getResources().getColor(
							R.color.all_back));
					btn_surecorret.setEnabled(true);
				}

			}
		});
		etxt_sickname.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Strips the characters matched by stringFilter as the user types. setText fires
				// this watcher again, but the second pass finds nothing to remove, so the equality
				// check ends the loop.
				String edString = etxt_sickname.getText().toString();
				String filterString = OrderGuahaoActivity.stringFilter(edString);
				if (!edString.equals(filterString)) {
					etxt_sickname.setText(filterString);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (etxt_sickname.getText().toString().trim().equals("")
						|| etxt_certno.getText().toString().trim().equals("")
						|| etxt_cardnoil.getText().toString().trim()
								.equals("")) {
					btn_surecorret.setBackgroundColor(getResources().getColor(
							R.color.color_grery));
					btn_surecorret.setEnabled(false);
				} else {
					btn_surecorret.setBackgroundColor(getResources().getColor(
							R.color.all_back));
					btn_surecorret.setEnabled(true);
				}

			}
		});
		// This watcher also fires when a card picked in the chooser dialog is written into the
		// field, which can enable the button without any typing.
		etxt_cardnoil.addTextChangedListener(new TextWatcher() {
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
				if (etxt_sickname.getText().toString().trim().equals("")
						|| etxt_certno.getText().toString().trim().equals("")
						|| etxt_cardnoil.getText().toString().trim()
								.equals("")) {
					btn_surecorret.setBackgroundColor(getResources().getColor(
							R.color.color_grery));
					btn_surecorret.setEnabled(false);
				} else {
					btn_surecorret.setBackgroundColor(getResources().getColor(
							R.color.all_back));
					btn_surecorret.setEnabled(true);
				}

			}
		});

	}

	private void handler() {
		// Parses the card-list reply. The loading dialog is hidden first, so it closes on every
		// outcome, errors included.
		handler_mycard = new Handler() {
			@Override
			public void handleMessage(
					android.os.Message msg) {
				super.handleMessage(msg);
				Hidedialog(OrderGuahaoActivity.this);
				// Only what == 102 is treated as a reply with a body; any other value shows a
				// fixed error toast.
				if (msg.what == 102) {
					Gson gson = new Gson();
					mycard = gson.fromJson(
							msg.obj.toString(),
							VmyCardBean.class);
					// Result 999996 hands off to Utils.showCricleDialog(0, ...). Result 990000
					// with a non-empty data list opens the chooser, and any other result toasts
					// the server's msg.
					if (mycard.getResult()
							.equals("999996")) {
						Utils.showCricleDialog(0,
								OrderGuahaoActivity.this);
					} else if (mycard.getResult()
							.equals("990000")) {
						if (mycard.getData() != null) {
							// Copies every returned card into list. The list is not cleared here,
							// which is why the card-row click clears it before requesting.
							for (int i = 0; i < mycard
									.getData()
									.size(); i++) {
								list.add(mycard
										.getData()
										.get(i));
							}
							if (list.size() > 0) {
								dialog = new CustomListDialog(
										OrderGuahaoActivity.this);
								chooselist = dialog
										.GetMylist();
								dialog.gettitle()
										.setText(
												"无卡预约");
								// Tapping the title row hides the card-number row and shows the
								// name, phone and ID rows. The close button below instead shows
								// every row, the card row included.
								dialog.getlinetitle()
										.setOnClickListener(
												new View.OnClickListener() {
													@Override
													public void onClick(
															View v) {
														line_myname.setVisibility(View.VISIBLE);
														line_myphone.setVisibility(View.VISIBLE);
														line_jiucard.setVisibility(View.GONE);
														line_idcard.setVisibility(View.VISIBLE);
														txt_idcard.setVisibility(View.VISIBLE);
														txt_idcard
																.setVisibility(View.VISIBLE);
														txt_myphone
																.setVisibility(View.VISIBLE);
														txt_myname
																.setVisibility(View.VISIBLE);
														dialog.dismiss();
													}
												});
								dialog.getclose()
										.setOnClickListener(
												new View.OnClickListener() {
													@Override
													public void onClick(
															View v) {
														line_myname.setVisibility(View.VISIBLE);
														line_myphone.setVisibility(View.VISIBLE);
														line_jiucard.setVisibility(View.VISIBLE);
														line_idcard.setVisibility(View.VISIBLE);
														txt_idcard.setVisibility(View.VISIBLE);
														txt_jiucard.setVisibility(View.VISIBLE);
														txt_myphone
																.setVisibility(View.VISIBLE);
														txt_myname
																.setVisibility(View.VISIBLE);
														dialog.dismiss();
													}
												});
								// Choosing a card shows all rows and writes cardno into the card
								// field, whose watcher then re-checks the button.
								ChooseCardAdapter adapter = new ChooseCardAdapter(
										OrderGuahaoActivity.this,
										list);
								chooselist
										.setAdapter(adapter);
								adapter.SetLisner(new ChooseCardAdapter.Choose() {
									@Override
									public void getchoose(
											String cardno,
											String name,
											String idcard,
											String phone,
											String icType,
											String flag,
											String sex) {
										line_myname.setVisibility(View.VISIBLE);
										line_myphone.setVisibility(View.VISIBLE);
										line_jiucard.setVisibility(View.VISIBLE);
										line_idcard.setVisibility(View.VISIBLE);
										txt_idcard.setVisibility(View.VISIBLE);
										txt_jiucard.setVisibility(View.VISIBLE);
										txt_myphone
												.setVisibility(View.VISIBLE);
										txt_myname
												.setVisibility(View.VISIBLE);


										etxt_cardnoil
												.setText(cardno);
										dialog.dismiss();
									}
								});
								dialog.show();
							} else {
								// A success code whose data list is empty or null shows the same
								// fixed toast in both branches.
								ToastUtils
										.showLongToast(
												OrderGuahaoActivity.this,
												"暂无查询记录");
							}
						} else {
							ToastUtils
									.showLongToast(
											OrderGuahaoActivity.this,
											"暂无查询记录");
						}
					} else {
						ToastUtils
								.showLongToast(
										OrderGuahaoActivity.this,
										mycard.getMsg());
					}
				} else {
					ToastUtils.showLongToast(
							OrderGuahaoActivity.this,
							"服务器网络连接异常！");
				}
			}
		};

		handler = new Handler() {
			@Override
			public void handleMessage(
					android.os.Message msg) {
				super.handleMessage(msg);
				if (msg.what == 102) {
					Gson gson = new Gson();
					sickinfo = gson.fromJson(
							msg.obj.toString(),
							BilInfo.class);
					if (sickinfo.getResult().equals(
							"999996")) {

						Utils.showCricleDialog(0,
								OrderGuahaoActivity.this);

					} else if (sickinfo.getResult()
							.equals("990000")) {
						ToastUtils.showLongToast(
								OrderGuahaoActivity.this,
								sickinfo.getMsg());
					} else {
						getdata();
						ToastUtils.showLongToast(
								OrderGuahaoActivity.this,
								sickinfo.getMsg());

					}
				} else {
					ToastUtils.showLongToast(
							OrderGuahaoActivity.this,
							"服务器网络连接异常！");
				}
			}
		};

		// Handles the booking reply. The loading dialog is hidden first so it closes whatever the
		// outcome.
		handler_guahao = new Handler() {

			@Override
			public void handleMessage(
					android.os.Message msg) {
				super.handleMessage(msg);
				Hidedialog(OrderGuahaoActivity.this);
				if (msg.what == 102) {
					Gson gson = new Gson();
					orderinfo = gson.fromJson(
							msg.obj.toString(),
							OrderHosBean.class);
					if (orderinfo.getResult()
							.equals("999996")) {
						Utils.showCricleDialog(0,
								OrderGuahaoActivity.this);
					} else if (orderinfo.getResult()
							.equals("990000")) {
						// On 990000 the detail screen's extras are assembled from the trimmed form
						// fields, this screen's own Intent extras, stored preferences, and telNo
						// and hospitalNum from the reply.
						Intent intent = new Intent(
								OrderGuahaoActivity.this,
								GuahaoRecordetail_Activity.class);
						intent.putExtra(
								"name",
								etxt_sickname
										.getText()
										.toString()
										.trim());
						intent.putExtra(
								"idcard",
								etxt_certno.getText()
										.toString()
										.trim());
						intent.putExtra("phone",
								orderinfo.getTelNo());
						intent.putExtra("hospitalname",
								SharePerenceUntil.gethospiname(getApplicationContext()));
						intent.putExtra("bookdate",
								getIntent().getStringExtra("BookDate"));
						intent.putExtra("ranktime",
								getIntent().getStringExtra("RankTime"));
						intent.putExtra("kename",
								SharePerenceUntil.getkeshirom(getApplicationContext()));
						intent.putExtra("hosdocname",
								SharePerenceUntil.getchoosedocname(getApplicationContext()));
						intent.putExtra("hosdocpos",
								SharePerenceUntil.getchoosedoczhiwei(getApplicationContext()));
						intent.putExtra("startNo",
								getIntent().getStringExtra("StratNo"));
						intent.putExtra("TimeSlot", getIntent().getStringExtra("TimeSlot"));
						intent.putExtra("orderfee",
								SharePerenceUntil.getzhenliaofei(getApplicationContext()));

						intent.putExtra("hospitalno",orderinfo.getHospitalNum());
						// This screen is not finished after startActivity, so going back returns
						// to the filled-in form.
						startActivity(intent);
					} else {
						ToastUtils.showLongToast(
								OrderGuahaoActivity.this,
								orderinfo.getMsg());
					}
				} else {
					ToastUtils.showLongToast(
							OrderGuahaoActivity.this,
							"服务器网络连接异常！");
				}
			}
		};

	}

	@Override
	public void setback() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_choosebakc_back:
			finish();
			break;
		case R.id.btn_surecorret_guahaochon:

			// Re-checks the fields in the order name, card, ID and toasts the first failure. The
			// ID must also be exactly 18 characters after trimming, so a 15-character number is
			// rejected here even though it enabled the button.
			if (!etxt_sickname.getText().toString().trim().equals("")) {
				if (!etxt_cardnoil.getText().toString().trim().equals("")) {
					if (!etxt_certno.getText().toString().trim().equals("")
							&& etxt_certno.getText().toString().trim().length() == 18) {
						getdata();
					} else {
						ToastUtils.showLongToast(OrderGuahaoActivity.this,
								"请输入正确的身份证号!");
					}
				} else {
					ToastUtils.showLongToast(OrderGuahaoActivity.this,
							"请输入就诊卡号.");
				}
			} else {
				ToastUtils.showLongToast(OrderGuahaoActivity.this, "请输入挂号姓名.");
			}
			break;
		case R.id.line_jiuzhencard:
			// Clears the old cards before the new query because handler_mycard appends to list.
			list.clear();
			getmycard();

			break;
		default:
			break;
		}
	}

	/**
	 * Requests the user's card list with reqCode 3122, the userId passed through PswUntils.en3des
	 * and the stored token. The request wrapped by Utils.HttpRequestion is posted to
	 * AppConsts.url, and the reply goes to handler_mycard, which also hides the loading dialog
	 * shown here.
	 */
	private void getmycard() {
		try {
			Showdialog(OrderGuahaoActivity.this, "正在获取卡信息...");
			JSONObject jsonLogin = new JSONObject();
			jsonLogin.put("reqCode", "3122");
			jsonLogin.put("userId",
					PswUntils.en3des(SharePerenceUntil
							.getuserid(getApplicationContext())));
			jsonLogin.put("token",
					SharePerenceUntil.gettoken(getApplicationContext()));

			JSONObject jsonObject = Utils.HttpRequestion(jsonLogin,
					getApplicationContext());

			XUtilsHelper xUtilHelper = new XUtilsHelper(AppConsts.url, handler_mycard);
			xUtilHelper.addRequestParams1(jsonObject);
			xUtilHelper.sendPost(1, OrderGuahaoActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the booking request (reqCode 3304) from the form, the stored hospital, doctor and
	 * department values and the slot extras, then posts it through the same wrapper;
	 * handler_guahao receives the reply. The confirm click calls it once its checks pass.
	 */
	private void getdata() {
		try {
			Showdialog(OrderGuahaoActivity.this, "正在预约...");
			JSONObject jsonLogin = new JSONObject();
			jsonLogin.put("reqCode", "3304");

			// The ID number is sent as typed, while userId and cardNo are passed through
			// PswUntils.en3des first.
			jsonLogin.put("idCardIn", etxt_certno.getText().toString().trim());
			jsonLogin.put("userId", PswUntils
					.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			jsonLogin.put("hospitalNo", SharePerenceUntil.getyybh(getApplicationContext()));
			jsonLogin
					.put("hospitalName", SharePerenceUntil.gethospiname(getApplicationContext()));
			jsonLogin.put("docName", SharePerenceUntil.getdocname(getApplicationContext()));
			jsonLogin.put("cardNo", PswUntils.en3des(etxt_cardnoil.getText()
					.toString().trim()));
			jsonLogin.put("docNo", SharePerenceUntil.getdocNo(getApplicationContext()));
			jsonLogin.put("departNo", SharePerenceUntil.getkkbh(getApplicationContext()));

			// schedulNo falls back to "1" when the stored value is null, empty or "-1". A stored
			// 37 is sent as 37, and a stored -1 is sent as 1.
			if (SharePerenceUntil.getpaibanzhujian(getApplicationContext()) != null
					&& !SharePerenceUntil.getpaibanzhujian(getApplicationContext()).equals("")
					&& !SharePerenceUntil.getpaibanzhujian(getApplicationContext()).equals("-1")) {
				jsonLogin.put("schedulNo",
						SharePerenceUntil.getpaibanzhujian(getApplicationContext()));
			} else {
				jsonLogin.put("schedulNo", "1");
			}

			// Date, rank time, start and end numbers and time slot are taken straight from the
			// launching Intent's extras.
			jsonLogin.put("bookDate", getIntent().getStringExtra("BookDate"));
			jsonLogin.put("bookType", "1");
			jsonLogin.put("name", etxt_sickname.getText().toString().trim());
			jsonLogin.put("rankTime", getIntent().getStringExtra("RankTime"));
			jsonLogin.put("stratNo", getIntent().getStringExtra("StratNo"));
			jsonLogin.put("endNo", getIntent().getStringExtra("EndNo"));
			jsonLogin.put("timeSlot", getIntent().getStringExtra("TimeSlot"));
			jsonLogin.put("departName", SharePerenceUntil.getkeshirom(getApplicationContext()));
			jsonLogin.put("registeredFee",
					SharePerenceUntil.getzhenliaofei(getApplicationContext()));
			jsonLogin.put("termNo", "110");
			JSONObject jsonObject = Utils.HttpRequestion(jsonLogin,
					getApplicationContext());
			XUtilsHelper xUtilHelper = new XUtilsHelper(AppConsts.url, handler_guahao);
			xUtilHelper.addRequestParams1(jsonObject);
			xUtilHelper.sendPost(1, OrderGuahaoActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void getilinfo() {
		try {
			JSONObject jsonLogin = new JSONObject();
			jsonLogin.put("reqCode", "3306");
			jsonLogin.put("hospitalNo", SharePerenceUntil.getyybh(getApplicationContext()));
			jsonLogin.put("cardNo", PswUntils.en3des(etxt_cardnoil.getText()
					.toString().trim()));
			jsonLogin.put("type", "2");

			JSONObject jsonObject = Utils.HttpRequestion(jsonLogin,
					getApplicationContext());

			XUtilsHelper xUtilHelper = new XUtilsHelper(AppConsts.url, handler);
			xUtilHelper.addRequestParams1(jsonObject);
			xUtilHelper.sendPost(1, OrderGuahaoActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Removes the characters matched by the pattern from the entered name.
	public static String stringFilter(String str)
			throws PatternSyntaxException {
		// The character class matches slash, period, colon, !, @, #, parentheses, $, %, ^, &, *,
		// +, hyphen, ~, semicolon, comma, ?, <, >, |, double quote, newline and tab. Letters,
		// digits, spaces and Chinese characters pass through, so Wang.Li#2 becomes WangLi2.
		String regEx = "[/\\.:!@#()$%^&*:+\\-~;,*?<>|\"\n\t]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}
}
