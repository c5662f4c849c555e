/*
 * Shows a home screen of shortcut tiles and an image banner whose slides come from a server
 * request. Once the activity is created, the fragment builds a Handler and then sends the banner
 * request. The reply arrives at that Handler as a message holding JSON: a success code fills the
 * banner, and anything else shows a toast. Tile clicks go through onViewClicked, which for most
 * actions first checks the stored login flag and opens the login screen if it fails. The bus-line
 * and scan tiles also request location or camera permission before continuing. The Activity
 * captured in onAttach is the context for all of these calls.
 */
package com.solrofen.wenlingsmk.function.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.LoginActivity;
import com.solrofen.wenlingsmk.activity.RechargeCardActivity;
import com.solrofen.wenlingsmk.activity.TestScanActivity;
import com.solrofen.wenlingsmk.activity.TraceQueryRecordActivity;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.function.bean.BannerResp;
import com.solrofen.wenlingsmk.function.home.ui.AllFunctionActivity;
import com.solrofen.wenlingsmk.function.utils.BannerJunpUtils;
import com.solrofen.wenlingsmk.function.utils.PermissionsUtils;
import com.solrofen.wenlingsmk.function.utils.baidu.BaiDuLocationCallBack;
import com.solrofen.wenlingsmk.function.utils.baidu.BaiDuLocationUtils;
import com.solrofen.wenlingsmk.ticket.activity.MingTaiActivity;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CommonDialog;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LnbHomeFragment extends Fragment {

    @BindView(R.id.middle_show_banner)
    Banner middle_show_banner;
    @BindView(R.id.ll_gjxl)
    LinearLayout ll_gjxl;
    @BindView(R.id.ll_cgb)
    LinearLayout ll_cgb;
    @BindView(R.id.ll_cz)
    LinearLayout ll_cz;
    @BindView(R.id.ll_gd)
    LinearLayout ll_gd;
    @BindView(R.id.ll_jycx)
    LinearLayout ll_jycx;
    @BindView(R.id.ll_sys)
    LinearLayout ll_sys;
    @BindView(R.id.ll_sc)
    LinearLayout ll_sc;
    /**
     * Set only when the attached context is an Activity. Every later toast, intent, preference
     * read and request uses it.
     */
    private Activity context;
    private Unbinder unbinder;
    /**
     * Created by handler() before queryBanner runs, because the request needs it as its reply
     * target.
     */
    private Handler handler_banner;
    /**
     * The parsed response of the latest banner reply. Each reply overwrites it.
     */
    private BannerResp getBannerinfo;

    public LnbHomeFragment() {
    }

    public static LnbHomeFragment newInstance() {
        return new LnbHomeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            this.context =(Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lnb_home,container,false);
        // The Unbinder is kept so onDestroyView can release the view bindings.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ImmersionBar.with(this).init();
        // This runs after onAttach, so context is already set when the banner request and click
        // handlers use it.
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only once onCreateView has bound the view, hence the null check.
        if (unbinder != null){
            unbinder.unbind();
        }
    }

    /**
     * description: 初始化数据
     */
    private void initData(Bundle savedInstanceState) {
        initView();
    }

    /**
     * description：初始化控件
     */
    private void initView() {
        // The order matters: queryBanner passes handler_banner to XUtilsHelper. If the calls were
        // swapped, the request would get a null handler.
        handler();
        queryBanner(context);
    }
    private void handler() {
        // A Handler built with no Looper uses the current thread's looper. That is the main thread
        // here, so handleMessage can safely update the banner view.
        handler_banner = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // For what 102, msg.obj holds the JSON response body. Any other what value is
                // treated as a network failure and shows a generic toast.
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    getBannerinfo = gson.fromJson(msg.obj.toString(),
                            BannerResp.class);
                    // Only result code "990000" fills the banner. Any other code shows the
                    // server's errorMsg as a toast.
                    if(getBannerinfo.getResultCode().equals("990000")){
                        initMiddleBanner(getBannerinfo.getData());
                    }else{
                        ToastUtils.showLongToast(context,getBannerinfo.getErrorMsg());
                    }
                }else {
                    ToastUtils.showLongToast(context,"请检查网络连接后进行操作!");
                }
            }
        };
    }

    /**
     * 描述：初始化banner控件数据
     */
    private void initMiddleBanner(List<BannerResp.DataBean> getBannerinfo) {
        // Skips filling the banner when its view is not bound, for example when a reply arrives
        // after onDestroyView has unbound the fields.
        if (middle_show_banner == null) {
            return;
        }
        middle_show_banner.setIndicator(new RectangleIndicator(context));
        // The 4 dp gap is converted to pixels. A radius of 0 gives the indicator bars square
        // corners.
        middle_show_banner.setIndicatorSpace(BannerUtils.dp2px(4));
        middle_show_banner.setIndicatorRadius(0);
        middle_show_banner.setAdapter(new BannerImageAdapter<BannerResp.DataBean>(getBannerinfo) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerResp.DataBean data, int position, int size) {

                // FIT_XY stretches each image to the slide bounds without keeping its aspect
                // ratio.
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                Glide.with(holder.itemView)
                        .load(data.getFileUrl())
                        .into(holder.imageView);

                // The listener is set again on every bind, so it always refers to the position
                // currently shown.
                holder.itemView.setOnClickListener(view -> {
                    // The item is read from the list that built the adapter, by position, so it is
                    // the same element as data.
                    BannerResp.DataBean item = getBannerinfo.get(position);
                    // The analytics event id depends on the stored flag: "0" logs the verify event
                    // id, and any other value logs the unverify event id.
                    if (SharePerenceUntil.getisshiming(context).equals("0")) {
                        MobclickAgent.onEvent(context, item.getUmengEventIdVerify());
                    } else {
                        MobclickAgent.onEvent(context, item.getUmengEventIdUnVerify());
                    }

                    // Jump type "0" opens linkUrl in MingTaiActivity, but only if the URL is
                    // non-empty. Type "1" passes jumpAppId to BannerJunpUtils. Any other type only
                    // logs the analytics event.
                    if(item.getAdvertJumpType().equals("0")){
                        if(!TextUtils.isEmpty(item.getLinkUrl())) {
                            Intent intent = new Intent(context, MingTaiActivity.class);
                            intent.putExtra("commonUrl", item.getLinkUrl());
                            startActivity(intent);
                        }
                    }else if(item.getAdvertJumpType().equals("1")){
                        new BannerJunpUtils(item.getJumpAppId(),context);
                    }
                });
            }
        });
    }

    /**
     * 描述：请求获取图片
     */
    public void queryBanner(Context context) {
        try {
            JSONObject object = new JSONObject();
            // The channel, page, type and request code are fixed values. The token is read from
            // stored preferences at call time.
            object.put("positionChannel", "01");
            object.put("positionPage", "0000");
            object.put("positionType", "99");
            object.put("reqCode", "6100");
            object.put("key", PswUntils.enRSA("1", context)); // key写死RSA加密 1
            object.put("token", SharePerenceUntil.gettoken(context));

            // Utils.HttpRequestion turns the field object into the message to send. XUtilsHelper
            // posts it to AppConsts.url and delivers the reply through handler_banner.
            JSONObject message = Utils.HttpRequestion(object, context);

            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url,handler_banner);
            xUtilsHelper.addRequestParams1(message);
            xUtilsHelper.sendPost(1,context);
        } catch (JSONException e) {
            // A JSONException can only come from the put calls above. In that case no request is
            // sent and the user sees no message.
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_gjxl, R.id.ll_cgb, R.id.ll_cz, R.id.ll_gd, R.id.ll_jycx, R.id.ll_sys, R.id.ll_sc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_gjxl:// 公交线路
                // The bus-line tile needs a login and then goes further only when the stored flag
                // equals "0". With any other value, a logged-in tap does nothing.
                if(judgeLogin()){
                    if(SharePerenceUntil.getisshiming(context).equals("0")){
                        PermissionsUtils.getInstance().chekPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionsUtils.IPermissionsResult() {
                            @Override
                            public void passPermissons() {
                                new BaiDuLocationUtils(context, new BaiDuLocationCallBack() {
                                    @Override
                                    public void locationOnSuccess(double lat, double lnt, String address) {
                                        // The location is converted from BD09LL with
                                        // CoordinateConverter. The result is appended to the
                                        // bus-line page URL as the lat and lng query parameters.
                                        LatLng ll = new LatLng(lat, lnt);
                                        CoordinateConverter converter = new CoordinateConverter().from(CoordinateConverter.CoordType.BD09LL).coord(ll);
                                        LatLng desLatLng = converter.convert();
                                        String content = "http://203.0.113.10:8081/busquery/lineSearch/toLineSearch" + "?lat=" + desLatLng.latitude + "&lng=" + desLatLng.longitude;
                                        Intent intent = new Intent(context, MingTaiActivity.class);
                                        intent.putExtra("title", "公交查询");
                                        intent.putExtra("commonUrl", content);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void locationOnFailure(String message) {
                                        // If location fails, the message is shown as a toast, and
                                        // the bus-line page still opens without coordinates.
                                        ToastUtils.showLongToast(message);
                                        Intent intent = new Intent(context, MingTaiActivity.class);
                                        intent.putExtra("title", "公交查询");
                                        intent.putExtra("commonUrl", "http://203.0.113.10:8081/busquery/lineSearch/toLineSearch");
                                        startActivity(intent);
                                    }
                                });
                            }

                            @Override
                            public void forbitedPermissons(String[] failedPermissions) {

                                // If the permission is denied, the same page opens without
                                // coordinates, so the feature stays usable without location.
                                Intent intent = new Intent(context, MingTaiActivity.class);
                                intent.putExtra("title", "公交查询");
                                intent.putExtra("commonUrl", "http://203.0.113.10:8081/busquery/lineSearch/toLineSearch");
                                startActivity(intent);
                            }

                            @Override
                            public void forbitPermissons() {
                                Intent intent = new Intent(context, MingTaiActivity.class);
                                intent.putExtra("title", "公交查询");
                                intent.putExtra("commonUrl", "http://203.0.113.10:8081/busquery/lineSearch/toLineSearch");
                                startActivity(intent);

                                // The permission-failure toast is shown after the page has already
                                // been started.
                                ToastUtils.showLongToast(context,"权限获取失败");
                            }
                        });

                    }
                }else{
                    startLogin();
                }
                break;
            case R.id.ll_cgb:
                // getActivity is null when the fragment is detached. Otherwise this tile closes
                // the host activity.
                if(getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.ll_cz:// 充值
                if(judgeLogin()){
                    // When the stored Logion2 value is "1", a dialog is shown instead of the
                    // recharge screen. The break inside the if skips startActivity.
                    if (!TextUtils.isEmpty(SharePerenceUntil.getLogion2(context))
                            && SharePerenceUntil.getLogion2(context).equals("1")) {
                        Utils.showCricleDialog(0,context);
                        break;
                    }
                    startActivity(new Intent(context,RechargeCardActivity.class));
                }else{
                    startLogin();
                }
                break;
            case R.id.ll_gd:// 更多
                startActivity(new Intent(context, AllFunctionActivity.class));
                break;
            case R.id.ll_jycx:// 交易查询
                if(judgeLogin()){
                    startActivity(new Intent(context,TraceQueryRecordActivity.class));
                }else{
                    startLogin();
                }
                break;
            case R.id.ll_sys:// 扫一扫
                // The analytics event is logged before the login check, so a tap by a logged-out
                // user is counted too.
                MobclickAgent.onEvent(context, "event_sy_sys");
                if(judgeLogin()) {
                    PermissionsUtils.getInstance().chekPermissions(context, new String[]{Manifest.permission.CAMERA}, new PermissionsUtils.IPermissionsResult() {
                        @Override
                        public void passPermissons() {
                            Intent intent = new Intent(context, TestScanActivity.class);

                            // The scanner is started through the fragment with REQUEST_CODE_SCAN
                            // (0), so the fragment, not the host activity, receives the result.
                            startActivityForResult(intent, REQUEST_CODE_SCAN);

                        }

                        @Override
                        public void forbitedPermissons(String[] failedPermissions) {
                            // Both denial callbacks show the same explanation dialog, which offers
                            // a route to the system permission settings.
                            showPremissonDialog("二维码扫描需要调用摄像头权限，拒绝相机权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
                        }

                        @Override
                        public void forbitPermissons() {

                            showPremissonDialog("二维码扫描需要调用摄像头权限，拒绝相机权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");

                        }
                    });
                } else {
                    startLogin();
                }
                break;
            case R.id.ll_sc:// 商城
                // The mall tile opens its web page in MingTaiActivity with a fixed URL and no
                // login check.
                Intent intent = new Intent(context, MingTaiActivity.class);
                intent.putExtra("title", "商城");
                intent.putExtra("commonUrl", "http://mall.example/service/mall/wechat/#/mall/home");
                startActivity(intent);
                break;
        }
    }

    /**
     * 跳转登录
     */
    private void startLogin() {
        startActivity(new Intent(context,LoginActivity.class));
    }

    /**
     * 判断是否登录
     */
    private boolean judgeLogin() {
        // The user counts as logged in only when the flag is exactly "1". Null, empty or any other
        // value returns false, and the caller starts the login screen.
        String loginflag = SharePerenceUntil.getLoginflag(context);
        if(!TextUtils.isEmpty(loginflag) && loginflag.equals("1"))
            return true;
        return false;
    }

    /**
     * The request code for the scan activity started in the ll_sys case.
     */
    private static final int REQUEST_CODE_SCAN = 0;

    /**
     * 权限不够提示
     */
    private void showPremissonDialog(String text) {
        CommonDialog dialog = new CommonDialog(context,"温馨提示",text);
        // The positive button is labelled "取消" (cancel) and only dismisses the dialog. The
        // negative button is labelled "设置权限" (set permission) and is the one that opens settings.
        dialog.setPositiveText("取消");
        dialog.setNegativeText("设置权限");
        dialog.setNegativeColor(R.color.theme_color);
        dialog.setSumbitClick(view -> {
            dialog.dismiss();
        });

        dialog.setNegativeClick(view -> {
            dialog.dismiss();
            // The dialog is dismissed before jumping to the app's permission settings, so it is
            // not left open when the user returns.
            com.increator.permisson.utils.Utils.jumpSeting(context);
        });
        dialog.show();
    }

}
