/*
 * Shows the user's ride records in a pull-to-refresh list that is loaded ten records at a time
 * from the server. init wires up the list and calls getScanner, which builds a JSON request for
 * the current Page and posts it through XUtilsHelper together with the activity's handler. The
 * handler parses each reply with Gson, appends the rows to the shared list, and then either builds
 * the adapter or refreshes it. Page and list are shared between the refresh callbacks and the
 * handler, so a pull-down resets both before it requests again.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.BusRecordAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BusRecordBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusRecord extends BaseActivity implements View.OnClickListener {
    /**
     * Header text view taken from the base activity; tapping it opens BuCardFeeall.
     */
    private TextView txt_yijianbujiao;
    private PullToRefreshListView list_busrecord;
    private BusRecordAdapter adapter;
    private BusRecordBean recordInfo;
    /**
     * Collects rows across pages; the adapter is built over this same list, so appending rows and
     * notifying is enough to show them.
     */
    private List<BusRecordBean.Inner> list;
    private RelativeLayout rl_busrecord;
    private Handler handler;
    /**
     * Page number sent as pageNum, starting at 1; a pull-down resets it to 1 and a pull-up
     * increments it.
     */
    private int Page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_record);
        setTitle("乘车记录");
        // The handler must exist before init runs, because init sends the first request and passes
        // the handler along with it.
        handler();
        initlayout();
        init();
    }

    @Override
    public void init() {
        list = new ArrayList<>();
        rl_busrecord = (RelativeLayout) findViewById(R.id.rl_busrecord);
        txt_yijianbujiao = GetBujiao();
        txt_yijianbujiao.setOnClickListener(this);
        list_busrecord = (PullToRefreshListView) findViewById(R.id.list_busrecord);
        // BOTH lets a pull-down reload from page 1 and a pull-up fetch the next page.
        list_busrecord.setMode(PullToRefreshBase.Mode.BOTH);
        list_busrecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Clearing and notifying empties the visible list at once; because Page is then 1,
                // the reply builds a fresh adapter.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Page = 1;
                getScanner();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                Page++;
                getScanner();
            }
        });

        getScanner();
    }

    /******************************
     * *********消息处理*******
     ************************/
    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Stops the refresh indicator for every reply, whether or not it carries data.
                list_busrecord.onRefreshComplete();
                switch (msg.what) {
                    case 102:
                        Gson gson = new Gson();
                        recordInfo = gson.fromJson(msg.obj.toString(), BusRecordBean.class);
                        // Any other result code hides the list, shows the empty layout and toasts
                        // the server's msg.
                        if (recordInfo.getResult().equals("990000")) {
                            if (recordInfo.getData().size() > 0) {
                                for (int i = 0; i < recordInfo.getData().size(); i++) {
                                    list.add(recordInfo.getData().get(i));
                                }
                                // Page 1 creates and sets the adapter, and later pages reuse it.
                                // For example, after two pull-ups Page is 3, and up to ten more
                                // rows are appended after the existing ones.
                                if (Page == 1) {
                                    adapter = new BusRecordAdapter(BusRecord.this, list);
                                    list_busrecord.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty first page means there are no records, so the empty
                                // layout replaces the list; an empty later page only shows a
                                // toast.
                                if (Page == 1) {

                                    rl_busrecord.setVisibility(View.VISIBLE);
                                    list_busrecord.setVisibility(View.GONE);
                                } else {
                                    ToastUtils.showLongToast(BusRecord.this, "数据加载完毕!");
                                }
                            }
                        } else {

                            rl_busrecord.setVisibility(View.VISIBLE);
                            list_busrecord.setVisibility(View.GONE);
                            ToastUtils.showLongToast(BusRecord.this, recordInfo.getMsg());
                        }
                        break;
                    // Any other what value hides the list and shows a fixed network toast.
                    default:

                        rl_busrecord.setVisibility(View.VISIBLE);
                        list_busrecord.setVisibility(View.GONE);
                        ToastUtils.showLongToast(BusRecord.this, "网络连接异常，请检查网络后重试!");
                        break;
                }

            }

            ;
        };
    }

    @Override
    public void setback() {
        BusRecord.this.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_yijianbujiao:

                Intent intent = new Intent(BusRecord.this, BuCardFeeall.class);
                startActivity(intent);

                break;

            default:
                break;
        }
    }

    /**
     * Builds the request for the current Page with pageSize 10, wraps it with Utils.HttpRequestion
     * and posts it; the reply arrives later on the handler, not as a return value.
     */
    public void getScanner() {

        try {
            JSONObject js = new JSONObject();
            js.put("reqCode", "7002");
            // userId is encrypted with en3des before it is sent, while the token is sent as
            // stored.
            js.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            js.put("flag", "1");
            js.put("pageSize", "10");
            js.put("pageNum", Page + "");
            js.put("queryDay", "0");

            js.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            js.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            JSONObject param = Utils.HttpRequestion(js, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(param);
            xUtilsHelper.sendPost(1, BusRecord.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
