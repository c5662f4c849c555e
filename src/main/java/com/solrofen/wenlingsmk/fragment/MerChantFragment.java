/*
 * Shows a paged, pull-to-refresh list of merchant outlets, filtered by a region picked from a left
 * list and a business type picked from a right list. Three Handlers receive the replies to
 * XUtilsHelper POSTs: one fills the left picker, one fills the right picker, and one adds outlet
 * pages to the shared list. The two filter values, PageNum and list are shared by the refresh
 * listener, the picker callbacks and the EventBus subscriber. Each pull-down or new filter choice
 * clears list and resets PageNum to 1 before sending its request. The handlers must exist before
 * init(), because init() already sends the first request.
 */
package com.solrofen.wenlingsmk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.MerchantAdapter;
import com.solrofen.wenlingsmk.adapter.MerchantLeftAdapter;
import com.solrofen.wenlingsmk.adapter.MerchantRightAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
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

public class MerChantFragment extends Fragment implements View.OnClickListener {

    private View view;
    private PullToRefreshListView list_merchant;
    private ListView lsit_merchantleft;
    private ListView lsit_merchantright;
    private RelativeLayout rl_left;
    private RelativeLayout rl_right;
    private TextView txt_position_left;
    private TextView txt_position_right;
    private RelativeLayout rl_fmshow;

    /**
     * Rows shown by the main list adapter; pages are appended to it, and it is emptied before any
     * request for page 1, which is how the response handler tells a first page from a later one.
     */
    private List<MerChantBean.Inner> list;
    private Handler handler;
    /**
     * 1-based page number sent as pageNum; pull-up increments it, while pull-down and new filter
     * choices reset it to 1.
     */
    private int PageNum = 1;

    private Handler handler_left;
    private Handler handler_right;
    private MerChantLeftBean lefiinfo;
    private MerChantRightBean rightinfo;
    private MerChantBean merinfo;
    /**
     * Set only when a non-empty first page arrives; later pages are announced to this adapter
     * through notifyDataSetChanged().
     */
    private MerchantAdapter mMerchantAdapter;

    private RelativeLayout mRlCenter;
    private LinearLayout mLeftLl,mRightLl;
    private View mInsteadViewLeft,mInsteadViewRight;

    /**
     * Current filters: brchRegion comes from the left picker and brchType from the right picker;
     * both start empty, which the pickers label 全部.
     */
    private String brchType = "", brchRegion = "";

