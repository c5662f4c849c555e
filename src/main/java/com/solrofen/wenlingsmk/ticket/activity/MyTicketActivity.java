/*
 * Shows the signed-in user's tickets in a vertical list, fetched from the server and fetched again
 * when an EventBus event asks for it. onCreate must run handler() before getData(), because the
 * request helper is built with handler_list. It must also run init() first, because the reply
 * handler fills the adapter that init creates. The reply reaches handleMessage, which hides the
 * progress dialog, parses the JSON with Gson and either replaces the list or shows a toast. The
 * two intent extras decide where the back and buy-tickets actions lead.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.ticket.adapter.MyTicketAdapter;
import com.solrofen.wenlingsmk.ticket.bean.MyTicketItemBean;
import com.solrofen.wenlingsmk.ticket.bean.MyTicketListBean;
import com.solrofen.wenlingsmk.ticket.bean.UpdateEvent;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTicketActivity extends BaseActivity {

    /**
     * Replaced by the parsed server list on each successful reply, and the adapter is given that
     * same list.
     */
    List<MyTicketItemBean> data;
    MyTicketAdapter adapter;

    @BindView(R.id.rl_noshowmyorder)
    RelativeLayout noData; // 暂无数据显示


    Context context;
    private Handler handler_list;

    @BindView(R.id.rc_main)
    RecyclerView recyclerView;

    /**
     * From the jump_flag extra: null makes the buy-tickets action close this screen and post an
     * event, while any value starts TicketMainActivity instead.
     */
    String flag;
    /**
     * From the my_flag extra: when set, leaving through setback also posts the buy-tickets event,
     * as happens after PayResultActivity's third button passes "666".
     */
    String myFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ticket);
        ButterKnife.bind(this);

        context = this;

        flag = getIntent().getStringExtra("jump_flag");
        myFlag = getIntent().getStringExtra("my_flag");

        // Paired with the unregister in onDestroy; MainEventBus is the @Subscribe method EventBus
        // requires before it accepts this registration.
        EventBus.getDefault().register(this);

        handler();

        setTitle("我的门票");

        initlayout();

        init();
        getData();
    }


    @Override
    public void init() {

        data = new ArrayList<>();
        adapter = new MyTicketAdapter(R.layout.my_ticket_item_layout,data,context);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        // Row taps are accepted but do nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    /**
     * 获取门票
     *
     */
    private void getData() {

        try {
            // Every reply code reaching handleMessage hides this dialog again.
            Showdialog(this, "正在获取券码信息...");

            JSONObject myinfoReq = new JSONObject();

            // 接口编码
            myinfoReq.put("reqCode", "7126");

            // 用户ID
            myinfoReq.put("userId",PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            myinfoReq.put("token", SharePerenceUntil.gettoken(getApplicationContext()));

            // The helper returns a new object that replaces the request, so the fields above must
            // be put before this call.
            myinfoReq = Utils.HttpRequestion(myinfoReq,getApplicationContext());

            // Built with handler_list, the handler whose handleMessage reads the reply.
            XUtilsHelper xuHelper = new XUtilsHelper(AppConsts.url, handler_list);

            xuHelper.addRequestParams1(myinfoReq);

            xuHelper.sendPost(1, this);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void handler() {
        // Created on the thread running onCreate, so its messages are handled on that thread's
        // looper and may touch views.
        handler_list = new Handler() {

            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                Hidedialog(MyTicketActivity.this);
                // Only what == 102 is parsed; any other code is reported as a network error.
                if (msg.what == 102) {
                    MyTicketListBean ticketListBean = new Gson().fromJson(msg.obj.toString(), MyTicketListBean.class);
                    // Any result other than "990000" shows the server's msg text and leaves the
                    // list as it was.
                    if ("990000".equals(ticketListBean.result)) {

                        LogUtils.e("TAG", "更新了*******************");
                        data = ticketListBean.getData();
                        // For an empty list the placeholder is shown and the adapter is given the
                        // empty list, so rows shown earlier are removed.
                        if(data.size() == 0){
                            noData.setVisibility(View.VISIBLE);
                            adapter.setNewData(data);

                        }else{
                            noData.setVisibility(View.GONE);
                            adapter.setNewData(data);
                        }

                    } else {
                        ToastUtils.showLongToast(MyTicketActivity.this, ticketListBean.msg);
                    }

                } else {
                    ToastUtils.showLongToast(MyTicketActivity.this, "服务器网络连接异常！");
                }

            }

        };
    }


    @Override
    public void setback() {
        finish();
        // finish only schedules the close, so this instance still posts the event afterwards.
        if(myFlag != null){
            EventBus.getDefault().post(new UpdateEvent("购买门票"));
        }

    }

    @Override
    public void setTitle(String title) {
        TextView textView = (TextView) findViewById(R.id.action_title);
        // The title bar's extra text view is reused here as a buy-tickets action.
        TextView tvjioyan = (TextView) findViewById(R.id.txt_yijianbujiao);
        tvjioyan.setVisibility(View.VISIBLE);
        tvjioyan.setText("购买门票");
        textView.setText(title);

        tvjioyan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(flag == null){
                    finish();
                    EventBus.getDefault().post(new UpdateEvent("购买门票"));
                }else{
                    Intent intent = new Intent(MyTicketActivity.this, TicketMainActivity.class);
                    intent.putExtra("jump_flag","111");
                    startActivity(intent);
                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainEventBus(final UpdateEvent updateEvent){
        if(updateEvent != null && "我的门票".equals(updateEvent.getMsg())){
            getData();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
