/*
 * Loads outlets for the bank id passed as openbankno, ten per page, into a pull-to-refresh list.
 * Pulling down resets to page 1 and clears the list; pulling up advances Page; both then call
 * getnet, and handler_net appends each reply's rows to the shared list. Page is the only paging
 * state, and the handler steps it back after a failed later page so the same page is requested
 * again.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.ChooseNetAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BankChooseBean;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseNetActivity extends BaseActivity {

    private PullToRefreshListView list_choosenet;
    private List<BankChooseBean.Inner> list;

    private BankChooseBean bankinfo;
    /**
     * One-based page number sent as pageNum; moved by the refresh callbacks and corrected by
     * handler_net.
     */
    private int Page = 1;
    private Handler handler_net;
    private ChooseNetAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosenet);
        setTitle("领卡网点");
        initlayout();
        // The handler has to exist before getnet passes it to XUtilsHelper.
        handler();
        init();
        getnet();
    }

    @Override
    public void init() {
        list = new ArrayList<BankChooseBean.Inner>();
        list_choosenet = (PullToRefreshListView) findViewById(R.id.list_choosenet);
        // BOTH enables pull-down refresh and pull-up loading of the next page.
        list_choosenet.setMode(PullToRefreshBase.Mode.BOTH);
        list_choosenet.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Page = 1;
                // Clearing before the request makes page 1 replace the old rows instead of
                // following them; the adapter is told at once so the ListView does not keep
                // drawing removed rows.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getnet();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Page++;
                getnet();
            }
        });
    }

    @Override
    public void setback() {
        finish();
    }

    /**
     * Opens the loading dialog and posts reqCode 6202 with a fixed pageSize of 10 and the current
     * Page; a JSONException is only printed.
     */
    private void getnet() {

        try {
            Showdialog(ChooseNetActivity.this, "正在获取信息...");
            JSONObject object = new JSONObject();
            object.put("reqCode", "6202");
            object.put("pageSize", "10");
            object.put("openBankId", getIntent().getStringExtra("openbankno"));
            object.put("pageNum", Page);
            JSONObject requestJsonObject = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper data = new XUtilsHelper(AppConsts.url, handler_net);
            data.addRequestParams1(requestJsonObject);
            data.sendPost(1, ChooseNetActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handler() {
        handler_net = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(ChooseNetActivity.this);
                // Completed before any branch so the pull indicator stops on every outcome.
                list_choosenet.onRefreshComplete();
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    bankinfo = gson.fromJson(msg.obj.toString(), BankChooseBean.class);
                    // Any result other than 990000 undoes the pull-up: Page 2 becomes 3 on the
                    // pull, a failed reply sets it back to 2, and the next pull-up asks for 3
                    // again. Page 1 is never lowered.
                    if (!"990000".equals(bankinfo.getResult()) && Page > 1) Page--;
                    if (bankinfo.getResult().equals("999996")) {// 数据校验失败
                        Utils.showCricleDialog(0, ChooseNetActivity.this);
                    } else if ("990000".equals(bankinfo.getResult())) {
                        if (bankinfo.getData().size() > 0) {
                            for (int i = 0; i < bankinfo.getData().size(); i++) {
                                list.add(bankinfo.getData().get(i));
                            }
                            // A new adapter is made for page 1 or when none exists yet; later
                            // pages only notify, since their rows were appended to the same list.
                            if (Page == 1 || adapter == null) {
                                adapter = new ChooseNetAdapter(ChooseNetActivity.this, list);
                                list_choosenet.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty later page leaves Page as is, so after an empty page 3 the
                            // next pull-up requests page 4.
                            if (Page == 1) {
                                ToastUtils.showLongToast(ChooseNetActivity.this, "暂无数据更新!");
                            } else {
                                ToastUtils.showLongToast(ChooseNetActivity.this, "数据加载完毕!");
                            }
                        }
                    }
                } else {
                    // A transport failure rolls Page back in the same way as a bad result.
                    if (Page > 1) Page--;
                    ToastUtils.showLongToast(ChooseNetActivity.this, "服务器网络连接异常！");
                }
            }
        };
    }

}
