/*
 * Shows a paged list of convenience-service entries, ten per request, with pull-to-refresh at both
 * ends. getdata() posts reqCode 6210 for the page held in PageNum. Pulling down resets to page 1
 * and clears the list, and pulling up moves on to the next page. The reply handler appends each
 * page to list, creating SpecialchantAdapter on the first filled page and otherwise just notifying
 * it, and it shows rl_noshowspe when there is nothing to display. PageNum is shared between the
 * refresh listener and the handler, which steps it back when a page fails to load.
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
import com.solrofen.wenlingsmk.adapter.SpecialchantAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BianMinBean;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialMerActivity extends BaseActivity {
    private PullToRefreshListView list_specialmer;
    private List<BianMinBean.Inner> list;
    private RelativeLayout rl_noshowspe;
    private SpecialchantAdapter adapter;


    private Handler handler;
    private BianMinBean info;

    /**
     * Page the next getdata() asks for, starting at 1. The pull listener moves it, and the reply
     * handler steps it back after a failed load.
     */
    private int PageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialmer);
        initlayout();
        handler();
        init();
        setTitle("便民应用");
        // Runs after init() because it labels the list_specialmer found there.
        InitRefreshListView();
        getdata();
    }

    @Override
    public void init() {

        list = new ArrayList<BianMinBean.Inner>();
        list_specialmer = (PullToRefreshListView) findViewById(R.id.list_specialmer);
        rl_noshowspe = (RelativeLayout) findViewById(R.id.rl_noshowspe);
        list_specialmer.setMode(PullToRefreshBase.Mode.BOTH);
        list_specialmer.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase refreshView) {

                PageNum = 1;
                // Clearing before the reply arrives makes the handler take its first branch and
                // build a fresh adapter for page 1. Notifying keeps the view in step with the
                // now-empty list. adapter stays null until the first non-empty page arrives.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getdata();

            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase refreshView) {
                PageNum++;
                getdata();

            }

        });
    }

    private void InitRefreshListView() {
        // 设置下拉刷新文本
        ILoadingLayout startLabels = list_specialmer
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("向下拉刷新数据");// 刚下拉时，显示的提示

        startLabels.setRefreshingLabel("正在更新");// 刷新时

        startLabels.setReleaseLabel("松开刷新");// 下拉达到一定距离时，显示的提示

        // 设置上拉刷新文本
        ILoadingLayout endLabels = list_specialmer.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("向上拉加载更多数据");// 刚上拉时，显示的提示

        endLabels.setRefreshingLabel("正在加载");// 加载时

        endLabels.setReleaseLabel("松开加载");// 上拉达到一定距离时，显示的提示

    }

    @Override
    public void setback() {
        finish();
    }

    private void handler() {


        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every reply ends the refresh animation and closes the loading dialog, whatever
                // the result, so a failed request leaves neither one spinning.
                list_specialmer.onRefreshComplete();
                Hidedialog(SpecialMerActivity.this);

                if (msg.what == 102) {

                    Gson gs = new Gson();

                    info = gs.fromJson(msg.obj.toString(),
                            BianMinBean.class);
                    if (info.getResult().equals("999996")) {
                        // Undoing the pull-up increment lets the next pull-up ask for the same
                        // page again. For example, a pull-up on page 3 makes it 4, and the failure
                        // puts it back to 3. It never goes below 1.
                        if (PageNum > 1) PageNum--;

                        Utils.showCricleDialog(0, SpecialMerActivity.this);
                    } else if (info.getResult().equals("990000")) {
                        if (info.getData().size() > 0) {
                            rl_noshowspe.setVisibility(View.GONE);
                            // An empty list, as after a pull-down, or a missing adapter means this
                            // is the first page shown, so a new adapter is set. Otherwise the page
                            // is added to the end of the rows already shown.
                            if (list.size() == 0 || adapter == null) {
                                for (int i = 0; i < info.getData()
                                        .size(); i++) {
                                    list.add(info.getData()
                                            .get(i));
                                }
                                adapter = new SpecialchantAdapter(SpecialMerActivity.this, list);
                                list_specialmer.setAdapter(adapter);
                            } else {
                                // append the next page to the list already shown
                                for (int i = 0; i < info.getData()
                                        .size(); i++) {
                                    list.add(info.getData()
                                            .get(i));
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page shows the placeholder only when nothing has been
                            // loaded yet. With rows already shown, it means the pages have run
                            // out, and only a toast appears.
                            if (list.size() == 0) {
                                rl_noshowspe.setVisibility(View.VISIBLE);
                            } else
                                ToastUtils.showLongToast(SpecialMerActivity.this, "数据已经加载完毕!");
                        }
                    } else {
                        if (PageNum > 1) PageNum--;
                        rl_noshowspe.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (PageNum > 1) PageNum--;
                    rl_noshowspe.setVisibility(View.VISIBLE);
                    ToastUtils.showLongToast(SpecialMerActivity.this, "服务器网络连接异常！");
                }
            }
        };


    }


    private void getdata() {
        try {
            Showdialog(SpecialMerActivity.this, "获取便民信息中...");
            JSONObject json = new JSONObject();
            json.put("reqCode", "6210");
            // pageSize and pageNum are sent as strings. The body is then wrapped by
            // Utils.HttpRequestion, and the reply goes to handler.
            json.put("pageSize", "10");
            json.put("pageNum", "" + PageNum);
            JSONObject jsonSend = Utils.HttpRequestion(json, getApplicationContext());
            XUtilsHelper xUtils = new XUtilsHelper(AppConsts.url, handler);
            xUtils.addRequestParams1(jsonSend);
            xUtils.sendPost(1, SpecialMerActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
