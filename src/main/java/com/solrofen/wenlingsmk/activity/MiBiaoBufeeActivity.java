/*
 * Lists the user's outstanding charges and lets them pay the ones they pick. onCreate builds two
 * handlers and then init sends a 7089 query, whose reply goes to handler. On success the records
 * fill list and a MibiaoBufeeAdapter, whose Bucard callback joins the chosen ids and calls AllBu.
 * AllBu sends a 7090 request, and its reply arrives on handler_bujiao. The ss and password fields
 * carry the joined ids and the keyboard cipher from the callback into AllBu, and both handlers
 * treat msg.what 102 as a server reply and anything else as a network failure.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ListView;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.MibiaoBufeeAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.StopCarBean;
import com.solrofen.wenlingsmk.utils.PasswordView;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.PayPasswordDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:补缴欠费
 */
public class MiBiaoBufeeActivity extends BaseActivity {
    private ListView list_bucarfee;
    /**
     * handler receives the query reply from Serch and handler_bujiao the payment reply from AllBu,
     * so the same 990000 result code means "build the list" on one and "open the success screen"
     * on the other.
     */
    private Handler handler,handler_bujiao;
    private List<StopCarBean.Inner> list;
    private StopCarBean reinfobean;
    private PasswordView pass;
    String password;
    private ImageView getCancelImageView;
    PayPasswordDialog passwordDialog;
    /**
     * Holds the comma-joined record ids built in Bucard; each call overwrites it, because index 0
     * assigns rather than appends.
     */
    private String ss = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mibiaobufee);
        setTitle("补缴欠费");
        // handler() must run before init(), because init calls Serch, which hands the handler
        // field to XUtilsHelper; in the other order the request would be given null.
        handler();
        init();
        initlayout();
    }
    @Override
    public void init() {
        list = new ArrayList<>();
        list_bucarfee = ((ListView)findViewById(R.id.list_bucarfee));
        Serch();
    }

    @Override
    public void setback() {
        finish();
    }
    private void handler(){
        handler_bujiao = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==102){
                    Gson gson = new Gson();
                    // The payment reply is parsed into the same reinfobean field and StopCarBean
                    // type as the query reply, so it replaces the query result held there.
                    reinfobean = gson.fromJson(msg.obj.toString(), StopCarBean.class);
                    if(reinfobean.getResult().equals("999996")){
                        Utils.showCricleDialog(0,MiBiaoBufeeActivity.this);
                    }else if(reinfobean.getResult().equals("990000")){
                        // On 990000 the success screen opens with flag "mibiao"; this activity is
                        // not finished, so it stays on the back stack.
                        startActivity(new Intent(MiBiaoBufeeActivity.this,BujiaoSuccessful.class).putExtra("flag","mibiao"));

                    }else{
                        ToastUtils.showLongToast(MiBiaoBufeeActivity.this, reinfobean.getMsg());
                    }
                }else{
                    ToastUtils.showLongToast(MiBiaoBufeeActivity.this, "请检查网络连接后进行操作！");
                }
            }
        };

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==102){
                    Gson gson = new Gson();
                    reinfobean = gson.fromJson(msg.obj.toString(), StopCarBean.class);
                    if(reinfobean.getResult().equals("999996")){
                        Utils.showCricleDialog(0,MiBiaoBufeeActivity.this);
                    }else if(reinfobean.getResult().equals("990000")){

                        // Records are appended to list, which is never cleared; with null data an
                        // adapter is still built over whatever list holds, which is empty on the
                        // first load.
                        if(reinfobean.getData()!=null){
                            for(int i=0; i<reinfobean.getData().size(); i++){
                                list.add(reinfobean.getData().get(i));
                            }
                        }
                        // The reply's getAmt value is handed to the adapter together with the
                        // records.
                        MibiaoBufeeAdapter adapter = new MibiaoBufeeAdapter(list,reinfobean.getAmt(), MiBiaoBufeeActivity.this);
                        adapter.SetListner(new MibiaoBufeeAdapter.Listner() {
                            @Override
                            public void Bucard(List<String> listt) {
                                if(listt.size()==0){
                                    ToastUtils.showLongToast(MiBiaoBufeeActivity.this, "无欠费记录可以缴纳");
                                }else{
                                    // Example: selected ids ["12","15","20"] give ss "12,15,20",
                                    // and a single id "12" gives "12" with no comma.
                                    for(int i=0; i<listt.size(); i++){
                                        if(i==0){
                                            ss=listt.get(i);
                                        }else{
                                            ss=ss+","+listt.get(i);
                                        }
                                    }
                                    // Payment goes ahead only when the login flag is "1"; any
                                    // other value makes the tap do nothing, with no message.
                                    if(SharePerenceUntil.getLoginflag(getApplicationContext()).equals("1")) {
                                        // When getisshiming returns "0" a pay-password dialog is
                                        // shown first; otherwise AllBu gets an empty password,
                                        // which AllBu takes as a request with no payPwd.
                                        if (SharePerenceUntil.getisshiming(getApplicationContext()).equals("0")) {

                                            passwordDialog = new PayPasswordDialog(MiBiaoBufeeActivity.this);
                                            passwordDialog.show();
                                            passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                                                @Override
                                                public void callBack(UnionSecurityKeyboard keyboard) {

                                                    // The keyboard and dialog are closed and the dialog
                                                    // reference is cleared before the cipher is read;
                                                    // the cipher comes from the keyboard object the
                                                    // callback still holds.
                                                    keyboard.dismiss();
                                                    passwordDialog.dismiss();
                                                    passwordDialog = null;
                                                    password = keyboard.getCipher();
                                                    AllBu(ss, password);
                                                }
                                            });
                                        }else{
                                            AllBu(ss,"");
                                        }

                                    }
                                }
                            }
                        });
                        list_bucarfee.setAdapter(adapter);

                    }else{
                        ToastUtils.showLongToast(MiBiaoBufeeActivity.this, reinfobean.getMsg());
                    }
                }else{
                    ToastUtils.showLongToast(MiBiaoBufeeActivity.this, "请检查网络连接后进行操作！");
                }
            }
        };
    }
    private void Serch() {
        try {
            JSONObject object = new JSONObject();
            // reqCode 7089 with flag "0", pageSize "10" and pageNum "1" asks only for the first
            // page; no later page is requested here, and MiBiaoStopCarRecordActivity sends the
            // same code with flag "1".
            object.put("reqCode", "7089");
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            object.put("flag", "0");
            object.put("pageSize", "10");
            object.put("pageNum", "1");
            object.put("queryDay", "");
            // The object returned by Utils.HttpRequestion is what gets posted, not object itself,
            // and the reply comes back later on handler rather than as a return value.
            JSONObject object1 = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(object1);
            xUtilsHelper.sendPost(1, MiBiaoBufeeActivity.this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void AllBu(String recordId,String payPwd) {
        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "7090");
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            // payPwd is added only when non-empty, so the no-password path sends no payPwd key at
            // all; userId, payPwd and recordId each go through PswUntils.en3des, while token is
            // sent as stored.
            if(!payPwd.equals(""))
                object.put("payPwd",PswUntils.en3des(payPwd));
            // recordId is the whole comma-joined ss string, passed through en3des as a single
            // value.
            object.put("recordId", PswUntils.en3des(recordId));
            object.put("token",SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject jsonObject = Utils.HttpRequestion(object, getApplicationContext());
            // The payment reply is routed to handler_bujiao, not handler, so it opens the success
            // screen instead of rebuilding the list.
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_bujiao);
            xUtilsHelper.addRequestParams1(jsonObject);
            xUtilsHelper.sendPost(1, MiBiaoBufeeActivity.this);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
