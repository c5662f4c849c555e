/*
 * Lists a card's transaction records, fetched page by page from the server for the card number
 * passed in the "cardno" intent extra. Each fetch goes through GetTrace, which builds a request
 * from the current PageNum and Day and posts it. The reply arrives as a Message on handler, which
 * parses it and appends the records to list, the same object the adapter displays. Pull-down
 * restarts at page 1, pull-up asks for the next page, and the four filter tabs clear the list and
 * change the queryDay sent.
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
import com.solrofen.wenlingsmk.adapter.TraceReocordAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.FirstGsonBean;
import com.solrofen.wenlingsmk.bean.MyCardBean;
import com.solrofen.wenlingsmk.bean.TraceRecordBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordTraceActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_select1_w, rl_select2_w, rl_select3_w, rl_select4_w, rl_noshowrecaord;
    private TextView txt_myorderselet_w, txt_myorderselet1_w, txt_myorderselet2_w, txt_myorderselet3_w, card_type_r, card_nume_r;
    /**
     * This is a 1-based page index sent as pageNum. It goes up on pull-up and is stepped back by
     * one when a later page fails.
     */
    private int PageNum = 1;
    private PullToRefreshListView listview_mtc;
    /**
     * The activity owns this list and hands it by reference to TraceReocordAdapter, so appending
     * here and notifying the adapter updates the rows.
     */
    private List<MyCardBean.Inner> list;
    /**
     * This value is sent as queryDay with every request. onClick sets it to "7", "30", "90" or an
     * empty string, and it starts at "7" to match the first tab.
     */
    private String Day = "7";
    private FirstGsonBean getdata;
    private MyCardBean cardinfo;
    private TraceRecordBean mycardinfo;
    private Handler handler;
    /**
     * The adapter stays null until the first reply that carries records.
     */
    private TraceReocordAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recoadtrace);
        // The handler is built before GetTrace runs, because the request is given the handler for
        // its reply.
        handler();
        setTitle("交易记录");
        initlayout();
        init();
        // This must follow init, since listview_mtc is only assigned there.
        InitRefreshListView();
        GetTrace(Day);
    }

    @Override
    public void init() {
        list = new ArrayList<>();
        rl_select1_w = (RelativeLayout) findViewById(R.id.rl_select1_w);
        rl_select2_w = (RelativeLayout) findViewById(R.id.rl_select2_w);
        rl_select3_w = (RelativeLayout) findViewById(R.id.rl_select3_w);
        rl_select4_w = (RelativeLayout) findViewById(R.id.rl_select4_w);
        rl_select1_w.setOnClickListener(this);
        rl_select2_w.setOnClickListener(this);
        rl_select3_w.setOnClickListener(this);
        rl_select4_w.setOnClickListener(this);
        txt_myorderselet_w = (TextView) findViewById(R.id.txt_myorderselet_w);
        txt_myorderselet1_w = (TextView) findViewById(R.id.txt_myorderselet1_w);
        txt_myorderselet2_w = (TextView) findViewById(R.id.txt_myorderselet2_w);
        txt_myorderselet3_w = (TextView) findViewById(R.id.txt_myorderselet3_w);
        rl_noshowrecaord = (RelativeLayout) findViewById(R.id.rl_noshowrecaord);
        listview_mtc = (PullToRefreshListView) findViewById(R.id.listview_mtc);
        listview_mtc.setMode(PullToRefreshBase.Mode.BOTH);
        // Pull-down clears the list and notifies the adapter, so old rows disappear before page 1
        // returns. Pull-up keeps the list and only advances the page.
        listview_mtc.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                PageNum = 1;
                GetTrace(Day);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // For example, after pages 1 and 2 are loaded, PageNum is 2 and this pull asks for
                // page 3. If that reply fails, the handler steps PageNum back to 2, so the next
                // pull asks for 3 again.
                PageNum = PageNum + 1;
                GetTrace(Day);
            }
        });
    }

    private void handler() {
        handler = new Handler() {
            // Every message, success or not, ends the pull animation and hides the dialog opened
            // in GetTrace before the body is examined.
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                listview_mtc.onRefreshComplete();
                Hidedialog(RecordTraceActivity.this);
                switch (msg.what) {
                    // Only a what of 102 is parsed as a reply body from msg.obj. Every other what
                    // value takes the failure branch below.
                    case 102:
                        Gson gson = new Gson();
                        cardinfo = gson.fromJson(msg.obj.toString(), MyCardBean.class);
                        // A result of "999996" hands over to Utils.showCricleDialog and leaves
                        // list unchanged.
                        if (cardinfo.getResult().equals("999996")) {
                            Utils.showCricleDialog(0, RecordTraceActivity.this);
                        } else if (cardinfo.getResult().equals("990000")) {
                            if (cardinfo.getData() != null) {
                                if (cardinfo.getData().size() != 0) {
                                    // Records are appended, not replaced, so a later page extends
                                    // what is shown. On page 1, or before any adapter exists, a
                                    // new adapter is set over list; otherwise the existing one is
                                    // notified.
                                    for (int i = 0; i < cardinfo.getData().size(); i++) {
                                        list.add(cardinfo.getData().get(i));
                                        if (PageNum == 1 || adapter == null) {
                                            adapter = new TraceReocordAdapter(
                                                    RecordTraceActivity.this, list);
                                            listview_mtc.setAdapter(adapter);
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // An empty data array only shows the all-loaded toast. The
                                    // list and PageNum stay as they are.
                                    ToastUtils.showLongToast(RecordTraceActivity.this, "数据已经加载完毕！");
                                }
                            } else {
                                // When data is absent, an empty list reveals the no-record panel,
                                // while a list that already holds rows only gets the all-loaded
                                // toast.
                                if (list.size() == 0) {
                                    rl_noshowrecaord.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtils.showLongToast(RecordTraceActivity.this, "数据已经加载完毕！");
                                }
                            }
                        } else {
                            // Any other result code undoes the page step, so a failed pull-up can
                            // be retried with the same number. Page 1 is never decremented.
                            if (PageNum > 1) PageNum--;
                            ToastUtils.showLongToast(RecordTraceActivity.this, "请检查网络连接后进行操作！");
                        }
                        break;
                    default:
                        if (PageNum > 1) PageNum--;
                        ToastUtils.showLongToast(RecordTraceActivity.this, "请检查网络连接后进行操作！");
                        break;

                }
            }
        };
    }

    /**
     * The parameter shadows the Day field, and every caller passes the field. The method hides the
     * no-record panel and opens a progress dialog, which the handler closes when a message
     * arrives.
     */
    private void GetTrace(String Day) {
        try {
            rl_noshowrecaord.setVisibility(View.GONE);
            Showdialog(RecordTraceActivity.this, "正在获取交易信息");
            JSONObject json = new JSONObject();
            json.put("reqCode", "3133");
            // userId and cardNo pass through PswUntils.en3des before sending, while the token is
            // sent as stored.
            json.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            json.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            json.put("cardNo", PswUntils.en3des(getIntent().getStringExtra("cardno")));
            // The page size is fixed at 10. pageNum goes in as a number, while pageSize and
            // queryDay go in as strings.
            json.put("pageSize", "10");
            json.put("pageNum", PageNum);
            json.put("queryDay", Day);
            // The object returned by Utils.HttpRequestion, not json itself, is posted to
            // AppConsts.url, and the reply comes back through handler.
            JSONObject payJsong = Utils.HttpRequestion(json, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(payJsong);
            xUtilsHelper.sendPost(1, RecordTraceActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void InitRefreshListView() {
        // The (true, false) proxy targets the header shown on pull-down, and (false, true) targets
        // the footer shown on pull-up, matching the Mode.BOTH set in init.
        ILoadingLayout startLabels = listview_mtc.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("向下拉刷新数据");// 刚下拉时
        startLabels.setRefreshingLabel("正在更新");// 刷新时
        startLabels.setReleaseLabel("松开刷新");// 下拉达到一定距离时

        ILoadingLayout endLabels = listview_mtc.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("向上拉加载更多数据");// 刚上拉时
        endLabels.setRefreshingLabel("正在加载");// 加载时
        endLabels.setReleaseLabel("松开加载");// 上拉达到一定距离时
    }

    @Override
    public void setback() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        list.clear();
    }

    @Override
    public void onClick(View v) {
        // Each tab clears list and resets PageNum, so the reply starts a fresh page 1. It also
        // sets that tab's queryDay and shows only that tab's indicator text: tab one sends 7, tab
        // two 30, tab three 90, and tab four an empty string.
        switch (v.getId()) {
            case R.id.rl_select1_w:
                list.clear();
                PageNum = 1;
                Day = "7";
                GetTrace(Day);
                txt_myorderselet_w.setVisibility(View.VISIBLE);
                txt_myorderselet1_w.setVisibility(View.INVISIBLE);
                txt_myorderselet2_w.setVisibility(View.INVISIBLE);
                txt_myorderselet3_w.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_select2_w:
                list.clear();
                PageNum = 1;
                Day = "30";
                GetTrace(Day);
                txt_myorderselet1_w.setVisibility(View.VISIBLE);
                txt_myorderselet_w.setVisibility(View.INVISIBLE);
                txt_myorderselet2_w.setVisibility(View.INVISIBLE);
                txt_myorderselet3_w.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_select3_w:
                list.clear();
                PageNum = 1;
                Day = "90";
                GetTrace(Day);
                txt_myorderselet2_w.setVisibility(View.VISIBLE);
                txt_myorderselet1_w.setVisibility(View.INVISIBLE);
                txt_myorderselet_w.setVisibility(View.INVISIBLE);
                txt_myorderselet3_w.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_select4_w:
                list.clear();
                PageNum = 1;
                Day = "";
                GetTrace(Day);
                txt_myorderselet3_w.setVisibility(View.VISIBLE);
                txt_myorderselet1_w.setVisibility(View.INVISIBLE);
                txt_myorderselet2_w.setVisibility(View.INVISIBLE);
                txt_myorderselet_w.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

}
