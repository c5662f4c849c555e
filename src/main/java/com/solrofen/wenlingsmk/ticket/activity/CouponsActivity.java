/*
 * Shows the user's coupons in a paged list with pull-to-refresh and pull-up loading. getData posts
 * a request for one 10-item page numbered by mLoadCount, and handler_list parses the reply and
 * replaces or appends the adapter's rows. Flags shared by the pull callbacks, the event subscriber
 * and the handler steer each reply. isFresh picks replace or append, control says a pull gesture
 * must be stopped, and ifShowDialog says a progress dialog was shown and must be hidden.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.ticket.adapter.CouponAdapter;
import com.solrofen.wenlingsmk.ticket.bean.CouponBean;
import com.solrofen.wenlingsmk.ticket.bean.CouponsItemBean;
import com.solrofen.wenlingsmk.ticket.bean.UpdateEvent;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponsActivity extends BaseActivity {

    Context context;
    CouponAdapter adapter;
    @BindView(R.id.xrefreshview)
    XRefreshView xRefreshView;
    @BindView(R.id.rc_main)
    RecyclerView recyclerView;
    @BindView(R.id.rl_noshowmyorder)
    RelativeLayout noData;

    private Handler handler_list;
    /**
     * Page number sent as pageNum. It starts at 1 and is reset to 1 on refresh and by the update
     * event. It is raised before each load-more request and lowered by stopIndicator if that
     * request fails.
     */
    private int mLoadCount = 1;
    boolean isFresh = false;
    /**
     * False for the first load from onCreate, so an empty first page hides the refresh container
     * instead of stopping a gesture that never began. Either pull callback sets it true, and
     * nothing clears it.
     */
    boolean control = false;
    boolean ifShowDialog = true;
    List<CouponsItemBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        EventBus.getDefault().register(this);
        context = this;
        ButterKnife.bind(this);
        handler();
        setTitle("优惠券");
        initlayout();
        init();
        getData();
    }


    @Override
    public void init() {
        // Creates a new list and adapter on every call, so a reload from the update event starts
        // with no rows.
        data = new ArrayList<>();
        adapter = new CouponAdapter(R.layout.my_coupon_item_layout, data, context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //----------------XRefreshView-----------------
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);  //是否启用上拉加载功能
        xRefreshView.enablePullUpWhenLoadCompleted(true);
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
                        getData();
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
                        // Raised before the request. If the request fails, stopIndicator lowers it
                        // again so the next pull-up asks for the same page.
                        mLoadCount++;
                        getData();
                    }
                }, 1000);
            }
        });

    }

    //------------------------------消息机制---------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainEventBus(UpdateEvent updateEvent) {
        // Only an event whose message equals the coupon title reloads. It loads page 1 in append
        // mode with no dialog, which still shows every row because init has just given the adapter
        // an empty list. control keeps its last value.
        if (updateEvent != null) {
            if ("优惠券".equals(updateEvent.getMsg())) {
                mLoadCount = 1;
                isFresh = false;
                ifShowDialog = false;
                init();
                getData();
            }
        }
    }

    private void handler() {
        // Receives every reply from XUtilsHelper; what 102 is the normal reply, and any other
        // value is reported as a network failure.
        handler_list = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 隐藏对话框
                if (ifShowDialog) {
                    Hidedialog(CouponsActivity.this);
                }
                if (msg.what == 102) {// 正常出口
                    LogUtils.e("TAG", msg.obj.toString());
                    Gson gson = new Gson();
                    CouponBean bean = gson.fromJson(msg.obj.toString(), CouponBean.class);
                    // Result 990000 marks success; any other code shows the server's msg and stops
                    // the pull indicator.
                    if ("990000".equals(bean.result)) {
                        data = bean.getData();
                        // An empty page clears the adapter on refresh and shows the empty-state
                        // view once the adapter holds nothing. A null list skips this branch and
                        // reaches the next one, where only the indicators are stopped.
                        if (data!=null&&data.size() == 0) {
                            if (isFresh) {
                                adapter.setNewData(data);
                            }
                            if (adapter.getData().isEmpty()) {
                                noData.setVisibility(View.VISIBLE);
                            }
                            // With no pull gesture running, an empty page hides the refresh
                            // container. On load-more, setLoadComplete(true) marks that no pages
                            // remain.
                            if (control) {
                                if (isFresh) {
                                    xRefreshView.stopRefresh();
                                } else {
                                    xRefreshView.setLoadComplete(true);
                                }
                            } else {
                                xRefreshView.setVisibility(View.GONE);
                            }
                        } else {
                            //有数据
                            noData.setVisibility(View.GONE);
                            xRefreshView.setVisibility(View.VISIBLE);
                            // Refresh replaces the rows with page 1, while load-more appends the
                            // page, so rows accumulate across pages 1, 2 and 3.
                            if (isFresh) {
                                if (data!=null) {
                                    adapter.setNewData(data);
                                }
                                LogUtils.e("TAG", "刷新刷新");
                                xRefreshView.stopRefresh();
                            } else {
                                if (data!=null) {
                                    adapter.addData(data);
                                }
                                xRefreshView.stopLoadMore(true);
                                LogUtils.e("TAG", "刷新刷新222");
                            }
                        }
                    } else {
                        ToastUtils.showLongToast(CouponsActivity.this, bean.msg);
                        stopIndicator();
                    }

                } else {
                    ToastUtils.showLongToast(CouponsActivity.this, "服务器网络连接异常！");
                    stopIndicator();
                }
            }

        };
    }

    /**
     * Ends the running pull gesture after a failed request. On load-more it also rolls mLoadCount
     * back by one, but never below 1: after pages 1 and 2, a failed page 3 leaves it at 2, so the
     * next pull-up asks for 3 again.
     */
    private void stopIndicator() {
        if (control) {
            if (isFresh) {
                xRefreshView.stopRefresh();
            } else {
                if (mLoadCount > 1) {
                    mLoadCount--;
                }
                xRefreshView.stopLoadMore(false);
            }
        }
    }

    /**
     * 请求网络
     */
    private void getData() {
        try {
            if (ifShowDialog) {
                Showdialog(CouponsActivity.this, "正在获取优惠券信息...");
            }
            // The body carries request code 7122, the page size and number, the stored user id
            // encrypted by PswUntils.en3des, and the token. Utils.HttpRequestion wraps it before
            // it is posted to AppConsts.url.
            JSONObject obj = new JSONObject();
            obj.put("reqCode", "7122");
            obj.put("pageSize", 10);
            obj.put("pageNum", mLoadCount);
            obj.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            obj.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the event bus drops its reference to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Besides setting the title, shows the right-hand text view and makes it open
     * GetCouponsActivity.
     */
    @Override
    public void setTitle(String name) {
        //页面标题
        TextView tv = (TextView) findViewById(R.id.action_title);

        TextView right_text = (TextView) findViewById(R.id.txt_yijianbujiao);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("领券中心");
        tv.setText(name);
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CouponsActivity.this, GetCouponsActivity.class);
                startActivity(intent);
            }
        });
    }

}
