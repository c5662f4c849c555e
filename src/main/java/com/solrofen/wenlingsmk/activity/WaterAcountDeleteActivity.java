/*
 * Loads the user's water accounts from the server, lets the user tick some of them, and sends one
 * delete request for the ticked ones. onCreate builds two Handlers, binds the views and then calls
 * getSerch, whose reply arrives at `handler`. That handler fills the list through
 * WaterFeeDeleteAdapter, and the adapter's callbacks keep `list` in step with the ticks. The
 * confirm button opens a dialog whose callback joins `list` with commas and passes the result to
 * getdelete. Its reply arrives at `handler_delete`, which shows the server message. Both handlers
 * overwrite the shared `waterinfo` field.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.WaterFeeDeleteAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.WaterSerchInfoBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WaterAcountDeleteActivity extends BaseActivity implements View.OnClickListener {

    private ListView listview_shicard_waterdelete;
    private WaterFeeDeleteAdapter adapter;
    private RelativeLayout rl_morenline_deletewater;
    private TextView txt_wenxintishi;
    private Button btn_deletesure;
    private Handler handler_delete;
    private LinearLayout line_shanchuts;
    /**
     * Ids the user has ticked, in tick order: the adapter's Delete callback appends an id and Add
     * removes it, and List.remove(Object) drops only the first equal entry.
     */
    private List<String> list;
    /**
     * Comma-joined ids sent by getdelete. Each confirm rebuilds it from scratch, because index 0
     * assigns rather than appends.
     */
    private String waterNo = "";
    private Handler handler;
    private RelativeLayout rl_waternoshowshidelete;
    private WaterSerchInfoBean waterinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_acount_delete);
        setTitle("删除户号");
        // Order matters: the handlers and views must exist before getSerch runs, since the request
        // is given `handler` and its reply writes to these views.
        handler();
        init();
        initlayout();
        getSerch();

    }

    private void handler() {
        this.handler_delete = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A what value of 102 is treated as a received reply whose obj is the JSON text.
                // Any other value only shows a network-error toast.
                if (msg.what == 102) {
                    Gson gson1 = new Gson();
                    waterinfo = gson1.fromJson(msg.obj.toString(), WaterSerchInfoBean.class);
                    // On result "990000" the server message is shown and the screen closes. On any
                    // other result the message is shown and the user stays here to retry.
                    if (waterinfo.getResult().equals("990000")) {
                        ToastUtils.showLongToast(WaterAcountDeleteActivity.this, waterinfo.getMsg());
                        finish();
                    } else {
                        ToastUtils.showLongToast(WaterAcountDeleteActivity.this, waterinfo.getMsg());

                    }
                } else {
                    ToastUtils.showLongToast(WaterAcountDeleteActivity.this,"网络连接异常，请检查网络后重试!");
                }
            }
        };
        this.handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                     Gson gson = new Gson();
                    waterinfo = gson.fromJson(msg.obj.toString(), WaterSerchInfoBean.class);
                    if (waterinfo.getResult().equals("990000")) {
                        // With at least one record the list and delete bar are shown. With an
                        // empty data list everything is hidden and the empty-state layout
                        // rl_waternoshowshidelete is shown instead.
                        if (waterinfo.getData().size() > 0) {
                            adapter = new WaterFeeDeleteAdapter(WaterAcountDeleteActivity.this, waterinfo);
                            listview_shicard_waterdelete.setAdapter(adapter);
                            // A new adapter is built on each reply and `list` is not cleared here,
                            // so ids ticked earlier stay in it.
                            adapter.SetLisner(new WaterFeeDeleteAdapter.lisner() {
                                @Override
                                public void Delete(String id) {
                                    list.add(id);
                                }

                                @Override
                                public void Add(String id) {
                                    list.remove(id);
                                }
                            });
                            line_shanchuts.setVisibility(View.VISIBLE);
                            rl_morenline_deletewater.setVisibility(View.VISIBLE);
                        } else {
                            listview_shicard_waterdelete.setVisibility(View.GONE);
                            line_shanchuts.setVisibility(View.GONE);
                            rl_morenline_deletewater.setVisibility(View.GONE);
                            rl_waternoshowshidelete.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-"990000" result gets the same empty-state layout as an empty list,
                        // plus the server's message.
                        listview_shicard_waterdelete.setVisibility(View.GONE);
                        line_shanchuts.setVisibility(View.GONE);
                        rl_morenline_deletewater.setVisibility(View.GONE);
                        rl_waternoshowshidelete.setVisibility(View.VISIBLE);
                        ToastUtils.showLongToast(WaterAcountDeleteActivity.this, waterinfo.getMsg());
                    }
                } else {
                    listview_shicard_waterdelete.setVisibility(View.GONE);
                    line_shanchuts.setVisibility(View.GONE);
                    rl_morenline_deletewater.setVisibility(View.GONE);
                    rl_waternoshowshidelete.setVisibility(View.VISIBLE);
                    ToastUtils.showLongToast(WaterAcountDeleteActivity.this,"网络连接异常，请检查网络后重试!");
                }
            }
        };
    }

    @Override
    public void init() {
        list = new ArrayList<>();
        listview_shicard_waterdelete = (ListView) findViewById(R.id.listview_shicard_waterdelete);
        rl_morenline_deletewater = (RelativeLayout) findViewById(R.id.rl_morenline_deletewater); //控制默认
        txt_wenxintishi = (TextView) findViewById(R.id.txt_wenxintishi);
        btn_deletesure = (Button) findViewById(R.id.btn_deletesure);
        line_shanchuts = (LinearLayout) findViewById(R.id.line_shanchuts);
        rl_waternoshowshidelete = (RelativeLayout) findViewById(R.id.rl_waternoshowshidelete);
        btn_deletesure.setOnClickListener(this);
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_deletesure:
                // The join and request run only inside the dialog's GetValue callback, not
                // directly on the click.
                showCricleDialog(1, new DislogValue() {
                    @Override
                    public void GetValue() {
                        if (list.size() > 0) {
                            // Example: with list ["A","B","C"], pass 0 sets waterNo to "A", then
                            // "A,B", then "A,B,C".
                            for (int i = 0; i < list.size(); i++) {
                                if (i == 0) {
                                    waterNo = list.get(i);
                                } else {
                                    waterNo = waterNo + "," + list.get(i);
                                }
                            }
                            getdelete(waterNo);
                        } else {
                            // With nothing ticked, no request is sent and only a toast is shown.
                            ToastUtils.showLongToast(WaterAcountDeleteActivity.this,"请选中至少一项后进行操作!");
                        }
                    }
                }, "");
                break;
        }
    }

    public void getdelete(String waterNos) {
        try {
            String tag = "7063";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", tag);
            jsonObject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            // An empty id string stops the method before any request is built.
            if(waterNos.equals("")){
                ToastUtils.showLongToast(WaterAcountDeleteActivity.this,"至少选择一项后进行操作!");
                return;
            } else {
                // The joined ids and the user id are each encrypted with PswUntils.en3des before
                // being placed in the request. The token goes in as read from SharePerenceUntil.
                jsonObject.put("waterNos", PswUntils.en3des(waterNos));
            }
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            // The object returned by Utils.HttpRequestion is what gets posted to AppConsts.url.
            // The reply goes to handler_delete, not to the list handler.
            JSONObject jsonobj = Utils.HttpRequestion(jsonObject, getApplicationContext());
            XUtilsHelper instance = new XUtilsHelper(AppConsts.url, handler_delete);
            instance.addRequestParams1(jsonobj);
            instance.sendPost(1, WaterAcountDeleteActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the account list with reqCode "7060", the token and the encrypted user id. The
     * reply is handled by `handler`, which decides between the list and the empty state.
     */
    public void getSerch() {
        try {
            String tag = "7060";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", tag);
            jsonObject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            JSONObject jsonobj = Utils.HttpRequestion(jsonObject, getApplicationContext());
            XUtilsHelper instance = new XUtilsHelper(AppConsts.url, handler);
            instance.addRequestParams1(jsonobj);
            instance.sendPost(1, WaterAcountDeleteActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
