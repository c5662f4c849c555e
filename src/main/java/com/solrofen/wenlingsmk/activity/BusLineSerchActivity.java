/*
 * Shows a search screen that queries two sources as the user types in one field. It asks the Baidu
 * suggestion service for place matches in 温岭市. When the launching intent's "flag" extra is "0", it
 * also posts a request with code 7005 to the app server for matching bus routes. Server replies
 * come back through the Handler built in handler(), which parses them with Gson and shows or hides
 * the route list, while place suggestions arrive through the listener field and fill the station
 * list. The SuggestionSearch created in onCreate is released in onDestroy.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.BusRouteAdapter;
import com.solrofen.wenlingsmk.adapter.BusRouteStationAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BuCardBean;
import com.solrofen.wenlingsmk.bean.BusLineserchBean;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusLineSerchActivity extends BaseActivity {
	private Handler handler;
	private EditText txt_serchmap;
	private ListView list_xianlu;
	private ListView list_didian;
	private BuCardBean carinfo;
	private BusLineserchBean serchinfo;
	private BusRouteAdapter adapter;
	private BusRouteStationAdapter busadapter;
	private SuggestionSearch mSuggestionSearch = null;
	private LinearLayout line_route;
	private LinearLayout line_point;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buslineserch);
		// The handler is created before init() wires the text watcher, so it exists before any
		// server request can be sent.
		handler();
		initlayout();
		setTitle("搜索");
		init();
		mSuggestionSearch = SuggestionSearch.newInstance();
	}

	private void handler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only message code 102 is parsed as a reply, with the JSON body in msg.obj; any
				// other code shows a network-failure toast.
				if (msg.what == 102) {
					Gson gson = new Gson();
					serchinfo = gson.fromJson(msg.obj.toString(),
							BusLineserchBean.class);
					// Result "999996" opens Utils.showCricleDialog with mode 0, "990000" shows the
					// route list, and any other result shows the server's msg text as a toast.
					if (serchinfo.getResult().equals("999996")) {
						Utils.showCricleDialog(0, BusLineSerchActivity.this);
					} else if (serchinfo.getResult().equals("990000")) {
						// An empty data list hides both the route list and its header layout
						// instead of showing an empty list.
						if (serchinfo.getData().size() > 0) {
							list_xianlu.setVisibility(View.VISIBLE);
							line_route.setVisibility(View.VISIBLE);
							adapter = new BusRouteAdapter(
									BusLineSerchActivity.this, serchinfo);
							list_xianlu.setAdapter(adapter);
						} else {
							list_xianlu.setVisibility(View.GONE);
							line_route.setVisibility(View.GONE);
						}
					} else {
						ToastUtils.showLongToast(BusLineSerchActivity.this,
								serchinfo.getMsg());
					}
				} else {
					ToastUtils.showLongToast(BusLineSerchActivity.this,
							"服务器网络连接异常！");
				}
			}
		};
	}

	@Override
	public void init() {
		txt_serchmap = (EditText) findViewById(R.id.txt_serchmap);
		list_xianlu = (ListView) findViewById(R.id.list_xianlu);
		list_didian = (ListView) findViewById(R.id.list_didian);
		line_route = (LinearLayout) findViewById(R.id.line_route);
		line_point = (LinearLayout) findViewById(R.id.line_point);
		txt_serchmap.addTextChangedListener(new TextWatcher() {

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
				// Blank or whitespace-only text sends no request, so clearing the field leaves
				// earlier results on screen.
				if (!txt_serchmap.getText().toString().trim().equals("")) {
					// The listener is set again before each request, and the suggestion query uses
					// the trimmed text restricted to 温岭市.
					mSuggestionSearch.setOnGetSuggestionResultListener(listener);
					mSuggestionSearch
							.requestSuggestion((new SuggestionSearchOption())
									.keyword(txt_serchmap.getText().toString()
											.trim()).city("温岭市"));
					// The extra is read on every text change, and only the value "0" adds the
					// server route search to the suggestion query.
					if (getIntent().getStringExtra("flag").equals("0")) {
						getSerch();
					}
				}
			}
		});
	}

	/**
	 * Builds the JSON body with reqCode 7005 and the trimmed keywords, wraps it with
	 * Utils.HttpRequestion, and posts it to AppConsts.url. The reply is delivered to handler. If
	 * building the JSON throws JSONException, the trace is printed and nothing is sent.
	 */
	public void getSerch() {
		try {
			JSONObject json = new JSONObject();
			json.put("reqCode", "7005");
			json.put("keywords", txt_serchmap.getText().toString().trim());
			JSONObject baseJson = Utils
					.HttpRequestion(json, getApplicationContext());
			XUtilsHelper utilshelper = new XUtilsHelper(AppConsts.url, handler);
			utilshelper.addRequestParams1(baseJson);
			utilshelper.sendPost(1, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
		@Override
		public void onGetSuggestionResult(SuggestionResult res) {
			// A null result or a null suggestion list hides the place section; otherwise a new
			// adapter replaces the previous one with the latest suggestions.
			if (res == null || res.getAllSuggestions() == null) {
				line_point.setVisibility(View.GONE);
				list_didian.setVisibility(View.GONE);
				return;
			} else {
				LogUtils.e("TAG", res.getAllSuggestions().size() + "$$$$$$$$");
				line_point.setVisibility(View.VISIBLE);
				list_didian.setVisibility(View.VISIBLE);
				List<SuggestionResult.SuggestionInfo> list = res
						.getAllSuggestions();
				busadapter = new BusRouteStationAdapter(BusLineSerchActivity.this,
						list);
				list_didian.setAdapter(busadapter);
			}
		}
	};

	@Override
	public void setback() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// The null check skips the release when no suggestion search instance was created.
		if (mSuggestionSearch != null) {
			mSuggestionSearch.destroy();
		}
		super.onDestroy();
	}

}
