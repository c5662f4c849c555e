/*
 * Shows the user's meal records as a paged list with pull-down refresh and pull-up load-more.
 * onCreate binds the views, creates the response handler, sets up the list and pull control, then
 * asks for page 1. getData posts a request for page mLoadCount through XUtilsHelper, and the reply
 * comes back to handler_list, which parses it with Gson and either replaces or appends rows. Three
 * fields tell the handler what the request was for: control, isFresh and mLoadCount. handler() has
 * to run before the first getData call, because the request is handed handler_list as its reply
 * target.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.EatListAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.EatBean;
import com.solrofen.wenlingsmk.bean.EatListBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EatRecordActivity extends BaseActivity {
    @BindView(R.id.rc_main)
    RecyclerView recyclerView;
    @BindView(R.id.xrefreshview)
    XRefreshView xRefreshView;
    @BindView(R.id.rl_noshowmyorder)
    RelativeLayout noData;
    /**
     * Holds the rows from the most recent reply; each reply swaps in a new list rather than
     * growing this one.
     */
    List<EatBean> data;
    private Handler handler_list;
    EatListAdapter adapter;
    /**
     * Page number sent as pageNum. It starts at 1, is reset to 1 by refresh, goes up by one on
     * each load-more, and stopPull takes it back down when a load-more fails.
     */
    private int mLoadCount = 1;
    /**
     * True when the current request comes from pull-down refresh, so rows replace the list; false
     * means they are appended.
     */
    boolean isFresh = false;
    /**
     * Stays false for the first automatic load and becomes true after any user pull, so the
     * handler can tell the initial load apart from pull requests.
     */
    boolean control = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eat_record);
        ButterKnife.bind(this);
        // Must come before getData, since getData passes handler_list to XUtilsHelper as the reply
        // target.
        handler();
        setTitle("就餐记录");
        initlayout();
        // Creates the adapter and sets up xRefreshView, both of which the handler writes to when
        // the first reply arrives.
        init();
        getData();
    }

    @Override
    public void init() {
        data = new ArrayList<>();
        adapter = new EatListAdapter(R.layout.eat_list, data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }
        });
        // Pull-up load-more is enabled but not automatic; it fires only when the user releases
        // past the footer.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // After a 500 ms delay, refresh starts again at page 1 with isFresh set, so the
                // reply replaces the whole list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        control = true;
                        mLoadCount = 1;
                        isFresh = true;
                        getData();
                    }}, 500);
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                // After a 1000 ms delay, load-more asks for the next page. For example, mLoadCount
                // goes from 1 to 2 and page 2 is appended.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        control = true;
                        isFresh = false;
                        mLoadCount++;
                        getData();
                    }},1000);
            }
        });
    }

    private void getData() {
        try {
            Showdialog(this, "正在加载...");
            JSONObject object = new JSONObject();
            object.put("reqCode", "7163");
            // Pages are 10 rows long; pageNum is the 1-based page counter kept in mLoadCount.
            object.put("pageSize", 10);
            object.put("pageNum", mLoadCount);
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject object1 = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler_list);
            helper.addRequestParams1(object1);
            LogUtils.e("TAG", object1.toString());
            helper.sendPost(1,this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handler() {
        handler_list = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(EatRecordActivity.this);
                // A what of 102 is handled as a server reply; any other value is handled as a
                // network failure.
                if (msg.what == 102) {
                    LogUtils.e("TAG", msg.obj.toString());
                    EatListBean eatListBean = new Gson().fromJson(msg.obj.toString(), EatListBean.class);
                    // "990000" is the success code. Any other code undoes the pull state and shows
                    // the server's msg.
                    if ("990000".equals(eatListBean.result)) {
                        data = eatListBean.getData();
                        // Empty page. On the initial load the no-data panel is shown and the
                        // refresh view is hidden, so no further pulls are possible. On a refresh
                        // the adapter is cleared and the no-data panel is shown. On a load-more
                        // the footer is marked complete and the counter keeps its new value.
                        if (data.size() == 0){
                            if (!control || isFresh) noData.setVisibility(View.VISIBLE);
                            if (control){
                                if (isFresh) {
                                    adapter.setNewData(data);
                                    xRefreshView.stopRefresh();
                                } else {
                                    xRefreshView.setLoadComplete(true);
                                }
                            }else {
                                xRefreshView.setVisibility(View.GONE);
                            }
                        }else {
                            noData.setVisibility(View.GONE);
                            //更新数据
                            if(isFresh) {
                                adapter.setNewData(data);
                                //刷新完成
                                xRefreshView.stopRefresh();
                            } else {
                                //添加数据
                                adapter.addData(data);
                                //加载完毕，更新状态
                                xRefreshView.stopLoadMore(true);
                            }
                        }
                    }else{
                        stopPull();
                        ToastUtils.showLongToast(EatRecordActivity.this, eatListBean.msg);
                    }
                }else{
                    stopPull();
                    ToastUtils.showLongToast(EatRecordActivity.this, "请检查网络连接后进行操作！");
                }
            }
        };
    }

    /**
     * Clears the pull indicator after a failed request, but only for user pulls. A failed
     * load-more also takes the page counter back, so asking for page 3 and failing leaves
     * mLoadCount at 2, and the next pull-up asks for page 3 again.
     */
    private void stopPull() {
        if (!control) return;
        if (isFresh) {
            xRefreshView.stopRefresh();
        } else {
            mLoadCount--;
            xRefreshView.stopLoadMore(true);
        }
    }

    @Override
    public void setback() {
        finish();
    }
}
