/*
 * Shows a paged news list in a pull-to-refresh list. init registers the pull callbacks and loads
 * the first page; getdata posts reqCode 6000 asking for ten items at the current pageNum; the
 * Handler appends each reply's items to the shared list behind NoticeAdapter. Pulling down resets
 * pageNum to 1 and clears list, and pulling up raises pageNum, so the list grows page by page. An
 * empty first page or a failed reply hides the list and shows the empty-state layout.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.NoticeAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.FirstGsonBean;
import com.solrofen.wenlingsmk.bean.NoticeBean;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯列表
 * 
 */
public class NoticeActivity extends BaseActivity {

	private PullToRefreshListView listview_notice;
	private Handler handler;
	private NoticeBean nobean;
	private List<NoticeBean.Inner> list;
	/**
	 * Page number sent with the next request; starts at 1 and is reset to 1 on pull-down.
	 */
	private int pageNum = 1;
	private RelativeLayout rl_noshow, rl_noshownotice;
	private FirstGsonBean getdata;
	// 当前挂在列表上的适配器
	private NoticeAdapter nadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		// handler() runs before init, because init already calls getdata, which hands the handler
		// field to XUtilsHelper.
		handler();
		initlayout();
		setTitle("资讯");
		init();
		InitRefreshListView();
	}

	@Override
	public void init() {
		list = new ArrayList<NoticeBean.Inner>();
		rl_noshow = (RelativeLayout) findViewById(R.id.rl_noshownotice);
		listview_notice = (PullToRefreshListView) findViewById(R.id.listview_notice);
		rl_noshownotice = (RelativeLayout) findViewById(R.id.rl_noshownotice);
		// Mode.BOTH enables pulling at both ends, which routes to the two callbacks of
		// OnRefreshListener2 below.
		listview_notice.setMode(PullToRefreshBase.Mode.BOTH);
		listview_notice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				pageNum = 1;
				// The list is cleared and the adapter notified before the request, so old rows
				// disappear at once and the page 1 reply is not appended after stale rows.
				list.clear();
				if (nadapter != null) {
					nadapter.notifyDataSetChanged();
				}
				getdata();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// pageNum is raised before the request so getdata asks for the next page; after
				// pages 1 and 2 have loaded, the next pull sends pageNum 3.
				pageNum += 1;
				getdata();
			}
		});
		// The first page is loaded here, which is why onCreate does not call getdata itself.
		getdata();
	}

	private void InitRefreshListView() {
		// getLoadingLayoutProxy(true, false) addresses only the pull-down header labels, and
		// (false, true) below only the pull-up footer labels.
		ILoadingLayout startLabels = listview_notice.getLoadingLayoutProxy(
				true, false);
		startLabels.setPullLabel("向下拉刷新数据");
		startLabels.setRefreshingLabel("正在更新");
		startLabels.setReleaseLabel("松开刷新");
		ILoadingLayout endLabels = listview_notice.getLoadingLayoutProxy(false,
				true);
		endLabels.setPullLabel("向上拉加载更多数据");
		endLabels.setRefreshingLabel("正在加载");
		endLabels.setReleaseLabel("松开加载");
	}

	@Override
	public void setback() {
		NoticeActivity.this.finish();
	}

	private void handler() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Hidedialog(NoticeActivity.this);
				// onRefreshComplete ends the pull animation on every reply, success or not;
				// without it the list would stay in its refreshing state.
				listview_notice.onRefreshComplete();
				if (msg.what == 102) {
					Gson gson = new Gson();
					nobean = gson.fromJson(msg.obj.toString(), NoticeBean.class);
					if (nobean.getResult().equals("999996")) {
						Utils.showCricleDialog(0, NoticeActivity.this);
					} else if (nobean.getResult().equals("990000")) {

						if (nobean.getData() != null
								&& nobean.getData().size() > 0) {

							// An empty list means this is the first page after start or after a
							// pull-down, so an adapter is built and attached; later pages are
							// appended and the existing adapter is notified.
							if (list.size() == 0) {
								for (int i = 0; i < nobean.getData().size(); i++) {
									list.add(nobean.getData().get(i));
									nadapter = new NoticeAdapter(
											NoticeActivity.this, list);
									listview_notice.setAdapter(nadapter);
								}
							} else {
								for (int i = 0; i < nobean.getData().size(); i++) {
									list.add(nobean.getData().get(i));
								}
								if (nadapter != null) {
									nadapter.notifyDataSetChanged();
								}
							}

						} else {
							// No items on page 1 means there is nothing to show at all; on a later
							// page it means the end was reached, so only a toast appears and
							// loaded rows stay.
							if (pageNum == 1) {
								listview_notice.setVisibility(View.GONE);
								rl_noshow.setVisibility(View.VISIBLE);
							} else {
								ToastUtils.showLongToast(NoticeActivity.this,
										"数据已经加载完毕！");
							}
						}
					} else {
						listview_notice.setVisibility(View.GONE);
						rl_noshow.setVisibility(View.VISIBLE);
						ToastUtils.showLongToast(NoticeActivity.this,
								"服务器网络连接异常！");
					}
				} else {
					listview_notice.setVisibility(View.GONE);
					rl_noshow.setVisibility(View.VISIBLE);
					ToastUtils.showLongToast(NoticeActivity.this,
							"服务器网络连接异常！");
				}
			}
		};
	}

	private void getdata() {

		try {
			Showdialog(NoticeActivity.this, "正在获取信息...");
			JSONObject json = new JSONObject();
			json.put("reqCode", "6000");
			// noticeChannel and maxNoticeId are sent empty; pageSize goes as the string "10" while
			// pageNum goes as an int.
			json.put("noticeChannel", "");
			json.put("pageSize", "10");
			json.put("pageNum", pageNum);
			json.put("maxNoticeId", "");
			JSONObject baseParme = Utils.HttpRequestion(json,
					getApplicationContext());
			XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
			xUtilsHelper.addRequestParams1(baseParme);
			xUtilsHelper.sendPost(1, NoticeActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
