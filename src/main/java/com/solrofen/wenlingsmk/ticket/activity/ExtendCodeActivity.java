/*
 * Shows the user's promotion code, promoted-user count and ranking above a paged ranking list with
 * pull-to-refresh and pull-up loading. initData posts a request for one 10-item page numbered by
 * mLoadCount, and handler_list fills the header text and replaces or appends the adapter's rows
 * from the reply. Flags shared by the pull callbacks and the handler decide replace or append
 * (isFresh) and whether a failed request must stop a running gesture (control). When the stored
 * real-name flag is anything but "0", the code slot instead prompts for verification and opens
 * ChooseTypeActivity.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.shiming.activity.ChooseTypeActivity;
import com.solrofen.wenlingsmk.ticket.adapter.ExtendAdapter;
import com.solrofen.wenlingsmk.ticket.bean.RankItemBean;
import com.solrofen.wenlingsmk.ticket.bean.RankListBean;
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

public class ExtendCodeActivity extends BaseActivity {

    @BindView(R.id.tv_count)
    TextView countTv;
    @BindView(R.id.tv_code)
    TextView codeTv;
    @BindView(R.id.tv_rank)
    TextView rankTv;
    @BindView(R.id.img_pen)
    TextView detailTv;
    @BindView(R.id.xrefreshview)
    XRefreshView xRefreshView;
    @BindView(R.id.rc_main)
    RecyclerView recyclerView;
    Context context;
    ExtendAdapter adapter;
    List<RankItemBean> data;
    private Handler handler_list;
    private int mLoadCount = 1;
    boolean isFresh = false;
    boolean control = false;
    boolean ifShowDialog = true;
    /**
     * Set once in init from the stored real-name flag. While it is true, the handler never
     * overwrites the prompt text with the returned code.
     */
    boolean shiming = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_code);
        ButterKnife.bind(this);
        context = this;
        setTitle("推广码");
        handler();
        initlayout();
        init();
        initData();
    }

    @Override
    public void init() {
        // Any stored value other than "0" sets shiming, so the code text view turns into a prompt
        // with its own click listener.
        if (!SharePerenceUntil.getisshiming(this).equals("0")) {
            shiming = true;
            codeTv.setText("请实名认证");
            codeTv.setTextColor(getResources().getColor(R.color.main_0072c7));
        }
        // The header text view is reused as an activity-details link that opens HuoDongActivity.
        detailTv.setVisibility(View.VISIBLE);
        detailTv.setText("活动详情");
        detailTv.setTextColor(getResources().getColor(R.color.mytitle));
        data = new ArrayList<>();
        adapter = new ExtendAdapter(R.layout.item_rank, data, context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a vertical divider between rows; init runs only once, from onCreate, so only one
        // decoration is added.
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        detailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HuoDongActivity.class);
                startActivity(intent);
            }
        });
        if (shiming) {
            codeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ExtendCodeActivity.this, ChooseTypeActivity.class);
                    startActivity(intent);
                }
            });
        }

        //----------------XRefreshView-----------------
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.enableReleaseToLoadMore(false);
        xRefreshView.enableRecyclerViewPullUp(true);  //是否启用上拉加载功能
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.enableReleaseToLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Half a second after the pull, on the thread that created this Handler, resets to
                // page 1 in replace mode and requests again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        control = true;//是否展示界面
                        mLoadCount = 1;
                        isFresh = true;
                        ifShowDialog = true;
                        initData();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        control = true;
                        isFresh = false;
                        ifShowDialog = true;
                        // Raised before the request. stopIndicator lowers it again if the request
                        // fails, so the failed page is retried on the next pull-up.
                        mLoadCount++;
                        initData();
                    }
                }, 1000);

            }
        });
    }


    private void handler() {
        handler_list = new Handler() {
            // Receives every reply from XUtilsHelper. what 102 is the normal reply; any other
            // value is reported as a network failure and the indicator is stopped.
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 隐藏对话框
                Hidedialog(ExtendCodeActivity.this);
                if (msg.what == 102) {// 正常出口
                    LogUtils.e("TAG", msg.obj.toString());
                    Gson gson = new Gson();
                    RankListBean bean = gson.fromJson(msg.obj.toString(), RankListBean.class);
                    // Codes 100601 and 100602 are handled like 990000: they fill the header and
                    // list, then only add a toast afterwards. Any other code shows the server's
                    // msg.
                    if ("990000".equals(bean.result) || "100602".equals(bean.result) || "100601".equals(bean.result)) {
                        //界面赋值
                        if (!shiming) {
                            codeTv.setText(bean.getSpreadCode());
                        }
                        countTv.setText("推广人数：" + bean.getSpreadNum()+"人");
                        rankTv.setText("排名：" + bean.getSpreadRanking());
                        data = bean.getData();
                        // A null list leaves the adapter and the pull indicator as they are. For a
                        // non-null list, the indicators are stopped whether or not control is set.
                        if (data != null) {
                            if (data.size() > 0) {
                                if (isFresh) {
                                    adapter.setNewData(data);
                                    xRefreshView.stopRefresh();
                                } else {
                                    adapter.addData(data);
                                    xRefreshView.stopLoadMore(true);
                                }
                            } else {
                                //无数据
                                if (isFresh) {
                                    adapter.setNewData(data);
                                    xRefreshView.stopRefresh();
                                } else {
                                    xRefreshView.setLoadComplete(true);
                                }
                            }
                        }
                        //状态显示
                        if ("100601".equals(bean.result)) {
                            ToastUtils.showLongToast(ExtendCodeActivity.this, "活动未开始");
                        }
                        if ("100602".equals(bean.result)) {
                            ToastUtils.showLongToast(ExtendCodeActivity.this, "活动已经结束");
                        }
                    } else {
                        ToastUtils.showLongToast(ExtendCodeActivity.this, bean.msg);
                        stopIndicator();
                    }
                } else {
                    ToastUtils.showLongToast(ExtendCodeActivity.this, "服务器网络连接异常！");
                    stopIndicator();
                }
            }

        };
    }

    /**
     * Runs only after a failed request from a pull gesture. On load-more it lowers mLoadCount by
     * one, so a failed page 3 leaves it at 2 and the next pull-up asks for 3 again.
     */
    private void stopIndicator() {
        if (control) {
            if (isFresh) {
                xRefreshView.stopRefresh();
            } else {
                mLoadCount--;
                xRefreshView.stopLoadMore(false);
            }
        }
    }

    /**
     * 请求网络
     */
    private void initData() {
        try {
            Showdialog(ExtendCodeActivity.this, "正在加载...");
            // The body carries request code 1010, the stored user id encrypted by
            // PswUntils.en3des, the token, and the page size and number. Utils.HttpRequestion
            // wraps it before it is posted to AppConsts.url with handler_list as the reply target.
            JSONObject obj = new JSONObject();
            obj.put("reqCode", "1010");
            obj.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            obj.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            obj.put("pageSize", 10);
            obj.put("pageNum", mLoadCount);

            JSONObject json = Utils.HttpRequestion(obj, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_list);
            xUtilsHelper.addRequestParams1(json);// 封装请求
            xUtilsHelper.sendPost(1, this);// 发送请求
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setback() {
        finish();
    }
}
