/*
 * Shows the signed-in user's transaction history as a paged list that can be pulled down to reload
 * and pulled up to load more, filtered by a chosen day range. Each request is built in GetTrace
 * from the current Day and PageNum. The reply comes back as a Message to the Handler built in
 * handler(). That handler decodes the reply, adds the rows to mylist and shows them through
 * TraceSerachAdapter. Day, PageNum and mylist are the shared state: the filter clicks and the
 * pull-down listener reset them before asking again, and the pull-up listener only moves PageNum
 * forward.
 */
package com.solrofen.wenlingsmk.activity;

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
import com.solrofen.wenlingsmk.adapter.TraceSerachAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.FirstGsonBean;
import com.solrofen.wenlingsmk.bean.MyAllTraceBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易记录
 */
public class TraceRecordActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Built in handler() and given to XUtilsHelper in GetTrace, so every server reply for this
	 * screen is handled in its handleMessage.
	 */
	private Handler handler;
	
	private FirstGsonBean getdata;														//第一次解析对象
	private MyAllTraceBean mycardinfo;												//交易信息
	private TraceSerachAdapter adapter;
	/**
	 * Grows across pages: each reply is appended here and the adapter is built over this list.
	 * Only a reload or a filter click clears it.
	 */
	private List<MyAllTraceBean.Inner> mylist;													//交易记录集合
	private PullToRefreshListView list_myorder;											//交易记录listview
	
	/**
	 * One-based page index sent as pageNum. A reload or filter click resets it to 1; each pull-up
	 * adds 1.
	 */
	private int PageNum = 1;
	/**
	 * Current queryDay, kept so a pull-down or pull-up repeats the range last picked in onClick.
	 * It starts at "7", matching the request made in onCreate.
	 */
	private String Day = "7";
	private RelativeLayout rl_select1,rl_select2,rl_select3,rl_select4;				//选择时间
	private TextView txt_myorderselet,txt_myorderselet1,txt_myorderselet2,txt_myorderselet3;				//选择结果
	private RelativeLayout rl_recharge,rl_cost,rl_cancel,rl_jiaofei;				//充值，消费，补缴，撤销
	private RelativeLayout rl_noshowtracce;			//无交易记录
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tracerecord);
		
		// The Handler must exist before GetTrace runs, because GetTrace passes it to XUtilsHelper.
		// init must run before InitRefreshListView, which reads list_myorder.
		handler();
	    initlayout();
		setTitle("交易记录");
		init();
		InitRefreshListView();
		GetTrace(Day);								//获取交易记录
	}

	
	/**
	 * 页面控件初始化
	 */
	@Override
	public void init() {
		
		rl_noshowtracce = (RelativeLayout) findViewById(R.id.rl_noshowtracce);

		mylist = new ArrayList<MyAllTraceBean.Inner>();
		//最近一周，一月，三月，其他
		rl_select1 = (RelativeLayout) findViewById(R.id.rl_select1);
		rl_select2 = (RelativeLayout) findViewById(R.id.rl_select2);
		rl_select3 = (RelativeLayout) findViewById(R.id.rl_select3);
		rl_select4 = (RelativeLayout) findViewById(R.id.rl_select4);
		rl_select1.setOnClickListener(this);
		rl_select2.setOnClickListener(this);
		rl_select3.setOnClickListener(this);
		rl_select4.setOnClickListener(this);
		//最近一周，一月，三月，其他
		txt_myorderselet = (TextView) findViewById(R.id.txt_myorderselet);
		txt_myorderselet1 = (TextView) findViewById(R.id.txt_myorderselet1);
		txt_myorderselet2 = (TextView) findViewById(R.id.txt_myorderselet2);
		txt_myorderselet3 = (TextView) findViewById(R.id.txt_myorderselet3);
		//交易歷史記錄
		list_myorder = (PullToRefreshListView) findViewById(R.id.list_myorder);
		// BOTH turns on the pull-down and pull-up gestures, which the listener below maps to
		// reload and next page.
		list_myorder.setMode(PullToRefreshBase.Mode.BOTH);
		list_myorder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			//下拉刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// The list is cleared before the request, so page 1 replaces the old rows instead
				// of being appended to them.
				mylist.clear();
				PageNum = 1;
				GetTrace(Day);
            }
			//上拉加载
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				PageNum+=1;
				GetTrace(Day);
				
			}
			
		});
		
	}
	
	//异步处理机制
	private void handler() {
		// Every message first dismisses the dialog and ends the refresh animation, whatever the
		// outcome. Only what == 102 is decoded; any other code shows the network-error toast.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Hidedialog(TraceRecordActivity.this);
				list_myorder.onRefreshComplete();
				int what = msg.what;
				if(what == 102){
					Gson gson=new Gson();
					// The outer JSON holds an encrypted payload in its jsonString field, which is
					// decrypted with de3des before the real result is parsed.
					getdata=gson.fromJson(msg.obj.toString(), FirstGsonBean.class);
					String jiemi=PswUntils.de3des(getdata.getJsonString());
					if(jiemi==null || jiemi.isEmpty()){
						ToastUtils.showLongToast(TraceRecordActivity.this, "服务器网络连接异常！");
					}else{
						gson=new Gson();
						mycardinfo = gson.fromJson(jiemi, MyAllTraceBean.class);
						// A result other than "0" shows the server's own msg text and leaves the
						// list unchanged.
						if(mycardinfo.getResult().equals("0")){
							if(mycardinfo.getList().size()>0){
								rl_noshowtracce.setVisibility(View.GONE);
								for(int i=0;i<mycardinfo.getList().size();i++){
									mylist.add(mycardinfo.getList().get(i));
								}
								// Page 1, or a missing adapter, makes a new adapter; later pages
								// only refresh the one already set. For example, page 1 with 10
								// rows makes the adapter, and page 2 with 4 rows brings mylist to
								// 14 and calls notifyDataSetChanged.
								if(PageNum ==1 || adapter == null){
									adapter=new TraceSerachAdapter(TraceRecordActivity.this, mylist);
									list_myorder.setAdapter(adapter);
								}else{
									adapter.notifyDataSetChanged();
									list_myorder.onRefreshComplete();
								}
							}else{
								// An empty page shows the "no records" view only if nothing is
								// loaded yet. Otherwise it means the end of the data, and a toast
								// says so.
								if(mylist.size()==0) {
									rl_noshowtracce.setVisibility(View.VISIBLE);
								}else{
									ToastUtils.showLongToast(TraceRecordActivity.this, "数据已经加载完毕!");
								}
								
							}
							
						}else{
							ToastUtils.showLongToast(TraceRecordActivity.this, mycardinfo.getMsg());
						}
					}
				}else{
					ToastUtils.showLongToast(TraceRecordActivity.this, "服务器网络连接异常！");
				}
			}
		};
	}

	@Override
	public void setback() {
		finish();
	}
	
	//刷新列表，显示正在刷新
	private void InitRefreshListView() {
		// (true, false) covers only the pull-down header labels; the call below with (false, true)
		// covers only the pull-up footer.
		ILoadingLayout startLabels = list_myorder
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("向下拉刷新数据");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在更新");// 刷新时
		startLabels.setReleaseLabel("松开刷新");// 下拉达到一定距离时，显示的提示

		ILoadingLayout endLabels = list_myorder.getLoadingLayoutProxy(false,
				true);
		endLabels.setPullLabel("向上拉加载更多数据");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在加载");// 加载时
		endLabels.setReleaseLabel("松开加载");// 上拉达到一定距离时，显示的提示
	}
	
	//点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//近一周
			case R.id.rl_select1:
				// Each filter case clears the rows, goes back to page 1, stores the range in Day
				// and requests again. It then shows only its own marker; INVISIBLE keeps the
				// hidden markers' space.
				mylist.clear();																				
				PageNum =1;
				Day = "7";
				GetTrace(Day);
				txt_myorderselet.setVisibility(View.VISIBLE);
				txt_myorderselet1.setVisibility(View.INVISIBLE);
				txt_myorderselet2.setVisibility(View.INVISIBLE);
				txt_myorderselet3.setVisibility(View.INVISIBLE);

				break;
			//一月
			case R.id.rl_select2:
				mylist.clear();
				PageNum =1;
				Day = "30";
				GetTrace("30");
				txt_myorderselet1.setVisibility(View.VISIBLE);
				txt_myorderselet.setVisibility(View.INVISIBLE);
				txt_myorderselet2.setVisibility(View.INVISIBLE);
				txt_myorderselet3.setVisibility(View.INVISIBLE);

				break;
			//三月
			case R.id.rl_select3:
				mylist.clear();
				PageNum =1;
				Day = "90";
				GetTrace("90");
				txt_myorderselet2.setVisibility(View.VISIBLE);
				txt_myorderselet1.setVisibility(View.INVISIBLE);
				txt_myorderselet.setVisibility(View.INVISIBLE);
				txt_myorderselet3.setVisibility(View.INVISIBLE);

				break;
			//其他
			case R.id.rl_select4:
				mylist.clear();
				PageNum =1;
				// The fourth option sends an empty queryDay.
				Day = "";
				GetTrace(Day);
				txt_myorderselet3.setVisibility(View.VISIBLE);
				txt_myorderselet1.setVisibility(View.INVISIBLE);
				txt_myorderselet2.setVisibility(View.INVISIBLE);
				txt_myorderselet.setVisibility(View.INVISIBLE);

				break;

			default:
				break;
			}
	}
	
	/**
	 * 获取交易信息
	 * @param input 查询天数
	 */
	private void GetTrace(String input) {
		// Builds the request from the current PageNum, with a fixed page size of "10", and posts
		// it asynchronously. The reply arrives later in the Handler, not as a return value.
		try {
			// 1.showdialog
			Showdialog(TraceRecordActivity.this, "正在 获取交易信息.");
			// 2.RequestBean
			JSONObject requestBean = new JSONObject();
			requestBean.put("trCode", "3133");
			// The user id is sent encrypted with en3des, while the token is sent as stored.
			requestBean.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			requestBean.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
			requestBean.put("queryDay", input);
			requestBean.put("pageSize", "10");
			requestBean.put("pageNum", String.valueOf(PageNum));

			// 3.RequestJosn 得到请求的Bean
			JSONObject docJson = Utils.HttpRequestion(requestBean, getApplicationContext());

			// 4.http helper
			XUtilsHelper cashHelper = new XUtilsHelper(AppConsts.url, handler);

			// 5.sendRequest
			cashHelper.addRequestParams1(docJson);
			cashHelper.sendPost(1,TraceRecordActivity.this);

		} catch (JSONException e) {
			// A JSONException is only printed: no request goes out and no message reaches the
			// Handler.
			e.printStackTrace();
		}
}

}
