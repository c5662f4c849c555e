/*
 * Builds the home screen from three kinds of response: a menu response fills a four-column
 * function grid, the bottom section list, the message badge and the header background; a banner
 * response fills the image carousel; a news response fills the scrolling bulletin. Cached copies
 * from SharePerenceUntil are shown right away, and the presenter from getP() is asked for fresh
 * data on start, on every resume and on pull-to-refresh. Grid, bottom-section and banner taps are
 * routed through FunManager, BannerJunpUtils or activity intents, and every header button first
 * requires a network connection. A chain of GuideView overlays, showTwoImgTips through
 * showSixImgTips, highlights one view per step, uses the flags set by queryScuess, and stores "1"
 * with putIsShowImgTips when the chain ends.
 */
package com.solrofen.wenlingsmk.function.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.CareMainActivity;
import com.solrofen.wenlingsmk.activity.MyNoticeActivity;
import com.solrofen.wenlingsmk.activity.NoticeActivity;
import com.solrofen.wenlingsmk.activity.NoticeDetailActivity;
import com.solrofen.wenlingsmk.activity.TestScanActivity;
import com.solrofen.wenlingsmk.function.bean.BannerResp;
import com.solrofen.wenlingsmk.function.bean.MeunResp;
import com.solrofen.wenlingsmk.function.bean.NewsResp;
import com.solrofen.wenlingsmk.function.home.adapter.FucGridAdapter;
import com.solrofen.wenlingsmk.function.home.adapter.HomeBottomAdapter;
import com.solrofen.wenlingsmk.function.home.adapter.HomeNewsAdapter;
import com.solrofen.wenlingsmk.function.home.adapter.MoreFunAdapter;
import com.solrofen.wenlingsmk.function.home.model.MainFragmentPresnent;
import com.solrofen.wenlingsmk.function.home.ui.SearchFunactivity;
import com.solrofen.wenlingsmk.function.module.base.XFragment;
import com.solrofen.wenlingsmk.function.utils.BannerJunpUtils;
import com.solrofen.wenlingsmk.function.utils.FunManager;
import com.solrofen.wenlingsmk.function.utils.PermissionsUtils;
import com.solrofen.wenlingsmk.ticket.activity.MingTaiActivity;
import com.solrofen.wenlingsmk.ticket.bean.UpdateEvent;
import com.solrofen.wenlingsmk.utils.IsNetwrok;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.GuideView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import me.bakumon.library.view.BulletinView;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements HomeBottomAdapter.ParamListener so the bottom adapter can report a tap as a pair of
 * section index and child index through paramClick.
 */
public class HomeFragment extends XFragment<MainFragmentPresnent> implements HomeBottomAdapter.ParamListener {

