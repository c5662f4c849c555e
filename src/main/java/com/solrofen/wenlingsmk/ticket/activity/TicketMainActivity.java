/*
 * Loads the park-ticket list from the server and shows it in a RecyclerView, with a placeholder
 * when the list is empty. onCreate runs in a fixed order: bind views, register with EventBus,
 * build the reply handler, set up the title bar and adapter, then send the request. getData posts
 * request code 7124, and the reply comes back later as a Message on handler_list, which fills the
 * shared data list. Tapping a row shows its usage instructions in a dialog, while adapter
 * callbacks through ItemClickListener open BuyTicketActivity. A "购买门票" UpdateEvent triggers a
 * reload.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.solrofen.wenlingsmk.ticket.adapter.TicketListAdapter;
import com.solrofen.wenlingsmk.ticket.base.ItemClickListener;
import com.solrofen.wenlingsmk.ticket.bean.TicketItemBean;
import com.solrofen.wenlingsmk.ticket.bean.TicketListBean;
import com.solrofen.wenlingsmk.ticket.bean.UpdateEvent;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketMainActivity extends BaseActivity implements ItemClickListener<TicketItemBean> {
    Context context;
    @BindView(R.id.rc_main)
    RecyclerView recyclerView;
    TicketListAdapter adapter;
    /**
     * The adapter shows this list, and the response handler swaps in the server's list. The
     * row-click listener in init reads data.get(position) from whichever list the field holds at
     * click time.
     */
    List<TicketItemBean> data;
    /**
     * Holds the "jump_flag" intent extra. When it is non-null, both back and the "我的门票" button
     * close this screen and post an UpdateEvent instead of opening MyTicketActivity.
     */
    String flag;
    @BindView(R.id.rl_noshowmyorder)
    RelativeLayout noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_main);
        // Must run before init(), which uses recyclerView, and before the handler touches noData.
        ButterKnife.bind(this);
        context = this;
        EventBus.getDefault().register(this);
        flag = getIntent().getStringExtra("jump_flag");
        // Creates handler_list before getData() passes it to XUtilsHelper; calling getData first
        // would hand over a null handler.
        handler();
        setTitle("公园购票");
        initlayout();
        init();
        getData();
    }

    @Override
    public void init() {
        data = new ArrayList<>();
        // This activity is passed as the ItemClickListener, so adapter callbacks reach itemClick.
        adapter = new TicketListAdapter(R.layout.ticket_item_layout, data, this, context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Shows the tapped ticket's illustration text in the instruction dialog.
                showDialog(data.get(position).getIllustration());
            }
        });
    }

    private void getData() {
        try {
            // handler_list hides this loading dialog on every reply it receives, success or
            // failure.
            Showdialog(this, "正在获取门票信息...");
            JSONObject Params = new JSONObject();
            Params.put("reqCode", "7124");
            // The user id goes through PswUntils.en3des, and the token is sent as stored.
            Params.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            Params.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            // Utils.HttpRequestion wraps the params and XUtilsHelper posts them to AppConsts.url.
            // The method returns before any data arrives, because the reply is delivered later to
            // handler_list.
            JSONObject jsonObject = Utils.HttpRequestion(Params, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_list);
            xUtilsHelper.addRequestParams1(jsonObject);
            xUtilsHelper.sendPost(1,this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Handler handler_list;

    private void handler() {
        // The no-argument Handler constructor ties it to the looper of the thread running
        // onCreate, which is the main thread, so handleMessage can update views directly.
        handler_list = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(TicketMainActivity.this);
                // what 102 counts as a delivered reply; any other value shows the network-error
                // toast.
                if (msg.what == 102) {
                    TicketListBean bean = new Gson().fromJson(msg.obj.toString(), TicketListBean.class);
                    // Only result "990000" is treated as success; any other result shows the
                    // server's msg.
                    if ("990000".equals(bean.result)) {
                        data = bean.getData();
                        // An empty list shows the noData placeholder instead of passing the list
                        // to the adapter.
                        if (data.size() == 0) {
                            noData.setVisibility(View.VISIBLE);
                        } else {
                            noData.setVisibility(View.GONE);
                            adapter.setNewData(data);
                        }
                    } else {
                        ToastUtils.showLongToast(TicketMainActivity.this, bean.msg);
                    }
                } else {
                    ToastUtils.showLongToast(TicketMainActivity.this, "服务器网络连接异常！");
                }
            }
        };
    }

    @Override
    public void itemClick(TicketItemBean data, int position) {
        Intent intent = new Intent(this, BuyTicketActivity.class);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    @Override
    public void setback() {
        finish();
        // The event is posted only when the screen was opened with jump_flag, and subscribers
        // receive the message "我的门票".
        if (flag != null) {
            EventBus.getDefault().post(new UpdateEvent("我的门票"));
        }
    }

    @Override
    public void setTitle(String title) {
        TextView title_tx = (TextView) findViewById(R.id.action_title);
        TextView tv_gengduo = (TextView) findViewById(R.id.txt_yijianbujiao);
        tv_gengduo.setVisibility(View.VISIBLE);
        tv_gengduo.setText("我的门票");
        title_tx.setText(title);
        tv_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag != null) {
                    finish();
                    EventBus.getDefault().post(new UpdateEvent("我的门票"));
                } else {
                    Intent intent = new Intent(TicketMainActivity.this, MyTicketActivity.class);
                    // Passes extra "my_flag" with value "333" to MyTicketActivity.
                    intent.putExtra("my_flag","333");
                    startActivity(intent);
                }
            }
        });
    }

    private void showDialog(String illustration) {
        final Dialog dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setContentView(R.layout.introduce_dialog);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The dialog width is 75% of the display width, so a 1080 px wide display gives 810.
        lp.width = (int) (d.getWidth() * 0.75);
        dialogWindow.setGravity(Gravity.CENTER);
        RelativeLayout rl_sure = (RelativeLayout) dialog.findViewById(R.id.rl_sure);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title.setText("使用说明");
        tv_content.setText(illustration);
        rl_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainEventBus(UpdateEvent event) {
        // Reloads only for the "购买门票" message; other UpdateEvent messages and null events are
        // ignored.
        if (event != null && "购买门票".equals(event.getMsg())) {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so EventBus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
