/*
 * Shows a paged list of coupons the user can claim, with pull-down refresh, pull-up paging, a
 * claim action per item and a help dialog. Each network call builds a JSON request with a reqCode,
 * the user id and the token, and hands it to an XUtilsHelper together with the Handler that reads
 * the reply: handler_list for list pages (7120), handler_get for claims (7121) and handler_info
 * for the help text (7127). The paging state is shared through mLoadCount, isFresh and control.
 * The refresh listener sets these before calling getData, and handler_list reads them to decide
 * whether to replace the list, append to it or roll back the page number.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.ticket.adapter.GetCouponAdapter;
import com.solrofen.wenlingsmk.ticket.base.ItemClickListener;
import com.solrofen.wenlingsmk.ticket.bean.CommonInfoBean;
import com.solrofen.wenlingsmk.ticket.bean.CouponsItemBean;
import com.solrofen.wenlingsmk.ticket.bean.GetCouponBean;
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
import org.json.JSONException;
import org.json.JSONObject;

public class GetCouponsActivity extends BaseActivity implements ItemClickListener<CouponsItemBean> {
    GetCouponAdapter        adapter;
    Context                 context;
    Dialog                  dialog;
    @BindView(R.id.rc_main)
    RecyclerView            recyclerView;
    List<CouponsItemBean> data;
    @BindView(R.id.rl_noshowmyorder)
    RelativeLayout          noData;
    @BindView(R.id.xrefreshview)
    XRefreshView            xRefreshView;
    TextView                contentTv;
    /**
     * Page number sent as pageNum; it starts at 1, is reset to 1 by a refresh and is raised by
     * each pull-up.
     */
    private int         mLoadCount = 1;
    private Handler     handler_list;
    private Handler     handler_get;
    private Handler     handler_info;
    /**
     * Position of the last clicked item. Each claim request restores its own position just before
     * its reply is handled.
     */
    int myPosition;
    // 刷新类型--是否是刷新
    boolean isFresh = false;
    /**
     * Stays false until the first pull gesture; while it is false, an empty first page hides the
     * refresh view instead of stopping a refresh or load that never started.
     */
    boolean control = false;
    /**
     * handler() must run before getData so handler_list exists when the first request is built,
     * and initDialog before any help reply so contentTv is set.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_coupons);
        context = this;
        ButterKnife.bind(this);
        handler();
        setTitle("领券中心");
        initlayout();
        init();
        initDialog();
        getData();
    }

    @Override
    public void init() {
        data = new ArrayList<>();
        // The activity is passed as the adapter's ItemClickListener, so itemClick receives the
        // bean and position of a tapped item.
        adapter = new GetCouponAdapter(R.layout.item_get_coupons, data, this,context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
            }
        });
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        //设置时候可以上拉加载
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // 下拉刷新调用该方法
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        control = true;
                        mLoadCount = 1;
                        isFresh = true;
                        getData();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // 上拉加载时候调用该方法
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        control = true;
                        isFresh = false;
                        mLoadCount ++;
                        getData();
                    }
                }, 1000);
            }
        });
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setContentView(R.layout.introduce_dialog);
        Display d = getWindowManager().getDefaultDisplay();//获取屏幕宽、高

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();//获取对话框当前参数值
        // The width is 75 % of the display width; for a 1080 px wide screen, 1080 * 0.75 = 810 px.
        p.width = (int) (d.getWidth() * 0.75);//宽度设置为屏幕的0.75
        dialogWindow.setGravity(Gravity.CENTER);
        RelativeLayout sure = (RelativeLayout) dialog.findViewById(R.id.rl_sure);
        contentTv = (TextView) dialog.findViewById(R.id.tv_content);
        TextView titleTv = (TextView) dialog.findViewById(R.id.tv_title);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        titleTv.setText("使用说明");
    }

    private void handler() {
        // Handles list pages; it first hides the loading dialog shown by getData, whatever the
        // outcome.
        handler_list = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                GetCouponsActivity.this.Hidedialog(GetCouponsActivity.this);
                if (msg.what == 102) {
                    LogUtils.e("TAG", msg.obj.toString());
                    GetCouponBean bean = new Gson().fromJson(msg.obj.toString(), GetCouponBean.class);
                    // Only the result code "990000" counts as success; any other code shows the
                    // server's msg.
                    if ("990000".equals(bean.result)) {
                        data = bean.getData();
                        // An empty page is handled differently per case. For example, a pull-up
                        // for page 3 that returns nothing leaves the list as it is, keeps noData
                        // hidden because the adapter still has items, marks loading complete, and
                        // leaves mLoadCount at 3.
                        if (data.size() == 0){
                            if (isFresh){
                                // An empty refresh clears the list, so the adapter becomes empty
                                // and noData is shown next.
                                adapter.setNewData(data);
                            }
                            if (adapter.getData().isEmpty()){
                                noData.setVisibility(View.VISIBLE);
                            }
                            // When the first automatic load is empty, the refresh view is hidden
                            // completely so that only the noData layout remains.
                            if (!control){
                                xRefreshView.setVisibility(View.GONE);
                            }else {
                                if (isFresh){
                                    xRefreshView.stopRefresh();
                                }else {
                                    xRefreshView.setLoadComplete(true);
                                }
                            }
                            return;
                        }
                        noData.setVisibility(View.GONE);
                        // A refresh replaces the list with the new page; a pull-up, or the first
                        // load, appends the page to the adapter's list.
                        if (isFresh){
                            adapter.setNewData(data);
                            xRefreshView.stopRefresh();
                        }else{
                            adapter.addData(data);
                            xRefreshView.stopLoadMore(true);
                        }
                    } else {
                        // A failed pull-up gives its page number back, so the next pull asks for
                        // the same page; for example, a failure on page 2 sets mLoadCount back to
                        // 1, and the next pull raises it to 2 again.
                        if (control && !isFresh){
                            mLoadCount--;
                        }
                        // Both stop calls are made because either a refresh or a load-more may be
                        // the gesture that is still running.
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore(true);
                        ToastUtils.showLongToast(GetCouponsActivity.this, bean.msg);
                    }

                } else {
                    if (control && !isFresh){
                        mLoadCount--;
                    }
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore(true);
                    ToastUtils.showLongToast(GetCouponsActivity.this, "服务器网络连接异常！");
                }
            }
        };
        // Handles claim replies. On success it marks the item at myPosition as received and posts
        // an UpdateEvent("优惠券") on the default EventBus for its subscribers. It does not hide a
        // loading dialog, because getCoupon shows none.
        handler_get = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    LogUtils.e("TAG", msg.obj.toString());
                    GetCouponBean bean = new Gson().fromJson(msg.obj.toString(), GetCouponBean.class);
                    if ("990000".equals(bean.result)) {
                        // data only holds the last loaded page; the adapter holds the whole list
                        adapter.getData().get(myPosition).setIs_receive("0");
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new UpdateEvent("优惠券"));
                    } else {
                        ToastUtils.showLongToast(GetCouponsActivity.this, bean.msg);
                    }

                } else {
                    ToastUtils.showLongToast(GetCouponsActivity.this, "服务器网络连接异常！");
                }
            }
        };
        // Handles the help-text reply; the isShowing check stops a second tap from calling show
        // again while the dialog is already open.
        handler_info = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    LogUtils.e("TAG", msg.obj.toString());
                    CommonInfoBean bean = new Gson().fromJson(msg.obj.toString(), CommonInfoBean.class);
                    if ("990000".equals(bean.result)) {
                        if (!dialog.isShowing()){
                            showDialog(bean.getCounponIllustrate());
                        }
                    } else {
                        ToastUtils.showLongToast(GetCouponsActivity.this, bean.msg);
                    }

                } else {
                    ToastUtils.showLongToast(GetCouponsActivity.this, "服务器网络连接异常！");
                }
            }
        };
    }

    /**
     * Requests the page mLoadCount with 10 items per page; for mLoadCount = 3 it sends pageNum 3.
     * The user id passes through PswUntils.en3des, and the request object is passed through
     * Utils.HttpRequestion before it is posted. The loading dialog shown here is hidden in
     * handler_list.
     */
    private void getData() {
        try {
            this.Showdialog(this,"正在获取优惠券信息...");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "7120");
            jsonObject.put("pageSize", 10);
            jsonObject.put("pageNum", mLoadCount);
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            jsonObject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject data = Utils.HttpRequestion(jsonObject, getApplicationContext());
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler_list);
            helper.addRequestParams1(data);
            LogUtils.e("TAG", data.toString());
            helper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Depends on initDialog having created the dialog and set contentTv.
     */
    private void showDialog(String explain) {
        contentTv.setText(explain);
        dialog.show();
    }

    public void setback() {
        finish();
    }

    /**
     * Besides setting the title, it shows the iv_ask icon and makes a tap on it request the help
     * text. It looks views up in the content view, so it runs in onCreate after setContentView.
     */
    @Override
    public void setTitle(String title) {
        TextView textView = (TextView) findViewById(R.id.action_title);
        ImageView img = findViewById(R.id.iv_ask);
        img.setVisibility(View.VISIBLE);
        textView.setText(title);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIntroduce();
            }
        });
    }

    @Override
    public void itemClick(CouponsItemBean bean, int position) {
        myPosition = position;
        getCoupon(bean.getCoupon_id());
    }

    private void getIntroduce() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "7127");
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            jsonObject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject data = Utils.HttpRequestion(jsonObject, getApplicationContext());
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler_info);
            helper.addRequestParams1(data);
            helper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void getCoupon(String s) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "7121");
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            jsonObject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            jsonObject.put("coupon_id", s);
            JSONObject data = Utils.HttpRequestion(jsonObject, getApplicationContext());
            // The position is copied per request so that overlapping claims each update their own
            // row; for example, tap row 2 and then row 5 before the first reply arrives, and the
            // first reply still resets myPosition to 2 before handler_get marks the row.
            final int position = myPosition;
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, new Handler() {
                public void handleMessage(Message msg) {
                    myPosition = position;
                    handler_get.handleMessage(msg);
                }
            });
            helper.addRequestParams1(data);
            helper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @OnClick({R.id.action_left})
    public void click(View view) {
        if (view.getId() == R.id.action_left) {
            finish();
            LogUtils.e("TAG", "执行了1");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly and returns false without passing the key to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            LogUtils.e("TAG", "执行了2");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
