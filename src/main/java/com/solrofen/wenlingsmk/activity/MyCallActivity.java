/*
 * Lets the user pick a card and a hospital, then opens the call-number screen. Tapping the card
 * icon clears the card list and posts reqCode 3122 with the user id, passed through
 * PswUntils.en3des, and the token. The reply returns to handler, which keeps the wanted card types
 * and shows them in a list dialog whose choice fills txt_callcard. The hospital row opens
 * FirstGuahaoActivity for a result whose HospitalName fills txt_hospitalchose. The search button
 * opens MyCallNextActivity without passing either choice.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.ChooseCardAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.VmyCardBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CustomListDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCallActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the last parsed reply and is replaced on each response.
     */
    private VmyCardBean mycard;
    private CustomListDialog dialog;
    private ListView chooselist;
    /**
     * Cards kept from the latest reply; created in init and cleared before each request, because
     * the handler only appends.
     */
    private List<VmyCardBean.Inner> list;

    private Handler handler;

    private TextView txt_callcard;
    private ImageView img_choosecallcard;
    private Button btn_callserch;
    private TextView txt_hospitalchose;
    private LinearLayout line_choosehoputal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callmy);
        // handler() runs before init wires the click listeners, so handler exists before getdata
        // can pass it to XUtilsHelper.
        handler();
        init();
        initlayout();
    }

    private void handler() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The progress dialog opened by getdata is hidden first, on success and failure
                // alike.
                Hidedialog(MyCallActivity.this);

                if (msg.what == 102) {
                    Gson gson = new Gson();
                    mycard = gson.fromJson(msg.obj.toString(), VmyCardBean.class);
                    // "999996" calls Utils.showCricleDialog(0, ...) and skips the card list,
                    // "990000" builds the list, and any other result toasts the server's msg.
                    if (mycard.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, MyCallActivity.this);
                    } else if (mycard.getResult().equals("990000")) {
                        if (mycard.getData() != null) {
                            // 只保留类型为 100 和 252 的卡
                            for (int i = 0; i < mycard.getData().size(); i++) {
                                if (mycard.getData().get(i).getCardType().equals("100") || mycard.getData().get(i).getCardType().equals("252")) {
                                    list.add(mycard.getData().get(i));
                                }
                            }
                            // A new dialog and adapter are built for each reply, bound to the
                            // filtered list.
                            dialog = new CustomListDialog(MyCallActivity.this);
                            chooselist = dialog.GetMylist();
                            ChooseCardAdapter adapter = new ChooseCardAdapter(MyCallActivity.this, list);
                            chooselist.setAdapter(adapter);
                            adapter.SetLisner(new ChooseCardAdapter.Choose() {
                                @Override
                                public void getchoose(String IDcard, String PID, String FID, String cardno, String supplyid, String ResidentID, String FirstPages) {
                                    // Only the IDcard argument is used; the other card fields from
                                    // the adapter are dropped.
                                    txt_callcard.setText(IDcard);

                                    dialog.dismiss();
                                }
                            });
                            // The dialog shows only when at least one card passed the type filter;
                            // a reply whose cards are all other types gets the same toast as a
                            // reply with no data.
                            if (list.size() > 0) {
                                dialog.show();
                            } else {
                                ToastUtils.showLongToast(MyCallActivity.this, "暂无查询记录");
                            }
                        } else {
                            ToastUtils.showLongToast(MyCallActivity.this, "暂无查询记录");
                        }
                    } else {
                        ToastUtils.showLongToast(MyCallActivity.this, mycard.getMsg());
                    }
                } else {
                    ToastUtils.showLongToast(MyCallActivity.this, "服务器网络连接异常！");
                }
            }
        };
    }

    @Override
    public void init() {
        list = new ArrayList<>();
        txt_callcard = (TextView) findViewById(R.id.txt_callcard);
        btn_callserch = (Button) findViewById(R.id.btn_callserch);
        img_choosecallcard = (ImageView) findViewById(R.id.img_choosecallcard);
        txt_hospitalchose = (TextView) findViewById(R.id.txt_hospitalchose);
        line_choosehoputal = (LinearLayout) findViewById(R.id.line_choosehoputal);
        line_choosehoputal.setOnClickListener(this);
        img_choosecallcard.setOnClickListener(this);
        btn_callserch.setOnClickListener(this);
    }

    @Override
    public void setback() {
        finish();
    }

    private void getdata() {
        try {
            Showdialog(this, "正在获取卡信息...");
            JSONObject obj = new JSONObject();
            obj.put("reqCode", "3122");
            obj.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            obj.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject request = Utils.HttpRequestion(obj, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(request);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_callserch:
                startActivity(new Intent(this, MyCallNextActivity.class));
                break;
            case R.id.img_choosecallcard:
                // Clearing before the request keeps repeated taps from listing cards twice:
                // without it, two taps that each return two cards would show four.
                list.clear();
                getdata();
                break;
            case R.id.line_choosehoputal:
                Intent intent = new Intent(this, FirstGuahaoActivity.class);
                intent.putExtra("type", "1");
                // The hospital picker opens with type "1"; request code 0 is not checked in
                // onActivityResult.
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent updates the hospital text whatever the result code; a back press
        // normally returns null data and leaves it unchanged.
        if (data != null) {
            txt_hospitalchose.setText(data.getStringExtra("HospitalName"));
        }
    }

}
