/*
 * Shows the signed-in user's cards for transaction lookup, above an image banner. onCreate binds
 * views, creates two handlers, prepares the list state, then posts two requests through
 * XUtilsHelper: the card list (reqCode 3122), answered to handler, and the banner (reqCode 6100),
 * answered to handler_banner. Both handlers parse a what of 102 with Gson and report any other
 * value as a network problem. Card replies are appended to list, which backs a CardTraceAdapter
 * whose row clicks open TraceAllRecordActivity. Banner replies set closeFlag, which decides
 * whether the close button can hide the banner, and fill the Banner through initBanner2.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BannerBean;
import com.solrofen.wenlingsmk.bean.CardSerachBean;
import com.solrofen.wenlingsmk.bean.FirstGsonBean;
import com.solrofen.wenlingsmk.bean.VmyCardBean;
import com.solrofen.wenlingsmk.function.home.adapter.CardTraceAdapter;
import com.solrofen.wenlingsmk.function.utils.BannerJunpUtils;
import com.solrofen.wenlingsmk.utils.PswUntils;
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

public class TraceSerachActivity extends BaseActivity {
    CardTraceAdapter adapter;
    @BindView(R.id.fl_banner)
    FrameLayout frameLayout;
    @BindView(R.id.iv_close)
    ImageView closeIv;
    /**
     * Close flag taken from the banner reply; it stays null until that reply arrives, so the close
     * button does nothing before then.
     */
    private String closeFlag;
    private CardSerachBean getcardinfo;
    private FirstGsonBean getdata;
    private Handler handler;
    private Handler handler_banner;
    @BindView(R.id.kanner_main)
    Banner kanner;
    /**
     * Card entries gathered over all successful card replies; it starts empty in init and each
     * reply appends to it.
     */
    private List<VmyCardBean.Inner> list;
    private RecyclerView listview_shicard;
    private VmyCardBean mycard;
    private RelativeLayout rl_noshowshi;
    private int PageSize = 1;
    private String[] Url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traceserach);
        ButterKnife.bind(this);
        initlayout();
        // The handlers are built before getdata and initBanner because those methods pass them to
        // XUtilsHelper at construction time; init must also precede getdata so list and the views
        // exist when the reply is handled.
        handler();
        setTitle("交易查询");
        init();
        getdata();
        initBanner();
    }

    @Override
    public void init() {
        this.list = new ArrayList<>();
        this.listview_shicard = (RecyclerView) findViewById(R.id.listview_shicard_my);
        this.rl_noshowshi = (RelativeLayout) findViewById(R.id.rl_noshowshi);
    }

    /**
     * Builds the banner request from fixed position fields, wraps it with Utils.HttpRequestion and
     * posts it to AppConsts.url; on a JSONException only a stack trace is printed and no request
     * is sent.
     */
    private void initBanner() {
        try {
            JSONObject dataobject = new JSONObject();
            dataobject.put("reqCode", "6100");
            dataobject.put("positionChannel", "01");
            dataobject.put("positionType", "99");
            dataobject.put("positionPage", "0002");
            LogUtils.e("TAG", dataobject.toString());
            JSONObject jsonObject = Utils.HttpRequestion(dataobject, this);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, this.handler_banner);
            xUtilsHelper.addRequestParams1(jsonObject);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_close})
    public void click(View view) {
        // The banner is dismissed only when closeFlag is "0". It stays when the flag is null,
        // before the banner response, or "1". INVISIBLE keeps the frame's space.
        if (view.getId() != R.id.iv_close || !"0".equals(this.closeFlag)) {
            return;
        }
        this.frameLayout.setVisibility(View.INVISIBLE);
    }

    private void handler() {
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The progress dialog opened by getdata is hidden for every message, success or
                // failure.
                TraceSerachActivity.this.Hidedialog(TraceSerachActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    TraceSerachActivity.this.mycard = gson.fromJson(msg.obj.toString(), VmyCardBean.class);
                    // Result code 999996 calls Utils.showCricleDialog(0, ...) and leaves list and
                    // the screen unchanged.
                    if (TraceSerachActivity.this.mycard.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, TraceSerachActivity.this);
                        return;
                    } else if (TraceSerachActivity.this.mycard.getResult().equals("990000")) {
                        TraceSerachActivity.this.listview_shicard.setLayoutManager(new LinearLayoutManager(TraceSerachActivity.this));
                        if (TraceSerachActivity.this.mycard.getData() == null) {
                            if (TraceSerachActivity.this.list.size() == 0) {
                                TraceSerachActivity.this.rl_noshowshi.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                ToastUtils.showLongToast(TraceSerachActivity.this, "数据已经加载完毕!");
                                return;
                            }
                        }
                        TraceSerachActivity.this.rl_noshowshi.setVisibility(View.GONE);
                        // Both branches append the reply's entries in order, so with 3 cards
                        // already held and 2 in the reply, list ends with 5 entries.
                        if (TraceSerachActivity.this.list.size() == 0) {
                            for (int i = 0; i < TraceSerachActivity.this.mycard.getData().size(); i++) {
                                TraceSerachActivity.this.list.add(TraceSerachActivity.this.mycard.getData().get(i));
                            }
                        } else {
                            for (int i2 = 0; i2 < TraceSerachActivity.this.mycard.getData().size(); i2++) {
                                TraceSerachActivity.this.list.add(TraceSerachActivity.this.mycard.getData().get(i2));
                            }
                        }
                        // A new adapter is made and given the whole list on each reply, so the
                        // view shows every card gathered so far; the row click listener must be
                        // set again on that new adapter.
                        TraceSerachActivity.this.adapter = new CardTraceAdapter(TraceSerachActivity.this);
                        TraceSerachActivity.this.listview_shicard.setAdapter(TraceSerachActivity.this.adapter);
                        TraceSerachActivity.this.adapter.setNewData(TraceSerachActivity.this.list);
                        TraceSerachActivity.this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent intent = new Intent(TraceSerachActivity.this, TraceAllRecordActivity.class);
                                // position indexes list, the adapter's data, so the tapped row's
                                // card number is passed as the cardno extra.
                                intent.putExtra("cardno", TraceSerachActivity.this.list.get(position).getCardNo());
                                TraceSerachActivity.this.startActivity(intent);
                            }
                        });
                        return;
                    } else {
                        // Any other result code shows the empty-state layout plus the message
                        // carried in the reply.
                        TraceSerachActivity.this.rl_noshowshi.setVisibility(View.VISIBLE);
                        ToastUtils.showLongToast(TraceSerachActivity.this, TraceSerachActivity.this.mycard.getMsg());
                        return;
                    }
                }
                // Reached for any what other than 102; nothing is parsed.
                ToastUtils.showLongToast(TraceSerachActivity.this, "请检查网络连接后进行操作！");
            }
        };
        this.handler_banner = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    LogUtils.e("TAG", msg.obj.toString());
                    Gson gson = new Gson();
                    BannerBean bannerBean = gson.fromJson(msg.obj.toString(), BannerBean.class);
                    // closeFlag is saved before the data check, so the close button rule applies
                    // even when the reply has no banner items.
                    TraceSerachActivity.this.closeFlag = bannerBean.getCloseFlag();
                    // With "1" the close button is removed from layout; with "0" it stays and
                    // click can hide the frame.
                    if ("1".equals(TraceSerachActivity.this.closeFlag)) {
                        TraceSerachActivity.this.closeIv.setVisibility(View.GONE);
                    }
                    List<BannerBean.Inner> list = bannerBean.getData();
                    // A null or empty item list hides the frame as INVISIBLE, keeping its space,
                    // and the Banner is never configured.
                    if (bannerBean.getData() == null || list.size() <= 0) {
                        TraceSerachActivity.this.frameLayout.setVisibility(View.INVISIBLE);
                    } else {
                        TraceSerachActivity.this.initBanner2(list);
                    }
                    return;
                }
                ToastUtils.showLongToast(TraceSerachActivity.this, "网络连接异常，请稍后重试!");
            }
        };
    }

    /**
     * resp is final so each page's click listener can read its own item by the position captured
     * in onBindView.
     */
    private void initBanner2(final List<BannerBean.Inner> resp) {
        this.kanner.setIndicator(new RectangleIndicator(this));
        this.kanner.setIndicatorSpace(BannerUtils.dp2px(4.0f));
        this.kanner.setIndicatorRadius(0);
        this.kanner.setAdapter(new BannerImageAdapter<BannerBean.Inner>(resp) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerBean.Inner data, final int position, int size) {
                // FIT_XY stretches each image to fill the page regardless of its aspect ratio.
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(holder.itemView).load(data.getFileUrl()).into(holder.imageView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The analytics event depends on getisshiming: "0" sends the item's verify
                        // event id, any other value the unverify id.
                        if (SharePerenceUntil.getisshiming(TraceSerachActivity.this).equals("0")) {
                            MobclickAgent.onEvent(TraceSerachActivity.this, resp.get(position).getUmengEventIdVerify());
                        } else {
                            MobclickAgent.onEvent(TraceSerachActivity.this, resp.get(position).getUmengEventIdUnverify());
                        }
                        // Jump rules after the event: type "0" with a non-empty link opens
                        // AdviseActivity with the link as myh5; type "1" constructs
                        // BannerJunpUtils with the item's app id; type "0" with an empty link, or
                        // any other type, does nothing more.
                        if (!resp.get(position).getAdvertJumpType().equals("0") || TextUtils.isEmpty(resp.get(position).getLinkUrl())) {
                            if (resp.get(position).getAdvertJumpType().equals("1")) {
                                new BannerJunpUtils(resp.get(position).getJumpAppId(), TraceSerachActivity.this);
                                return;
                            }
                            return;
                        }
                        Intent intent = new Intent(TraceSerachActivity.this, AdviseActivity.class);
                        intent.putExtra("myh5", resp.get(position).getLinkUrl());
                        TraceSerachActivity.this.startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Opens a progress dialog, which handler later closes, then posts the card list request to
     * AppConsts.url with the reply going to handler.
     */
    private void getdata() {
        try {
            Showdialog(this, "正在获取卡信息...");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "3122");
            // The stored user id is passed through PswUntils.en3des before sending, while the
            // token goes as stored.
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            jsonObject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject jsonObject2 = Utils.HttpRequestion(jsonObject, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, this.handler);
            xUtilsHelper.addRequestParams1(jsonObject2);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setback() {
        // The back action just finishes this activity.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume here and onPause below are paired so analytics can time each
        // visit to this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
