/*
 * Lists the user's outstanding fee records ("欠费记录") page by page in a pull-to-refresh list, and
 * pays all loaded records in one request. init sends the first page request (reqCode 7045), and
 * handler appends each returned page to list while building BusNo, a comma-joined string of every
 * loaded record ID. Other code triggers the pay-all action through the static listner, which calls
 * Yijian with its button. Yijian either pays at once or first collects a payment password. Bujiao
 * then sends BusNo (reqCode 7046), and handler_bujiao routes the result by its result code.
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
import com.solrofen.wenlingsmk.adapter.BuJiaoBicAllAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BicRecordBean;
import com.solrofen.wenlingsmk.bean.BuCardBean;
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

public class BuCardBicFeeall extends BaseActivity implements View.OnClickListener {
    private PullToRefreshListView list_pullall;
    private RelativeLayout rl_busrecordall;
    private BuJiaoBicAllAdapter adapter;
    private BicRecordBean recordInfo;
    /**
     * Backing list shared with the adapter. Pages are appended to it, and a pull-down clears it.
     */
    private List<BicRecordBean.Inner> list;
    private Handler handler;
    private Handler handler_bujiao;
    /**
     * 1-based page number sent as pageNum. A pull-down resets it to 1 and a pull-up increments it.
     */
    private int Page = 1;
    /**
     * Static hook that lets code outside this activity start the pay-all flow with its own button.
     * init sets it to this instance's listener and onDestroy clears it.
     */
    public static Listner listner;
    private Listner ownListner;
    /**
     * Record IDs of every loaded row joined by commas. For example, pages returning IDs "a" and
     * then "b" give "a,b". Bujiao sends this as recordIds.
     */
    private String BusNo = "";
    /**
     * Cipher from the security keyboard. It is set just before Bujiao("1"), which encrypts it into
     * payPwd.
     */
    String password;
    private Button btn_bujiaoall;
    private BuCardBean carinfo;
    private PasswordView pass;

    PayPasswordDialog passwordDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bic_card_feeall);
        // The handlers must exist before init runs, because init immediately calls getScanner,
        // which hands handler to the request helper.
        initlayout();
        handler();
        setTitle("欠费记录");
        init();
    }

    private void handler() {
        // Handles the pay-all response. What 102 carries the response body in obj, and any other
        // what value is reported as a connection error.
        handler_bujiao = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    carinfo = gson.fromJson(msg.obj.toString(), BuCardBean.class);
                    // "999996" goes to Utils.showCricleDialog(0, ...), "990000" opens
                    // BicBujiaoSuccessful, and any other code shows the server's msg.
                    if (carinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, BuCardBicFeeall.this);
                    } else if (carinfo.getResult().equals("990000")) {
                        Intent intent = new Intent(BuCardBicFeeall.this, BicBujiaoSuccessful.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showLongToast(BuCardBicFeeall.this, carinfo.getMsg());
                    }
                } else {
                    ToastUtils.showLongToast(BuCardBicFeeall.this, "服务器网络连接异常！");
                }
            }

            ;
        };

        // Handles each page of fee records returned by getScanner.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Stops the pull-to-refresh indicator on every response, whether it succeeded or
                // failed.
                list_pullall.onRefreshComplete();
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    recordInfo = gson.fromJson(msg.obj.toString(), BicRecordBean.class);
                    if (recordInfo.getResult().equals("990000")) {
                        if (recordInfo.getData().size() > 0) {
                            for (int i = 0; i < recordInfo.getData().size(); i++) {
                                list.add(recordInfo.getData().get(i));
                                // The first ID starts BusNo and each later one is prefixed with a
                                // comma, so the string holds no leading separator.
                                if (BusNo.equals("")) {
                                    BusNo = recordInfo.getData().get(i).getRecordId();
                                } else {
                                    BusNo = BusNo + "," + recordInfo.getData().get(i).getRecordId();
                                }
                            }
                            // Page 1 builds a fresh adapter over list, passing the total amt run
                            // through AmountUtils.changeF2Y. Later pages only need a notify,
                            // because the adapter already holds list.
                            if (Page == 1) {
                                try {
                                    adapter = new BuJiaoBicAllAdapter(BuCardBicFeeall.this, list, AmountUtils.changeF2Y(recordInfo.getAmt()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                list_pullall.setAdapter(adapter);
                            } else {
                                // The adapter can still be null here if building it for page 1
                                // threw during the amount conversion.
                                if (adapter == null) {
                                    try {
                                        adapter = new BuJiaoBicAllAdapter(BuCardBicFeeall.this, list, AmountUtils.changeF2Y(recordInfo.getAmt()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page 1 swaps the list for the empty-state layout. An empty
                            // later page only toasts that loading has finished.
                            if (Page == 1) {
                                rl_busrecordall.setVisibility(View.VISIBLE);
                                list_pullall.setVisibility(View.GONE);
                            } else {
                                ToastUtils.showLongToast(BuCardBicFeeall.this, "数据加载完毕!");
                            }
                        }
                    } else {
                        // A non-success result code hides the list and shows the empty-state
                        // layout, even if earlier pages had loaded.
                        rl_busrecordall.setVisibility(View.VISIBLE);
                        list_pullall.setVisibility(View.GONE);
                        ToastUtils.showLongToast(BuCardBicFeeall.this, recordInfo.getMsg());
                    }
                } else {
                    // A non-102 message means the request itself failed.
                    rl_busrecordall.setVisibility(View.VISIBLE);
                    list_pullall.setVisibility(View.GONE);
                    ToastUtils.showLongToast(BuCardBicFeeall.this, "网络连接异常，请检查网络后重试!");
                }
            }

            ;
        };
    }

    @Override
    public void init() {
        list_pullall = (PullToRefreshListView) findViewById(R.id.list_pullall);
        rl_busrecordall = (RelativeLayout) findViewById(R.id.rl_busrecordall);
        list = new ArrayList<>();
        // BOTH enables pull-down to reload from page 1 and pull-up to load the next page.
        list_pullall.setMode(PullToRefreshBase.Mode.BOTH);
        list_pullall.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                Page = 1;
                // The list and BusNo are reset before refetching, so page 1 is not appended twice
                // and paid IDs are not duplicated. The notify keeps the adapter from showing stale
                // rows in the meantime.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                BusNo = "";
                getScanner();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                Page = Page + 1;
                getScanner();
            }


        });
        getScanner();
        // The registered listener simply forwards the caller's button to Yijian.
        ownListner = new Listner() {
            @Override
            public void setlistner(Button button) {
                BuCardBicFeeall.this.Yijian(button);
            }
        };
        SetLisetner(ownListner);

    }


    @Override
    public void setback() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The static is cleared only if it still points at this instance's listener, so a newer
        // instance that registered later keeps its hook.
        if (listner == ownListner) {
            SetLisetner(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * When getisshiming is anything other than "0", this pays with no password (flag ""). When it
     * is "0", a non-cancelable password dialog collects the cipher first.
     */
    public void Yijian(final Button btn_bujiaoall) {
        if (!SharePerenceUntil.getisshiming(getApplicationContext()).equals("0")) {
            Bujiao("");
        } else {
            passwordDialog = new PayPasswordDialog(this);
            passwordDialog.show();
            passwordDialog.setCancelable(false);
            passwordDialog.setCanceledOnTouchOutside(false);
            passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {

                @Override
                public void callBack(UnionSecurityKeyboard keyboard) {
                    keyboard.dismiss();
                    passwordDialog.dismiss();
                    // The field is cleared before paying. The dismiss above also fires the dismiss
                    // listener, which re-enables the caller's button.
                    passwordDialog = null;
                    password = keyboard.getCipher();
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


    /**
     * Requests one page of 10 records for the current Page. The user ID is encrypted with
     * PswUntils.en3des, the body is wrapped by Utils.HttpRequestion, and the reply goes to
     * handler.
     */
    public void getScanner() {
        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "7045");
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            object.put("flag", "0");
            object.put("pageSize", "10");
            object.put("pageNum", "" + Page);
            object.put("queryDay", "0");
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            JSONObject job = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(job);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty flag adds the encrypted password as payPwd. The request pays every ID
     * accumulated in BusNo, and the reply goes to handler_bujiao.
     */
    public void Bujiao(String flag) {
        try {
            JSONObject job = new JSONObject();
            job.put("reqCode", "7046");
            job.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            job.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            job.put("recordIds", BusNo);
            if (!flag.equals("")) {
                job.put("payPwd", PswUntils.en3des(password));
            }
            JSONObject object = Utils.HttpRequestion(job, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_bujiao);
            xUtilsHelper.addRequestParams1(object);
            xUtilsHelper.sendPost(1, BuCardBicFeeall.this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void SetLisetner(Listner listnerb) {
        listner = listnerb;
    }

    /**
     * Callback through which outside code passes the button that started the pay-all action.
     */
    public interface Listner {
        void setlistner(Button button);
    }
}
