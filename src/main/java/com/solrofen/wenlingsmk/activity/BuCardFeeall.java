/*
 * Lists the user's outstanding fare records, loaded page by page, and pays all loaded records in a
 * single request. init() fetches page 1 through getScanner(), and the pull-to-refresh callbacks
 * reset or advance Page before fetching again. The records handler appends each page to list and
 * to the comma-joined BusNo string, then rebuilds the adapter with the total amount. Yijian()
 * collects a payment password when needed, and Bujiao() sends BusNo to handler_bujiao, which opens
 * BujiaoSuccessful on result 990000. A static Listner is how a button press reaches Yijian() on
 * this activity.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.BuJiaoAllAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BuCardBean;
import com.solrofen.wenlingsmk.bean.BusRecordBean;
import com.solrofen.wenlingsmk.utils.AmountUtils;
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

/*
* 补缴欠费
*
* */
public class BuCardFeeall extends BaseActivity implements View.OnClickListener {


    private PullToRefreshListView list_pullall;
    /**
     * Page number sent as pageNum. It starts at 1, is reset to 1 by pull-down and is incremented
     * by pull-up before each fetch.
     */
    private int Page=1;
    private RelativeLayout rl_busrecordall;
    /**
     * Records from every page loaded since the last pull-down. The adapter is always rebuilt over
     * this same list.
     */
    private List<BusRecordBean.Inner> list;
    private BuJiaoAllAdapter  adapter;
    private BusRecordBean recordInfo;
    /**
     * Comma-joined busNo of every loaded record, sent as BusNos when paying. An empty string means
     * nothing has been loaded yet.
     */
    private String BusNo="";
    /**
     * Parsed response of the last payment request.
     */
    private BuCardBean carinfo;
    private Button btn_bujiaoall;
    private PasswordView pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bu_card_feeall);
        initlayout();
        // Must run before init(), because init() calls getScanner(), which hands the handler field
        // to XUtilsHelper when it is constructed.
        handler();
        setTitle("补缴欠费");
        init();
    }
    /**
     * Receives the response to the payment request built in Bujiao().
     */
    private Handler handler_bujiao;
    private void handler(){
        handler_bujiao = new Handler(){
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                // Closes the progress dialog that Bujiao() opened, for every outcome including
                // network failure.
                Hidedialog(BuCardFeeall.this);
                // Only what == 102 carries a response body in obj. Any other value is reported as
                // a connection error.
                if(msg.what == 102){
                    Gson gson = new Gson();
                    carinfo = gson.fromJson(msg.obj.toString(), BuCardBean.class);
                    // Result 999996 is passed to Utils.showCricleDialog(0, ...) instead of showing
                    // a toast.
                    if (carinfo.getResult().equals("999996")){
                       Utils.showCricleDialog(0, BuCardFeeall.this);
                    }else if (carinfo.getResult().equals("990000")){
                        // Result 990000 shows the server message and then moves on to the
                        // BujiaoSuccessful screen.
                        ToastUtils.showLongToast(BuCardFeeall.this,carinfo.getMsg());

                        Intent intent = new Intent(BuCardFeeall.this,BujiaoSuccessful.class);
                        startActivity(intent);

                    }else{
                        ToastUtils.showLongToast(BuCardFeeall.this,carinfo.getMsg());
                    }
                }else{
                    ToastUtils.showLongToast(BuCardFeeall.this,"服务器网络连接异常！");
                }
            }
        };
        // Receives each page of records requested by getScanner().
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Stops the pull indicator first, so it ends whatever the outcome is.
                list_pullall.onRefreshComplete();
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    recordInfo = gson.fromJson(msg.obj.toString(), BusRecordBean.class);
                    if (recordInfo.getResult().equals("990000")){
                        // A non-empty page is appended. An empty page means either no records at
                        // all (page 1) or no more pages.
                        if (recordInfo.getData().size()>0){
                            for (int i=0; i<recordInfo.getData().size();i++){
                                list.add(recordInfo.getData().get(i));
                                // Builds the comma list across pages. For example, page 1 with
                                // busNos A and B gives "A,B", and page 2 with C then gives
                                // "A,B,C".
                                if (BusNo.equals("")){
                                    BusNo = recordInfo.getData().get(i).getBusNo();

                                }else{
                                    BusNo = BusNo+","+recordInfo.getData().get(i).getBusNo();
                                }

                            }
                            // Both branches build a new adapter over the shared list with the
                            // total from this response's getAmt(). If the amount conversion
                            // throws, adapter keeps its previous value.
                            if(Page==1){
                                try {
                                    adapter = new BuJiaoAllAdapter(BuCardFeeall.this,list,AmountUtils.changeF2Y(recordInfo.getAmt()));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                list_pullall.setAdapter(adapter);
                            }else{
                                try {
                                    adapter = new BuJiaoAllAdapter(BuCardFeeall.this,list,AmountUtils.changeF2Y(recordInfo.getAmt()));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                list_pullall.setAdapter(adapter);
                                // For later pages the new adapter is also told its data is
                                // invalidated after it is attached.
                                adapter.notifyDataSetInvalidated();
                            }

                        }else{
                            // An empty first page swaps the list for the empty-state layout. An
                            // empty later page only reports that loading is complete.
                            if(Page==1){
                                rl_busrecordall.setVisibility(View.VISIBLE);
                                list_pullall.setVisibility(View.GONE);
                            }else{
                                ToastUtils.showLongToast(BuCardFeeall.this,"数据加载完毕!");
                            }

                        }
                    }else{
                        // A non-990000 result hides the list behind the empty-state layout and
                        // shows the server message.
                        rl_busrecordall.setVisibility(View.VISIBLE);
                        list_pullall.setVisibility(View.GONE);
                        ToastUtils.showLongToast(BuCardFeeall.this,recordInfo.getMsg());
                    }
                }else{
                    // The same empty-state layout is shown when no response body arrived.
                    rl_busrecordall.setVisibility(View.VISIBLE);
                    list_pullall.setVisibility(View.GONE);
                    ToastUtils.showLongToast(BuCardFeeall.this,"网络连接异常，请检查网络后重试!");
                }
            }
        };
    }

    @Override
    public void init(){
        list_pullall = (PullToRefreshListView)findViewById(R.id.list_pullall);
        rl_busrecordall= (RelativeLayout)findViewById(R.id.rl_busrecordall);
        list = new ArrayList<>();
        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        list_pullall.setMode( PullToRefreshBase.Mode.BOTH);
        list_pullall.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Resets paging and clears the rows before reloading. The adapter is notified so
                // it stops showing the cleared rows until page 1 arrives.
                Page = 1;
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Cleared so that the reloaded page 1 doesn't append to busNos from before the
                // reload.
                BusNo = "";
                getScanner();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Requests the next page. Its records are appended by the handler.
                Page++;
                getScanner();
            }
        });
        // Initial load of page 1.
        getScanner();

        // Registers this activity in the static listner. A call to listner.setlistner(button) runs
        // Yijian with that button.
        ownListner = new Listner() {
            @Override
            public void setlistner(Button btn_bujiaoall) {
                Yijian(btn_bujiaoall);
            }
        };
        SetLisetner(ownListner);
    }

    private Listner ownListner;

    @Override
    public void setback() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points to this instance, so a newer
        // instance's registration is not wiped.
        if (listner == ownListner) {
            listner = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
    PayPasswordDialog passwordDialog ;
    String password ;

    /**
     * Starts payment of every loaded record. The button stays disabled while the password dialog
     * is open.
     */
    public void Yijian(final Button btn_bujiaoall){
        // Any value other than "0" pays straight away with no password. With "0", a payment
        // password is collected first.
        if (!SharePerenceUntil.getisshiming(getApplicationContext()).equals("0")){
            Bujiao("");
        }else{
            passwordDialog = new PayPasswordDialog(this);
            passwordDialog.show();
            // Disabled so the dialog can't be opened twice. The dismiss listener below enables it
            // again.
            btn_bujiaoall.setEnabled(false);
            passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                @Override
                public void callBack(UnionSecurityKeyboard view) {
                    // Closes the keyboard and the dialog. Dismissing the dialog also fires the
                    // dismiss listener, which enables the button again.
                    view.dismiss();
                    passwordDialog.dismiss();
                    passwordDialog = null;
                    // The keyboard's cipher becomes password, and Bujiao("1") puts it into the
                    // request after en3des.
                    password = view.getCipher();
                    Bujiao("1");
                }
            });

            passwordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    btn_bujiaoall.setEnabled(true);
                }
            });
        }
    }

    private Handler handler;
    
    /**
     * Requests page Page of records, 10 per page. The response goes to handler.
     */
    public void getScanner(){
        try {

            JSONObject params = new JSONObject();
            params.put("reqCode", "7002");
            params.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            params.put("flag","0");
            params.put("pageSize","10");
            params.put("pageNum", Page+"");
            params.put("queryDay","0");
            params.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            params.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            // The parameters pass through Utils.HttpRequestion before XUtilsHelper posts them to
            // AppConsts.url.
            JSONObject xjs = Utils.HttpRequestion(params,getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url,handler);
            xUtilsHelper.addRequestParams1(xjs);
            xUtilsHelper.sendPost(1,BuCardFeeall.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the payment request. A non-empty type adds payPwd from the password field, so that
     * field must already hold the cipher.
     */
    public void Bujiao(String type){
        try {
            Showdialog(BuCardFeeall.this,"补缴中...");

            JSONObject params = new JSONObject();
            params.put("reqCode", "7004");
            params.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            params.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            // Holds every record loaded so far, across all pages, as a comma-joined string.
            params.put("BusNos", BusNo);
            if (!type.equals(""))
                params.put("payPwd", PswUntils.en3des(password));
            JSONObject xjs = Utils.HttpRequestion(params,getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url,handler_bujiao);
            xUtilsHelper.addRequestParams1(xjs);
            xUtilsHelper.sendPost(1,BuCardFeeall.this);
        } catch (JSONException e) {
            // No request is sent when building the JSON fails, so the progress dialog is closed
            // here instead of in handler_bujiao.
            Hidedialog(BuCardFeeall.this);
            e.printStackTrace();
        }
    }
    /**
     * Static, so it is shared by all instances. It is cleared when the activity that set it is destroyed.
     */
    public static Listner listner ;
    /**
     * Replaces any earlier registration. Only one listener is held at a time.
     */
    public static void SetLisetner(Listner listner1){
        listner = listner1;
    }
    /**
     * Callback that receives the pay button. BuCardFeeall implements it by calling Yijian.
     */
    public interface Listner{
        void setlistner(Button btn_bujiaoall);
    }
}
