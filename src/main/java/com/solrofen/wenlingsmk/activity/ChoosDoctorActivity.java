/*
 * Shows the doctors of one hospital department for a date and time slot the user picks, and then a
 * doctor's appointment schedule. A grid of seven dates drives `getdata`, which posts a request
 * with code 3301; the reply reaches `handler`, which fills `list` and rebuilds the doctor adapter.
 * Tapping a doctor calls `ChooseDocTimer`, which posts a request with code 3303; `handler_paiban`
 * takes that reply and opens a dialog listing schedule slots. The chosen date and slot are kept in
 * `NowbookDate` and `NowrankTime`, so refreshes and schedule queries reuse them.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.ChooseDocTimeAdapter;
import com.solrofen.wenlingsmk.adapter.ChooseDoctorAdapter;
import com.solrofen.wenlingsmk.adapter.TimeChoose_ListAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.ChooseDoctorBean;
import com.solrofen.wenlingsmk.bean.DocNextBean;
import com.solrofen.wenlingsmk.bean.PaiBanBean;
import com.solrofen.wenlingsmk.utils.DateUtils;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.GuahCustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择医生，专家列表展示
 */

public class ChoosDoctorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pull-to-refresh list of doctors; it is hidden when a reply holds no doctors.
     */
    private PullToRefreshListView list_choosedoctor;
    private GridView gv_choosdocbytime;
    private ChooseDocTimeAdapter tadapter;
    private ChooseDoctorAdapter adpter;
    private List<String> monthlist;
    private List<String> weeklist;
    /**
     * Panel shown in place of the doctor list when the data list is null or empty, or when the
     * request fails.
     */
    private RelativeLayout rl_showrlchoosedoc;
    /**
     * Receives doctor-list replies posted by `getdata`.
     */
    private Handler handler;
    private ChooseDoctorBean docinfo;
    private DocNextBean docinfotime;
    /**
     * Backing rows that each new `ChooseDoctorAdapter` is given. Refetch paths clear it first, so
     * rows from earlier replies do not pile up.
     */
    private List<ChooseDoctorBean.Inner> list;
    private Handler handler_doc;
    /**
     * Receives schedule replies posted by `ChooseDocTimer`.
     */
    private Handler handler_paiban;
    private PaiBanBean paibaninfo;
    /**
     * Last date and time slot sent by the grid listener; both stay empty until the first grid tap,
     * so the first load sends empty strings.
     */
    private String NowbookDate = "";
    private String NowrankTime = "";
    private String str = "";
    private ListView mylistG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosedoctor);
        setTitle("选择医生");
        // The handlers are built first but only used once replies arrive. `init` must run before
        // `InitRefreshListView` and `getdata`, because both use `list_choosedoctor`, which `init`
        // looks up.
        handler();
        initlayout();
        init();
        InitRefreshListView();
        getdata(NowbookDate, NowrankTime);
    }

    @Override
    public void init() {
        list_choosedoctor = (PullToRefreshListView) findViewById(R.id.list_choosedoctor);
        rl_showrlchoosedoc = (RelativeLayout) findViewById(R.id.rl_showrlchoosedoc);
        list = new ArrayList<ChooseDoctorBean.Inner>();
        gv_choosdocbytime = (GridView) findViewById(R.id.gv_choosdocbytime);
        monthlist = new ArrayList<String>();
        weeklist = new ArrayList<String>();
        // The two lists come from `DateUtils` and reach the grid adapter together; each grid cell
        // pairs a date with a weekday by position.
        monthlist=DateUtils.getSevendate();
        weeklist=DateUtils.get7week();
        tadapter=new ChooseDocTimeAdapter(ChoosDoctorActivity.this, monthlist, weeklist);//传值数组monthlist、weeklist

        // Starts at -1, which is not a valid grid position.
        tadapter.choose(-1);
        tadapter.SetListner(new ChooseDocTimeAdapter.Setlisner() {
            @Override
            public void GetTime(String bookdate,String ranktime, int i) {
                // Clearing and notifying before the new request removes the old doctors while the
                // request for the new date is in flight.
                list.clear();
                if (adpter != null) {
                    adpter.notifyDataSetChanged();
                }
                NowbookDate = bookdate;
                NowrankTime = ranktime;
                getdata(NowbookDate, NowrankTime);
                // The tapped position `i` becomes the grid's selection, and the grid is redrawn to
                // show it.
                tadapter.choose(i);
                tadapter.notifyDataSetChanged();
            }
        });
        gv_choosdocbytime.setAdapter(tadapter);

        // Both pull directions run the same full reload with the current date and slot. No page
        // offset is sent, so pulling up reloads the same query and does not append.
        list_choosedoctor.setMode(PullToRefreshBase.Mode.BOTH);
        list_choosedoctor.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                list.clear();
                if (adpter != null) {
                    adpter.notifyDataSetChanged();
                }
                getdata(NowbookDate, NowrankTime);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                list.clear();
                if (adpter != null) {
                    adpter.notifyDataSetChanged();
                }
                getdata(NowbookDate, NowrankTime);
            }
        });
    }

    @Override
    public void setback() {
        this.finish();
    }

    private void handler() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(ChoosDoctorActivity.this);
                // Stops the refresh indicator whatever the reply holds.
                list_choosedoctor.onRefreshComplete();
                // 预约医生的服务器接口
                if (msg.what == 102) {
                    Gson gson = new Gson();

                    docinfo = gson.fromJson(msg.obj.toString(), ChooseDoctorBean.class);
                    // Result "999996" is passed to `Utils.showCricleDialog` with 0, and the list
                    // is left as it was.
                    if (docinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, ChoosDoctorActivity.this);
                    } else if (docinfo.getResult().equals("990000")) {
                        LogUtils.e("TAG数据：", msg.obj.toString());
                        if (docinfo.getData() != null) {
                            if (docinfo.getData().size() > 0) {
                                list_choosedoctor.setVisibility(View.VISIBLE);
                                rl_showrlchoosedoc.setVisibility(View.GONE);
                                // Appends into the shared `list` rather than replacing it, which
                                // is why the refetch paths clear it first.
                                for (int i = 0; i < docinfo.getData().size(); i++) {
                                    list.add(docinfo.getData().get(i));
                                }
                                // A new adapter is built for each successful reply. It gets the
                                // hospital and department numbers from the launching intent and
                                // the date that is current when the reply arrives.
                                adpter = new ChooseDoctorAdapter(ChoosDoctorActivity.this, list, getIntent().getStringExtra("hospitalNo"), getIntent().getStringExtra("departno"), NowbookDate);
                                adpter.SetMylisner(new ChooseDoctorAdapter.Mylistner() {
                                    @Override
                                    public void ChooseTimer(String schedulNo, String other, String departNo, String docNo) {
                                        // Uses the current date and slot fields, not values stored
                                        // with the row. The `other` argument is ignored.
                                        ChooseDocTimer(schedulNo, NowbookDate, NowrankTime, docNo,departNo);
                                    }
                                });
                                list_choosedoctor.setAdapter(adpter);
                            } else {
                                list_choosedoctor.setVisibility(View.GONE);
                                rl_showrlchoosedoc.setVisibility(View.VISIBLE);
                            }
                        } else {
                            list_choosedoctor.setVisibility(View.GONE);
                            rl_showrlchoosedoc.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ToastUtils.showLongToast(ChoosDoctorActivity.this, "服务器网络连接异常！");
                    rl_showrlchoosedoc.setVisibility(View.VISIBLE);
                }
            }
        };
        // Turns a schedule reply into the slot-picking dialog.
        handler_paiban = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(ChoosDoctorActivity.this);
                //排班信息
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    paibaninfo = gson.fromJson(msg.obj.toString(), PaiBanBean.class);
                    if(paibaninfo.getResult().equals("999996")){
                        Utils.showCricleDialog(0,ChoosDoctorActivity.this);
                    }else if(paibaninfo.getResult().equals("990000")){
                        if (paibaninfo.getData() != null) {
                            if (paibaninfo.getData().size() > 0) {
                                // A new dialog is built for each successful reply. Its list gets
                                // an adapter holding the whole `PaiBanBean`, which is also given
                                // the dialog.
                                final GuahCustomDialog builder = new GuahCustomDialog(ChoosDoctorActivity.this);
                                mylistG = builder.getList();
                                TimeChoose_ListAdapter madapter=new TimeChoose_ListAdapter(ChoosDoctorActivity.this,builder,paibaninfo);
                                mylistG.setAdapter(madapter);
                                if (!builder.isShowing()) {
                                    builder.show();
                                }
                            }else{
                                // Data present but empty means the doctor has no bookable slot in
                                // this date and slot.
                                ToastUtils.showLongToast(ChoosDoctorActivity.this, "此时间段医生暂无可预约信息!");
                            }
                        }else{
                            ToastUtils.showLongToast(ChoosDoctorActivity.this, "排班信息查询失败！");
                        }
                    }else{
                        // Any result other than "999996" or "990000" counts as a failed schedule
                        // query.
                        ToastUtils.showLongToast(ChoosDoctorActivity.this, "排班信息查询失败！");
                    }
                }else{
                    ToastUtils.showLongToast(ChoosDoctorActivity.this, "服务器网络连接异常！");
                }
            }
        };

    }

    //预约排班信息查询
    public void ChooseDocTimer(String schedulNo, String bookDate, String rankTime, String docNo,String departNo) {

        // Shows the progress dialog before building request 3303. The dialog is hidden in
        // `handler_paiban` when the reply is handled.
        try {
            Showdialog(ChoosDoctorActivity.this, "正在获取排班信息...");
            JSONObject jsonpar = new JSONObject();
            jsonpar.put("reqCode", "3303");
            jsonpar.put("hospitalNo", getIntent().getStringExtra("hospitalNo"));
            jsonpar.put("schedulNo", schedulNo);
            jsonpar.put("bookDate", bookDate);
            jsonpar.put("rankTime", rankTime);
            jsonpar.put("departNo",departNo);
            jsonpar.put("docNo", docNo);
            // The parameter object goes through `Utils.HttpRequestion` before being posted.
            JSONObject obj = Utils.HttpRequestion(jsonpar, getApplicationContext());
            // Routes this reply to `handler_paiban`, not to the doctor-list handler.
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler_paiban);
            helper.addRequestParams1(obj);
            helper.sendPost(1, ChoosDoctorActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the text labels for the pull-to-refresh list. The proxy from `(true, false)` covers the
     * pull-down header, and the one from `(false, true)` covers the pull-up footer.
     */
    private void InitRefreshListView() {
        // 设置下拉刷新
        ILoadingLayout startLabels = list_choosedoctor
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("向下拉刷新数据");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在更新");// 刷新时
        startLabels.setReleaseLabel("松开刷新");// 下拉达到一定距离时，显示的提示

        // 设置上拉加载
        ILoadingLayout endLabels = list_choosedoctor.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("向上拉加载更多数据");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载");// 加载时
        endLabels.setReleaseLabel("松开加载");// 上拉达到一定距离时，显示的提示

    }
    /**
     * Builds request 3301. Hospital, search type (from the intent's "state" extra), department
     * number and department name come from the launching intent; only the date and slot change
     * between calls.
     */
    private void getdata(String bookdate,String ranktime) {
        try {
            Showdialog(ChoosDoctorActivity.this, "正在获取医生信息...");
            JSONObject jsonpar = new JSONObject();
            jsonpar.put("reqCode", "3301");
            jsonpar.put("hospitalNo", getIntent().getStringExtra("hospitalNo"));
            jsonpar.put("searchType", getIntent().getStringExtra("state"));
            jsonpar.put("departNo", getIntent().getStringExtra("departno"));
            jsonpar.put("departName", getIntent().getStringExtra("departName"));
            jsonpar.put("bookDate", bookdate);
            jsonpar.put("rankTime", ranktime);
            JSONObject obj = Utils.HttpRequestion(jsonpar, getApplicationContext());
            // Replies go to `handler`, which also ends the pull-to-refresh state.
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler);
            helper.addRequestParams1(obj);
            helper.sendPost(1, ChoosDoctorActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
