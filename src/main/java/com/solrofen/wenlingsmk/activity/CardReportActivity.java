/*
 * Lists the signed-in user's cards from the server in a pull-to-refresh list. onCreate builds the
 * reply handler first, then the views, then the pull labels. init sends the first request, and a
 * pull in either direction empties the list and calls getdata again. handleMessage decodes the
 * reply and fills the shared list, then creates or notifies the adapter, or shows the empty layout
 * or a toast.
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
import com.solrofen.wenlingsmk.adapter.ReportCardAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.CardSerachBean;
import com.solrofen.wenlingsmk.bean.FirstGsonBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CardReportActivity extends BaseActivity {
    /**
     * Outer reply envelope; its JsonString holds the encoded card payload.
     */
    private FirstGsonBean getdata;
    /**
     * Rows handed to the adapter; filled in place, so clearing it and calling notifyDataSetChanged
     * empties the visible list.
     */
    private List<CardSerachBean.Inner> list;
    private CardSerachBean getcardinfo;
    private Handler handler;
    private PullToRefreshListView listview_shicard;
    private RelativeLayout rl_noshowshi;
    private ReportCardAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shicardmanage);
        setTitle("市民卡管理");
        // Must run before init: init calls getdata, which hands the handler field to XUtilsHelper,
        // and until handler() runs that field is null.
        handler();
        initlayout();
        init();
        // Runs after init because it reads listview_shicard, which init assigns.
        InitRefreshListView();
    }

    @Override
    public void init() {
        list = new ArrayList<>();
        rl_noshowshi = findViewById(R.id.rl_noshowshi);
        listview_shicard = (PullToRefreshListView) findViewById(R.id.listview_shicard_my);
        // BOTH enables pull-down and pull-up; the two callbacks below do the same thing, so either
        // gesture reloads the whole list rather than appending a page.
        listview_shicard.setMode(PullToRefreshBase.Mode.BOTH);
        listview_shicard.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                //下拉刷新
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                //上拉加载

                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getdata();
            }
        });

        getdata();
    }

    private void InitRefreshListView() {

        // The (true, false) proxy sets only the pull-down header labels; (false, true) below sets
        // only the pull-up footer labels.
        ILoadingLayout startLabels = listview_shicard.getLoadingLayoutProxy(true,
                false);
        startLabels.setPullLabel("向下拉刷新数据");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在更新");// 刷新时
        startLabels.setReleaseLabel("松开刷新");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = listview_shicard.getLoadingLayoutProxy(
                false, true);

        endLabels.setPullLabel("向上拉加载更多数据");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载");// 加载时
        endLabels.setReleaseLabel("松开加载");// 上拉达到一定距离时，显示的提示

    }


    @Override
    public void setback() {
        finish();
    }

    private void getdata() {
        try {
            Showdialog(CardReportActivity.this, "正在获取卡信息...");
            JSONObject object = new JSONObject();
            object.put("trCode", "1009");
            object.put("certNo",
                    SharePerenceUntil.getLoginame(getApplicationContext()));
            JSONObject object3 = new JSONObject();
            // The request JSON travels as text encoded by PswUntils.en3des, with a JsonKey from
            // PswUntils.enRSA beside it; the reply's JsonString is later decoded with
            // PswUntils.de3des.
            object3.put("JsonString", PswUntils.en3des(object.toString()));
            object3.put("JsonKey", PswUntils.enRSA("1", getApplicationContext()));
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler);
            helper.addRequestParams1(object3);
            // The handler given to the helper receives the outcome: handleMessage reads what 102
            // as a reply body in obj and takes any other value as a failure.
            helper.sendPost(1, this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //停止刷新
                listview_shicard.onRefreshComplete();
                Hidedialog(CardReportActivity.this);

                switch (msg.what) {
                    case 102:
                        Gson gs = new Gson();
                        getdata = gs.fromJson(msg.obj.toString(),
                                FirstGsonBean.class);
                        // A null or empty decode result skips parsing and falls to the network
                        // error toast below.
                        String jiedecard = PswUntils.de3des(getdata.getJsonString());
                        Gson gsc = new Gson();
                        if (jiedecard != null && !"".equals(jiedecard)) {
                            getcardinfo = gsc.fromJson(jiedecard,
                                    CardSerachBean.class);
                            // Result "0" is the only value taken as success; any other shows the
                            // server's msg text.
                            if (getcardinfo.getResult().equals("0")) {//请求成功了
                                if (getcardinfo.getList().size() > 0) {//并且大于0处理数据
                                    rl_noshowshi.setVisibility(View.GONE);
                                    // Both pull callbacks clear list before fetching, so a reply
                                    // usually lands here: with 3 cards on screen, a pull-down
                                    // clears them, and the 3 returned cards go into a new
                                    // ReportCardAdapter.
                                    if (list.size() == 0) {
                                        for (int i = 0; i < getcardinfo.getList().size(); i++) {
                                            list.add(getcardinfo.getList().get(i));
                                        }
                                        adapter = new ReportCardAdapter(CardReportActivity.this, list);
                                        listview_shicard.setAdapter(adapter);
                                    } else {
                                        list.clear();
                                        for (int i = 0; i < getcardinfo.getList().size(); i++) {
                                            list.add(getcardinfo.getList().get(i));
                                        }

                                        adapter.notifyDataSetChanged();
                                    }
                                } else {//无数据时显示无记录
                                    // With no rows yet, the no-record layout is shown; with rows
                                    // already shown, it only toasts that loading is complete.
                                    if (list.size() == 0) {
                                        rl_noshowshi.setVisibility(View.VISIBLE);
                                    } else {
                                        ToastUtils.showLongToast(CardReportActivity.this, "数据已经加载完毕!");
                                    }

                                }
                            } else {
                                ToastUtils.showLongToast(CardReportActivity.this, getcardinfo.getMsg());
                            }
                        } else {
                            ToastUtils.showLongToast(CardReportActivity.this, "服务器网络连接异常！");
                        }

                        break;
                    default:
                        ToastUtils.showLongToast(CardReportActivity.this, "服务器网络连接异常！");
                        break;
                }
            }
        };
    }
}
