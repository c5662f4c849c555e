/*
 * Shows a pull-to-refresh list of hospitals from the server with an image banner above it.
 * onCreate binds views, builds two Handlers, then sends a hospital request (reqCode 3308) and a
 * banner request (reqCode 6100); XUtilsHelper hands each response to its handler, which parses the
 * JSON with Gson and updates the views. The list field is shared: the refresh listeners clear it
 * and ask again, and the hospital handler appends each returned item and builds the adapter over
 * it. The handlers must exist before either request is sent, because each helper takes its handler
 * when it is built.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.FirstGuahaoAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BannerBean;
import com.solrofen.wenlingsmk.bean.FirstHospotilBean;
import com.solrofen.wenlingsmk.function.utils.BannerJunpUtils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstGuahaoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Found in init; the hospital handler calls onRefreshComplete on it after every response, so
     * the refresh spinner stops even when a request fails.
     */
    private PullToRefreshListView list_firstguahao;
    private FirstHospotilBean hosinfo;
    /**
     * The hospital handler reads this to choose between building and attaching a new adapter
     * (value 1) and the other branch.
     */
    private int Page = 1;
    /**
     * Created in init, filled by the hospital handler, emptied by both refresh callbacks, and
     * passed by reference to the adapter, so every change shows up once the adapter is notified.
     */
    private List<FirstHospotilBean.Inner> list;
    private FirstGuahaoAdapter adapetr;
    private TextView img_pen;
    private Handler handler;
    @BindView(R.id.kanner_main)
    Banner kanner;
    @BindView(R.id.fl_banner)
    FrameLayout frameLayout;
    private RelativeLayout rl_hospitalre;
    private String[] Url;
    /**
     * Set from the banner response: "1" hides the close icon, and the close click only hides the
     * banner when it is "0"; it stays null until the response arrives, so an earlier click does
     * nothing.
     */
    private String closeFlag;
    @BindView(R.id.iv_close)
    ImageView closeIv;
    private Handler handler_banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firstyuyue);
        ButterKnife.bind(this);
        // Must run before getdata and initBanner, which pass handler and handler_banner to
        // XUtilsHelper; if called later, both requests would get null handlers.
        handler();
        setTitle("智慧医疗");
        initlayout();
        // init creates list and finds list_firstguahao, and the hospital handler uses both, so
        // init must come before getdata.
        init();
        getdata();
        initBanner();
    }

    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Runs for every response, success or not, so the progress dialog opened in
                // getdata is always dismissed.
                Hidedialog(FirstGuahaoActivity.this);
                list_firstguahao.onRefreshComplete();
                // Only what == 102 carries a JSON body that is parsed; any other value just shows
                // the network-error toast.
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    hosinfo = gson.fromJson(msg.obj.toString(), FirstHospotilBean.class);
                    // "999996" opens the circle dialog with argument 0, "990000" is handled as
                    // data, and any other result shows the server's msg text.
                    if (hosinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, FirstGuahaoActivity.this);
                    } else if (hosinfo.getResult().equals("990000")) {
                        // A non-empty reply is appended; an empty one shows the rl_hospitalre
                        // placeholder if nothing was loaded yet, or else a toast that all data has
                        // loaded.
                        if (hosinfo.getData().size() != 0) {
                            for (int i = 0; i < hosinfo.getData().size(); i++) {
                                list.add(hosinfo.getData().get(i));
                            }
                            if (Page == 1) {
                                adapetr = new FirstGuahaoAdapter(FirstGuahaoActivity.this, list, getIntent().getStringExtra("type"));
                                list_firstguahao.setAdapter(adapetr);
                            } else {
                                FirstGuahaoAdapter adapter2 = new FirstGuahaoAdapter(FirstGuahaoActivity.this, list, getIntent().getStringExtra("type"));
                                adapter2.notifyDataSetChanged();
                            }
                        } else {
                            if (list.size() == 0) {
                                rl_hospitalre.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtils.showLongToast(FirstGuahaoActivity.this, "数据加载完毕!");
                            }
                        }
                    } else {
                        ToastUtils.showLongToast(FirstGuahaoActivity.this, hosinfo.getMsg());
                    }
                } else {
                    ToastUtils.showLongToast(FirstGuahaoActivity.this, "服务器网络连接异常！");
                }
            }
        };
        // 获取banner图的 handler
        handler_banner = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    LogUtils.e("TAG",msg.obj.toString());
                    Gson gson = new Gson();
                    BannerBean respban = gson.fromJson(msg.obj.toString(), BannerBean.class);
                    closeFlag = respban.getCloseFlag();
                    // Comparing with the literal first means a missing closeFlag (null) is simply
                    // not "1" and causes no exception.
                    if ("1".equals(closeFlag)) {
                        closeIv.setVisibility(View.GONE);
                    }
                    if (respban.getData().size() > 0) {
                        initBanner2(respban.getData());
                    }else{
                    frameLayout.setVisibility(View.INVISIBLE);
                   }
                } else {
                    ToastUtils.showLongToast(FirstGuahaoActivity.this,"网络连接异常，请稍后重试!");
                }

            }
        };
    }


    //设置banner图
    private void initBanner2(final List<BannerBean.Inner> resp) {
        kanner.setIndicator(new RectangleIndicator(this));
        kanner.setIndicatorSpace(BannerUtils.dp2px(4.0f));
        kanner.setIndicatorRadius(0);
        kanner.setAdapter(new BannerImageAdapter<BannerBean.Inner>(resp) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerBean.Inner data, final int position, int size) {
                // FIT_XY stretches each image to fill the banner, ignoring aspect ratio.
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(holder.itemView)
                        .load(data.getFileUrl())
                        .into(holder.imageView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 友盟 埋点统计
                        if (SharePerenceUntil.getisshiming(FirstGuahaoActivity.this).equals("0")) {
                            MobclickAgent.onEvent(FirstGuahaoActivity.this, resp.get(position).getUmengEventIdVerify());
                        } else {
                            MobclickAgent.onEvent(FirstGuahaoActivity.this, resp.get(position).getUmengEventIdUnverify());
                        }
                        // Jump type "0" with a non-empty link opens AdviseActivity with the link
                        // in the "myh5" extra; type "1" passes the jump app id to BannerJunpUtils;
                        // other types only log the event.
                        if (resp.get(position).getAdvertJumpType().equals("0") && !TextUtils.isEmpty(resp.get(position).getLinkUrl())) {
                            Intent intent = new Intent(FirstGuahaoActivity.this, AdviseActivity.class);
                            intent.putExtra("myh5", resp.get(position).getLinkUrl());
                            startActivity(intent);
                        } else if (resp.get(position).getAdvertJumpType().equals("1")) {
                            new BannerJunpUtils(resp.get(position).getJumpAppId(), FirstGuahaoActivity.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * 请求滚动条
     * <p>
     * reqCode： 6100
     * positionChannel:01
     * positionType: 99
     * positionPage : 0003
     */
    private void initBanner() {
        // Utils.HttpRequestion wraps the fields into the body that is posted; the reply goes to
        // handler_banner, and a JSONException is only printed, so the banner is never filled.
        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "6100");
            object.put("positionChannel", "01");
            object.put("positionType", "99");
            object.put("positionPage", "0003");
            LogUtils.e("TAG", object.toString());
            JSONObject info = Utils.HttpRequestion(object, this);
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler_banner);
            helper.addRequestParams1(info);
            helper.sendPost(1, this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the whole banner frame only when closeFlag is "0"; with "1" the icon is already hidden
     * and cannot be clicked.
     */
    @OnClick({R.id.iv_close})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if ("0".equals(closeFlag)){
                    frameLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Opens the progress dialog first, and the hospital handler closes it; the request body holds
     * only reqCode 3308, with no page number.
     */
    private void getdata() {
        try {
            Showdialog(FirstGuahaoActivity.this, "正在获取医院信息...");
            JSONObject object = new JSONObject();
            object.put("reqCode", "3308");
            JSONObject info = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler);
            helper.addRequestParams1(info);
            helper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void init() {
        list = new ArrayList<>();
        rl_hospitalre = (RelativeLayout) findViewById(R.id.rl_hospitalre);
        list_firstguahao = (PullToRefreshListView) findViewById(R.id.list_firstguahao);
        // BOTH enables pull-down and pull-up, and the two listeners below do the same work.
        list_firstguahao.setMode(PullToRefreshBase.Mode.BOTH);
        // The view from GetGuahao gets this activity as its listener, and onClick opens
        // GuaHaoRecordActivity when its id is R.id.img_pen.
        img_pen = GetGuahao();
        img_pen.setOnClickListener(this);
        list_firstguahao.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Empties the shared list and notifies the adapter so the old rows vanish, then
                // asks again; the handler appends the new rows.
                list.clear();
                if (adapetr != null) {
                    adapetr.notifyDataSetChanged();
                }
                getdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up resets the list and reloads in the same way as pull-down, rather than
                // adding rows to the end.
                list.clear();
                if (adapetr != null) {
                    adapetr.notifyDataSetChanged();
                }
                getdata();
            }
        });
    }


    @Override
    public void setback() {
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_pen:
                startActivity(new Intent(FirstGuahaoActivity.this, GuaHaoRecordActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics library can measure how long
        // this screen is shown.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
