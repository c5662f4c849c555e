/*
 * Shows the signed-in user's medical insurance account records in a list, with an advertising
 * banner above them. onCreate creates two handlers and then sends two POST requests through
 * XUtilsHelper. One request carries the user id and token and asks for the account records; the
 * other asks for the banner slots of this page. Each reply arrives as a Message on its own
 * handler, which parses it with Gson. The records reply either fills the list or shows the empty
 * panel, and the banner reply either builds the carousel or hides its frame. The banner reply also
 * sets closeFlag, which the close icon's click reads later.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.SheBaoAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BannerBean;
import com.solrofen.wenlingsmk.bean.SheBaoSerachBean;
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SheBaoSerachActivity extends BaseActivity {
    private ListView list_shebao;
    private Handler handler;
    /**
     * Receives the banner reply, so that it is parsed into BannerBean apart from the records
     * reply.
     */
    private  Handler handler2;
    private SheBaoSerachBean shebaoinfo;
    private RelativeLayout rl_showshebao;

    @BindView(R.id.kanner_main)
    Banner kanner;
    @BindView(R.id.fl_banner)
    FrameLayout frameLayout;
    @BindView(R.id.iv_close)
    ImageView closeIv;

    private String[] Url;
    /**
     * Banner close mode from the banner reply. It is null until that reply arrives, so a close tap
     * before then does nothing; "0" lets the tap hide the banner frame, and "1" hides the close
     * icon itself.
     */
    private  String closeFlag;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_shebaoserch);
        ButterKnife.bind(this);
        // Must run before init() and initBanner(), because both give a handler to XUtilsHelper and
        // would otherwise pass null.
        handler();
        initlayout();
        setTitle("医保账户");
        init();
        initBanner();
    }

    @Override
    public void init() {
        rl_showshebao = findViewById(R.id.rl_showshebao);
        list_shebao = findViewById(R.id.list_shebao);
        // The dialog stays up until handler receives any message, success or failure, and calls
        // Hidedialog.
        Showdialog(this, "正在查询...");
        try {
            JSONObject json = new JSONObject();
            json.put("reqCode", "3114");
            // The user id goes through PswUntils.en3des before sending, while the token is sent as
            // read from preferences.
            json.put("userId",
                    PswUntils.en3des(SharePerenceUntil
                            .getuserid(getApplicationContext())));
            json.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            // Utils.HttpRequestion builds the body from json; XUtilsHelper posts it to
            // AppConsts.url and delivers the reply to handler.
            JSONObject body = Utils
                    .HttpRequestion(json, getApplicationContext());
            XUtilsHelper xhelp = new XUtilsHelper(AppConsts.url, handler);
            xhelp.addRequestParams1(body);
            xhelp.sendPost(1, SheBaoSerachActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void initBanner() {
        try {
            JSONObject json = new JSONObject();
            json.put("reqCode", "6100");

            json.put("positionChannel", "01"); // 01app
            json.put("positionType", "99");                 // 99横幅广告
            json.put("positionPage", "0005");            //0005查询医保

            LogUtils.e("TAG", json.toString());
            JSONObject body = Utils.HttpRequestion(json, this);
            // Same endpoint as the records request, but the reply is routed to handler2.
            XUtilsHelper xhelp = new XUtilsHelper(AppConsts.url, handler2);
            xhelp.addRequestParams1(body);
            xhelp.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @OnClick({R.id.iv_close})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Only closeFlag "0" acts: it hides the whole frame with GONE, which frees its
                // space. Any other value, including null before the reply, ignores the tap.
                if("0".equals(closeFlag)){
                    frameLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void setback() {
        finish();
    }

    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(SheBaoSerachActivity.this);
                // Only what 102 is parsed; every other code falls to the last branch and is
                // reported as a network problem.
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    shebaoinfo = gson.fromJson(msg.obj.toString(),
                            SheBaoSerachBean.class);
                    // A result of 999996 calls Utils.showCricleDialog and leaves the list alone.
                    // 990000 is the only result that can fill the list, and any other result shows
                    // the empty panel with the server's msg.
                    if (shebaoinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, SheBaoSerachActivity.this);
                    } else if (shebaoinfo.getResult().equals("990000")) {
                        // A success with an empty date list still counts as no records, so the
                        // list is swapped for rl_showshebao without a toast.
                        if (shebaoinfo.getDate().size() > 0) {
                            final SheBaoAdapter adapter = new SheBaoAdapter(SheBaoSerachActivity.this,
                                    shebaoinfo);
                            list_shebao.setAdapter(adapter);
                        } else {
                            list_shebao.setVisibility(View.GONE);
                            rl_showshebao.setVisibility(View.VISIBLE);
                        }
                    } else {
                        list_shebao.setVisibility(View.GONE);
                        rl_showshebao.setVisibility(View.VISIBLE);
                        ToastUtils.showLongToast(SheBaoSerachActivity.this,
                                shebaoinfo.getMsg());
                    }
                } else {
                    list_shebao.setVisibility(View.GONE);
                    rl_showshebao.setVisibility(View.VISIBLE);
                    ToastUtils.showLongToast(SheBaoSerachActivity.this, "请检查网络连接后重试！");
                }
            }
        };
        handler2 = new Handler() {
            @Override
            public void  handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    LogUtils.e("TAG", msg.obj.toString());
                    Gson gson = new Gson();
                    BannerBean bean = gson.fromJson(msg.obj.toString(), BannerBean.class);
                    closeFlag = bean.getCloseFlag();
                    // With closeFlag "1" the icon is hidden, so the banner cannot be dismissed;
                    // with "0" it stays visible and the click hides the frame.
                    if ("1".equals(closeFlag)) {
                        closeIv.setVisibility(View.GONE);
                    }
                    // A null or empty data list hides the frame with INVISIBLE, which keeps its
                    // layout space, unlike the GONE used by the close click.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        initBanner2(bean.getData());
                    } else {
                        frameLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // A banner failure only shows a toast; the frame and closeFlag keep their
                    // previous state.
                    ToastUtils.showLongToast(SheBaoSerachActivity.this, "网络连接异常，请稍后重试!");
                }
            }
        };
    }

    /**
     * Builds the carousel from resp. Each page loads its fileUrl with Glide, stretched by FIT_XY,
     * and a click on it logs an analytics event and then navigates by the item's jump type.
     */
    private void initBanner2(List<BannerBean.Inner> resp) {
        //设置Banner
        kanner.setIndicator(new RectangleIndicator(this));
        kanner.setIndicatorSpace(BannerUtils.dp2px(4));
        kanner.setIndicatorRadius(0);
        kanner.setAdapter(new BannerImageAdapter<BannerBean.Inner>(resp) {

            @Override
            public void onBindView(BannerImageHolder holder, BannerBean.Inner inner, int position, int size) {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(holder.itemView)
                        .load(inner.getFileUrl())
                        .into(holder.imageView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The verification flag from preferences picks the event id: "0" logs the
                        // item's verify id, and anything else logs its unverify id.
                        if (SharePerenceUntil.getisshiming(SheBaoSerachActivity.this).equals("0")) {
                            MobclickAgent.onEvent(SheBaoSerachActivity.this, resp.get(position).getUmengEventIdVerify());
                        } else {
                            MobclickAgent.onEvent(SheBaoSerachActivity.this, resp.get(position).getUmengEventIdUnverify());
                        }
                        // Jump type "0" opens AdviseActivity with the link under the "myh5" extra,
                        // but only when linkUrl is non-empty. Type "1" passes jumpAppId to
                        // BannerJunpUtils. Any other type, or "0" with an empty link, only logs
                        // the event.
                        if (resp.get(position).getAdvertJumpType().equals("0") && !TextUtils.isEmpty(resp.get(position).getLinkUrl())) {
                            //外链
                            Intent intent = new Intent(SheBaoSerachActivity.this, AdviseActivity.class);
                            intent.putExtra("myh5", resp.get(position).getLinkUrl());
                            startActivity(intent);
                        } else if (resp.get(position).getAdvertJumpType().equals("1")) {
                            new BannerJunpUtils(resp.get(position).getJumpAppId(), SheBaoSerachActivity.this);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume here and onPause below are paired, so the page's analytics
        // session opens and closes with it.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
