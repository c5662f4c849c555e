/*
 * Loads the logged-in user's cards from the server and lists those with card state "1", "2" or "8"
 * in a pull-to-refresh list for choosing a card to recharge. getdata() posts a request with trCode
 * "1009" and the stored login name as certNo. The reply reaches the Handler, which stops the
 * refresh animation, decodes the reply, filters cards into the shared list field and sets a new
 * ShiCardRechargeAdapter. Both pull directions clear the list and request the full set again.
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
import com.solrofen.wenlingsmk.adapter.ShiCardRechargeAdapter;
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

//市民卡充值
public class ShiCardRechargeActivity extends BaseActivity {
    private FirstGsonBean getdata;
    private CardSerachBean getcardinfo;
    private Handler handler;
    private PullToRefreshListView listview_shicard;
    private RelativeLayout rl_noshowshi;
    /**
     * Shared between the refresh listener and the handler: it is cleared before each refresh
     * request, filled in handleMessage, and handed to the adapter.
     */
    private List<CardSerachBean.Inner> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shicardmanage);
        // handler() must come first so getdata() gives XUtilsHelper a non-null handler.
        // InitRefreshListView() follows init() because it uses listview_shicard assigned there.
        // getdata() runs last so the views touched in handleMessage already exist.
        handler();
        initlayout();
        setTitle("选卡充值");
        init();
        InitRefreshListView();
        getdata();
    }


    /**
     * 刷新和加载提示文字
     */
    private void InitRefreshListView() {
        // getLoadingLayoutProxy(true, false) returns only the header labels shown on pull-down;
        // the (false, true) call below returns only the footer labels shown on pull-up.
        ILoadingLayout startLabels = listview_shicard.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("向下拉刷新数据");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在更新");// 刷新时
        startLabels.setReleaseLabel("松开刷新");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = listview_shicard.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("向上拉加载更多数据");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载");// 加载时
        endLabels.setReleaseLabel("松开加载");// 上拉达到一定距离时，显示的提示
    }

    @Override
    public void init() {
        list = new ArrayList<>();
        rl_noshowshi = (RelativeLayout) findViewById(R.id.rl_noshowshi);
        listview_shicard = (PullToRefreshListView) findViewById(R.id.listview_shicard_my);
        // Mode.BOTH enables pulling in both directions; the two callbacks below do the same thing,
        // clearing the list and reloading everything.
        listview_shicard.setMode(PullToRefreshBase.Mode.BOTH);
        listview_shicard.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                list.clear();
                getdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                list.clear();
                getdata();
            }
        });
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
                Hidedialog(ShiCardRechargeActivity.this);
                // The refresh indicator is stopped before the what check, so it ends even when the
                // reply is an error.
                listview_shicard.onRefreshComplete();
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    getdata = gson.fromJson(msg.obj.toString(), FirstGsonBean.class);
                    String result = PswUntils.de3des(getdata.getJsonString());
                    Gson gson2 = new Gson();
                    if (result != null && !"".equals(result)) {
                        getcardinfo = gson2.fromJson(result, CardSerachBean.class);
                        if (getcardinfo.getResult().equals("0")) {
                            if (getcardinfo.getList().size() > 0) {
                                // Worked example: states "1", "5", "8" keep the first and third
                                // cards, so the empty layout is gone; a lone card with state "5"
                                // keeps nothing, so the empty layout shows. A card with a null
                                // state is never kept.
                                for (int i = 0; i < getcardinfo.getList().size(); i++) {
                                    // 只列出状态为 1、2、8 的卡
                                    if (getcardinfo.getList().get(i).getCardState() != null
                                            && (getcardinfo.getList().get(i).getCardState().equals("1")
                                                    || getcardinfo.getList().get(i).getCardState().equals("2")
                                                    || getcardinfo.getList().get(i).getCardState().equals("8"))) {
                                        list.add(getcardinfo.getList().get(i));
                                    } else if (getcardinfo.getList().size() == 1) {
                                        rl_noshowshi.setVisibility(View.VISIBLE);
                                    }
                                }
                                // This line sets the final visibility from the filtered size, so
                                // the empty layout shows whenever no card passed the filter.
                                rl_noshowshi.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                                // A new adapter over the same list is set on each reply rather
                                // than notifying an existing one.
                                ShiCardRechargeAdapter myadapter = new ShiCardRechargeAdapter(ShiCardRechargeActivity.this, list);
                                listview_shicard.setAdapter(myadapter);
                            } else {
                                if (list.size() == 0) {
                                    rl_noshowshi.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtils.showLongToast(ShiCardRechargeActivity.this, "数据已经加载完毕!");
                                }
                            }
                        } else {
                            // A result other than "0" shows the server's msg text, and the list is
                            // left as it was.
                            ToastUtils.showLongToast(ShiCardRechargeActivity.this, getcardinfo.getMsg());
                        }
                    } else {
                        ToastUtils.showLongToast(ShiCardRechargeActivity.this, "服务器网络连接异常！");
                    }
                } else {
                    ToastUtils.showLongToast(ShiCardRechargeActivity.this, "服务器网络连接异常！");
                }
            }
        };
    }

    private void getdata() {
        try {
            Showdialog(ShiCardRechargeActivity.this, "正在获取卡信息...");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trCode", "1009");
            // certNo comes from SharePerenceUntil.getLoginame, so the query depends on a stored
            // login name.
            jsonObject.put("certNo", SharePerenceUntil.getLoginame(getApplicationContext()));
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("JsonString", PswUntils.en3des(jsonObject.toString()));
            // This uses the same envelope as the other requests: en3des of the inner JSON as
            // JsonString, and enRSA("1", ...) as JsonKey.
            jsonObject2.put("JsonKey", PswUntils.enRSA("1", getApplicationContext()));
            XUtilsHelper myrequest = new XUtilsHelper(AppConsts.url, handler);
            myrequest.addRequestParams1(jsonObject2);
            myrequest.sendPost(1, ShiCardRechargeActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
