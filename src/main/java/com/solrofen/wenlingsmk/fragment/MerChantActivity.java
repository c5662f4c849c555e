/*
 * Shows a pull-to-refresh, paged list of merchant records fetched by JSON POST requests and
 * narrowed by two filters: a region chosen from a left drop-down list and a business type chosen
 * from a right drop-down list. Three Handlers take the responses: one for the merchant pages, one
 * for region options and one for type options, and each first ends the list's refresh animation.
 * The Handlers and the refresh listener share list, PageNum, brchRegion and brchType; choosing a
 * filter clears list and resets PageNum to 1 before refetching. handler() must run before init(),
 * because init() already sends the first page request with the main handler. A sticky String event
 * "true" refetches only when the list is empty.
 */
package com.solrofen.wenlingsmk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.MerchantAdapter;
import com.solrofen.wenlingsmk.adapter.MerchantLeftAdapter;
import com.solrofen.wenlingsmk.adapter.MerchantRightAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.MerChantBean;
import com.solrofen.wenlingsmk.bean.MerChantLeftBean;
import com.solrofen.wenlingsmk.bean.MerChantRightBean;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MerChantActivity extends BaseActivity implements View.OnClickListener {
    protected Activity mActivity;
    private ImageView back_img;
    /**
     * One-based page index sent as pageNum; pull-down resets it to 1 and pull-up adds 1 before
     * requesting.
     */
    private int PageNum = 1;
    /**
     * Holds every record loaded so far across pages; the main handler appends each page here, and
     * clearing it makes the next response build a fresh adapter.
     */
    private List<MerChantBean.Inner> list;
    private PullToRefreshListView list_merchant;
    private ListView lsit_merchantleft;
    private View view;
    private Handler handler;
    private MerChantBean merinfo;
    /**
     * Set only when a first page fills an empty list, then reused so later pages can be appended
     * with notifyDataSetChanged.
     */
    private MerchantAdapter merchantAdapter;
    private Handler handler_left;
    private MerChantLeftBean lefiinfo;
    private ListView lsit_merchantright;
    private Handler handler_right;
    private MerChantRightBean rightinfo;
    private RelativeLayout rl_left;
    private RelativeLayout rl_right;
    /**
     * Clicking either of these views hides the matching drop-down panel without changing any
     * filter.
     */
    private View mInsteadViewLeft;
    private View mInsteadViewRight;
    private LinearLayout mLeftLl;
    private LinearLayout mRightLl;
    private TextView txt_position_left;
    private TextView txt_position_right;
    /**
     * Current type and region filters; both start empty, and an empty choice is labelled 全部 in the
     * panels.
     */
    private String brchType = "";
    private String brchRegion = "";
    private RelativeLayout mRlCenter;
    private RelativeLayout rl_fmshow;

    /**
     * Setup exceptions are printed and swallowed, so the activity can stay open with only part of
     * its views wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering delivers any pending sticky String event at once, on this main thread, while
        // list is still null, so getEventBus skips the fetch at that point.
        setContentView(R.layout.fragment_merchant);
        // 注册成为订阅者
        EventBus.getDefault().register(this);
        // The handlers must exist before init(), whose getdata call hands the main handler to
        // XUtilsHelper; InitRefreshListView needs list_merchant, which init() assigns.
        try {
            handler();
            init();

            InitRefreshListView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * removeAllStickyEvents clears every sticky event on the default bus, not only the String
     * events this activity handles.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移出所有已发布后订阅的event
        EventBus.getDefault().removeAllStickyEvents();
        // 解除注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wires the views and the refresh listener, then requests page 1 with both filters empty.
     */
    @Override
    public void init() {
        back_img = (ImageView) findViewById(R.id.back);
        back_img.setVisibility(View.VISIBLE);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = new ArrayList<>();

        list_merchant = (PullToRefreshListView) findViewById(R.id.list_merchant);
        lsit_merchantleft = (ListView) findViewById(R.id.lsit_merchantleft);
        lsit_merchantright = (ListView) findViewById(R.id.lsit_merchantright);
        mRlCenter = (RelativeLayout) findViewById(R.id.rl_center);
        mLeftLl = (LinearLayout) findViewById(R.id.ll_left);
        mRightLl = (LinearLayout) findViewById(R.id.ll_right);
        mInsteadViewLeft = findViewById(R.id.instead_view_left);
        mInsteadViewRight = findViewById(R.id.instead_view_right);
        rl_left = (RelativeLayout) findViewById(R.id.rl_left);
        rl_right = (RelativeLayout) findViewById(R.id.rl_right);
        txt_position_left = (TextView) findViewById(R.id.txt_position_left);
        txt_position_right = (TextView) findViewById(R.id.txt_position_right);
        rl_left.setOnClickListener(this);
        rl_right.setOnClickListener(this);

        mInsteadViewLeft.setOnClickListener(this);
        mInsteadViewRight.setOnClickListener(this);
        rl_fmshow = (RelativeLayout) findViewById(R.id.rl_fmshow);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page) on the same list.
        list_merchant.setMode(PullToRefreshBase.Mode.BOTH);


        list_merchant.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override

            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Clearing before the request makes the main handler see an empty list and rebuild
                // the adapter instead of appending to old rows.
                list.clear();
                PageNum = 1;
                getdata(brchRegion, brchType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // For example, after pages 1 and 2 are loaded, PageNum becomes 3 and "3" is sent;
                // the new rows are appended to the 20 already held.
                PageNum = PageNum + 1;
                getdata(brchRegion, brchType);
            }
        });

        getdata(brchRegion, brchType);


    }

    @Override
    public void setback() {
        this.finish();
    }

    // 在主线程收到消息
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getEventBus(String name) {
        // Only the payload "true" triggers a fetch, and only when nothing is loaded yet, so this
        // cannot append a duplicate first page over existing rows.
        if (name.equals("true")) {
            if(list!=null){
                if (list.size()==0){
                    getdata(brchRegion, brchType);
                }
            }

        }

    }

    /**
     * Sets the text the pull-down header and pull-up footer show while pulling, when ready to
     * release and while loading.
     */
    private void InitRefreshListView() {

        // 下拉加载labels
        ILoadingLayout startLabels = list_merchant
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("向下拉刷新数据");// 刚开始下拉时，显示的提示
        startLabels.setRefreshingLabel("正在更新");// 刷新时
        startLabels.setReleaseLabel("松开刷新");// 下来达到一定距离时，显示的提示

        // 加载更多(或向上推)labels
        ILoadingLayout endLabels = list_merchant.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("向上拉加载更多数据");
        endLabels.setRefreshingLabel("正在加载");// 刷新时
        endLabels.setReleaseLabel("松开加载");// 下来达到一定距离时

    }

    /**
     * Requests region options with reqCode 6401 and a fixed regionId; the response goes to
     * handler_left, which fills and opens the left panel.
     */
    private void GetLeftinfo() {
        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "6401");
            object.put("regionId", "331081");
            JSONObject json = Utils.HttpRequestion(object, this);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_left);
            xUtilsHelper.addRequestParams1(json);
            xUtilsHelper.sendPost(1, this);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests business type options with reqCode 6400; the response goes to handler_right, which
     * fills and opens the right panel.
     */
    private void GetRightinfo() {
        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "6400");
            JSONObject json = Utils.HttpRequestion(object, this);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_right);
            xUtilsHelper.addRequestParams1(json);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_right:
                GetRightinfo();
            case R.id.instead_view_left:
                mLeftLl.setVisibility(View.GONE);

                break;
            case R.id.instead_view_right:
                mRightLl.setVisibility(View.GONE);
                break;
            case R.id.rl_left:

                GetLeftinfo();
                break;
            default:
                break;
        }
    }

    /**
     * All three handlers treat what == 102 as a response body in msg.obj and result "990000" as
     * success. They call onRefreshComplete before checking either.
     */
    private void handler() {
        handler_left = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                list_merchant.onRefreshComplete();
                // A new adapter is built from each response, and opening this panel hides the
                // right one so that only one drop-down shows.
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    lefiinfo = gson.fromJson(msg.obj.toString(), MerChantLeftBean.class);
                    if (lefiinfo.getResult().equals("990000")) {
                        final MerchantLeftAdapter adapter = new MerchantLeftAdapter(MerChantActivity.this, lefiinfo);
                        lsit_merchantleft.setAdapter(adapter);
                        mLeftLl.setVisibility(View.VISIBLE);
                        mRightLl.setVisibility(View.GONE);
                        adapter.setMylisner(new MerchantLeftAdapter.Mylisner() {
                            @Override
                            public void click(String code, String lable) {
                                // Picking a region discards all loaded pages and restarts at page
                                // 1 with the current type filter kept, then closes the panel.
                                brchRegion = code;
                                list.clear();
                                PageNum = 1;
                                // An empty label is taken as the "all regions" choice and shown as
                                // 全部.
                                if (lable.equals("")) {
                                    txt_position_left.setText("全部");
                                } else {

                                    txt_position_left.setText(lable);
                                }
                                getdata(brchRegion, brchType);
                                mLeftLl.setVisibility(View.GONE);

                            }
                        });

                    } else {
                        ToastUtils.showLongToast(MerChantActivity.this, lefiinfo.getMsg());
                    }
                } else {
                    ToastUtils.showLongToast(MerChantActivity.this, "服务器网络连接异常！");
                }

            }
        };
        handler_right = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                list_merchant.onRefreshComplete();
                // Mirrors handler_left but fills the right list and opens the right panel while
                // hiding the left one.
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    rightinfo = gson.fromJson(msg.obj.toString(), MerChantRightBean.class);
                    if (rightinfo.getResult().equals("990000")) {
                        final MerchantRightAdapter adapter = new MerchantRightAdapter(MerChantActivity.this, rightinfo);
                        lsit_merchantright.setAdapter(adapter);

                        mLeftLl.setVisibility(View.GONE);
                        mRightLl.setVisibility(View.VISIBLE);
                        adapter.setMyrightlisner(new MerchantRightAdapter.Myrightlisner() {
                            @Override
                            public void click(String code) {
                                // Picking a type restarts paging with the region filter kept; a
                                // code not in 01 to 09 or empty leaves the label unchanged but
                                // still refetches.
                                brchType = code;
                                list.clear();
                                PageNum = 1;
                                if (code.equals("01")) {
                                    txt_position_right.setText("全功能卡领取");
                                } else if (code.equals("02")) {
                                    txt_position_right.setText("即时补换（民泰）");
                                } else if (code.equals("03")) {
                                    txt_position_right.setText("即时补换（农信）");
                                } else if (code.equals("04")) {
                                    txt_position_right.setText("非即时补换");
                                } else if (code.equals("05")) {
                                    txt_position_right.setText("全功能卡业务");
                                } else if (code.equals("06")) {
                                    txt_position_right.setText("温岭通业务");
                                } else if (code.equals("07")) {
                                    txt_position_right.setText("异型卡业务");
                                } else if (code.equals("08")) {
                                    txt_position_right.setText("手机市民卡");
                                } else if (code.equals("09")) {
                                    txt_position_right.setText("其他");
                                } else if (code.equals("")) {
                                    txt_position_right.setText("全部");
                                }
                                getdata(brchRegion, brchType);

                                mRightLl.setVisibility(View.GONE);

                            }
                        });
                    } else {
                        ToastUtils.showLongToast(MerChantActivity.this, rightinfo.getMsg());

                    }

                } else {
                    ToastUtils.showLongToast(MerChantActivity.this, "服务器网络连接异常！");
                }


            }
        };
        handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                list_merchant.onRefreshComplete();
                // For any other what value this handler shows nothing; the list keeps its rows and
                // only the refresh animation stops.
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    // The refresh animation has already stopped, so the user sees the pull end
                    // with no change to the list.
                    if (msg.obj.toString().contains("<html>")) {
                        // 服务器返回的是网页而不是数据，直接忽略
                        return;
                    } else {
                        merinfo = gson.fromJson(msg.obj.toString(), MerChantBean.class);
                        if (merinfo.getResult().equals("990000")) {
                            // A non-empty page hides the empty-state view rl_fmshow; an empty page
                            // shows it only when nothing has been loaded at all.
                            int size = merinfo.getData().size();
                            if (size > 0) {
                                rl_fmshow.setVisibility(View.GONE);
                                // An empty list means the first page of a new query, so a new
                                // adapter is attached; for example, 10 rows on page 1 yield an
                                // adapter over 10 items.
                                if (list.size() == 0) {
                                    for (int i = 0; i < merinfo.getData().size(); i++) {
                                        list.add(merinfo.getData().get(i));
                                    }
                                    MerchantAdapter adapter = new MerchantAdapter(MerChantActivity.this,list);
                                    list_merchant.setAdapter(adapter);
                                    merchantAdapter = adapter;

                                } else {
                                    // Later pages grow the same list that merchantAdapter wraps;
                                    // for example, page 2 with 10 rows makes it hold 20 before the
                                    // notify.
                                    for (int i = 0; i < merinfo.getData().size(); i++) {
                                        list.add(merinfo.getData().get(i));
                                    }
                                    merchantAdapter.notifyDataSetChanged();


                                }
                            } else {
                                if (list.size() == 0) {

                                    MerchantAdapter adapter = new MerchantAdapter(MerChantActivity.this,list);
                                    list_merchant.setAdapter(adapter);
                                    rl_fmshow.setVisibility(View.VISIBLE);
                                } else {
                                    MerchantAdapter adapter = new MerchantAdapter(MerChantActivity.this,list);
                                    adapter.notifyDataSetChanged();

                                }
                            }

                        } else {
                            // A non-success result code shows a generic network-failure toast
                            // rather than the server's message.
                            ToastUtils.showLongToast(MerChantActivity.this, "服务器请求网络失败，请检查网络后重试!");
                        }
                    }
                }

            }
        };
    }

    /**
     * Builds a reqCode 6200 page request of 10 rows from the stored coordinates and the current
     * PageNum, with the response going to the main handler. The brchType argument is sent under
     * businessType, while the brchType key is always sent empty.
     */
    private void getdata(String brchRegion, String brchType) {
        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "6200");
            object.put("pageSize", "10");
            object.put("brchName", "");
            object.put("brchType", "");
            object.put("brchRegion", brchRegion);
            object.put("businessType", brchType);
            object.put("lat", SharePerenceUntil.getMyLat(this));
            object.put("lng", SharePerenceUntil.getMyLng(this));
            object.put("pageNum", "" + PageNum);

            JSONObject json = Utils.HttpRequestion(object, this);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(json);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
