/*
 * Shows the user's payment orders in a pull-to-refresh list, ten per page, filtered by an
 * order-state value chosen with four tabs. Each request (getdata, getorderinfo, ordercancel,
 * orderdelete) posts a JSON body through XUtilsHelper and gets its reply in its own Handler, which
 * parses it with Gson and branches on the result code. The pageNum, Mstate and mylist fields carry
 * paging state between the refresh listener, the tabs and the list handler. An empty mylist tells
 * the handler to build a fresh adapter rather than append. Choosing to pay an order stores its
 * fields, fetches its info, then opens PayDetailActivity.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.MyOrderAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.FirstGsonBean;
import com.solrofen.wenlingsmk.bean.MyOrderBean;
import com.solrofen.wenlingsmk.bean.OrderStateBean;
import com.solrofen.wenlingsmk.bean.ZhifuOrderInfoBean;
import com.solrofen.wenlingsmk.utils.AmountUtils;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

	private PullToRefreshListView list_myorder;
	private List<MyOrderBean.Inner> mylist;
	private MyOrderBean myorder;
	private MyOrderAdapter orderAdapter;
	private FirstGsonBean getdata;
	/**
	 * 1-based page index sent as pageNum. A pull-up raises it before the request, and the list
	 * handler lowers it again on failure, never below 1.
	 */
	private int pageNum = 1;
	private Handler handler;
	private OrderStateBean orderdelete, ordercancel;
	private Handler handler_delete, handler_cancel, handler_orderinfo;
	private ZhifuOrderInfoBean orderinfo;
	/**
	 * Details of the order picked for payment. The first-page adapter's goonpay callback writes
	 * them, and the order-info handler reads them when its reply arrives.
	 */
	private String orderno, shanghuname, ordername, price;
	private RelativeLayout rl_noshowmyorder;

	private RelativeLayout rl_select1, rl_select2, rl_select3, rl_select4;

	private TextView txt_myorderselet, txt_myorderselet1, txt_myorderselet2, txt_myorderselet3;
	/**
	 * Order-state filter sent as orderState. It is empty for the first tab; otherwise it holds the
	 * value set in onClick.
	 */
	private String Mstate = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
		setTitle("支付订单");
		// handler() must run before init(), because init() ends with getdata(), which hands the
		// handler field to XUtilsHelper.
		handler();
		init();
		initlayout();
		InitRefreshListView();
	}

	@Override
	public void init() {
		mylist = new ArrayList<>();
		list_myorder = (PullToRefreshListView) findViewById(R.id.list_myorder);
		rl_noshowmyorder = (RelativeLayout) findViewById(R.id.rl_noshowmyorder);

		rl_select1 = (RelativeLayout) findViewById(R.id.rl_select1);
		rl_select1.setOnClickListener(this);

		rl_select2 = (RelativeLayout) findViewById(R.id.rl_select2);
		rl_select2.setOnClickListener(this);

		rl_select3 = (RelativeLayout) findViewById(R.id.rl_select3);
		rl_select3.setOnClickListener(this);

		rl_select4 = (RelativeLayout) findViewById(R.id.rl_select4);
		rl_select4.setOnClickListener(this);

		txt_myorderselet = (TextView) findViewById(R.id.txt_myorderselet);
		txt_myorderselet1 = (TextView) findViewById(R.id.txt_myorderselet1);
		txt_myorderselet2 = (TextView) findViewById(R.id.txt_myorderselet2);
		txt_myorderselet3 = (TextView) findViewById(R.id.txt_myorderselet3);

		// BOTH enables the pull-down gesture (reload page 1) and the pull-up gesture (next page)
		// handled below.
		list_myorder.setMode(PullToRefreshBase.Mode.BOTH);
		// 为listview设置监听事件
		list_myorder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			// 下拉刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNum = 1;
				// Clearing the list sends the reply through the first-page branch, which installs
				// a new adapter. The notify empties the visible rows at once.
				mylist.clear();
				if (orderAdapter != null) {
					orderAdapter.notifyDataSetChanged();
				}
				getdata(Mstate);
			}

			// 上拉加载
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Advance before fetching. If the request fails the handler undoes this, e.g. 3
				// falls back to 2, so the next pull asks for the same page.
				pageNum++;
				getdata(Mstate);
			}

		});
		getdata(Mstate);
	}

	@Override
	public void setback() {
		finish();
	}

	private void handler() {
		handler = new Handler() {

			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);

				// The refresh spinner stops and the progress dialog hides for every reply,
				// whatever its outcome.
				list_myorder.onRefreshComplete();

				Hidedialog(MyOrderActivity.this);
				switch (msg.what) {
					// Only what == 102 is parsed as a response body. Any other value goes to
					// default and is treated as a connection failure.
					case 102:
						Gson gson = new Gson();
						myorder = gson.fromJson(msg.obj.toString(), MyOrderBean.class);
						// Result 999996 calls Utils.showCricleDialog(0, ...). Only 990000 reads
						// rows, and any other code shows the network toast.
						if (myorder.getResult().equals("999996")) {
							if (pageNum > 1) pageNum--;
							Utils.showCricleDialog(0, MyOrderActivity.this);
						} else if (myorder.getResult().equals("990000")) {
							if (myorder.getData() != null) {
								// An empty list means page 1 or a reload after a clear, so rows
								// are copied in and a new adapter is built. Otherwise the page is
								// appended.
								if (mylist.size() == 0) {
									for (int i = 0; i < myorder.getData().size(); i++) {
										mylist.add(myorder.getData().get(i));
									}
									// The empty-state view appears when page 1 brings no rows, yet
									// the adapter is still installed on the empty list.
									if (mylist.size() == 0) {
										rl_noshowmyorder.setVisibility(View.VISIBLE);
									}
										final MyOrderAdapter adapter = new MyOrderAdapter(MyOrderActivity.this, mylist);
										list_myorder.setAdapter(adapter);
										orderAdapter = adapter;
										// Paying stores the order's fields and fetches its info
										// first. Delete and close each send their own request, and
										// those handlers reload page 1.
										adapter.setMylistner(new MyOrderAdapter.Mylistner() {

											@Override
											public void goonpay(String orderno_, String price_, String ordername_, String shanghuname_) {
												orderno = orderno_;
												shanghuname = shanghuname_;
												ordername = ordername_;
												price = price_;
												getorderinfo(orderno_);
											}

											@Override
											public void delete(String orderno_, String ordername) {
												orderdelete(orderno_);
											}

											@Override
											public void colse(String orderno_, String ordername) {
												ordercancel(orderno_);
											}
										});
								} else {
									if (myorder.getData() != null) {
										for (int i = 0; i < myorder.getData().size(); i++) {
											mylist.add(myorder.getData().get(i));

											final MyOrderAdapter adapter = new MyOrderAdapter(MyOrderActivity.this, mylist);
											adapter.notifyDataSetChanged();
											adapter.setMylistner(new MyOrderAdapter.Mylistner() {
												@Override
												public void goonpay(String orderno_, String price, String ordername_, String shanghuname_) {
													Intent intent = new Intent(MyOrderActivity.this, PayDetailActivity.class);

													startActivity(intent);
												}

												@Override
												public void delete(String orderno_, String ordername) {
													orderdelete(orderno_);
												}

												@Override
												public void colse(String orderno_, String ordername) {
													ordercancel(orderno_);
												}
											});
										}
										// orderAdapter is assigned only in the first-page branch,
										// so a page-1 reply must have arrived before this append.
										orderAdapter.notifyDataSetChanged();
									} else {
										rl_noshowmyorder.setVisibility(View.VISIBLE);
									}
								}
							} else {
								rl_noshowmyorder.setVisibility(View.VISIBLE);
							}
						} else {
							// Step back the page a pull-up advanced, so a retry requests the same
							// page. Page 1 stays at 1.
							if (pageNum > 1) pageNum--;
							ToastUtils.showLongToast(MyOrderActivity.this, "请检查网络连接后进行操作！");
						}
						break;
					default:
						if (pageNum > 1) pageNum--;
						ToastUtils.showLongToast(MyOrderActivity.this, "请检查网络连接后进行操作！");
						break;
				}
			}
		};
		// getorderinfo shows no progress dialog, so this handler hides none.
		handler_orderinfo = new Handler() {

			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 102:
						Gson gson = new Gson();
						orderinfo = gson.fromJson(msg.obj.toString(), ZhifuOrderInfoBean.class);
						if (orderinfo.getResult().equals("999996")) {
							Utils.showCricleDialog(0, MyOrderActivity.this);
						} else if (orderinfo.getResult().equals("990000")) {
							Intent intent = new Intent(MyOrderActivity.this, PayDetailActivity.class);
							// The extras combine the fields saved by goonpay with the reply. If
							// building them throws, e.g. in AmountUtils.changeF2Y, the trace is
							// printed and the activity still starts with the extras set so far.
							try {
								intent.putExtra("costprice", price);
								intent.putExtra("costpriceshow", AmountUtils.changeF2Y(price));


								intent.putExtra("num", orderinfo.getBizId());

								intent.putExtra("orderno", orderno);

								intent.putExtra("name", shanghuname);

								intent.putExtra("orderdes", orderinfo.getOrderDesc());
							} catch (Exception e) {
								e.printStackTrace();
							}
							startActivity(intent);
						} else {
							ToastUtils.showLongToast(MyOrderActivity.this, orderinfo.getMsg());
						}
						break;
					default:
						ToastUtils.showLongToast(MyOrderActivity.this, "请检查网络连接后进行操作！");
						break;
				}
			}
		};
		handler_delete = new Handler() {

			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				Hidedialog(MyOrderActivity.this);
				switch (msg.what) {
					case 102:
						Gson gson = new Gson();
						orderdelete = gson.fromJson(msg.obj.toString(), OrderStateBean.class);
						if (orderdelete.getResult().equals("999996")) {
							Utils.showCricleDialog(0, MyOrderActivity.this);
						} else if (orderdelete.getResult().equals("990000")) {
							// On success, reload from page 1 with the current filter. Clearing
							// mylist routes the reply through the first-page branch, which
							// rebuilds the adapter.
							pageNum = 1;
							mylist.clear();
							getdata(Mstate);
						} else {
							ToastUtils.showLongToast(MyOrderActivity.this, orderdelete.getMsg());
						}
						break;
					default:
						ToastUtils.showLongToast(MyOrderActivity.this, "请检查网络连接后进行操作！");
						break;
				}
			}
		};
		handler_cancel = new Handler() {

			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				Hidedialog(MyOrderActivity.this);
				switch (msg.what) {
					case 102:
						Gson gson = new Gson();
						ordercancel = gson.fromJson(msg.obj.toString(), OrderStateBean.class);
						if (ordercancel.getResult().equals("999996")) {
							Utils.showCricleDialog(0, MyOrderActivity.this);
						} else if (ordercancel.getResult().equals("990000")) {
							// Same reload as after a delete, keeping the current tab's filter.
							pageNum = 1;
							mylist.clear();
							getdata(Mstate);
						} else {
							ToastUtils.showLongToast(MyOrderActivity.this, ordercancel.getMsg());
						}
						break;
					default:
						ToastUtils.showLongToast(MyOrderActivity.this, "请检查网络连接后进行操作！");
						break;
				}
			}
		};
	}

	private void getorderinfo(final String num) {
		try {
			JSONObject params = new JSONObject();
			params.put("reqCode", "5201");
			params.put("userId",
					PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext()))
					);
			params.put("orderNo", num);

			params.put("token", SharePerenceUntil.gettoken(getApplicationContext()));

			// The user id was passed through PswUntils.en3des while the token is sent as stored.
			// Utils.HttpRequestion builds the posted object from params, and the reply reaches
			// handler_orderinfo.
			JSONObject prams = Utils.HttpRequestion(params, getApplicationContext());

			XUtilsHelper httpHelper = new XUtilsHelper(AppConsts.url, handler_orderinfo);
			httpHelper.addRequestParams1(prams);
			httpHelper.sendPost(1, MyOrderActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void ordercancel(final String num) {
		try {

			// handler_cancel hides this dialog when any reply arrives.
			Showdialog(MyOrderActivity.this, "正在取消订单...");
			JSONObject params = new JSONObject();
			params.put("reqCode", "5000");
			params.put("userId",
					PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext()))
					);
			params.put("orderNo", num);

			params.put("token", SharePerenceUntil.gettoken(getApplicationContext()));

			JSONObject prams = Utils.HttpRequestion(params, getApplicationContext());

			XUtilsHelper httpHelper = new XUtilsHelper(AppConsts.url, handler_cancel);
			httpHelper.addRequestParams1(prams);
			httpHelper.sendPost(1, MyOrderActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void orderdelete(final String num) {
		try {
			Showdialog(MyOrderActivity.this, "正在删除订单...");
			JSONObject params = new JSONObject();
			params.put("reqCode", "5001");
			params.put("userId",
					PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			params.put("orderNo", num);
			params.put("token", SharePerenceUntil.gettoken(getApplicationContext()));

			JSONObject prams = Utils.HttpRequestion(params, getApplicationContext());

			XUtilsHelper httpHelper = new XUtilsHelper(AppConsts.url, handler_delete);
			httpHelper.addRequestParams1(prams);
			httpHelper.sendPost(1, MyOrderActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void getdata(String Mstate_) {
		try {
            // Hide the empty-state view before each fetch. The handler shows it again only when a
            // reply brings no rows or no data.
            rl_noshowmyorder.setVisibility(View.GONE);
			Showdialog(MyOrderActivity.this, "正在获取订单信息...");
			JSONObject params = new JSONObject();
			params.put("reqCode", "5202");
			params.put("userId",
					PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext()))
					);
			params.put("startDate", "");
			params.put("endDate", "");
			params.put("orderState", Mstate_);
			// Ten orders per page, with startDate and endDate sent empty. pageNum is the current
			// page field, e.g. 3 after two pull-ups from page 1.
			params.put("pageSize", "10");
			params.put("pageNum", pageNum);

			params.put("token", SharePerenceUntil.gettoken(getApplicationContext()));

			JSONObject prams = Utils.HttpRequestion(params, getApplicationContext());

			XUtilsHelper httpHelper = new XUtilsHelper(AppConsts.url, handler);
			httpHelper.addRequestParams1(prams);
			httpHelper.sendPost(1, MyOrderActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void InitRefreshListView() {
        // (true, false) selects the header labels for the pull-down gesture. (false, true) below
        // selects the footer labels for pull-up.
        ILoadingLayout startLabels1 = list_myorder.getLoadingLayoutProxy(true, false);
        startLabels1.setPullLabel("向下拉刷新数据");// 刚下拉时，显示的提示
        startLabels1.setRefreshingLabel("正在更新");// 刷新时
        startLabels1.setReleaseLabel("松开刷新");// 下拉达到一定距离时，显示的提示

        ILoadingLayout startLabels2 = list_myorder.getLoadingLayoutProxy(false, true);
        startLabels2.setPullLabel("向上拉加载更多数据");// 刚上拉时，显示的提示
        startLabels2.setRefreshingLabel("正在加载");// 加载时
        startLabels2.setReleaseLabel("松开加载");// 上拉达到一定距离时，显示的提示
    }

	@Override
	public void onClick(View v) {
		// Each tab resets to page 1, clears the rows, stores its orderState value and reloads. Tab
		// 1 sends empty, tab 2 "20", tab 3 "60" and tab 4 "10". Only that tab's own indicator
		// TextView stays visible.
		switch (v.getId()) {
			case R.id.rl_select1:
				rl_noshowmyorder.setVisibility(View.GONE);
				pageNum = 1;
				mylist.clear();
				Mstate = "";
				getdata(Mstate);

				txt_myorderselet.setVisibility(View.VISIBLE);
				txt_myorderselet1.setVisibility(View.INVISIBLE);
				txt_myorderselet2.setVisibility(View.INVISIBLE);
				txt_myorderselet3.setVisibility(View.INVISIBLE);
				break;
			case R.id.rl_select2:
				rl_noshowmyorder.setVisibility(View.GONE);
				pageNum = 1;
				mylist.clear();
				Mstate = "20";
				getdata(Mstate);

				txt_myorderselet1.setVisibility(View.VISIBLE);
				txt_myorderselet.setVisibility(View.INVISIBLE);
				txt_myorderselet2.setVisibility(View.INVISIBLE);
				txt_myorderselet3.setVisibility(View.INVISIBLE);
				break;
			case R.id.rl_select3:
				rl_noshowmyorder.setVisibility(View.GONE);
				pageNum = 1;
				mylist.clear();
				Mstate = "60";
				getdata(Mstate);


				txt_myorderselet2.setVisibility(View.VISIBLE);
				txt_myorderselet1.setVisibility(View.INVISIBLE);
				txt_myorderselet.setVisibility(View.INVISIBLE);
				txt_myorderselet3.setVisibility(View.INVISIBLE);
				break;
			case R.id.rl_select4:
				rl_noshowmyorder.setVisibility(View.GONE);
				pageNum = 1;
				mylist.clear();
				Mstate = "10";
				getdata(Mstate);

				txt_myorderselet3.setVisibility(View.VISIBLE);
				txt_myorderselet1.setVisibility(View.INVISIBLE);
				txt_myorderselet2.setVisibility(View.INVISIBLE);
				txt_myorderselet.setVisibility(View.INVISIBLE);
				break;
		}
	}


}
