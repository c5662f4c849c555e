/*
 * Lets the user pick a booking time for a department, with a week of dates and weekdays across the
 * top. On create it posts request 3303 for the hospital and department named in the intent. The
 * reply reaches `handler`, which fills the time grid with `TimePutChooseAdapter`. When a cell in
 * that adapter reports a choice through `Mylisner`, `getpaibaninfo` posts request 3304. That reply
 * reaches `handler_paiban`, which lists the returned slots in a `GuahCustomDialog`. Both handlers
 * hide the progress dialog first and treat `msg.what` 102 as a reply body in `msg.obj`.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.TimeChoose_ListAdapter;
import com.solrofen.wenlingsmk.adapter.TimePutChooseAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.PaiBanBean;
import com.solrofen.wenlingsmk.bean.PuTDocNextBean2;
import com.solrofen.wenlingsmk.utils.DateUtils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.GuahCustomDialog;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both network replies come back on the main thread through the two `Handler` fields, so all view
 * updates here happen in `handleMessage`.
 */
public class ChoosePuTDoctorNextActivity  extends  BaseActivity implements View.OnClickListener{
    private TextView txt_numone,txt_numtwo,txt_numthree,txt_numfour;
    private TextView txt_numfive,txt_numsix,txt_numnight;
    private TextView txt_weekone,txt_weektwo,txt_weekthree,txt_weekfour;
    private TextView txt_weekfive,txt_weeksix,txt_weekseven,txt_ysjj;
    /**
     * Today's date as yyyy-MM-dd, set in `init` and sent as `bookDate` in `getdata`, so `init`
     * must run first.
     */
    private String  str;
    /**
     * Replaced in `init` by `DateUtils` results; only indexes 1 to 7 are read.
     */
    private  List<String> monthlist;
    private  List<String>  weeklist;
    private GridView   gv_choostime;
    private ImageView     img_docback;
    /**
     * Last parsed 3303 reply; it is overwritten on every reply.
     */
    private  PuTDocNextBean2    docinfo;
    /**
     * Last parsed 3304 reply; a new one is built per time choice.
     */
    private  PaiBanBean  paibaninfo;
    /**
     * `handler_paiban` receives 3304 replies and `handler` receives 3303 replies.
     */
    private  Handler   handler_paiban,handler;
    private ListView mylistG;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosedoctornex);
        // The handlers must exist before `getdata` passes `handler` to `XUtilsHelper`, otherwise
        // the reply would have no receiver.
        handler();
        init();
        getdata();

    }

    @Override
    public void init() {
        // Writes fixed doctor-name and title strings through `SharePerenceUntil` each time this
        // screen opens.
        SharePerenceUntil.setdocname(getApplicationContext(),"普医");
        SharePerenceUntil.setchoosedoczhiwei(getApplicationContext(),"未知");
        // Uses the default locale and time zone, so "today" is the device's local date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        str=format.format(new Date(System.currentTimeMillis()));
        // These empty lists are discarded at once by the two assignments that follow.
        monthlist=new ArrayList<String>();
        weeklist=new ArrayList<String>();
        monthlist= DateUtils.getSevendate();
        weeklist= DateUtils.get7week();
        // The labels take entries 1 to 7 and skip entry 0, so each `DateUtils` list needs at least
        // eight entries, or `get` throws `IndexOutOfBoundsException`. The `txt_num*` views show
        // `weeklist` and the `txt_week*` views show `monthlist`.
        txt_numone=(TextView)findViewById(R.id.txt_numone);
        txt_numone.setText(weeklist.get(1));
        txt_numtwo=(TextView)findViewById(R.id.txt_numtwo);
        txt_numtwo.setText(weeklist.get(2));
        txt_numthree=(TextView)findViewById(R.id.txt_numthree);
        txt_numthree.setText(weeklist.get(3));
        txt_numfour=(TextView)findViewById(R.id.txt_numfour);
        txt_numfour.setText(weeklist.get(4));
        txt_numfive=(TextView)findViewById(R.id.txt_numfive);
        txt_numfive.setText(weeklist.get(5));
        txt_numsix=(TextView)findViewById(R.id.txt_numsix);
        txt_numsix.setText(weeklist.get(6));
        txt_numnight=(TextView)findViewById(R.id.txt_numnight);
        txt_numnight.setText(weeklist.get(7));
        txt_weekone=(TextView)findViewById(R.id.txt_weekone);
        txt_weekone.setText(monthlist.get(1));
        txt_weektwo=(TextView)findViewById(R.id.txt_weektwo);
        txt_weektwo.setText(monthlist.get(2));
        txt_weekthree=(TextView)findViewById(R.id.txt_weekthree);
        txt_weekthree.setText(monthlist.get(3));
        txt_weekfour=(TextView)findViewById(R.id.txt_weekfour);
        txt_weekfour.setText(monthlist.get(4));
        txt_weekfive=(TextView)findViewById(R.id.txt_weekfive);
        txt_weekfive.setText(monthlist.get(5));
        txt_weeksix=(TextView)findViewById(R.id.txt_weeksix);
        txt_weeksix.setText(monthlist.get(6));
        txt_weekseven=(TextView)findViewById(R.id.txt_weekseven);
        txt_weekseven.setText(monthlist.get(7));
        gv_choostime=(GridView)findViewById(R.id.gv_choostime);
        img_docback=(ImageView)findViewById(R.id.img_docback);
        txt_ysjj=(TextView)findViewById(R.id.txt_ysjj);
        // The department intro is optional; when present it is shown indented by four spaces, and
        // when absent the layout text stays.
        if(getIntent().getStringExtra("departIntro") != null){
            txt_ysjj.setText("    "+ getIntent().getStringExtra("departIntro"));
        }

        img_docback.setOnClickListener(this);
    }

    @Override
    public void setback() {
          finish();
    }
    private  void   handler(){
        // Receives the schedule reply for one chosen time and shows its slots in a dialog.
        handler_paiban=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(ChoosePuTDoctorNextActivity.this);
                // Any `what` other than 102 is shown as a network failure without parsing.
                if(msg.what== 102){
                    Gson  gson=new Gson();
                    paibaninfo=  gson.fromJson(msg.obj.toString(),PaiBanBean.class);
                    // The result code picks the branch: "999996" opens `Utils.showCricleDialog`,
                    // "990000" shows the slots, and any other code shows a query-failure toast.
                    if(paibaninfo.getResult().equals("999996")){
                        Utils.showCricleDialog(0,ChoosePuTDoctorNextActivity.this);
                    } else if(paibaninfo.getResult().equals("990000")){
                     // An empty slot list gives a toast instead of an empty dialog.
                     if(paibaninfo.getData().size()>0) {
                         // A new dialog is built per reply, and its list view gets an adapter that
                         // also holds the dialog and the parsed data.
                         GuahCustomDialog tipDialog = new GuahCustomDialog(ChoosePuTDoctorNextActivity.this);
                         mylistG = tipDialog.getList();
                         TimeChoose_ListAdapter   adapter=new TimeChoose_ListAdapter(ChoosePuTDoctorNextActivity.this,tipDialog,paibaninfo);
                         mylistG.setAdapter(adapter);
                         if (!tipDialog.isShowing()) {
                             tipDialog.show();

                         }
                     }else{
                         ToastUtils.showLongToast(ChoosePuTDoctorNextActivity.this,"此时间段医生暂无可预约信息!");
                     }

                    }
                    else{
                        ToastUtils.showLongToast(ChoosePuTDoctorNextActivity.this,"排班信息查询失败！");
                    }

                }
                else{
                    ToastUtils.showLongToast(ChoosePuTDoctorNextActivity.this,"服务器网络连接异常！");
                }
            }
        };
        // Receives the 3303 reply that fills the time grid.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(ChoosePuTDoctorNextActivity.this);
                if(msg.what== 102){
                    Gson  gson=new Gson();
                    docinfo=  gson.fromJson(msg.obj.toString(),PuTDocNextBean2.class);
                    if(docinfo.getResult().equals("999996")){
                        Utils.showCricleDialog(0,ChoosePuTDoctorNextActivity.this);
                    } else if(docinfo.getResult().equals("990000")){
                        // The grid adapter is rebuilt from each reply, and the time-choice
                        // callback is registered on that same adapter.
                        TimePutChooseAdapter    adapter=new TimePutChooseAdapter(ChoosePuTDoctorNextActivity.this,docinfo);
                        gv_choostime.setAdapter(adapter);
                        adapter.getpaiban_2(new TimePutChooseAdapter.Mylisner() {
                            @Override
                            public void getpaiban_2(String schedulingMessage, String bookingDate,String optionTime, String prefixNo) {
                                // An empty scheduling message is sent as "1"; `optionTime` is not
                                // passed on, and `prefixNo` travels as `rankTime`.
                                if(schedulingMessage.equals("")){
                                    getpaibaninfo("1",bookingDate,"",prefixNo);
                                }else{
                                    getpaibaninfo(schedulingMessage,bookingDate,"",prefixNo);
                                }



                            }
                        });
                    }
                    else{
                        // A result code other than the two handled ones shows the same
                        // network-failure toast as a transport failure.
                        ToastUtils.showLongToast(ChoosePuTDoctorNextActivity.this,"服务器网络连接异常！");
                    }

                }
                else{
                    ToastUtils.showLongToast(ChoosePuTDoctorNextActivity.this,"服务器网络连接异常！");
                }
            }
        };
    }

    /**
     * Builds request 3303 with today's date and fixed `rankType`, `bookType` and `termNo` values.
     * `Utils.HttpRequestion` wraps it, and it is posted to `AppConsts.url` with `handler` as the
     * receiver. A `JSONException` is only printed, which leaves the progress dialog showing.
     */
    private  void   getdata(){
        try {
            Showdialog(ChoosePuTDoctorNextActivity.this,"正在获取医生信息...");
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("reqCode","3303");
            jsonObject.put("hospitalNo", getIntent().getStringExtra("hospitalNo"));
            jsonObject.put("rankType","02");
            jsonObject.put("bookType","01");
            jsonObject.put("bookDate",str);
            jsonObject.put("departNo",getIntent().getStringExtra("departno"));
            jsonObject.put("termNo", "110");
            JSONObject jsonBody= Utils.HttpRequestion(jsonObject,getApplicationContext());
            XUtilsHelper  xUtilsHelper=new XUtilsHelper(AppConsts.url,handler);
            xUtilsHelper.addRequestParams1(jsonBody);
            xUtilsHelper.sendPost(1,ChoosePuTDoctorNextActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds request 3304 for one chosen date and time. The `optionTime` parameter is never read,
     * and `docNo` is sent empty. The reply goes to `handler_paiban`.
     */
    private  void   getpaibaninfo(String schedulingMessage, String bookingDate, String optionTime, String prefixNo){
        try {
            Showdialog(ChoosePuTDoctorNextActivity.this,"正在获取排班信息...");
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("reqCode","3304");
            jsonObject.put("hospitalNo", getIntent().getStringExtra("hospitalNo"));
            jsonObject.put("schedulNo",schedulingMessage);
            jsonObject.put("bookDate",bookingDate);
            jsonObject.put("rankTime",prefixNo);
            jsonObject.put("departNo",getIntent().getStringExtra("departno"));
            jsonObject.put("docNo","");
            JSONObject   jsonObject2= Utils.HttpRequestion(jsonObject,getApplicationContext());
            XUtilsHelper  xUtilsHelper=new XUtilsHelper(AppConsts.url,handler_paiban);
            xUtilsHelper.addRequestParams1(jsonObject2);
            xUtilsHelper.sendPost(1, ChoosePuTDoctorNextActivity.this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Only the back image is handled; it closes the screen just as `setback` does.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.img_docback:
                finish();
                break;

        }
    }
}
