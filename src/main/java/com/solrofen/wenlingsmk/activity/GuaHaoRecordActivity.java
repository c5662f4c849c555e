/*
 * Lists the signed-in user's registration records in a pull-to-refresh list that loads page by
 * page from the server. getdata posts a reqCode 3305 request for the current Page with a page size
 * of 10. The Handler built in handler() receives the reply, appends its records to list, and
 * either creates or refreshes the GuashiAdapter. Pulling down, or coming back from the detail
 * screen, clears list and starts again at page 1, while pulling up asks for the next page. Tapping
 * a row copies that record's fields into extras for GuahaoRecordetailActivity, and handler() must
 * run before getdata because getdata hands handler to XUtilsHelper.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.GuashiAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.VorderRecordBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuaHaoRecordActivity extends BaseActivity{
	//挂号纪录
	private PullToRefreshListView list_guahao;
	/**
	 * Empty-state view that replaces the list when page 1 returns no records.
	 */
	private RelativeLayout rl_showguahao;
	private Handler handler;
	/**
	 * Records from every page loaded so far; rows map to it by index, and it is passed to
	 * GuashiAdapter, which is notified after each change.
	 */
	private List<VorderRecordBean.Inner> list;
	private VorderRecordBean orderinfo;
	private GuashiAdapter adapter;
	/**
	 * 1-based page number sent as pageNum. It is rolled back when a later page comes back empty or
	 * the request fails, so the next pull-up asks for the same page again.
	 */
	private int Page=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guahaorecord);
		setTitle("挂号记录");
		handler();
		init();
		initlayout();
		getdata();
	}
	@Override
	public void init() {
		list_guahao=(PullToRefreshListView)findViewById(R.id.list_guahao);
		// BOTH turns on the pull-down reload and the pull-up next-page callbacks below.
		list_guahao.setMode(PullToRefreshBase.Mode.BOTH);
		rl_showguahao=(RelativeLayout)findViewById(R.id.rl_showguahao);
		list=new ArrayList<VorderRecordBean.Inner>();
		list_guahao.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing and notifying before the request removes the old rows from the screen,
				// and Page 1 makes the handler bind a fresh adapter.
				list.clear();
				if (adapter!=null){
					adapter.notifyDataSetChanged();
				}
				Page=1;
				getdata();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: with pages 1 and 2 loaded, Page becomes 3; if page 3 comes back empty,
				// the handler sets it back to 2.
				Page+=1;
				getdata();
			}
		});
		list_guahao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int number,
									long arg3) {
				// the pull-to-refresh header takes the first position
				int position=number-1;
				Intent intent = new Intent(GuaHaoRecordActivity.this, GuahaoRecordetailActivity.class);
				// These keys are the ones GuahaoRecordetailActivity reads: hospitalno, bookno, id
				// and cardno feed its cancel request, and the rest fill its text views.
				if (list.get(position).getRegistId()!=null){

					intent.putExtra("id", list.get(position).getRegistId());
				}
				if (list.get(position).getName()!=null){
					intent.putExtra("name",list.get(position).getName());
				}
				if (list.get(position).getIdCard()!=null){
					intent.putExtra("idcard", list.get(position).getIdCard());
				}
				if (list.get(position).getTel()!=null){
					intent.putExtra("phone",list.get(position).getTel());
				}
				if (list.get(position).getHospitalName()!=null){
					intent.putExtra("hospitalname", list.get(position).getHospitalName());
				}
				if (list.get(position).getHospitalNum()!=null){
					intent.putExtra("hospitalnum", list.get(position).getHospitalNum());
				}
				if (list.get(position).getBookDate()!=null){
					intent.putExtra("bookdate", list.get(position).getBookDate());
				}
				if (list.get(position).getDepartName()!=null){
					intent.putExtra("kename", list.get(position).getDepartName());
				}
				if (list.get(position).getStratNo()!=null){
					intent.putExtra("startNo", list.get(position).getStratNo());
				}
				intent.putExtra("ranktime", list.get(position).getRankTime());
				if (list.get(position).getRegisteredFee()!=null){
					intent.putExtra("orderfee", list.get(position).getRegisteredFee());
				}
				if (list.get(position).getBookNo()!=null){
					intent.putExtra("bookno", list.get(position).getBookNo());
				}
				if (list.get(position).getDocName()!=null){
					intent.putExtra("hosdocname", list.get(position).getDocName());
				}
				if (list.get(position).getDocPosition()!=null){
					intent.putExtra("hosdocpos", list.get(position).getDocPosition());
				}
				if (list.get(position).getHospitalNo()!=null){
					intent.putExtra("hospitalno", list.get(position).getHospitalNo());
				}
				if (list.get(position).getTimeSlot()!=null){
					intent.putExtra(" ", list.get(position).getTimeSlot());
				}
				if (list.get(position).getCardNo()!=null){
					intent.putExtra("cardno", list.get(position).getCardNo());
				}
				if (list.get(position).getState()!=null){
					intent.putExtra("State", list.get(position).getState());
				}
				if (list.get(position).getTimeSlot()!=null){
					intent.putExtra("timeslot", list.get(position).getTimeSlot());
				}
				// Request code 1. onActivityResult reloads from page 1 whatever code or result
				// comes back, so a cancelled booking drops out of the list.
				startActivityForResult(intent, 1);
			}
		});
	}
	private void handler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Every reply, success or failure, hides the progress dialog from getdata and ends
				// the refresh animation.
				Hidedialog(GuaHaoRecordActivity.this);
				list_guahao.onRefreshComplete();
				// Only what 102 carries a body in msg.obj; it is parsed into VorderRecordBean and
				// branched on its result code.
				if (msg.what == 102) {
					Gson gson=new Gson();
					orderinfo=gson.fromJson(msg.obj.toString(),VorderRecordBean.class);
					if (orderinfo.getResult().equals("999996")) {
						Utils.showCricleDialog(0, GuaHaoRecordActivity.this);
					} else if(orderinfo.getResult().equals("990000")) {
						// Records are appended rather than replaced, so the pages add up in list.
						if (orderinfo.getData()!=null&&orderinfo.getData().size()>0){
							for (int i=0;i<orderinfo.getData().size();i++){
								list.add(orderinfo.getData().get(i));
							}
							// Page 1, or no adapter yet, gets a new adapter bound to list; later
							// pages only notify the existing one.
							if (Page==1||adapter==null){
								adapter=new GuashiAdapter(GuaHaoRecordActivity.this,list);
								list_guahao.setAdapter(adapter);
							}else {
								adapter.notifyDataSetChanged();
							}
						}else {
							// An empty page 1 swaps the list for rl_showguahao. An empty later
							// page means the end was reached, so Page steps back.
							if (Page==1){
								list_guahao.setVisibility(View.GONE);
								rl_showguahao.setVisibility(View.VISIBLE);
							}else {
								ToastUtils.showLongToast(GuaHaoRecordActivity.this,"数据已经加载完毕!");
								Page-=1;
							}

						}
				}
				} else {
					// The failed page is undone, and page 1 stays at 1.
					if (Page>1){
						Page-=1;
					}
					ToastUtils.showLongToast(GuaHaoRecordActivity.this,
							"请检查网络连接后进行操作!");
				}
			}
		};
	}
	private void getdata(){
		try {
			// The handler hides this dialog when the reply arrives.
			Showdialog(GuaHaoRecordActivity.this, "正在获取预约信息");
			JSONObject object=new JSONObject();
			object.put("reqCode", "3305");
			// The stored user id goes through PswUntils.en3des before it is sent.
			object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			object.put("pageSize","10");
			object.put("pageNum", Page+"");
			// Utils.HttpRequestion builds the posted body from object, and XUtilsHelper posts it
			// to AppConsts.url and delivers the outcome to handler.
			JSONObject header=Utils.HttpRequestion(object, getApplicationContext());
			XUtilsHelper xUtilsHelper=new XUtilsHelper(AppConsts.url, handler);
			xUtilsHelper.addRequestParams1(header);
			xUtilsHelper.sendPost(1, GuaHaoRecordActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Same reset as pull-down: clear, notify, then fetch page 1 so the new adapter reflects
		// any cancellation.
		list.clear();
		if (adapter!=null){
			adapter.notifyDataSetChanged();
		}
		Page=1;
	 	getdata();
	}
	@Override
	public void setback() {
		finish();
	}
}
