/*
 * Lists the user's trips from request 7045 and lets one row at a time trigger a server refresh
 * with request 7047, followed by a sixty-second countdown. Three handlers pass control along:
 * handler fills the list and installs the row listener, handler_reserch starts the countdown
 * thread, and handler_refresh counts down each second and then reloads the list. They share list,
 * resfrshpoi and isReserch, where isReserch acts as a single-refresh lock. The flag field keeps
 * the background thread running until onDestroy clears it.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.BicRecordAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BicRecordBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BicyRecord extends BaseActivity implements View.OnClickListener {

    private TextView txt_yijianbujiao;
    private ListView list_busrecord;
    private Handler handler;
    private List<BicRecordBean.Inner> list;
    private BicRecordBean recordInfo;
    private BicRecordAdapter adapter;
    private RelativeLayout rl_busrecord;
    private Handler handler_reserch;
    private BicRecordBean serchInfo;
    private Handler handler_refresh;
    /**
     * Sent as pageNum by getScanner.
     */
    private int Page=1;
    /**
     * Zero means no refresh is running; the row listener sets it to 1, and it goes back to 0 on a
     * failed 7047 reply or when the countdown ends.
     */
    private int isReserch=0;
    private int reposi=60;
    private boolean flag=true;
    /**
     * Index in list of the row whose count is being decremented by handler_refresh.
     */
    private int resfrshpoi=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bic_record);
        setTitle("我的行程");
        // The handlers must exist before init, because init calls getScanner, which hands handler
        // to XUtilsHelper.
        handler();
        initlayout();
        init();
    }

    @Override
    public void init() {
        list=new ArrayList<BicRecordBean.Inner>();
        rl_busrecord=(RelativeLayout)findViewById(R.id.rl_busrecord);
        txt_yijianbujiao = GetBujiao();
        txt_yijianbujiao.setOnClickListener(this);
        list_busrecord = (ListView) findViewById(R.id.list_busrecord);
        rl_busrecord=(RelativeLayout)findViewById(R.id.rl_busrecord);
        getScanner();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        flag=false;
    }
    private void handler(){
        handler_reserch=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==102){
                    Gson g=new Gson();
                    serchInfo= g.fromJson(msg.obj.toString(),BicRecordBean.class);
                    ToastUtils.showLongToast(BicyRecord.this,serchInfo.getMsg());
                    // Only a 990000 reply starts the countdown; any other reply releases the lock
                    // so another row can be refreshed.
                    if(serchInfo.getResult().equals("990000")){
                        // a finished thread cannot be started again
                        if(mThrad.getState()!=Thread.State.NEW){
                            mThrad=new Thread(refreshTask);
                        }
                        mThrad.start();//开始进行刷新。
                    }else{
                        isReserch=0;
                    }
                }else{
                    isReserch=0;
                    ToastUtils.showLongToast(BicyRecord.this,"请检查网络连接后进行操作!");
                }
            }
        };
        handler_refresh=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // With the count set to 60, ticks take it down to 1 over 59 seconds, and the
                // sixtieth tick takes the else branch and reloads.
                if(list.get(resfrshpoi).getCount()>1){
                    list.get(resfrshpoi).setCount(list.get(resfrshpoi).getCount()-1);
                    adapter.notifyDataSetChanged();
                }else{
                    isReserch=0;
                    // Interrupting the thread while it sleeps throws InterruptedException inside
                    // refreshTask, which ends its loop.
                    mThrad.interrupt();
                    // The list is cleared before re-querying because the 7045 handler appends rows
                    // to it, so keeping the old rows would list them twice.
                    list.clear();
                    getScanner();
                }
            }
        };
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The progress dialog opened by getScanner is hidden for every reply, whether it
                // succeeds or fails.
                Hidedialog(BicyRecord.this);
                if(msg.what==102){
                    Gson g=new Gson();
                    recordInfo= g.fromJson(msg.obj.toString(),BicRecordBean.class);
                    if(recordInfo.getResult().equals("990000")){
                        if(recordInfo.getData().size()>0){
                            for(int i=0;i<recordInfo.getData().size();i++){
                                list.add(recordInfo.getData().get(i));
                            }

                            // A new adapter is built over the shared list on each load, and the
                            // row listener is attached to it again.
                            adapter = new BicRecordAdapter(BicyRecord.this, list);
                            list_busrecord.setAdapter(adapter);
                            adapter.Setlisner(new BicRecordAdapter.lisner() {
                                @Override
                                public void reserch(int position, View v) {

                                    // The first tap takes the lock, resets that row's count to 60
                                    // and records its position before sending 7047; later taps
                                    // only show a toast until the lock is released.
                                    if(isReserch==0){
                                        isReserch++;
                                        reposi=60;
                                        list.get(position).setCount(60);
                                        resfrshpoi=position;
                                        reserchdata();
                                    }else {
                                        ToastUtils.showLongToast(BicyRecord.this,"当前已有数据在刷新状态!");
                                    }
                                }
                            });

                        }else {
                            // An empty data array, a non-990000 result and a network failure all
                            // hide the list and show rl_busrecord in its place.
                            list_busrecord.setVisibility(View.GONE);
                            rl_busrecord.setVisibility(View.VISIBLE);
                            ToastUtils.showLongToast(BicyRecord.this,recordInfo.getMsg());
                        }
                    }else{
                        rl_busrecord.setVisibility(View.VISIBLE);
                        list_busrecord.setVisibility(View.GONE);
                        ToastUtils.showLongToast(BicyRecord.this,recordInfo.getMsg());
                    }
                }else {
                    rl_busrecord.setVisibility(View.VISIBLE);
                    list_busrecord.setVisibility(View.GONE);
                    ToastUtils.showLongToast(BicyRecord.this, "请检查网络连接后进行操作!");
                }
            }
        };

    }
    @Override
    public void setback() {
        BicyRecord.this.finish();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.txt_yijianbujiao){
            // Opens BuCardBicFeeall; no result is read back from it.
            Intent intent1 = new Intent(this, BuCardBicFeeall.class);
            startActivity(intent1);
        }
    }

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {

                try {
                    // Sends one tick per second to handler_refresh on the main thread, so the list
                    // changes happen on the UI thread; clearing flag in onDestroy stops the loop
                    // after its current sleep.
                    while (flag){
                        Thread.sleep(1000);
                        handler_refresh.sendEmptyMessage(1);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
        }
    };

    Thread mThrad =new Thread(refreshTask);



    /**
     * Sends request 7047 with only token and encrypted userId; the reply goes to handler_reserch.
     */
    private void reserchdata() {
        try {
            JSONObject ob=new JSONObject();
            ob.put("reqCode","7047");
            ob.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            ob.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            JSONObject object= Utils.HttpRequestion(ob,getApplicationContext());
            XUtilsHelper helper=new XUtilsHelper(AppConsts.url,handler_reserch);
            helper.addRequestParams1(object);
            helper.sendPost(1,BicyRecord.this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests up to 100 trips for page Page with flag "1" and queryDay "0"; the reply goes to
     * handler, which hides the dialog shown here.
     */
    public void getScanner(){
        Showdialog(BicyRecord.this, "正在查询");
        try {
            JSONObject ob=new JSONObject();
            ob.put("reqCode","7045");
            ob.put("flag","1");
            ob.put("pageSize","100");
            ob.put("pageNum",Page);
            ob.put("queryDay","0");
            ob.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            ob.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            JSONObject object= Utils.HttpRequestion(ob,getApplicationContext());
            XUtilsHelper help=new XUtilsHelper(AppConsts.url,handler);
            help.addRequestParams1(object);
            help.sendPost(1,this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
