/*
 * Coupon list screen built on a PullToRefreshListView. init finds the list and the container,
 * turns on pulling from both ends, registers a pull listener and attaches a FavourableAdapter.
 * InitRefreshListView then sets separate prompt texts for the top and bottom loading layouts. It
 * has to run after init, because it reads list_favors, which init assigns.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.FavourableAdapter;
import com.solrofen.wenlingsmk.basic.BaseActivity;

/**
 * 优惠券
 * 
 */
public class FavourableActivity extends BaseActivity {

	private PullToRefreshListView list_favors;

	private RelativeLayout rl_favourable;

	private FavourableAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favourable);
		initlayout();
		setTitle("优惠券");
		init();
		InitRefreshListView();
	}

	@Override
	public void init() {
		//初始化
		list_favors = (PullToRefreshListView) findViewById(R.id.list_favors);
		rl_favourable = (RelativeLayout) findViewById(R.id.rl_favourable);
		// BOTH allows pull-down from the top and pull-up from the bottom, so both loading layouts
		// configured below can appear.
		list_favors.setMode(PullToRefreshBase.Mode.BOTH);
		list_favors.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}
		});
		adapter = new FavourableAdapter(this);
		list_favors.setAdapter(adapter);
	}	
	
	//初始化刷新
	private void InitRefreshListView(){
		// The flag pair (true, false) picks only the header layout, so these labels apply to
		// pull-down.
		ILoadingLayout startLabels = list_favors.getLoadingLayoutProxy(true,false);
		startLabels.setPullLabel("向下拉刷新数据");// 刚下拉时 显示拉的提示
		startLabels.setRefreshingLabel("正在更新");// 刷新时
		startLabels.setReleaseLabel("松开刷新");// 下来达到一定距离时，显示立马释放的提示
		// 设置上拉刷新文本
		ILoadingLayout endLabels = list_favors.getLoadingLayoutProxy(false,true);
		endLabels.setPullLabel("向上拉加载更多数据");// 刚上拉时 显示拉的提示
		endLabels.setRefreshingLabel("正在加载");// 加载时
		endLabels.setReleaseLabel("松开加载");// 上拉达到一定距离时，显示立马释放的提示
	}

	@Override
	public void setback() {
		finish();
		
	}

}
