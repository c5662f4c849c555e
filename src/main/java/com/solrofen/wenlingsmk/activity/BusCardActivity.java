/*
 * Lists the signed-in user's cards so one can be picked for riding, and binds the picked card.
 * getdata posts request 3122 whose reply reaches handler, which fills list and builds a
 * BusCardAdapter; tapping a card in that adapter calls BindCard, whose 7001 reply reaches
 * handler_bindcard. A successful bind stores the card number, closes this screen and opens
 * BuScannerActivity. Both handlers treat a message with what 102 as a reply holding JSON in obj,
 * and any other what as a network failure.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.BusCardAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BusBindCardBean;
import com.solrofen.wenlingsmk.bean.CardSerachBean;
import com.solrofen.wenlingsmk.bean.FirstGsonBean;
import com.solrofen.wenlingsmk.bean.VmyCardBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusCardActivity extends BaseActivity {
	/**
	 * Shared by handler, which fills it, and the adapter built over it; the refresh callbacks
	 * clear it before each reload.
	 */
	private List<VmyCardBean.Inner> list;
	private BusCardAdapter adapter;
	private Handler handler;
	private Handler handler_bindcard;
	private VmyCardBean mycard;
	private PullToRefreshListView listview_shicard;
	private BusBindCardBean carinfo;
	private RelativeLayout rl_noshowshi;
	private TextView txt_bind;
	private FirstGsonBean getdata;
	private CardSerachBean getcardinfo;
	/**
	 * Number of the card last tapped in the first-load adapter; saved through
	 * SharePerenceUntil.setbuscar only when its bind returns 990000.
	 */
	private String CardNoFlag = "";
	private String cardTypeName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// handler() runs before init() so both handlers exist before any request; init() must
		// precede InitRefreshListView(), which reads listview_shicard assigned there; getdata()
		// comes last.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shicardmanage);
		handler();
		initlayout();
		setTitle("乘车选卡");
		init();
		InitRefreshListView();
		getdata();
	}

	@SuppressWarnings("deprecation")
	private void InitRefreshListView() {
		// The (true, false) proxy sets only the pull-down header labels; the (false, true) proxy
		// below sets only the pull-up footer labels.
		ILoadingLayout startLabels = listview_shicard.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("向下拉刷新数据");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在更新");// 刷新时
		startLabels.setReleaseLabel("松开刷新");// 下来达到一定距离时，显示的提示
		ILoadingLayout endLabels = listview_shicard.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("向上拉加载更多数据");
		endLabels.setRefreshingLabel("正在加载");// 加载时
		endLabels.setReleaseLabel("松开加载");
	}

	@Override
	public void init() {
		list = new ArrayList<VmyCardBean.Inner>();
		rl_noshowshi = (RelativeLayout) findViewById(R.id.rl_noshowshi);
		// 下拉上拉刷新监听
		listview_shicard = (PullToRefreshListView) findViewById(R.id.listview_shicard_my);
		// BOTH enables pull-down and pull-up; the two callbacks below do the same full reload, so
		// pulling up fetches no extra page.
		listview_shicard.setMode(PullToRefreshBase.Mode.BOTH);
		listview_shicard.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Emptying list first sends the next reply down handler's list.size() == 0 branch,
				// which rebuilds the adapter from scratch instead of appending.
				list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				getdata();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				getdata();
			}
		});
		txt_bind = Getbind();
		txt_bind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BusCardActivity.this, BindCardActivity.class);
				startActivity(intent);
			}
		});

	}

	private void handler() {
		// Created without a Looper argument inside onCreate, so both handlers run their messages
		// on the main thread and may touch views directly.
		handler_bindcard = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				BusCardActivity.this.Hidedialog(BusCardActivity.this);
				if (msg.what == 102) {
					Gson gson = new Gson();
					carinfo = gson.fromJson(msg.obj.toString(), BusBindCardBean.class);
					// 999996 opens Utils.showCricleDialog with 0, 990000 counts as success, and
					// any other code shows the server's msg.
					if (carinfo.getResult().equals("999996")) {
						Utils.showCricleDialog(0, BusCardActivity.this);
					} else if (carinfo.getResult().equals("990000")) {
						SharePerenceUntil.setbuscar(getApplicationContext(), CardNoFlag);
						ToastUtils.showLongToast(BusCardActivity.this, carinfo.getMsg());
						finish();
						Intent intent = new Intent(BusCardActivity.this, BuScannerActivity.class);
						intent.putExtra("isCard", "0");
						// The extra is added only when the tapped card supplied a non-empty type
						// name; otherwise BuScannerActivity gets just isCard "0".
						if(!cardTypeName.equals("")) {
							intent.putExtra("cardTypeName", cardTypeName);
						}
						startActivity(intent);
					} else {
						ToastUtils.showLongToast(BusCardActivity.this, carinfo.getMsg());
					}
				} else {
					// 网络错误提示语
					ToastUtils.showLongToast(BusCardActivity.this, "请检查网络连接后进行操作！");
				}
			}

		};
		handler = new Handler() {
			@SuppressWarnings("static-access")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				BusCardActivity.this.Hidedialog(BusCardActivity.this);
				// Called on every reply, failed or not, so the pull indicator always stops
				// spinning.
				listview_shicard.onRefreshComplete();
				if (msg.what == 102) {
					Gson gson = new Gson();
					mycard = gson.fromJson(msg.obj.toString(), VmyCardBean.class);
					if (mycard.getResult().equals("999996")) {
						Utils.showCricleDialog(0, BusCardActivity.this);
					} else if (mycard.getResult().equals("990000")) {
						// A 990000 reply with null data falls to the else below, which keeps any
						// cards already shown and only reveals the empty view when list is empty.
						if (mycard.getData() != null) {
							rl_noshowshi.setVisibility(View.GONE);
							if (list.size() == 0) {
								// 卡类型为 252 的卡不列出
								for (int i = 0; i < mycard.getData().size(); i++) {
									if (!mycard.getData().get(i).getCardType().equals("252")) {
										list.add(mycard.getData().get(i));
									}
								}
								// All returned cards may be type 252; e.g. two cards both of type
								// 252 leave list empty, so the empty view is shown and no adapter
								// is set.
								if (list.size() > 0) {

									adapter = new BusCardAdapter(BusCardActivity.this, list);
									adapter.CardInfo(new BusCardAdapter.SetCarInfo() {

										@Override
										public void GetCarInfo(String CardNo, String cardTypeName) {
											// BindCard only sends the request; the reply is
											// handled later as a message on this thread, so
											// CardNoFlag and cardTypeName are already set when
											// handler_bindcard reads them.
											BindCard(CardNo);
											CardNoFlag = CardNo;
											BusCardActivity.this.cardTypeName = cardTypeName;
										}
									});
									listview_shicard.setAdapter(adapter);
								} else {

									rl_noshowshi.setVisibility(View.VISIBLE);
								}
							} else {
								// Reached only if list already held items when the reply arrived;
								// every returned card, type 252 included, is appended, and a fresh
								// adapter is built and set after each one.
								for (int i = 0; i < mycard.getData().size(); i++) {
									list.add(mycard.getData().get(i));
									adapter = new BusCardAdapter(BusCardActivity.this, list);
									adapter.CardInfo(new BusCardAdapter.SetCarInfo() {

										@Override
										public void GetCarInfo(String CardNo, String cardTypeName) {
											BindCard(CardNo);
											BusCardActivity.this.cardTypeName = cardTypeName;
										}
									});
									listview_shicard.setAdapter(adapter);
								}
							}
						} else {
							if (list.size() == 0) {
								rl_noshowshi.setVisibility(View.VISIBLE);
							}
							// 暂无查询记录
							ToastUtils.showLongToast(BusCardActivity.this, "暂无查询记录");
						}
					} else {
						ToastUtils.showLongToast(BusCardActivity.this, mycard.getMsg());
					}
				} else {
					// 网络错误提示语
					ToastUtils.showLongToast(BusCardActivity.this, "请检查网络连接后进行操作！");
				}
			}

		};
	}

	private void getdata() {
		try {
			Showdialog(BusCardActivity.this, "正在获取卡信息...");
			JSONObject jsonobject = new JSONObject();
			jsonobject.put("reqCode", "3122");
			// The user id goes through PswUntils.en3des while the token is sent as stored;
			// Utils.HttpRequestion then builds the posted body from this object.
			jsonobject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			jsonobject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
			JSONObject requestinfo = Utils.HttpRequestion(jsonobject, getApplicationContext());
			// Passing handler routes this reply to the card-list parsing, while BindCard passes
			// handler_bindcard for the same URL.
			XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
			xUtilsHelper.addRequestParams1(requestinfo);
			xUtilsHelper.sendPost(1, BusCardActivity.this);

		} catch (JSONException e) {
			// On a JSONException no request is sent and the progress dialog opened above stays up,
			// since only the handlers hide it.
			e.printStackTrace();
		}

	}

	/**
	 * 绑定该公交卡
	 */
	private void BindCard(String cardNo) {
		try {
			Showdialog(BusCardActivity.this, "正在绑定卡...");
			JSONObject jsonobject = new JSONObject();
			jsonobject.put("reqCode", "7001");
			jsonobject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			// The card number is passed through en3des like the user id, but the token is not.
			jsonobject.put("cardNo", PswUntils.en3des(cardNo));
			jsonobject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
			JSONObject requestinfo = Utils.HttpRequestion(jsonobject, getApplicationContext());
			XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_bindcard);
			xUtilsHelper.addRequestParams1(requestinfo);
			xUtilsHelper.sendPost(1, BusCardActivity.this);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setback() {
		finish();
	}

}
