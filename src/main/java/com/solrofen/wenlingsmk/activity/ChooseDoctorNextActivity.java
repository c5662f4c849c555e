/*
 * Shows one doctor's schedule for a seven-day range and lets the user open the bookable numbers
 * for a chosen slot. onCreate first builds both handlers, then fills the header labels from intent
 * extras and DateUtils, then posts request 3302 for today. The reply reaches handler, which parses
 * a DocNextBean, sets the position text and binds a TimeChooseAdapter to the grid. The adapter's
 * callback calls getpaibaninfo, which posts request 3303; that reply reaches handler_paiban, which
 * parses a PaiBanBean and lists it in a GuahCustomDialog. Every request shows a progress dialog
 * that the receiving handler hides first.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.TimeChooseAdapter;
import com.solrofen.wenlingsmk.adapter.TimeChoose_ListAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.DocNextBean;
import com.solrofen.wenlingsmk.bean.PaiBanBean;
import com.solrofen.wenlingsmk.utils.DateUtils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.GuahCustomDialog;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseDoctorNextActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView txt_yishiname;
	private TextView txt_mynowtime;
	/**
	 * Filled in order from weeklist entries 1 through 7.
	 */
	private TextView txt_numone,txt_numtwo,txt_numthree,txt_numfour,txt_numfive,txt_numsix,txt_numnight;
	/**
	 * Filled in order from monthlist entries 1 through 7.
	 */
	private TextView txt_weekone, txt_weektwo, txt_weekthree, txt_weekfour,
			txt_weekfive, txt_weeksix, txt_weekseven;
	/**
	 * Date at the time init ran, formatted yyyy-MM-dd, e.g. 2024-03-05; getdata sends it as
	 * bookDate.
	 */
	private String today;
	private List<String> monthlist;
	private List<String> weeklist;
	/**
	 * Holds the most recent parsed 3302 reply and is handed to every TimeChooseAdapter built here.
	 */
	private DocNextBean docinfo;
	private Handler handler;
	private GridView gv_choostime;
	private ImageView img_docback;
	private TextView txt_docposition;
	private TextView txt_ysjj;
	private PaiBanBean paibaninfo;
	private Handler handler_paiban;
	/**
	 * List view of the dialog built for the latest 3303 reply.
	 */
	private ListView mylistG;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosedoctornex);
		// Must run before getdata, because each request is built with a handler field and would
		// otherwise get null.
		handler();
		// Must run before getdata, which reads the today field that init sets.
		init();
		getdata();
	}
	@Override
	public void init() {
		txt_yishiname = (TextView) findViewById(R.id.txt_yishiname);
		txt_docposition = (TextView) findViewById(R.id.txt_docposition);
		// The doctor name is also stored through SharePerenceUntil.setdocname; when the extra is
		// missing, nothing is stored.
		if(getIntent().getStringExtra("docname")!=null){
			txt_yishiname.setText(getIntent().getStringExtra("docname"));
			SharePerenceUntil.setdocname(getApplicationContext(),
					getIntent().getStringExtra("docname"));
		}else{
			txt_yishiname.setText("异常名");
		}
	
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		java.sql.Date curDate = new Date(System.currentTimeMillis());
		today = sdf.format(curDate); // 当期日期
		monthlist = new ArrayList<String>();
		weeklist = new ArrayList<String>();
		// These calls replace the empty lists made just above; indices 0 to 7 are read below, so
		// each list needs at least eight entries or init throws IndexOutOfBoundsException.
		monthlist = DateUtils.getSevendate();
		weeklist = DateUtils.get7week();
		txt_mynowtime = (TextView) findViewById(R.id.txt_mynowtime);
		// Entry 0 goes to the header date label; entries 1 to 7 go to the seven labels below.
		txt_mynowtime.setText(monthlist.get(0));
		txt_numone=(TextView) findViewById(R.id.txt_numone);
		txt_numone.setText(weeklist.get(1));
		txt_numtwo=(TextView) findViewById(R.id.txt_numtwo);
		txt_numtwo.setText(weeklist.get(2));
		txt_numthree=(TextView) findViewById(R.id.txt_numthree);
		txt_numthree.setText(weeklist.get(3));
		txt_numfour=(TextView) findViewById(R.id.txt_numfour);
		txt_numfour.setText(weeklist.get(4));
		txt_numfive=(TextView) findViewById(R.id.txt_numfive);
		txt_numfive.setText(weeklist.get(5));
		txt_numsix=(TextView) findViewById(R.id.txt_numsix);
		txt_numsix.setText(weeklist.get(6));
		txt_numnight=(TextView) findViewById(R.id.txt_numnight);
		txt_numnight.setText(weeklist.get(7));
		
		txt_weekone = (TextView) findViewById(R.id.txt_weekone);
		txt_weekone.setText(monthlist.get(1));
		txt_weektwo = (TextView) findViewById(R.id.txt_weektwo);
		txt_weektwo.setText(monthlist.get(2));
		txt_weekthree = (TextView) findViewById(R.id.txt_weekthree);
		txt_weekthree.setText(monthlist.get(3));
		txt_weekfour = (TextView) findViewById(R.id.txt_weekfour);
		txt_weekfour.setText(monthlist.get(4));
		txt_weekfive = (TextView) findViewById(R.id.txt_weekfive);
		txt_weekfive.setText(monthlist.get(5));
		txt_weeksix = (TextView) findViewById(R.id.txt_weeksix);
		txt_weeksix.setText(monthlist.get(6));
		txt_weekseven = (TextView) findViewById(R.id.txt_weekseven);
		txt_weekseven.setText(monthlist.get(7));
		gv_choostime = (GridView) findViewById(R.id.gv_choostime);
	img_docback= (ImageView) findViewById(R.id.img_docback);
	txt_ysjj = (TextView) findViewById(R.id.txt_ysjj);
		if(getIntent().getStringExtra("doctrace")!=null){
			// The four leading spaces indent the doctor introduction text.
			txt_ysjj.setText("    "+getIntent().getStringExtra("doctrace"));
		}
		img_docback.setOnClickListener(this);
	}
	@Override
	public void setback() {
finish();
	}
	private void handler() {
		// Created on the main thread in onCreate, so handleMessage runs on the UI thread and may
		// touch views.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Hidden before any branch so every outcome, success or failure, removes the
				// progress dialog from getdata.
				Hidedialog(ChooseDoctorNextActivity.this);
				if (msg.what == 102) {
					// 网络连接成功
					LogUtils.e("排班", msg.obj.toString());
					Gson gson = new Gson();
					docinfo = gson.fromJson(msg.obj.toString(),
							DocNextBean.class);
					// Result 999996 opens Utils.showCricleDialog; 990000 is the success code; any
					// other result is reported as a server error.
					if (docinfo.getResult().equals("999996")) {
						Utils.showCricleDialog(0, ChooseDoctorNextActivity.this);
					} else if (docinfo.getResult().equals("990000")) {
						
						// For hospital 100001 the position comes from the first data entry whose
						// flag is "1"; if no entry matches, the label keeps its layout text. Other
						// hospitals use the top-level docPosition.
						if(getIntent().getStringExtra("hospitalNo").equals("100001")){
							for (int i = 0; i < docinfo.getData().size(); i++) {
								if(docinfo.getData().get(i).getFlag().equals("1")){
								txt_docposition.setText(docinfo.getData().get(i).getDocPosition());
								break;
								}
							}
						}else{
							txt_docposition.setText(docinfo.getDocPosition());
						}
						// Mode 0 is passed on success; both failure branches pass 1 with the same
						// docinfo.
						TimeChooseAdapter adapter = new TimeChooseAdapter(ChooseDoctorNextActivity.this, docinfo,0);
						gv_choostime.setAdapter(adapter);
						// The listener receives the slot that was picked in the grid and starts
						// the 3303 query for it.
						adapter.getpaiban(new TimeChooseAdapter.Mylisner() {
							@Override
							public void getpaiban(String flag, String bookdate,
									String schedulno, String ranktime) {
							if(flag==null){
								//如果没有排班信息则传1
								getpaibaninfo("1",bookdate,schedulno,ranktime);
							}else{
								// The flag is passed as backtime, which getpaibaninfo does not add
								// to the request body.
								getpaibaninfo(flag,bookdate,schedulno,ranktime);
							}
							}
						});
					} else {
						TimeChooseAdapter adapter = new TimeChooseAdapter( ChooseDoctorNextActivity.this, docinfo,1);
						gv_choostime.setAdapter(adapter);
						ToastUtils.showLongToast(ChooseDoctorNextActivity.this,
								"服务器网络连接异常！");
					}

				} else {
					// 网络连接失败
					TimeChooseAdapter adapter = new TimeChooseAdapter( ChooseDoctorNextActivity.this, docinfo,1);
					gv_choostime.setAdapter(adapter);
					ToastUtils.showLongToast(ChooseDoctorNextActivity.this,
							"服务器网络连接异常！");
				}
			};
		};
		handler_paiban = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Hidedialog(ChooseDoctorNextActivity.this);
				if (msg.what == 102) {
					Gson gson = new Gson();
					paibaninfo = gson.fromJson(msg.obj.toString(),
							PaiBanBean.class);
					// Uses the same result codes as the 3302 reply.
					if (paibaninfo.getResult().equals("999996")) {
						Utils.showCricleDialog(0, ChooseDoctorNextActivity.this);
					} else if (paibaninfo.getResult().equals("990000")) {
						// A null data list gives the query-failed toast; an empty list gives the
						// no-availability toast; one or more entries open the dialog.
						if(paibaninfo.getData()!=null){
							if (paibaninfo.getData().size() > 0) {
								GuahCustomDialog dialog_guahonum = new GuahCustomDialog(
										ChooseDoctorNextActivity.this);
								// Each reply builds a new dialog; its list view gets an adapter
								// holding both the dialog and the whole PaiBanBean.
								mylistG = dialog_guahonum.getList();
								TimeChoose_ListAdapter adapter_time = new TimeChoose_ListAdapter(
										ChooseDoctorNextActivity.this, dialog_guahonum, paibaninfo);
								mylistG.setAdapter(adapter_time);
								// The check covers only this new instance, so a second reply can
								// open a second dialog.
								if (!dialog_guahonum.isShowing()) {
									dialog_guahonum.show();
								}
							} else {
								ToastUtils
										.showLongToast(ChooseDoctorNextActivity.this,
												"此时间段医生暂无可预约信息!");
							}
						}else{
							ToastUtils.showLongToast(ChooseDoctorNextActivity.this,
									"排班信息查询失败！");
						}
					} else {
						ToastUtils.showLongToast(ChooseDoctorNextActivity.this,
								"排班信息查询失败！");
					}
				} else {
					// 网络连接失败
					ToastUtils.showLongToast(ChooseDoctorNextActivity.this,
							"服务器网络连接异常！");
				}
			};
		};

	}
	/**
	 * 获取排班信息
	 */
	private void getpaibaninfo(String backtime,String bookdate,String schedulno,String ranktime) {
		try {
			// The progress dialog is shown before the request is built and is hidden only by
			// handler_paiban.
			Showdialog(this, "正在获取排班信息...");
			JSONObject jsonSendObj = new JSONObject();
			// Hospital, department and doctor come from the intent extras; schedule number, date
			// and rank time come from the slot picked in the grid.
			jsonSendObj.put("reqCode", "3303");
			jsonSendObj.put("hospitalNo", getIntent().getStringExtra("hospitalNo"));
			jsonSendObj.put("schedulNo", schedulno);
			jsonSendObj.put("bookDate", bookdate);
			jsonSendObj.put("rankTime", ranktime);
			jsonSendObj.put("departNo", getIntent().getStringExtra("departNo"));
			jsonSendObj.put("docNo", getIntent().getStringExtra("docNo"));
			JSONObject jo = Utils
					.HttpRequestion(jsonSendObj, getApplicationContext());
			XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url,
					handler_paiban);
			xUtilsHelper.addRequestParams1(jo);
			xUtilsHelper.sendPost(1,
					ChooseDoctorNextActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取医生信息
	 */
	private void getdata() {
		try {
			// Same request pattern as getpaibaninfo, but with code 3302, no slot fields, and the
			// reply routed to handler.
			Showdialog(this, "正在获取医生信息...");
			JSONObject jsonSendObj = new JSONObject();
			jsonSendObj.put("reqCode", "3302");
			jsonSendObj.put("hospitalNo", getIntent().getStringExtra("hospitalNo"));
			// Only today's date is sent; the grid covers the rest of the range from this single
			// reply.
			jsonSendObj.put("bookDate", today);
			jsonSendObj.put("departNo", getIntent().getStringExtra("departNo"));
			jsonSendObj.put("docNo", getIntent().getStringExtra("docNo"));
			JSONObject jo = Utils
					.HttpRequestion(jsonSendObj, getApplicationContext());
			XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
			xUtilsHelper.addRequestParams1(jo);
			xUtilsHelper.sendPost(1,
					ChooseDoctorNextActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closes the screen, the same as setback.
		case R.id.img_docback:
			finish();
			break;
		default:
			break;
		}
	}

}