    protected Activity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_merchant, null);
        // The guard skips a second registration if the view is created again while this fragment
        // is still registered, since EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // handler() must run before init(), because init() sends the first request with handler;
        // InitRefreshListView() needs list_merchant, which init() assigns.
        try {
            handler();
            init();
            InitRefreshListView();
        } catch (Exception e) {

        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, not only the String this fragment
        // subscribes to, so later subscribers get no replayed event.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        list =  new ArrayList<>();
        list_merchant = (PullToRefreshListView) view.findViewById(R.id.list_merchant);
        lsit_merchantleft = (ListView) view.findViewById(R.id.lsit_merchantleft);
        lsit_merchantright = (ListView) view.findViewById(R.id.lsit_merchantright);

        mRlCenter = (RelativeLayout) view.findViewById(R.id.rl_center);
        mLeftLl = (LinearLayout) view.findViewById(R.id.ll_left);
        mRightLl = (LinearLayout) view.findViewById(R.id.ll_right);
        mInsteadViewLeft = view.findViewById(R.id.instead_view_left);
        mInsteadViewRight = view.findViewById(R.id.instead_view_right);

        rl_left = (RelativeLayout) view.findViewById(R.id.rl_left);
        rl_right = (RelativeLayout) view.findViewById(R.id.rl_right);
        txt_position_left = (TextView) view.findViewById(R.id.txt_position_left);
        txt_position_right = (TextView) view.findViewById(R.id.txt_position_right);
        rl_left.setOnClickListener(this);
        rl_right.setOnClickListener(this);
        mInsteadViewLeft.setOnClickListener(this);
        mInsteadViewRight.setOnClickListener(this);
        rl_fmshow = (RelativeLayout) view.findViewById(R.id.rl_fmshow);
        // BOTH turns on pull-down refresh and pull-up paging together.
        list_merchant.setMode(PullToRefreshBase.Mode.BOTH);
        list_merchant.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Clearing list first makes the response handler treat the reply as a first page
                // and bind a new adapter.
                list.clear();
                PageNum = 1;
                getdata(brchRegion, brchType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Example: after two pull-ups the next request sends pageNum "3"; no upper limit
                // is checked here.
                PageNum++;
                getdata(brchRegion, brchType);
            }
        });
        // First load, with empty filters at page 1.
        getdata(brchRegion,brchType);

    }

    /**
     * Because the subscription is sticky, the last posted String is also delivered during
     * register(), which runs before init() has created list; the null check then skips the load.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getEventBus(String onclick) {
        // Only the string "true" triggers a load, and only when nothing is listed yet, so a filled
        // or paged list is left alone.
        if (onclick.equals("true")) {
            if (list!=null&&list.size() == 0) {
                getdata(brchRegion, brchType);
            }

        }


    }

    private void InitRefreshListView() {
        // 设置下拉刷新文本
        ILoadingLayout startLabels = list_merchant
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("向下拉刷新数据");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在更新");// 刷新时
        startLabels.setReleaseLabel("松开刷新");// 下来达到一定距离时，显示的提示

        // 设置上拉刷新文本
        ILoadingLayout endLabels = list_merchant.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("向上拉加载更多数据");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载");// 加载时
        endLabels.setReleaseLabel("松开加载");// 上拉达到一定距离时，显示的提示


    }

    /**
     * Requests the regions for the left picker with reqCode 6401 and a fixed regionId, passes the
     * JSON through Utils.HttpRequestion and posts the returned object; the reply goes to
     * handler_left.
     */
    private void GetLeftinfo() {

        try {
            JSONObject leftjson = new JSONObject();
            leftjson.put("reqCode", "6401");
            leftjson.put("regionId", "331081");
            JSONObject ljson = Utils.HttpRequestion(leftjson, getActivity());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_left);
            xUtilsHelper.addRequestParams1(ljson);
            xUtilsHelper.sendPost(1, getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the business types for the right picker with reqCode 6400 and no other fields; the
     * reply goes to handler_right.
     */
    private void GetRightinfo() {

        try {
            JSONObject rightjson = new JSONObject();
            rightjson.put("reqCode", "6400");
            JSONObject rjson = Utils.HttpRequestion(rightjson, getActivity());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_right);
            xUtilsHelper.addRequestParams1(rjson);
            xUtilsHelper.sendPost(1, getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        // Tapping rl_left or rl_right only sends a request; the matching list becomes visible when
        // its handler gets a good reply, and the instead views hide their list again.
        switch (view.getId()) {
            case R.id.rl_right:
                GetRightinfo();
                // 无 break：同时收起左侧列表
            case R.id.instead_view_left:
                mLeftLl.setVisibility(View.GONE);
                break;
            case R.id.instead_view_right:
                mRightLl.setVisibility(View.GONE);
                break;
            case R.id.rl_left:
                GetLeftinfo();
                break;
        }
    }

    private void handler() {
        // Each handler first ends any running pull-to-refresh animation, whatever the reply.
        handler_left = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                list_merchant.onRefreshComplete();
                // A what of 102 carries the JSON body in obj; any other value shows a
                // connection-error toast.
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    lefiinfo = gson.fromJson(msg.obj.toString(), MerChantLeftBean.class);
                    // The adapter is built only when result equals 990000; otherwise the server's
                    // msg is shown as a toast.
                    if (lefiinfo.getResult().equals("990000")) {
                        MerchantLeftAdapter leftAdapter = new MerchantLeftAdapter(getActivity(),
                                lefiinfo);
                        lsit_merchantleft.setAdapter(leftAdapter);
                        // Showing the left list hides the right one, so at most one picker is
                        // open.
                        mLeftLl.setVisibility(View.VISIBLE);
                        mRightLl.setVisibility(View.GONE);
                        // A region pick replaces brchRegion, keeps brchType, restarts at page 1,
                        // reloads and closes the picker.
                        leftAdapter.setMylisner(new MerchantLeftAdapter.Mylisner() {
                            @Override
                            public void click(String s, String name) {
                                brchRegion = s;
                                list.clear();
                                PageNum = 1;
                                if (name.equals("")) {
                                    txt_position_left.setText("全部");
                                } else {
                                    txt_position_left.setText(name);
                                }
                                getdata(brchRegion, brchType);
                                mLeftLl.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        ToastUtils.showLongToast(getActivity(), lefiinfo.getMsg());
                    }
                } else {
                    ToastUtils.showLongToast(getActivity(), "服务器网络连接异常！");
                }
            }
        };
        handler_right = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                list_merchant.onRefreshComplete();
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    rightinfo = gson.fromJson(msg.obj.toString(), MerChantRightBean.class);
                    if (rightinfo.getResult().equals("990000")) {
                        MerchantRightAdapter rightAdapter = new MerchantRightAdapter(getActivity(),
                                rightinfo);
                        lsit_merchantright.setAdapter(rightAdapter);
                        mLeftLl.setVisibility(View.GONE);
                        mRightLl.setVisibility(View.VISIBLE);
                        // A type pick replaces brchType but keeps brchRegion, then restarts at
                        // page 1 in the same way.
                        rightAdapter.setMyrightlisner(new MerchantRightAdapter.Myrightlisner() {
                            @Override
                            public void click(String s) {
                                brchType = s;
                                list.clear();
                                PageNum = 1;
                                // Codes 01 to 09 map to fixed labels and an empty code to 全部; any
                                // other code leaves the label as it was but still reloads.
                                if (s.equals("01")) {
                                    txt_position_right.setText("全功能卡领取");
                                } else if (s.equals("02")) {
                                    txt_position_right.setText("即时补换（民泰）");
                                } else if (s.equals("03")) {
                                    txt_position_right.setText("即时补换（农信）");
                                } else if (s.equals("04")) {
                                    txt_position_right.setText("非即时补换");
                                } else if (s.equals("05")) {
                                    txt_position_right.setText("全功能卡业务");
                                } else if (s.equals("06")) {
                                    txt_position_right.setText("温岭通业务");
                                } else if (s.equals("07")) {
                                    txt_position_right.setText("异型卡业务");
                                } else if (s.equals("08")) {
                                    txt_position_right.setText("手机市民卡");
                                } else if (s.equals("09")) {
                                    txt_position_right.setText("其他");
                                } else if(s.equals("")){
                                    txt_position_right.setText("全部");
                                }
                                getdata(brchRegion, brchType);
                                mRightLl.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        ToastUtils.showLongToast(getActivity(), rightinfo.getMsg());
                    }
                } else {
                    ToastUtils.showLongToast(getActivity(), "服务器网络连接异常！");
                }
            }
        };
        // Handles outlet pages requested by getdata(); a what other than 102 only ends the
        // refresh.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                list_merchant.onRefreshComplete();
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    // A body containing <html> is dropped before Gson parsing, which leaves list
                    // and the adapter unchanged.
                    if(msg.obj.toString().contains("<html>")){
                        return;
                    }
                    merinfo = gson.fromJson(msg.obj.toString(), MerChantBean.class);
                    if (merinfo.getResult().equals("990000")) {
                        if (merinfo.getData().size() > 0) {
                            // An empty list means page 1, so a new adapter is bound and rl_fmshow
                            // hidden; otherwise rows are appended and the stored adapter is
                            // notified. Example: two 10-row pages give 20 rows behind one adapter.
                            if (list.size() == 0) {
                                for (int i = 0; i < merinfo.getData().size(); i++) {
                                    list.add(merinfo.getData().get(i));
                                }
                                MerchantAdapter merchantAdapter = new MerchantAdapter(getActivity(),
                                        list);
                                list_merchant.setAdapter(merchantAdapter);
                                mMerchantAdapter = merchantAdapter;
                                rl_fmshow.setVisibility(View.GONE);
                            } else {
                                for (int i = 0; i < merinfo.getData().size(); i++) {
                                    list.add(merinfo.getData().get(i));
                                }
                                mMerchantAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // With no rows at all, an adapter over the empty list is bound and
                            // rl_fmshow is shown.
                            if (list.size() == 0) {
                                MerchantAdapter merchantAdapter = new MerchantAdapter(getActivity(),
                                        list);
                                list_merchant.setAdapter(merchantAdapter);
                                rl_fmshow.setVisibility(View.VISIBLE);
                            } else {
                                MerchantAdapter merchantAdapter = new MerchantAdapter(getActivity(),
                                        list);
                                merchantAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // A result other than 990000 shows a fixed failure toast, not the server's
                        // msg.
                        ToastUtils.showLongToast(getActivity(), "服务器请求网络失败，请检查网络后重试!");
                    }

                }
            }
        };
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }


    /**
     * Posts reqCode 6200 for 10 outlets per page at the current PageNum, with the stored latitude
     * and longitude; the reply goes to handler. The parameters shadow the fields, and every caller
     * passes the fields' current values.
     */
    private void getdata(String brchRegion, String brchType) {
        try {
            JSONObject json = new JSONObject();
            json.put("reqCode", "6200");
            json.put("pageSize", "10");
            json.put("brchName", "");
            // brchName and brchType are sent empty; the right picker's value is sent as
            // businessType.
            json.put("brchType", "");
            json.put("brchRegion", brchRegion);
            json.put("businessType", brchType);
            json.put("lat", SharePerenceUntil.getMyLat(getActivity()));
            json.put("lng", SharePerenceUntil.getMyLng(getActivity()));
            json.put("pageNum", "" + PageNum);
            JSONObject js;
            js = Utils.HttpRequestion(json, getActivity());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(js);
            xUtilsHelper.sendPost(1, getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
