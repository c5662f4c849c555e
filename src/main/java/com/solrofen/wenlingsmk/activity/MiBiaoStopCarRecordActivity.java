/*
 * Fetches and shows the user's parking records. onCreate stores the instance in a static field,
 * builds the reply handler and then calls init, which sends one 7089 query with flag "1". The
 * handler turns a successful reply into a MiBiaoRecordAdapter on list_carrecord. The list is shown
 * and rl_record hidden only when the reply carries at least one record, and onDestroy clears the
 * static field.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.MiBiaoRecordAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.StopCarBean;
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

/**
 * 描述: 停车记录
 */
public class MiBiaoStopCarRecordActivity extends BaseActivity {
    /**
     * Set in onCreate so other code can reach the live instance, and cleared in onDestroy only
     * while it still points to this one.
     */
    public static MiBiaoStopCarRecordActivity miBiaoStopCarRecordActivity;
    private ListView list_carrecord;
    private StopCarBean reinfobean;
    private Handler handler;
    /**
     * Filled only by appending reply records, and never cleared during the activity's life.
     */
    private List<StopCarBean.Inner> list;
    private RelativeLayout rl_record;
    private TextView GetBuowner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mstopcarrecord);
        miBiaoStopCarRecordActivity = this;
        setTitle("停车记录");
        // handler() must come before init(), since init calls Serch, which passes the handler
        // field to XUtilsHelper; reversing the calls would hand it null.
        handler();
        init();
        initlayout();
    }
    private void handler(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==102){
                    LogUtils.e("TAG",msg.obj.toString());
                    Gson gson = new Gson();
                    reinfobean = gson.fromJson(msg.obj.toString(), StopCarBean.class);
                    // The 999996 check comes first, so a reply with that code never reaches the
                    // record-building branch.
                    if(reinfobean.getResult().equals("999996")){
                        Utils.showCricleDialog(0,MiBiaoStopCarRecordActivity.this);
                    }else if(reinfobean.getResult().equals("990000")){
                        // A 990000 reply with null or empty data sets no adapter and leaves
                        // list_carrecord and rl_record at the visibility the layout gives them.
                        if(reinfobean.getData()!=null &&reinfobean.getData().size()>0){

                            for(int i=0; i<reinfobean.getData().size(); i++){
                                list.add(reinfobean.getData().get(i));
                            }
                            MiBiaoRecordAdapter adapter = new MiBiaoRecordAdapter(list, MiBiaoStopCarRecordActivity.this);
                            list_carrecord.setAdapter(adapter);
                            // The list is shown and rl_record hidden together, and only after the
                            // adapter is set, so the two views never both switch on an empty
                            // reply.
                            list_carrecord.setVisibility(View.VISIBLE);
                            rl_record.setVisibility(View.GONE);
                        }
                    }else{
                        // Any result other than 999996 or 990000 shows the server's own message,
                        // while a what other than 102 is reported as a network failure.
                        ToastUtils.showLongToast(MiBiaoStopCarRecordActivity.this, reinfobean.getMsg());
                    }
                }else{
                    ToastUtils.showLongToast(MiBiaoStopCarRecordActivity.this, "请检查网络连接后进行操作！");
                }
            }
        };
    }

    @Override
    public void init() {
        list = new ArrayList<>();
        list_carrecord = (ListView)findViewById(R.id.list_carrecord);
        rl_record= (RelativeLayout)findViewById(R.id.rl_record);
        Serch();

    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The identity check stops an older instance being destroyed from wiping the reference
        // after a newer instance has already replaced it in onCreate.
        if (miBiaoStopCarRecordActivity == this) {
            miBiaoStopCarRecordActivity = null;
        }
        super.onDestroy();
    }
    private void Serch() {
        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "7089");
            // flag "1" is the only field that separates this query from MiBiaoBufeeActivity's 7089
            // request, which uses flag "0"; only page 1 with pageSize 10 is requested.
            object.put("flag", "1");
            object.put("pageSize","10");
            object.put("pageNum","1");
            object.put("queryDay","");
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            object.put("token",SharePerenceUntil.gettoken(getApplicationContext()));
            // The object returned by HttpRequestion is what gets posted, and the reply arrives
            // later on handler rather than as a return value.
            JSONObject object1 = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(object1);
            xUtilsHelper.sendPost(1, MiBiaoStopCarRecordActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
