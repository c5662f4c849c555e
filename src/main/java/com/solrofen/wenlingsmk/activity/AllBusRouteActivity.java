/*
 * Lists bus routes that match the "fullword" intent extra, using the "title" extra, when present,
 * as the screen title. onCreate builds the handler before init because init calls getSerch at
 * once, and getSerch passes the handler to XUtilsHelper. The response comes back on that handler
 * as message 102 carrying JSON text. That text is parsed into BusStationInfoBean and shown either
 * in the list or as an empty-state view.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.AllbusRouteAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BusStationInfoBean;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AllBusRouteActivity extends BaseActivity {
    private ListView list_allbus;
    private BusStationInfoBean businfo;
    private AllbusRouteAdapter adapter;
    private RelativeLayout rl_busstationfo;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allbusroute);
        initlayout();
        Handler();
        if (getIntent().getStringExtra("title") != null && !getIntent().getStringExtra("title").equals("")) {
            setTitle(getIntent().getStringExtra("title"));
        }
        init();
    }

    @Override
    public void init() {
        list_allbus= (ListView) findViewById(R.id.list_allbus);
        rl_busstationfo= (RelativeLayout) findViewById(R.id.rl_busstationfo);
        getSerch();
    }

    @Override
    public void setback() {
        finish();
    }
    /**
     * The handler is created on the UI thread in onCreate, so handleMessage can touch views
     * directly. For what 102, msg.obj holds the response text. Result "999996" opens
     * Utils.showCricleDialog with 0. Result "990000" fills the list when data has at least one
     * entry and shows rl_busstationfo when it has none. Any other result toasts the server's msg.
     * Any other message code is treated as a network failure.
     */
    private void Handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 102:
                        Gson gson = new Gson();
                        businfo = gson.fromJson(msg.obj.toString(), BusStationInfoBean.class);
                        if(businfo.getResult().equals("999996")){
                            Utils.showCricleDialog(0,AllBusRouteActivity.this);
                        }else if (businfo.getResult().equals("990000")) {
                            if(businfo.getData().size()>0){
                                adapter=new AllbusRouteAdapter(AllBusRouteActivity.this,businfo);
                                list_allbus.setAdapter(adapter);
                            }else{
                                rl_busstationfo.setVisibility(View.VISIBLE);
                            }
                        }else {
                            ToastUtils.showLongToast(AllBusRouteActivity.this, businfo.getMsg());
                        }
                        break;
                    default:
                        ToastUtils.showLongToast(AllBusRouteActivity.this, "服务器网络连接异常！");
                        break;
                }
            }
        };
    }

    /**
     * Builds a request with reqCode "7007" and the search word. Utils.HttpRequestion wraps this
     * body before XUtilsHelper posts it to AppConsts.url, and the result reaches handler. A
     * JSONException is only logged, so no request is sent and the list stays empty.
     */
    public void getSerch() {
        try {
            JSONObject login = new JSONObject();
            login.put("reqCode", "7007");
            login.put("fullWord", getIntent().getStringExtra("fullword"));
            JSONObject Header = Utils.HttpRequestion(login, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(Header);
            xUtilsHelper.sendPost(1, AllBusRouteActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