    @BindView(R.id.img_top_bg)
    ImageView imgTopBg;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.message_count)
    TextView messageCount;
    @BindView(R.id.lnb)
    RelativeLayout lnb;
    @BindView(R.id.search_button)
    TextView searchButton;
    @BindView(R.id.relative_top)
    RelativeLayout relativeTop;
    @BindView(R.id.top_back)
    RelativeLayout topBack;
    @BindView(R.id.home_top_fun)
    RecyclerView homeTopFun;
    @BindView(R.id.ll_more_xw)
    LinearLayout llMoreXw;
    @BindView(R.id.banner1)
    Banner banner;
    @BindView(R.id.bulletin_view)
    BulletinView bulletinView;
    @BindView(R.id.bottom_fun)
    RecyclerView bottomFun;
    Unbinder unbinder;
    @BindView(R.id.scan)
    RelativeLayout scan;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.smf_home)
    SmartRefreshLayout smfHome;

    FucGridAdapter fucGridAdapter;
    HomeBottomAdapter bottomAdapter;
    /**
     * Request code 0, sent when the scanner activity is launched after camera permission is
     * granted.
     */
    private static final int REQUEST_CODE_SCAN = 0x0000;
    /**
     * Bottom limit in window coordinates for the fifth and sixth guide steps; a target lower than
     * this is scrolled up. It is set only by showTwoImgTips, so it stays 0 until that method runs.
     */
    private float bottomHeight = 0;
    /**
     * These flags are only ever set to true, by queryScuess, and never reset. LOAD_DATA2 decides
     * whether step three follows step two, and LOAD_DATA3 decides whether step five follows step
     * four.
     */
    public boolean LOAD_DATA = false;
    public boolean LOAD_DATA2 = false;
    public boolean LOAD_DATA3 = false;
    /**
     * Holds whichever overlay is showing now. Each step reassigns it, so each click callback hides
     * the overlay of its own step before starting the next.
     */
    GuideView guideView = null;
    /**
     * Replaced with a new ImageView at every guide step and used as that step's custom guide
     * picture.
     */
    private ImageView imageView;

    /**
     * The arguments bundle is empty. It is attached only so the fragment has one.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getInitImmersionBar() {
        ImmersionBar.with(this)
                .init();
    }

    @Override
    public SimpleImmersionProxy getmSimpleImmersionProxy() {
        SimpleImmersionProxy simpleImmersionProxy = new SimpleImmersionProxy(this);
        return simpleImmersionProxy;
    }


    @Override
    public boolean getImmersionBarEnabled() {
        return true;
    }

    /**
     * initView must run first, because the cached responses applied below call the adapters it
     * creates. Network queries for banner and news go out before the cached copies are drawn, so
     * the screen shows cached data until the responses arrive. The two offline code queries run
     * only when a token exists and is not "-1". The menu is not queried here; onResume does that.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        getP().queryBanner(context);
        getP().queryNews(context);
        String token = SharePerenceUntil.gettoken(context);
        if (!TextUtils.isEmpty(token) && !token.equals("-1")) {
            getP().offineCode(context);
            getP().offineBusCode(context);
        }
        MeunResp homeMeun = SharePerenceUntil.getHomeMeun(context);
        if (homeMeun != null) {
            queryScuess(homeMeun);
        }
        BannerResp homeBanner = SharePerenceUntil.getHomeBanner(context);
        if (homeBanner != null) {
            queryBanner(homeBanner);
        }
        NewsResp homeNews = SharePerenceUntil.getHomeNews(context);
        if (homeNews != null) {
            queryNews(homeNews);
        }
    }

    /**
     * Re-queries the menu on every resume, so the badge count and the function lists update after
     * the user comes back from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        getP().queryMeun(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fargment_home;
    }

    @Override
    public MainFragmentPresnent newP() {
        return new MainFragmentPresnent();
    }

    /**
     * Sets up both lists and pull-to-refresh. The grid's click handler looks up the tapped item by
     * its position in the adapter's current data, so it always uses the latest list given by
     * queryScuess.
     */
    private void initView() {
        //顶部功能块的布局
        fucGridAdapter = new FucGridAdapter(context);
        homeTopFun.setLayoutManager(new GridLayoutManager(context, 4));
        homeTopFun.setAdapter(fucGridAdapter);
        fucGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                new FunManager().startFun(context,
                        fucGridAdapter.getData().get(position));
            }
        });
        //底部功能块的布局
        bottomAdapter = new HomeBottomAdapter(context, this);
        bottomFun.setLayoutManager(new LinearLayoutManager(context));
        bottomFun.setAdapter(bottomAdapter);
        // Sends all three queries and then ends the refresh animation after a fixed 2000 ms delay,
        // whether or not the responses have come back.
        smfHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getP().queryMeun(context);
                getP().queryBanner(context);
                getP().queryNews(context);
                //刷新完成
                smfHome.finishRefresh(2000);
            }
        });
    }


    /**
     * The null checks before the try guard only the two flags. Inside the try, any exception, such
     * as a missing sub-object or a count that Integer.valueOf cannot parse, is swallowed and the
     * rest of the method is skipped.
     */
    public void queryScuess(final MeunResp resp) {
        if (resp != null && resp.getMode2Data() != null && resp.getMode2Data().getIconData().size() > 0)
            LOAD_DATA2 = true;
        if (resp != null && resp.getMode5Data() != null && resp.getMode5Data().size() > 0)
            LOAD_DATA3 = true;

        try {
            if (!TextUtils.isEmpty(resp.getUserMessageData().getMessageCount())) {
                LOAD_DATA = true;
                String messageCount1 = resp.getUserMessageData().getMessageCount();
                // Badge rule, traced: count "150" shows "99+", "5" shows "5", and "0" or an empty
                // count hides the badge.
                if (Integer.valueOf(messageCount1) > 0) {
                    messageCount.setVisibility(View.VISIBLE);
                    if (Integer.valueOf(messageCount1) > 99) {
                        messageCount.setText("99+");
                    } else {
                        messageCount.setText(messageCount1);
                    }

                } else {
                    messageCount.setVisibility(View.GONE);
                }
            } else {
                messageCount.setVisibility(View.GONE);
            }
            // Both adapters get their new data only after the badge step succeeds. An exception
            // there leaves the old grid and sections on screen.
            fucGridAdapter.setNewData(resp.getMode2Data().getIconData());
            bottomAdapter.setNewData(resp.getMode5Data());

            /*
             * 顶部背景导入
             */
            if (resp.getBackgroundData() != null && resp.getBackgroundData().getBackgroundType().equals("0")) {
                topBack.setBackgroundColor(Color.parseColor(resp.getBackgroundData().getBackgroundColour()));
                imgTopBg.setVisibility(View.GONE);
            } else if (resp.getBackgroundData() != null && resp.getBackgroundData().getBackgroundType().equals("1")) {
                if (!TextUtils.isEmpty(resp.getBackgroundData().getBackgroundUrl())) {
                    Glide.with(context).load(resp.getBackgroundData().getBackgroundUrl()).into(imgTopBg);
                    imgTopBg.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Passes the banner list on to initBanner2. Any exception, including a null response or null
     * data, is dropped and the banner is left unchanged.
     */
    public void queryBanner(BannerResp resp) {
        try {
            initBanner2(resp.getData());
        } catch (Exception e) {

        }
    }

    /**
     * Builds a new bulletin adapter on each call. The click listener captures the same resp, so a
     * tapped position selects the matching notice id, which is passed as "noticeid".
     */
    public void queryNews(final NewsResp resp) {
        try {
            HomeNewsAdapter homeNewsAdapter = new HomeNewsAdapter(context, resp.getData());
            bulletinView.setOnBulletinItemClickListener(new BulletinView.OnBulletinItemClickListener() {
                @Override
                public void onBulletinItemClick(int position) {
                    Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
                    intent.putExtra("noticeid", resp.getData().get(position).getNoticeId());
                    startActivity(intent);
                }
            });
            bulletinView.setAdapter(homeNewsAdapter);
        } catch (Exception e) {

        }

    }

    /**
     * Rebuilds the banner style and adapter each time it is called. Indicator spacing is 4 dp,
     * converted by BannerUtils.dp2px, and radius 0 gives square indicator bars.
     */
    private void initBanner2(final List<BannerResp.DataBean> resp) {
        //设置banner样式
        banner.setIndicator(new RectangleIndicator(getActivity()));
        banner.setIndicatorSpace(BannerUtils.dp2px(4f));
        banner.setIndicatorRadius(0);
        //设置图片加载器
        banner.setAdapter(new BannerImageAdapter<BannerResp.DataBean>(resp) {
            @Override
            public void onBindView(BannerImageHolder holder, final BannerResp.DataBean data, final int position, int size) {
                //不设置宽高限制，采用android:scaleType=fixXY

                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);


                Glide.with(holder.itemView)
                        .load(data.getFileUrl())
                        .into(holder.imageView);

                // On each tap, one analytics event is recorded first. The verified event id is
                // used when getisshiming returns "0", and the unverified one otherwise.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SharePerenceUntil.getisshiming(getActivity()).equals("0")) {
                            MobclickAgent.onEvent(context, resp.get(position).getUmengEventIdVerify());
                        } else {
                            MobclickAgent.onEvent(context, resp.get(position).getUmengEventIdUnVerify());
                        }
                        // Jump type "0" with a non-empty link opens MingTaiActivity with that link
                        // as "commonUrl". Type "1" constructs BannerJunpUtils with the jump app id
                        // and does not keep it. Any other type only records the event.
                        if (resp.get(position).getAdvertJumpType().equals("0") && !TextUtils.isEmpty(resp.get(position).getLinkUrl())) {
                            Intent intent = new Intent(context, MingTaiActivity.class);
                            intent.putExtra("commonUrl", resp.get(position).getLinkUrl());
                            context.startActivity(intent);
                        } else if (resp.get(position).getAdvertJumpType().equals("1")) {
                            new BannerJunpUtils(resp.get(position).getJumpAppId(), context);

                        }
                    }
                });
            }
        });
    }

    /**
     * All five buttons share this handler. Without a network connection it shows a toast and
     * returns before any switch branch runs.
     */
    @OnClick({R.id.message, R.id.search_button, R.id.lnb, R.id.scan, R.id.ll_more_xw})
    public void onViewClicked(View view) {
        if (!IsNetwrok.isNetworkAvailable(getActivity())) {
            ToastUtils.showLongToast(getActivity(), "请检查网络连接后进行操作!");
            return;
        }
        switch (view.getId()) {
            case R.id.ll_more_xw:
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            case R.id.lnb:
                // Request code 2001 is the one onActivityResult checks, so coming back from
                // CareMainActivity with RESULT_OK sends the update event.
                startActivityForResult(new Intent(getActivity(), CareMainActivity.class), 2001);
                break;
            case R.id.message:
                // The notice screen opens only when judgeLogin() returns true.
                if (judgeLogin()) {
                    startActivity(new Intent(getActivity(), MyNoticeActivity.class));
                }
                break;
            // The scan analytics event is recorded before the login check, so it is counted even
            // when the login check fails.
            case R.id.scan:
                MobclickAgent.onEvent(getActivity(), "event_sy_sys");
                if (judgeLogin()) {
                    // Asks for the camera permission only. On grant it launches the scanner for a
                    // result. Both denial callbacks show the same settings dialog text.
                    PermissionsUtils.getInstance().chekPermissions(context, new String[]{Manifest.permission
                            .CAMERA}, new PermissionsUtils.IPermissionsResult() {
                        @Override
                        public void passPermissons() {
                            Intent intent = new Intent(getActivity(), TestScanActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_SCAN);
                        }

                        @Override
                        public void forbitedPermissons(String[] permissons) {
                            String tips = "二维码扫描需要调用摄像头权限，拒绝相机权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通";
                            showPremissonDialog(tips);
                        }

                        @Override
                        public void forbitPermissons() {
                            String tips = "二维码扫描需要调用摄像头权限，拒绝相机权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通";
                            showPremissonDialog(tips);
                        }
                    });

                }
                break;
            case R.id.search_button:
                startActivity(new Intent(getActivity(), SearchFunactivity.class));
                break;
        }
    }

    /**
     * Only request 2001 with RESULT_OK leads to any action. Scanner results and every other result
     * are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success it broadcasts UpdateEvent("My") over EventBus.
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(new UpdateEvent("My"));
        }
    }

    /**
     * index selects a section in bottomAdapter, and childIndex selects an icon inside that
     * section. For example, (1, 2) starts the third icon of the second section.
     */
    @Override
    public void paramClick(int index, int childIndex) {
        new FunManager().startFun(context,
                bottomAdapter.getData().get(index).getIconData().get(childIndex));

    }

    /**
     * Step two of the guide circles the scan button. Its radius is half the button's diagonal plus
     * 10. For a 60x80 button, sqrt(3600+6400)=100, halved to 50, giving 60. The click moves on to
     * step three only when LOAD_DATA2 is true; otherwise no further step runs.
     */
    public void showTwoImgTips(float cyHeight) {
        this.bottomHeight = cyHeight;

        imageView = new ImageView(getContext());
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.mc_saoyisao);//得到drawable对象
        imageView.setImageDrawable(drawable);
        int width = scan.getWidth();
        int height = scan.getHeight();
        int radius = (int) (Math.sqrt((double)(width * width + height * height)) / 2);
        guideView = GuideView.Builder
                .newInstance(getActivity())
                .setTargetView(scan)//设置目标
                .setRadius(radius + 10)
                .setCustomGuideView(imageView)
                .setDirction(GuideView.Direction.RIGHT_BOTTOM)
                .setShape(GuideView.MyShape.CIRCULAR)// 设置圆形显示区域，
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView.hide();
                        if (LOAD_DATA2) {
                            showThreeImgTips();
                        }
                    }
                })
                .build();

        guideView.show();
    }

    /**
     * Step three circles the second grid cell, using position 1 and its ll_all layout. The cell is
     * shrunk by 1.6 before the diagonal is taken. For a 160x96 cell, the sizes become 100x60, and
     * sqrt(13600)≈116.6 halved gives radius 58. A click always leads to step four.
     */
    public void showThreeImgTips() {
        imageView = new ImageView(getContext());
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.mc_yydc);//得到drawable对象
        imageView.setImageDrawable(drawable);
        // With fewer than two top-grid cells or two bottom sections the chain ends here, and "1" is
        // stored so the guide is not shown again.
        if (fucGridAdapter == null || fucGridAdapter.getData().size() < 2 || bottomAdapter.getData().size() < 2) {
            SharePerenceUntil.putIsShowImgTips(getContext(), "1");
            return;
        }

        LinearLayout viewByPosition = (LinearLayout) fucGridAdapter.getViewByPosition(homeTopFun, 1, R.id.ll_all);

        int width = (int) (viewByPosition.getWidth() / 1.6);
        int height = (int) (viewByPosition.getHeight() / 1.6);
        int radius = (int) (Math.sqrt((double)(width * width + height * height)) / 2);
        guideView = GuideView.Builder
                .newInstance(getActivity())
                .setTargetView(viewByPosition)//设置目标
                .setCustomGuideView(imageView)
                .setRadius(radius)
                .setDirction(GuideView.Direction.RIGHT_BOTTOM)
                .setShape(GuideView.MyShape.CIRCULAR)// 设置圆形显示区域，
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView.hide();
                        showFourImgTips();
                    }
                })
                .build();

        guideView.show();
    }

    /**
     * Step four targets the head image of that same second grid cell. No check is made on the grid
     * size, so it depends on step three having passed its size check. It uses CONTAINS with no
     * shape or radius set, and continues to step five only when LOAD_DATA3 is true.
     */
    public void showFourImgTips() {
        imageView = new ImageView(getContext());
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.mc_sh);//得到drawable对象
        imageView.setImageDrawable(drawable);

        ImageView viewByPosition = (ImageView) fucGridAdapter.getViewByPosition(homeTopFun, 1, R.id.img_head);

        guideView = GuideView.Builder
                .newInstance(getActivity())
                .setTargetView(viewByPosition)//设置目标
                .setCustomGuideView(imageView)
                .setDirction(GuideView.Direction.CONTAINS)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView.hide();
                        if (LOAD_DATA3) {
                            showFiveImgTips();
                        }

                    }
                })
                .build();

        guideView.show();
    }

    /**
     * Step five targets the image of the second item inside the first bottom section's nested
     * list. Before the check below it needs at least two sections, even though it reads only
     * section 0.
     */
    public void showFiveImgTips() {
        imageView = new ImageView(getContext());
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.yd_ddcc);//得到drawable对象
        imageView.setImageDrawable(drawable);

        if (bottomAdapter == null || bottomAdapter.getData().size() < 2) {
            SharePerenceUntil.putIsShowImgTips(getContext(), "1");
            return;
        }

        RecyclerView viewByPosition = (RecyclerView) bottomAdapter.getViewByPosition(bottomFun, 0, R.id.list);
        ImageView imageView2 = (ImageView) ((MoreFunAdapter) viewByPosition.getAdapter()).getViewByPosition(viewByPosition, 1, R.id.img);
        int[] position = new int[2];

        // When the image's bottom edge lies below bottomHeight, the scroll view moves by the
        // overshoot. For example, y=1500 with height 120 and limit 1400 scrolls 220. If no image
        // is found, the chain goes straight to step six.
        if (imageView2 != null) {
            imageView2.getLocationInWindow(position);
            if (position[1] + imageView2.getHeight() > bottomHeight) {
                int dis = (int) (position[1] + imageView2.getHeight() - bottomHeight);
                scroll.scrollBy(0, dis);
            }
            guideView = GuideView.Builder
                    .newInstance(getActivity())
                    .setTargetView(imageView2)//设置目标
                    .setCustomGuideView(imageView)
                    .setDirction(GuideView.Direction.TOP)
                    .setRadius(3)
                    .setOffset(0, -imageView2.getHeight() / 2)
                    .setShape(GuideView.MyShape.RECTANGULAR)// 设置矩形显示区域，
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView.hide();
                            showSixImgTips();
                        }
                    })
                    .build();

            guideView.show();
        } else {
            showSixImgTips();
        }


    }

    /**
     * Step six is the last step. It needs at least three sections and targets the first item image
     * in the third section's nested list. It uses the same scroll-into-view rule as step five.
     */
    public void showSixImgTips() {
        imageView = new ImageView(getContext());
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.mc_zhcz);//得到drawable对象
        imageView.setImageDrawable(drawable);

        // With fewer than three sections this stores "1" and returns, like the other exits.
        if (bottomAdapter == null || bottomAdapter.getData().size() < 3) {
            SharePerenceUntil.putIsShowImgTips(getContext(), "1");
            return;
        }

        RecyclerView viewByPosition = (RecyclerView) bottomAdapter.getViewByPosition(bottomFun, 2, R.id.list);
        ImageView imageView2 = (ImageView) ((MoreFunAdapter) viewByPosition.getAdapter()).getViewByPosition(viewByPosition, 0, R.id.img);
        int[] position = new int[2];
        if (imageView2 != null) {
            imageView2.getLocationInWindow(position);


            if (position[1] + imageView2.getHeight() > bottomHeight) {
                int dis = (int) (position[1] + imageView2.getHeight() - bottomHeight);
                scroll.scrollBy(0, dis);
            }

            guideView = GuideView.Builder
                    .newInstance(getActivity())
                    .setTargetView(imageView2)//设置目标
                    .setCustomGuideView(imageView)
                    .setDirction(GuideView.Direction.TOP)
                    .setRadius(3)
                    .setOffset(0, -imageView2.getHeight() / 2)
                    .setShape(GuideView.MyShape.RECTANGULAR)// 设置矩形显示区域，
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView.hide();
                            // Closing the final overlay stores "1". A missing target image stores
                            // it too, in the else branch below.
                            SharePerenceUntil.putIsShowImgTips(getContext(), "1");
                        }
                    })
                    .build();

            guideView.show();
        } else {
            SharePerenceUntil.putIsShowImgTips(getContext(), "1");
        }


    }
}
