/*
 * Shows the user's top-up orders as a paged list filtered by order state, and lets the user
 * continue paying, cancel or delete an order. getdata, ordercancel and orderdelete each build a
 * JSON request carrying the encrypted user id and token and post it through XUtilsHelper. Each
 * reply comes back on its own Handler: handler fills the list, while handler_delete and
 * handler_cancel reload it. The fields pageNum, Mstate and mylist are shared by all paths. Tab
 * clicks, pull-down and a successful delete or cancel reset to page 1 and clear the list, pull-up
 * moves to the next page, and handler either appends the returned rows or steps pageNum back.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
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
import com.solrofen.wenlingsmk.adapter.MyPayOrderAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.FirstGsonBean;
import com.solrofen.wenlingsmk.bean.MyOrderBean;
import com.solrofen.wenlingsmk.bean.OrderStateBean;
import com.solrofen.wenlingsmk.utils.AmountUtils;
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
 * @描述: 我的充值订单界面
 * */
public class MyPayOrderActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshListView list_myorder;
    private RelativeLayout rl_noshowmyorder;// 无充值订单信息
    private TextView txt_myorderselet, txt_myorderselet1, txt_myorderselet2, txt_myorderselet3;
    private RelativeLayout rl_select1, rl_select2, rl_select3, rl_select4;
    private MyOrderBean myorder;// 订单信息bean
    /**
     * Backing list shared by every adapter built in handler. Rows are appended to it as pages
     * arrive, and it is cleared whenever the list restarts from page 1.
     */
    private List<MyOrderBean.Inner> mylist;
    /**
     * Starts null and is only assigned once a successful reply arrives, which is why the pull-down
     * listener checks it before notifying.
     */
    private MyPayOrderAdapter payOrderAdapter;// 当前列表所用的adapter
    private FirstGsonBean getdata;
    /**
     * 1-based page index sent with each list request; pages hold 10 rows, as set by pageSize in
     * getdata.
     */
    private int pageNum = 1;
    /**
     * Each request kind passes its own Handler to XUtilsHelper, so each reply is routed to the
     * code that understands it.
     */
    private Handler handler, handler_order, handler_delete, handler_cancel;
    private OrderStateBean orderdelete, ordercancel;
    /**
     * Current orderState filter. It is set only by onClick and reused by pull-down, pull-up and
     * the reload after a delete or cancel, so they stay on the chosen tab.
     */
    private String Mstate = "";

    /**
     * The order of calls matters. handler() must run first because init() ends with getdata, which
     * hands the handler field to XUtilsHelper. InitRefreshListView must run after init(), which
     * looks up list_myorder.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypayorder);
        setTitle("充值订单");
        handler();
        init();
        initlayout();
        InitRefreshListView();
    }

    /**
     * Binds the views and tab click listeners, wires both pull directions, then requests page 1
     * with Mstate still empty, which means all states.
     */
    @Override
    public void init() {
        mylist = new ArrayList<MyOrderBean.Inner>();
        list_myorder = (PullToRefreshListView) findViewById(R.id.list_myorder_pay);
        rl_noshowmyorder = (RelativeLayout) this.findViewById(R.id.rl_noshowmyorder_pay);
        rl_select1 = (RelativeLayout) findViewById(R.id.rl_select1_pay);
        rl_select1.setOnClickListener(this);
        rl_select2 = (RelativeLayout) findViewById(R.id.rl_select2_pay);
        rl_select2.setOnClickListener(this);
        rl_select3 = (RelativeLayout) findViewById(R.id.rl_select3_pay);
        rl_select3.setOnClickListener(this);
        rl_select4 = (RelativeLayout) findViewById(R.id.rl_select4_pay);
        rl_select4.setOnClickListener(this);
        txt_myorderselet = (TextView) findViewById(R.id.txt_myorderselet_pay);
        txt_myorderselet1 = (TextView) findViewById(R.id.txt_myorderselet1_pay);
        txt_myorderselet2 = (TextView) findViewById(R.id.txt_myorderselet2_pay);
        txt_myorderselet3 = (TextView) findViewById(R.id.txt_myorderselet3_pay);
        list_myorder.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        list_myorder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down restarts from page 1. Emptying mylist also makes handler take its
                // first-page branch on the reply, so a fresh adapter is built.
                pageNum = 1;
                mylist.clear();
                // Notifying now removes the old rows on screen before the reply arrives.
                if (payOrderAdapter != null) {
                    payOrderAdapter.notifyDataSetChanged();
                }
                getdata(Mstate);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // pageNum is rolled back if the request fails. If it returns nothing, the next
                // pull-up asks for the page after that one.
                pageNum++;
                getdata(Mstate);
            }
        });
        // First load when the screen opens.
        getdata(Mstate);
    }

    @Override
    public void setback() {
        finish();
    }

    /**
     * Builds the three reply Handlers. They are created with the no-argument constructor during
     * onCreate, so they bind to the main thread's Looper and their handleMessage bodies may touch
     * views.
     */
    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Runs for every reply, success or failure, so the pull indicator always stops and
                // the progress dialog opened by getdata always closes.
                list_myorder.onRefreshComplete();
                Hidedialog(MyPayOrderActivity.this);
                // Only what == 102 is parsed as a server reply. Any other value falls through to
                // the last else and is treated as a failed request.
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    myorder = gson.fromJson(msg.obj.toString(), MyOrderBean.class);
                    if (myorder.getResult().equals("999996")) {
                        // 退出登录，清除登录状态
                        Utils.showCricleDialog(0, MyPayOrderActivity.this);
                    } else if (myorder.getResult().equals("990000")) {// 获取想读信息成功
                        if (myorder.getData() != null) {
                            // An empty mylist means this reply is the first page after a reset.
                            // That branch builds and attaches adapters, while the else branch
                            // appends rows to the list already shown.
                            if (mylist.size() == 0) {
                                // Empty first page: an adapter over the empty list is attached so
                                // no old rows remain, and the no-orders placeholder is shown.
                                if (myorder.getData().size() == 0) {
                                    payOrderAdapter = new MyPayOrderAdapter(
                                            MyPayOrderActivity.this, mylist);
                                    list_myorder.setAdapter(payOrderAdapter);
                                    rl_noshowmyorder.setVisibility(View.VISIBLE);
                                }
                                // Each item is added to mylist, then a new adapter over that same
                                // list is set on the ListView and gets the row listener. With 3
                                // items, 3 adapters are made in turn, and the third is the one
                                // left attached and stored in payOrderAdapter.
                                for (int i = 0; i < myorder.getData().size(); i++) {
                                    mylist.add(myorder.getData().get(i));
                                    MyPayOrderAdapter myorder_adapter = new MyPayOrderAdapter(
                                            MyPayOrderActivity.this, mylist);
                                    list_myorder.setAdapter(myorder_adapter);
                                    payOrderAdapter = myorder_adapter;

                                    // Routes row buttons back into this activity: goonpay opens
                                    // the payment screen, and delete and colse post the matching
                                    // request using the callback's first argument.
                                    myorder_adapter.setMylistner(new MyPayOrderAdapter.Mylistner() {
                                        @Override
                                        public void goonpay(String state, String money,
                                                            String date, String orderno) {
                                            Intent intent = new Intent(
                                                    MyPayOrderActivity.this,
                                                    OrderDetailActivity.class);//去付款界面
                                            try {
                                                // All extras are put inside one try block. If
                                                // changeF2Y throws, the exception is only printed
                                                // and none of the following extras are added, but
                                                // startActivity still runs.
                                                intent.putExtra("money", AmountUtils
                                                        .changeF2Y(money));
                                                intent.putExtra("cardNno", "123");
                                                // The "orderno" extra carries the callback's first
                                                // argument, state; the orderno argument is not read
                                                // here.
                                                intent.putExtra("orderno", state);
                                                intent
                                                        .putExtra("ordertime", date);
                                                intent.putExtra("showorno",
                                                        "noshow");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void delete(String state, String orderno) {
                                            // Posts the delete request. The reply goes to
                                            // handler_delete, which reloads the list on success.
                                            orderdelete(state);//删除订单
                                        }

                                        @Override
                                        public void colse(String state, String oderno) {
                                            ordercancel(state);//取消订单
                                        }
                                    });
                                }
                            } else {
                                // Later page: rows are appended to the same mylist that the
                                // attached adapter reads from.
                                if (myorder.getData() != null) {
                                    for (int i = 0; i < myorder.getData().size(); i++) {
                                        mylist.add(myorder.getData().get(i));
                                        MyPayOrderAdapter myorder_adapter = new MyPayOrderAdapter(
                                                MyPayOrderActivity.this, mylist);
                                        myorder_adapter.notifyDataSetChanged();
                                        // payOrderAdapter is the adapter set on list_myorder and
                                        // shares mylist, so notifying it is what makes the new
                                        // rows appear.
                                        payOrderAdapter.notifyDataSetChanged();
                                        myorder_adapter.setMylistner(new MyPayOrderAdapter.Mylistner() {

                                            @Override
                                            public void goonpay(String state, String money,
                                                                String date, String orderno) {
                                                Intent intent = new Intent(
                                                        MyPayOrderActivity.this,
                                                        OrderDetailActivity.class);
                                                try {
                                                    intent.putExtra("money", AmountUtils
                                                            .changeF2Y(money));
                                                    intent.putExtra("cardNno", "123");
                                                    intent.putExtra("orderno", state);
                                                    intent.putExtra("ordertime",
                                                            date);
                                                    intent.putExtra("showorno",
                                                            "noshow");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void delete(String state, String orderno) {
                                                // Same routing as on the first page: delete reply
                                                // goes to handler_delete.
                                                orderdelete(state);// 删除
                                            }

                                            @Override
                                            public void colse(String state,
                                                              String orderno) {
                                                // Cancel reply goes to handler_cancel.
                                                ordercancel(state);// 取消
                                            }
                                        });
                                    }
                                } else if (mylist == null || mylist.size() == 0) {
                                    rl_noshowmyorder.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (mylist == null || mylist.size() == 0) {
                            rl_noshowmyorder.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Example: a pull-up raised pageNum from 2 to 3 and the server answered
                        // with another code; pageNum drops back to 2, so the next pull-up asks for
                        // page 3 again. The guard keeps pageNum from going below 1.
                        if (pageNum > 1) pageNum--;
                        ToastUtils.showLongToast(MyPayOrderActivity.this,
                                "请检查网络连接后进行操作！");
                    }
                } else {
                    // Same rollback when the request itself did not produce a 102 message.
                    if (pageNum > 1) pageNum--;
                    ToastUtils.showLongToast(MyPayOrderActivity.this,
                            "请检查网络连接后进行操作！");
                }
            }
        };
        // Reply to orderdelete. It closes the progress dialog but does not touch the pull
        // indicator, since no pull started this request.
        handler_delete = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(MyPayOrderActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();

                    orderdelete = gson
                            .fromJson(msg.obj.toString(), OrderStateBean.class);
                    if (orderdelete.getResult().equals("999996")) {
                        // 退出登录，清除登录状态
                        Utils.showCricleDialog(0, MyPayOrderActivity.this);
                    } else if (orderdelete.getResult().equals("990000")) {// 获取想读信息成功
                        // After a successful delete, the list restarts at page 1 under the current
                        // filter so the removed order disappears. Clearing mylist sends the reply
                        // through the first-page branch.
                        pageNum = 1;
                        mylist.clear();
                        getdata(Mstate);
                    } else {
                        // On any other result code, the server's own message is shown.
                        ToastUtils.showLongToast(MyPayOrderActivity.this, orderdelete
                                .getMsg());
                    }
                } else {
                    ToastUtils.showLongToast(MyPayOrderActivity.this,
                            "请检查网络连接后进行操作！");
                }
            }
        };
        // Reply to ordercancel; it handles results the same way handler_delete does.
        handler_cancel = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(MyPayOrderActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    ordercancel = gson.fromJson(msg.obj.toString(),
                            OrderStateBean.class);
                    if (ordercancel.getResult().equals("999996")) {
                        // 退出登录，清除登录状态
                        Utils.showCricleDialog(0, MyPayOrderActivity.this);
                    } else if (ordercancel.getResult().equals("990000")) {// 获取想读信息成功
                        // After a successful cancel, the list reloads from page 1 so the order
                        // shows its new state under the active tab.
                        pageNum = 1;
                        mylist.clear();
                        getdata(Mstate);
                    } else {
                        ToastUtils.showLongToast(MyPayOrderActivity.this, ordercancel
                                .getMsg());
                    }
                } else {
                    ToastUtils.showLongToast(MyPayOrderActivity.this,
                            "请检查网络连接后进行操作！");
                }
            }
        };
    }

    /**
     * 取消订单
     */
    private void ordercancel(String orderno) {
        // Builds the cancel request with its request code, the encrypted user id, the order number
        // and the token. It wraps the request with Utils.HttpRequestion and posts it to
        // AppConsts.url. The dialog opened here is closed by handler_cancel.
        try {
            Showdialog(MyPayOrderActivity.this, "正在取消订单...");
            JSONObject json = new JSONObject();
            json.put("reqCode", "5000");
            json.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(
                    MyPayOrderActivity.this.getApplicationContext())));
            json.put("orderNo", orderno);
            json.put("token", SharePerenceUntil.gettoken(MyPayOrderActivity.this
                    .getApplicationContext()));
            JSONObject obj1 = Utils.HttpRequestion(json,
                    MyPayOrderActivity.this.getApplicationContext());
            // The Handler passed here decides which handleMessage receives the reply.
            XUtilsHelper xuh = new XUtilsHelper(AppConsts.url, handler_cancel);
            xuh.addRequestParams1(obj1);
            xuh.sendPost(1, MyPayOrderActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除订单
     */
    private void orderdelete(String orderno) {
        // Same shape as ordercancel but with the delete request code; the reply lands in
        // handler_delete, which hides the dialog.
        try {
            Showdialog(MyPayOrderActivity.this, "正在删除订单...");
            JSONObject json = new JSONObject();
            json.put("reqCode", "5001");
            json.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(
                    MyPayOrderActivity.this.getApplicationContext())));
            json.put("orderNo", orderno);
            json.put("token", SharePerenceUntil.gettoken(MyPayOrderActivity.this
                    .getApplicationContext()));
            JSONObject obj1 = Utils.HttpRequestion(json,
                    MyPayOrderActivity.this.getApplicationContext());
            XUtilsHelper xuh = new XUtilsHelper(AppConsts.url, handler_delete);
            xuh.addRequestParams1(obj1);
            xuh.sendPost(1, MyPayOrderActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取订单信息
     *
     * @param state 订单状态，空串表示全部
     */
    private void getdata(String state) {
        try {
            // The placeholder is hidden before every list request, so it reappears only when
            // handler decides that the result is empty.
            rl_noshowmyorder.setVisibility(View.GONE);
            Showdialog(this, "正在获取订单信息...");
            JSONObject json = new JSONObject();
            json.put("reqCode", "5102");
            json.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(this
                    .getApplicationContext())));
            // Empty start and end dates are sent with every request, so no date range is applied
            // here.
            json.put("startDate", "");
            json.put("endDate", "");
            // Callers pass either Mstate or the value they have just stored in it, so the filter
            // sent always matches Mstate.
            json.put("orderState", state);
            json.put("pageSize", "10");
            // Sends the current page; pull-up has already raised it, and a reset has already set
            // it to 1.
            json.put("pageNum", pageNum);
            json.put("token", SharePerenceUntil.gettoken(this
                    .getApplicationContext()));
            JSONObject obj1 = Utils.HttpRequestion(json, this.getApplicationContext());
            // The list reply goes to handler, which appends rows or steps pageNum back.
            XUtilsHelper xuh = new XUtilsHelper(AppConsts.url, handler);
            xuh.addRequestParams1(obj1);
            xuh.sendPost(1, MyPayOrderActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the text of the two loading areas. getLoadingLayoutProxy(true, false) returns the top
     * area used by pull-down, and (false, true) returns the bottom area used by pull-up.
     */
    private void InitRefreshListView() {
        // 刷新
        ILoadingLayout startLabels = list_myorder
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("向下拉刷新数据");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在更新");// 刷新时
        startLabels.setReleaseLabel("松开刷新");// 下拉达到一定距离时，显示的提示
        // 加载
        ILoadingLayout endLabels = list_myorder
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("向上拉加载更多数据");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载");// 加载时
        endLabels.setReleaseLabel("松开加载");// 上拉达到一定距离时，显示的提示
    }

    /**
     * Each tab does the same steps: reset to page 1, empty the list, store its state in Mstate,
     * request that state, and show only its own indicator. rl_select1 sends "" (all), rl_select2
     * sends "20", rl_select3 sends "60" and rl_select4 sends "10"; rl_select4 lights
     * txt_myorderselet3.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select1_pay:
                rl_noshowmyorder.setVisibility(View.GONE);
                pageNum = 1;
                // Emptying mylist before the request makes handler treat the reply as a first page
                // and build a new adapter.
                mylist.clear();
                Mstate = "";
                getdata("");

                txt_myorderselet.setVisibility(View.VISIBLE);
                txt_myorderselet1.setVisibility(View.INVISIBLE);
                txt_myorderselet2.setVisibility(View.INVISIBLE);
                txt_myorderselet3.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_select2_pay:
                rl_noshowmyorder.setVisibility(View.GONE);
                pageNum = 1;
                mylist.clear();
                // Storing the state keeps later pulls and post-delete reloads on this tab.
                Mstate = "20";
                getdata("20");

                txt_myorderselet1.setVisibility(View.VISIBLE);
                txt_myorderselet.setVisibility(View.INVISIBLE);
                txt_myorderselet2.setVisibility(View.INVISIBLE);
                txt_myorderselet3.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_select3_pay:
                rl_noshowmyorder.setVisibility(View.GONE);
                pageNum = 1;
                mylist.clear();
                Mstate = "60";
                getdata("60");

                txt_myorderselet2.setVisibility(View.VISIBLE);
                txt_myorderselet1.setVisibility(View.INVISIBLE);
                txt_myorderselet.setVisibility(View.INVISIBLE);
                txt_myorderselet3.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_select4_pay:
                rl_noshowmyorder.setVisibility(View.GONE);
                pageNum = 1;
                mylist.clear();
                Mstate = "10";
                getdata("10");

                txt_myorderselet3.setVisibility(View.VISIBLE);
                txt_myorderselet1.setVisibility(View.INVISIBLE);
                txt_myorderselet2.setVisibility(View.INVISIBLE);
                txt_myorderselet.setVisibility(View.INVISIBLE);
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
