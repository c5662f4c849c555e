/*
 * MoreActivity is a launcher screen for city-card services. It shows a fixed GridView of 17
 * built-in entries and a RecyclerView of IconBean items passed in the "data" extra, plus a banner
 * loaded from the server. Each tap passes through gates held in SharePerenceUntil (network, login
 * flag, verification flag, payment-password flag) before opening another screen or a dialog.
 * Entries that need a position set JumpType and start the Baidu LocationClient; MyLocationListener
 * reads JumpType when a result arrives and picks where to go. Server calls post through
 * XUtilsHelper to a Handler built in handler(); the social-security card flow chains getSign,
 * handler_shebao, getStart, saveSign and handler_sign.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.Mymap.BicleMap;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.BuScannerActivity;
import com.solrofen.wenlingsmk.activity.BusLineActivity;
import com.solrofen.wenlingsmk.activity.CardTypeAcitvity;
import com.solrofen.wenlingsmk.activity.ChooseBerthActivity;
import com.solrofen.wenlingsmk.activity.DianStopActivity;
import com.solrofen.wenlingsmk.activity.FirstGuahaoActivity;
import com.solrofen.wenlingsmk.activity.GjjserchActivity;
import com.solrofen.wenlingsmk.activity.LoginActivity;
import com.solrofen.wenlingsmk.activity.MakeCardActivity;
import com.solrofen.wenlingsmk.activity.MiBiaoActivity;
import com.solrofen.wenlingsmk.activity.NormolQuestionActivity;
import com.solrofen.wenlingsmk.activity.SetZhifuPayPwdActivity;
import com.solrofen.wenlingsmk.activity.SheBaoSerachActivity;
import com.solrofen.wenlingsmk.activity.ShiMrenZhengActivity;
import com.solrofen.wenlingsmk.activity.TraceSerachActivity;
import com.solrofen.wenlingsmk.activity.Waterfee;
import com.solrofen.wenlingsmk.activity.YaJinManageActivity;
import com.solrofen.wenlingsmk.adapter.IconAdapter;
import com.solrofen.wenlingsmk.adapter.MainGridViewAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BannerBean;
import com.solrofen.wenlingsmk.bean.IconBean;
import com.solrofen.wenlingsmk.bean.MainStopCarBean;
import com.solrofen.wenlingsmk.bean.ShebaoSignBean;
import com.solrofen.wenlingsmk.bean.SignBean;
import com.solrofen.wenlingsmk.function.LoanWebviewActivity;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.shiming.activity.ChooseTypeActivity;
import com.solrofen.wenlingsmk.shiming.activity.GetFailActivity;
import com.solrofen.wenlingsmk.shiming.activity.UnGetActivity;
import com.solrofen.wenlingsmk.ticket.bean.RankListBean;
import com.solrofen.wenlingsmk.utils.IsNetwrok;
import com.solrofen.wenlingsmk.utils.NorUtils;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.Kanner;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All screen state lives in instance fields shared between the two click listeners, the location
 * listener and the Handlers, and everything runs on the main thread, so no locking is used.
 */
public class MoreActivity extends BaseActivity {
    @BindView(R.id.iv_close)
    ImageView closeIv;
    @BindView(R.id.fl_banner)
    FrameLayout frameLayout;
    /**
     * Filled from the "data" extra in init and indexed by adapter position in the RecyclerView
     * listener; the same list object backs iconAdapter, so both must stay in step. It stays null
     * if the extra is absent.
     */
    List<IconBean> moreIconData;

    /**
     * Fixed grid whose cells come from gd_name and img_gdimg; its click position indexes those
     * arrays directly.
     */
    @BindView(R.id.gd_maingrid)
    GridView gd_maingrid;
    @BindView(R.id.kanner_main)
    Kanner kanner;
    /**
     * Adapter over moreIconData that renders each item with R.layout.gridview_main; its clicks are
     * routed by iconType and iconId rather than by position.
     */
    IconAdapter iconAdapter;

    /**
     * Receives the parking-record reply sent by Serch; it is created in handler(), so it is null
     * until handler() has run.
     */
    private Handler handler_serchstop;
    /**
     * Receives the banner reply; initBanner passes it to XUtilsHelper, which is why onCreate calls
     * handler() before initBanner().
     */
    private Handler handler_banner;
    /**
     * Last parking reply parsed by handler_serchstop; overwritten on each reply.
     */
    private MainStopCarBean reinfobean;
    /**
     * Banner link URLs, parallel by index to the image URLs handed to kanner; rebuilt on each
     * banner reply.
     */
    private String[] Url;
    @BindView(R.id.rc_main)
    RecyclerView recyclerView;
    /**
     * Labels for the fixed grid, parallel to img_gdimg: both hold 17 entries and index i of one
     * must describe the same entry as index i of the other, because MainGridViewAdapter receives
     * both and the grid click switch uses the same index.
     */
    private String[] gd_name = new String[]{"电子社保卡", "掌上人社", "公交查询", "交易查询", "公共自行车", "咪表停车",
            "自来水缴费", "智慧医疗", "智慧食堂", "母婴设施", "惠民金融", "推广码", "公积金查询", "卡片类型", "制卡查询", "社保查询", "常见问题"};
    /**
     * Drawable ids in the same order as gd_name; adding or moving an entry here means doing the
     * same in gd_name and in the grid click switch.
     */
    private int img_gdimg[] = new int[]{

            R.drawable.icon_shebao,
            R.drawable.icon_renshe,
            R.drawable.gongjiao_2x,
            R.drawable.jiaoyimingxi_2x,
            R.drawable.xixingche_2x,
            R.drawable.tcc_2x,
            R.drawable.sh_2x,
            R.drawable.yiliao_2x,
            R.drawable.icon_eat,//智慧食堂
            R.drawable.icon_mysb,//母婴设施
            R.drawable.icon_hm,//惠民金融
            R.drawable.icon_tgm,// 推广码
            R.drawable.gc,
            R.drawable.ka_2x,
            R.drawable.chaxun_2x,
            R.drawable.shebao_2x,
            R.drawable.wenti_2x,

    };

    /**
     * Style code for showCricleDialog whose confirm button opens ChooseTypeActivity; used when the
     * verification flag is not "0".
     */
    private int TYPE_NORMAL = 0;
    /**
     * Style code for showCricleDialog that shows the set-payment-password text and opens
     * SetZhifuPayPwdActivity with Flag "0"; used when the payment-password flag is not "0".
     */
    private int TYPE_SET_PSW = 1;
    /**
     * Decrypted with PswUntils.de3des in handler_shebao and forwarded to GetFailActivity if the
     * SDK returns nothing.
     */
    private String certNo;

    /**
     * Receives the reply to getSign; on success it fills name, certNo and ess_sign and then calls
     * getStart.
     */
    private Handler handler_shebao;
    /**
     * Receives the reply to the sign-save request sent by saveSign.
     */
    private Handler handler_sign;
    /**
     * Receives the reply to updateFail; only a non-success message code produces user feedback.
     */
    private Handler handler_fail;
    /**
     * Selects what the next location result opens: 4 the bicycle map, 5 the bus line screen, 6 the
     * parking record search, 7 the parking web page. It is written just before each
     * mLocationClient.start() call, so the most recent tap wins.
     */
    private int JumpType = 0;
    /**
     * Boxed and started at 0.0, so before any location arrives toString() yields "0.0" and the
     * parking screens receive that value.
     */
    private Double mylng = 0.0;
    /**
     * Latitude counterpart of mylng, written by MyLocationListener and read by handler_serchstop
     * and the JumpType 7 branch.
     */
    private Double mylat = 0.0;
    /**
     * Sign string from the getSign reply, appended after "?" to the EsscSDK start URL in getStart.
     */
    private String ess_sign;
    /**
     * Name from the getSign reply, forwarded to GetFailActivity when the SDK returns an empty
     * result.
     */
    private String name;
    /**
     * Reset to 0 before each start(); the listener increments it before navigating for JumpType 4,
     * 5 and 6, so one tap opens at most one screen even if several results are delivered.
     */
    private int Click_Count = 0;
    /**
     * Receives the reply to getExtendMsg and maps its result codes to ExtendCodeActivity or a
     * toast.
     */
    private Handler handler_list;
    /**
     * Created in init and configured by initLocation; started only from tap handlers and stopped
     * in the listener and in onDestroy.
     */
    public LocationClient mLocationClient = null;
    /**
     * Address text from the latest location result, also saved to preferences.
     */
    private String nowaddress = "";
    /**
     * Set from the banner reply: "1" hides the close button, "0" lets the close button hide the
     * banner. It is null until the reply arrives, so taps on close before then do nothing.
     */
    private String closeFlag;
    /**
     * Compared with 1 in the listener; while it holds 1 every location result is written to
     * preferences.
     */
    private int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        setTitle("更多");
        handler();
        initlayout();

        init();
        initBanner();
    }

    @Override
    public void init() {
        // Unchecked cast of the serialized extra; the caller (including case 18 below) puts a
        // List<IconBean> under "data".
        moreIconData = (List<IconBean>) getIntent().getSerializableExtra("data");
        //使用百度定位采集
        try {
            // Creation failure is only logged, leaving mLocationClient null for the calls that
            // follow.
            mLocationClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //注册监听函数
        mLocationClient.registerLocationListener(new MyLocationListener());
        initLocation();
        // The fixed grid is populated from the two parallel arrays declared above.
        MainGridViewAdapter mainGridViewAdapter = new MainGridViewAdapter(this, gd_name, img_gdimg);

        gd_maingrid.setAdapter(mainGridViewAdapter);
        //设置适配器
        iconAdapter = new IconAdapter(R.layout.gridview_main, moreIconData, this);
        // Four columns, so item n of moreIconData sits in row n / 4, column n % 4; for example
        // item 9 is in row 2, column 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(iconAdapter);
        // Routes by iconType first: "00" means a built-in function chosen by numeric iconId, "02"
        // a mall page, and anything else a URL carried by the item itself.
        iconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // iconId is a string; the "00" branch parses it with Integer.valueOf, so it must
                // hold a decimal number there.
                String iconId = moreIconData.get(position).getIconId();
                String iconType = moreIconData.get(position).getIconType();
                //添加友盟
                MobclickAgent.onEvent(MoreActivity.this, moreIconData.get(position).getUmengEventId());
                LogUtils.e("TAG", "友盟ID：" + moreIconData.get(position).getUmengEventId());
                if ("00".equals(iconType)) {
                    // The single "|" evaluates both comparisons; ids up to 19 plus 33 enter the
                    // switch, anything else gets the not-supported toast. For example "25" shows
                    // the toast, while "0" passes the guard but matches no case, so nothing
                    // happens.
                    if (Integer.valueOf(iconId) <= 19 | Integer.valueOf(iconId) == 33) {
                        switch (Integer.valueOf(iconId)) {
                            // Gates in order: network, login flag "1", camera permission, then
                            // verification flag "0" to start the card sign flow via getSign;
                            // otherwise the verification dialog.
                            case 1://电子社保卡
                                if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                                    if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                        RxPermissions rxPermissions = new RxPermissions(MoreActivity.this);
                                        // RxPermissions requestEach emits one Permission per
                                        // requested permission; only CAMERA is asked here, so
                                        // accept runs once per tap.
                                        rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
                                            @Override
                                            public void accept(Permission permission) throws Exception {
                                                if (permission.granted) {
                                                    // Verification flag "0" lets the user proceed to the
                                                    // card sign request; any other value opens the
                                                    // TYPE_NORMAL dialog.
                                                    if (SharePerenceUntil.getisshiming(MoreActivity.this).equals("0")) {
                                                        getSign();
                                                    } else {
                                                        showCricleDialog(TYPE_NORMAL, null);
                                                    }
                                                }
                                                // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                                                else if (permission.shouldShowRequestPermissionRationale) {
                                                    ToastUtils.showLongToast(MoreActivity.this, "相机权限获取失败");
                                                }
                                                // 用户拒绝了该权限，并且选中『不再询问』
                                                else {
                                                    ToastUtils.showLongToast(MoreActivity.this, "相机权限获取失败");
                                                }
                                            }
                                        });
                                    } else {
                                        // This branch finishes the More screen before opening
                                        // login, so after logging in the user does not come back
                                        // here; the startActivityForResult branches below keep
                                        // this screen on the back stack with request code 0.
                                        finish();
                                        startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                                    }
                                } else {
                                    ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                                }
                                break;
                            // Adds two gates after verification: dzsbkFlag "1" sends the user to
                            // UnGetActivity, otherwise the payment-password flag must be "0" to
                            // open MingTaiActivity with type "renshe".
                            case 2://人社
                                if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                                    if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                        if (SharePerenceUntil.getisshiming(MoreActivity.this).equals("0")) {
                                            // Compared as "1".equals(...), so a null flag from
                                            // preferences falls through to the payment-password
                                            // check instead of throwing.
                                            if ("1".equals(SharePerenceUntil.getdzsbkFlag(MoreActivity.this))) {
                                                startActivity(new Intent(MoreActivity.this, UnGetActivity.class).putExtra("jumptype", "jumptype"));
                                            } else {
                                                if (SharePerenceUntil.getispaypwd(MoreActivity.this).equals("0")) {
                                                    startActivity(new Intent(MoreActivity.this, MingTaiActivity.class).putExtra("type", "renshe"));
                                                } else {
                                                    showCricleDialog(TYPE_SET_PSW, null);
                                                }
                                            }
                                        } else {
                                            showCricleDialog(TYPE_NORMAL, null);
                                        }
                                    } else {
                                        MoreActivity.this.startActivityForResult(new Intent(MoreActivity.this, LoginActivity.class), 0);
                                    }
                                } else {
                                    ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                                }
                                break;
                            case 3://公交
                                // Only the location permission is needed here: no network or login
                                // check, and no location request is started; DianStopActivity
                                // opens directly once the permission is granted.
                                NorUtils.requestPermissionLocation(MoreActivity.this, new NorUtils.SetLinser() {
                                    @Override
                                    public void lisner() {
                                        // The callback re-checks ACCESS_FINE_LOCATION itself, so
                                        // nothing opens if the user refused in the dialog raised
                                        // by NorUtils.
                                        if (ActivityCompat.checkSelfPermission(MoreActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                            startActivity(new Intent(MoreActivity.this, DianStopActivity.class));

                                        }
                                    }
                                });
                                break;
                            case 4://交易查询
                                if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                                    if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                        startActivity(new Intent(MoreActivity.this, TraceSerachActivity.class));
                                    } else {
                                        finish();
                                        startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                                    }
                                } else {
                                    ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                                }
                                break;
                            // The actual navigation is deferred: this branch only shows the
                            // progress dialog, sets JumpType 4 and starts location;
                            // MyLocationListener opens BicleMap when the first result arrives.
                            case 5://自行车
                                if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                                    if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                        //自行车
                                        NorUtils.requestPermissionLocation(MoreActivity.this, new NorUtils.SetLinser() {
                                            @Override
                                            public void lisner() {
                                                if (ActivityCompat.checkSelfPermission(MoreActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                                    Showdialog(MoreActivity.this, "获取位置信息中...");
                                                    // Resetting the counter here is what allows the
                                                    // listener to navigate again on this new request.
                                                    Click_Count = 0;
                                                    JumpType = 4;
                                                    mLocationClient.start();
                                                }
                                            }
                                        });
                                    } else {
                                        finish();
                                        startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                                    }
                                } else {
                                    ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                                }

                                break;
                            // Same deferred pattern with JumpType 6; the listener then calls
                            // Serch, whose reply decides between ChooseBerthActivity and
                            // MiBiaoActivity.
                            case 6://咪表停车
                                if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                                    if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                        //定位
                                        NorUtils.requestPermissionLocation(MoreActivity.this, new NorUtils.SetLinser() {
                                            @Override
                                            public void lisner() {
                                                if (ActivityCompat.checkSelfPermission(MoreActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                                    Showdialog(MoreActivity.this, "获取位置信息中...");
                                                    Click_Count = 0;
                                                    JumpType = 6;
                                                    mLocationClient.start();
                                                }
                                            }
                                        });
                                    } else {
                                        finish();
                                        startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                                    }
                                } else {
                                    ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                                }
                                break;
                            // Requires login, verification flag "0" and payment-password flag "0"
                            // before Waterfee opens, with the matching dialog at each failed gate.
                            case 7://自来水
                                if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                                    if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                        if (SharePerenceUntil.getisshiming(MoreActivity.this).equals("0")) {
                                            if (SharePerenceUntil.getispaypwd(MoreActivity.this).equals("0")) {
                                                startActivity(new Intent(MoreActivity.this, Waterfee.class));
                                            } else {
                                                showCricleDialog(TYPE_SET_PSW, null);
                                            }
                                        } else {
                                            showCricleDialog(TYPE_NORMAL, null);
                                        }
                                    } else {
                                        finish();
                                        startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                                    }
                                } else {
                                    ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                                }

                                break;
                            // Login failure opens the login screen for a result (request code 0)
                            // instead of finishing this screen.
                            case 8://智慧医疗
                                if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                                    if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                        startActivity(new Intent(MoreActivity.this, FirstGuahaoActivity.class).putExtra("type", "0"));
                                    } else {
                                        startActivityForResult(new Intent(MoreActivity.this, LoginActivity.class), 0);
                                    }
                                } else {
                                    ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                                }
                                break;
                            // No network check in this entry; the canteen flag from preferences
                            // must be "0", otherwise a toast asks the user to contact the canteen
                            // administrator.
                            case 9: //智慧食堂
                                if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                    if ("0".equals(SharePerenceUntil.getcanteenOpenFlag(MoreActivity.this))) {
                                        startActivity(new Intent(MoreActivity.this, BuScannerActivity.class).putExtra("type", "eat"));
                                    } else {
                                        ToastUtils.showLongToast(MoreActivity.this, "未检测到可用卡片，请联系食堂管理员处理!");
                                    }
                                } else {
                                    finish();
                                    startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                                }
                                break;
                            // Opens without login; only connectivity is checked.
                            case 10://母婴设施
                                if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                                    startActivity(new Intent(MoreActivity.this, BabyProductsActivity.class));
                                } else {
                                    ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                                }
                                break;
                            // Opens the shared MingTaiActivity with type "jinrong"; the same
                            // activity serves several entries and is told apart by the "type"
                            // extra.
                            case 11://惠民金融

                                if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                                    if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                        startActivity(new Intent(MoreActivity.this, MingTaiActivity.class).putExtra("type", "jinrong"));
                                    } else {
                                        MoreActivity.this.startActivityForResult(new Intent(MoreActivity.this, LoginActivity.class), 0);
                                    }
                                } else {
                                    ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                                }
                                break;
                            // Opens ExtendCodeActivity directly after login; getExtendMsg's
                            // result-code check is not part of this path.
                            case 12://推广码
                                if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                                    if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                        startActivity(new Intent(MoreActivity.this, ExtendCodeActivity.class));
                                    } else {
                                        MoreActivity.this.startActivityForResult(new Intent(MoreActivity.this, LoginActivity.class), 0);
                                    }
                                } else {
                                    ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                                }
                                break;
                            // Needs login and verification flag "0"; the payment-password flag is
                            // not checked for this entry.
                            case 13://公积金
                                if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                                    if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                        if (SharePerenceUntil.getisshiming(MoreActivity.this).equals("0")) {
                                            startActivity(new Intent(MoreActivity.this, GjjserchActivity.class));
                                        } else {
                                            showCricleDialog(TYPE_NORMAL, null);
                                        }
                                    } else {
                                        finish();
                                        startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                                    }
                                } else {
                                    ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                                }
                                break;
                            // Public information screen, so only connectivity is checked.
                            case 14://卡片类型
                                if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                                    startActivity(new Intent(MoreActivity.this, CardTypeAcitvity.class));
                                } else {
                                    ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                                }

                                break;
                            // Unlike most entries, a missing login opens LoginActivity without
                            // finishing this screen and without asking for a result.
                            case 15://制卡查询
                                if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                                    if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                        startActivity(new Intent(MoreActivity.this, MakeCardActivity.class));
                                    } else {
                                        startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                                    }
                                } else {
                                    ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                                }
                                break;
                            // Same gate chain as the "renshe" entry, ending at
                            // SheBaoSerachActivity instead of MingTaiActivity.
                            case 16:// 社保查询
                                if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                                    if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                        if (SharePerenceUntil.getisshiming(MoreActivity.this).equals("0")) {
                                            if ("1".equals(SharePerenceUntil.getdzsbkFlag(MoreActivity.this))) {

                                                startActivity(new Intent(MoreActivity.this, UnGetActivity.class).putExtra("jumptype", "jumptype"));
                                            } else {
                                                if (SharePerenceUntil.getispaypwd(MoreActivity.this).equals("0")) {
                                                    startActivity(new Intent(MoreActivity.this, SheBaoSerachActivity.class));
                                                } else {
                                                    showCricleDialog(TYPE_SET_PSW, null);
                                                }
                                            }

                                        } else {
                                            showCricleDialog(TYPE_NORMAL, null);
                                        }
                                    } else {
                                        finish();
                                        startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                                    }
                                } else {
                                    ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                                }
                                break;
                            // Public FAQ screen; only connectivity is checked.
                            case 17://常见问题
                                if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                                    startActivity(new Intent(MoreActivity.this, NormolQuestionActivity.class));
                                } else {

                                    ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                                }
                                break;
                            // Opens a new instance of this same screen with the current
                            // moreIconData, so repeated taps stack further copies on the back
                            // stack.
                            case 18:// 更多
                                Intent intent = new Intent(MoreActivity.this, MoreActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", (Serializable) moreIconData);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            // carUrl and carTitle must be set before stopCar, because the listener
                            // reads them only later, when the JumpType 7 result arrives.
                            case 19://停车
                                if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                                    carUrl = moreIconData.get(position).getIconUrl();
                                    carTitle = moreIconData.get(position).getIconName();
                                    stopCar();
                                } else {
                                    ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                                }
                                break;
                            // Launches a WeChat mini program through the OpenSDK with the release
                            // build type and a fixed start page path; no login or network check is
                            // made first.
                            case 33: //微信小程序
                                IWXAPI msgApi = WXAPIFactory.createWXAPI(MoreActivity.this, "YOUR_WECHAT_APP_ID");
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                                req.path = "pages/home/main";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                                msgApi.sendReq(req);
                                break;

                        }

                    } else {
                        ToastUtils.showShortToast("当前版本不支持");
                    }
                } else if ("02".equals(iconType)) {//商城
                    if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {

                        startActivity(new Intent(MoreActivity.this, MingTaiActivity.class)
                                .putExtra("type", "mall").putExtra("funcIconType", moreIconData.get(position).getFuncIconType()));
                    } else {
                        startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                    }
                } else {
                    // For non-native types the URL is required; an empty or null URL stops here
                    // before any iconId check.
                    if (TextUtils.isEmpty(moreIconData.get(position).getIconUrl())) {
                        ToastUtils.showShortToast("当前版本不支持");
                        return;
                    }
                    // Id "29" needs camera and storage permission before the loan web view opens
                    // with the item's title and URL.
                    if (iconId.equals("29")) {
                        RxPermissions rxPermissions = new RxPermissions(MoreActivity.this);
                        // requestEach emits separately for CAMERA and READ_EXTERNAL_STORAGE, so
                        // accept runs once for each permission.
                        rxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {

                                    Intent intent = new Intent(MoreActivity.this, LoanWebviewActivity.class);
                                    intent.putExtra("title", moreIconData.get(position).getIconName());
                                    intent.putExtra("url", moreIconData.get(position).getIconUrl());
                                    startActivity(intent);
                                }
                                // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                                else if (permission.shouldShowRequestPermissionRationale) {
                                    ToastUtils.showLongToast(MoreActivity.this, "相机权限获取失败");
                                }
                                // 用户拒绝了该权限，并且选中『不再询问』
                                else {
                                    ToastUtils.showLongToast(MoreActivity.this, "相机权限获取失败");
                                }
                            }
                        });
                    } else if (iconId.equals("19")) {
                        if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                            carUrl = moreIconData.get(position).getIconUrl();
                            carTitle = moreIconData.get(position).getIconName();
                            stopCar();
                        } else {
                            ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                        }
                    } else {
                        //跳转
                        Intent intent = new Intent(MoreActivity.this, MingTaiActivity.class);
                        intent.putExtra("title", moreIconData.get(position).getIconName());
                        intent.putExtra("commonUrl", moreIconData.get(position).getIconUrl());
                        LogUtils.e("TAG", moreIconData.get(position).getIconUrl());
                        startActivity(intent);

                    }
                }

            }
        });
        // Position i indexes gd_name, so case numbers are one less than the matching iconId cases
        // above. The gates differ in places: position 0 tests dzsbkFlag rather than the
        // verification flag, position 2 opens without any permission, and position 6 skips the
        // verification check.
        gd_maingrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    // Camera permission first; dzsbkFlag "1" opens ShiMrenZhengActivity with type
                    // "main" and Flag "1", any other value starts the card sign request.
                    case 0://电子社保卡
                        if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                            if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                RxPermissions rxPermissions = new RxPermissions(MoreActivity.this);
                                rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        if (permission.granted) { // 用户已经同意该权限
                                            if ("1".equals(SharePerenceUntil.getdzsbkFlag(MoreActivity.this))) {
                                                Intent intent = new Intent(MoreActivity.this, ShiMrenZhengActivity.class);
                                                intent.putExtra("type", "main");
                                                intent.putExtra("Flag", "1");
                                                startActivity(intent);
                                            } else {
                                                getSign();
                                            }
                                        }
                                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                                        else if (permission.shouldShowRequestPermissionRationale) {
                                            ToastUtils.showLongToast(MoreActivity.this, "定位权限获取失败");
                                        }
                                        // 用户拒绝了该权限，并且选中『不再询问』
                                        else {
                                            ToastUtils.showLongToast(MoreActivity.this, "定位权限获取失败");
                                        }
                                    }
                                });
                            } else {
                                finish();
                                startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                            }
                        } else {
                            ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                        }
                        break;
                    // With dzsbkFlag "1" this grid opens ShiMrenZhengActivity, where the icon path
                    // opens UnGetActivity for the same flag.
                    case 1://人社
                        if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                            if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                if (SharePerenceUntil.getisshiming(MoreActivity.this).equals("0")) {
                                    if ("1".equals(SharePerenceUntil.getdzsbkFlag(MoreActivity.this))) {
                                        startActivity(new Intent(MoreActivity.this, ShiMrenZhengActivity.class).putExtra("type", "main").putExtra("Flag", "1"));
                                    } else {
                                        if (SharePerenceUntil.getispaypwd(MoreActivity.this).equals("0")) {
                                            startActivity(new Intent(MoreActivity.this, MingTaiActivity.class).putExtra("type", "renshe"));
                                        } else {
                                            showCricleDialog(TYPE_SET_PSW, null);
                                        }
                                    }
                                } else {
                                    showCricleDialog(TYPE_NORMAL, null);
                                }
                            } else {
                                MoreActivity.this.startActivityForResult(new Intent(MoreActivity.this, LoginActivity.class), 0);
                            }
                        } else {
                            ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                        }


                        break;
                    // Opens directly, with no network, login or permission check.
                    case 2://公交
                        startActivity(new Intent(MoreActivity.this, DianStopActivity.class));
                        break;
                    case 3://交易查询
                        if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                            if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                startActivity(new Intent(MoreActivity.this, TraceSerachActivity.class));
                            } else {
                                finish();
                                startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                            }
                        } else {
                            ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                        }

                        break;
                    // Deferred navigation as in the icon list: JumpType 4, then BicleMap opens
                    // from the location listener.
                    case 4://自行车
                        if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                            if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                //定位
                                NorUtils.requestPermissionLocation(MoreActivity.this, new NorUtils.SetLinser() {
                                    @Override
                                    public void lisner() {
                                        if (ActivityCompat.checkSelfPermission(MoreActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                            Showdialog(MoreActivity.this, "获取位置信息中...");
                                            Click_Count = 0;
                                            JumpType = 4;
                                            mLocationClient.start();
                                        }
                                    }
                                });
                            } else {
                                finish();
                                startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                            }
                        } else {
                            ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                        }
                        break;
                    // The permission callback re-checks connectivity, not the permission, before
                    // starting location with JumpType 6.
                    case 5: //咪表停车
                        if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                            if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                //定位
                                NorUtils.requestPermissionLocation(MoreActivity.this, new NorUtils.SetLinser() {
                                    @Override
                                    public void lisner() {
                                        if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                                            Showdialog(MoreActivity.this, "获取位置信息中...");
                                            Click_Count = 0;
                                            JumpType = 6;
                                            mLocationClient.start();
                                        } else {
                                            ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                                        }
                                    }
                                });
                            } else {
                                finish();
                                startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                            }
                        } else {
                            ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                        }
                        break;
                    // Needs login and payment-password flag "0"; verification is not checked on
                    // this path.
                    case 6://自来水
                        if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                            if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {

                                if (SharePerenceUntil.getispaypwd(MoreActivity.this).equals("0")) {
                                    startActivity(new Intent(MoreActivity.this, Waterfee.class));
                                } else {
                                    showCricleDialog(TYPE_SET_PSW, null);
                                }

                            } else {
                                finish();
                                startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                            }
                        } else {
                            ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                        }
                        break;
                    case 7: //医疗
                        if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                            if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                startActivity(new Intent(MoreActivity.this, FirstGuahaoActivity.class).putExtra("type", "0"));
                            } else {
                                startActivityForResult(new Intent(MoreActivity.this, LoginActivity.class), 0);
                            }
                        } else {
                            ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                        }
                        break;
                    // Same canteen-flag rule as iconId 9: "0" opens the scanner with type "eat".
                    case 8://智慧食堂
                        if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                            if ("0".equals(SharePerenceUntil.getcanteenOpenFlag(MoreActivity.this))) {
                                startActivity(new Intent(MoreActivity.this, BuScannerActivity.class).putExtra("type", "eat"));
                            } else {
                                ToastUtils.showLongToast(MoreActivity.this, "未检测到可用卡片，请联系食堂管理员处理!");
                            }
                        } else {
                            finish();
                            startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                        }
                        break;
                    case 9://婴儿
                        if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                            startActivity(new Intent(MoreActivity.this, BabyProductsActivity.class));
                        } else {
                            ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                        }
                        break;
                    // Same as iconId 11: login opens MingTaiActivity with type "jinrong".
                    case 10:
                        // 金融
                        if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                            if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                startActivity(new Intent(MoreActivity.this, MingTaiActivity.class).putExtra("type", "jinrong"));
                            } else {
                                MoreActivity.this.startActivityForResult(new Intent(MoreActivity.this, LoginActivity.class), 0);
                            }
                        } else {
                            ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                        }
                        break;
                    case 11://推广码
                        if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                            if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                startActivity(new Intent(MoreActivity.this, ExtendCodeActivity.class));
                            } else {
                                MoreActivity.this.startActivityForResult(new Intent(MoreActivity.this, LoginActivity.class), 0);
                            }
                        } else {
                            ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                        }
                        break;
                    // Login plus verification flag "0" before GjjserchActivity; no
                    // payment-password check.
                    case 12://公积金
                        if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                            if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                if (SharePerenceUntil.getisshiming(MoreActivity.this).equals("0")) {
                                    startActivity(new Intent(MoreActivity.this, GjjserchActivity.class));
                                } else {
                                    showCricleDialog(TYPE_NORMAL, null);
                                }
                            } else {
                                finish();
                                startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                            }
                        } else {
                            ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                        }
                        break;
                    case 13://卡片类型
                        if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                            startActivity(new Intent(MoreActivity.this, CardTypeAcitvity.class));
                        } else {
                            ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                        }
                        break;
                    case 14://制卡查询
                        if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                            if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                startActivity(new Intent(MoreActivity.this, MakeCardActivity.class));
                            } else {
                                startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                            }
                        } else {
                            ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                        }
                        break;
                    // Mirrors iconId 16, except that dzsbkFlag "1" leads to ShiMrenZhengActivity.
                    case 15:// 社保查询
                        if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
                            if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                                if (SharePerenceUntil.getisshiming(MoreActivity.this).equals("0")) {
                                    if ("1".equals(SharePerenceUntil.getdzsbkFlag(MoreActivity.this))) {
                                        startActivity(new Intent(MoreActivity.this, ShiMrenZhengActivity.class).putExtra("type", "main").putExtra("Flag", "1"));
                                    } else {
                                        if (SharePerenceUntil.getispaypwd(MoreActivity.this).equals("0")) {
                                            startActivity(new Intent(MoreActivity.this, SheBaoSerachActivity.class));
                                        } else {
                                            showCricleDialog(TYPE_SET_PSW, null);
                                        }
                                    }
                                } else {
                                    showCricleDialog(TYPE_NORMAL, null);
                                }
                            } else {
                                finish();
                                startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                            }
                        } else {
                            ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
                        }
                        break;
                }
            }
        });


    }

    /**
     * Posts a banner query (request code 6100 with channel, type and page values) whose reply is
     * handled by handler_banner; only JSONObject.put can throw the caught exception.
     */
    private void initBanner() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "6100");
            jsonObject.put("positionChannel", "01");
            jsonObject.put("positionType", "99");
            jsonObject.put("positionPage", "0006");
            LogUtils.e("TAG", jsonObject.toString());
            // The object returned by Utils.HttpRequestion, not jsonObject itself, is what gets
            // posted.
            JSONObject jo = Utils.HttpRequestion(jsonObject, MoreActivity.this);
            XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler_banner);
            x.addRequestParams1(jo);
            x.sendPost(1, MoreActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.iv_close})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if ("0".equals(closeFlag)) {
                    frameLayout.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * Shows a loading dialog that handler_shebao hides when the reply comes back; the user id is
     * sent through PswUntils.en3des while the token is sent as stored.
     */
    private void getSign() {
        try {
            Showdialog(MoreActivity.this, "正在加载...");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "7140");
            jsonObject.put("flag", "0");
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(this)));
            jsonObject.put("token", SharePerenceUntil.gettoken(this));
            JSONObject jo = Utils.HttpRequestion(jsonObject, MoreActivity.this);
            XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler_shebao);
            x.addRequestParams1(jo);
            x.sendPost(1, MoreActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by the parking entries just before stopCar and read by the listener's JumpType 7 branch
     * when it opens the parking page.
     */
    private String carUrl;
    private String carTitle;

    private void stopCar() {
        // The dialog is shown once the location permission is granted. On the location path, the
        // JumpType 7 branch hides it when the fix arrives.
        if (IsNetwrok.isNetworkAvailable(MoreActivity.this)) {
            // Without a login flag of "1" the login screen opens for a result and no location
            // request starts.
            if (SharePerenceUntil.getLoginflag(MoreActivity.this).equals("1")) {
                //定位
                NorUtils.requestPermissionLocation(this, new NorUtils.SetLinser() {
                    @Override
                    public void lisner() {
                        if (ActivityCompat.checkSelfPermission(MoreActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            Showdialog(MoreActivity.this, "获取位置信息中...");
                            Click_Count = 0;
                            JumpType = 7;
                            mLocationClient.start();
                        }
                    }
                });
            } else {
                startActivityForResult(new Intent(MoreActivity.this, LoginActivity.class), 0);
            }
        } else {
            ToastUtils.showLongToast(MoreActivity.this, "请检查网络连接后进行操作!");
        }
    }

    /**
     * Request code 1010 with the encrypted user id; the reply goes to handler_list, which opens
     * ExtendCodeActivity on "990000" and toasts for "100601" and "100602".
     */
    private void getExtendMsg() {
        try {
            Showdialog(MoreActivity.this, "正在加载...");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "1010");
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(MoreActivity.this)));
            jsonObject.put("token", SharePerenceUntil.gettoken(MoreActivity.this));
            JSONObject jo = Utils.HttpRequestion(jsonObject, MoreActivity.this);
            XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler_list);
            x.addRequestParams1(jo);
            x.sendPost(1, MoreActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the Baidu client with each result after start(); it saves the position and then
     * dispatches on JumpType.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Updating these fields first matters: handler_serchstop and the JumpType 7 branch
            // read them after this call returns.
            mylat = bdLocation.getLatitude();
            mylng = bdLocation.getLongitude();//获取经度
            nowaddress = bdLocation.getAddrStr();//获取当前位置的 描述信息。
            // Persists latitude, longitude and address so other screens can read the last known
            // position from preferences.
            if (count == 1) {
                if (!TextUtils.isEmpty(mylat.toString())) {
                    SharePerenceUntil.setMyLat(MoreActivity.this, mylat.toString());
                }
                if (!TextUtils.isEmpty(mylng.toString())) {
                    SharePerenceUntil.setMyLng(MoreActivity.this, mylng.toString());
                }
                SharePerenceUntil.setnowaddress(MoreActivity.this, nowaddress);
            }

            // Stopping after the first result turns the one-second scan span into a single request
            // per start(); a new tap must call start() again.
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
            // Each branch hides the progress dialog shown by the tap; for 4, 5 and 6 the
            // Click_Count check lets only the first result after a reset navigate.
            if (JumpType == 4) {
                Hidedialog(MoreActivity.this);
                if (Click_Count == 0) {
                    Click_Count++;
                    startActivity(new Intent(MoreActivity.this, BicleMap.class));
                }
            } else if (JumpType == 5) {
                Hidedialog(MoreActivity.this);
                if (Click_Count == 0) {
                    Click_Count++;
                    startActivity(new Intent(MoreActivity.this, BusLineActivity.class));
                }
            } else if (JumpType == 6) {
                Hidedialog(MoreActivity.this);
                if (Click_Count == 0) {
                    Click_Count++;
                    Serch();
                }
            } else if (JumpType == 7) {
                Hidedialog(MoreActivity.this);
                if (!isForeground(MoreActivity.this, "MingTaiActivity")) {
                    startActivity(new Intent(MoreActivity.this, MingTaiActivity.class).
                            putExtra("type", "tingche").putExtra("url", carUrl).putExtra("title", carTitle)
                            .putExtra("GPS", mylng.toString() + "," + mylat.toString()));
                }
            }
        }


    }

    /**
     * Configures the client once in init; options take effect on the next start().
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");
        //可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(1000);
        //可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);
        //可选，默认false,设置是否使用gps
        option.setLocationNotify(true);
        //可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);
        //可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);
        //可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);
        //可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认不杀死
        option.SetIgnoreCacheException(false);
        //可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);
        //可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        mLocationClient.setLocOption(option);
    }

    @Override
    public void setback() {
        finish();
    }

    /**
     * Style chooses the message and the confirm action: TYPE_NORMAL opens ChooseTypeActivity,
     * TYPE_SET_PSW and 3 open SetZhifuPayPwdActivity with Flag "0", 4 opens YaJinManageActivity.
     * Style 3 also makes the dialog non-cancelable and hides the cancel button, and 9 only changes
     * the texts. cityArry is not read.
     */
    public void showCricleDialog(int Style, String[] cityArry) {
        final Dialog dialog = new Dialog(this, R.style.loadingDialog);
        dialog.setContentView(R.layout.dialog_shimingmsg);
        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Width is three quarters of the display width; on a 1080-pixel-wide screen that is 810
        // pixels.
        lp.width = (int) (display.getWidth() * 0.75); //宽高可设置具体大小
        TextView dialog_text = (TextView) dialog.findViewById(R.id.dialog_content);
        TextView txt_cancel = (TextView) dialog.findViewById(R.id.cancel_tv);
        TextView txt_sure = (TextView) dialog.findViewById(R.id.commit_tv);
        // Styles 3 and 4 set their texts further down, after the listeners; TYPE_NORMAL keeps
        // whatever text the layout defines.
        if (Style == TYPE_SET_PSW) {
            dialog_text.setText("为保证账户安全请先设置您的支付密码");
        } else if (Style == 9) {
            dialog_text.setText("是否确认开锁");
            txt_cancel.setText("暂不开锁");
            txt_sure.setText("立即开锁");
        }
        RelativeLayout btn_cancel = (RelativeLayout) dialog.findViewById(R.id.dialog_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        RelativeLayout dialog_sure = (RelativeLayout) dialog.findViewById(R.id.dialog_sure);
        dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Style is a parameter captured by the anonymous listener, so it cannot be
                // reassigned inside this method.
                if (Style == TYPE_NORMAL) {
                    startActivity(new Intent(MoreActivity.this, ChooseTypeActivity.class));
                    dialog.dismiss();
                } else if (Style == TYPE_SET_PSW) {
                    startActivity(new Intent(MoreActivity.this, SetZhifuPayPwdActivity.class).putExtra("Flag", "0"));
                    dialog.dismiss();
                } else if (Style == 3) {
                    startActivity(new Intent(MoreActivity.this, SetZhifuPayPwdActivity.class).putExtra("Flag", "0"));
                    dialog.dismiss();
                } else if (Style == 4) {
                    //押金管理
                    dialog.dismiss();
                    startActivity(new Intent(MoreActivity.this, YaJinManageActivity.class));
                }
            }
        });
        if (Style == 3) {
            dialog_text.setText("为保证账户安全请先设置您的支付密码!");
            // setCancelable(false) blocks back and outside touches, and the hidden cancel button
            // and divider leave confirm as the only way out.
            dialog.setCancelable(false);
            btn_cancel.setVisibility(View.GONE);
            TextView myMarriageStatus_xian = (TextView) dialog.findViewById(R.id.txt_horivte);
            myMarriageStatus_xian.setVisibility(View.GONE);
        } else if (Style == 4) {
            dialog_text.setText("尚未开通此功能");
            txt_cancel.setText("暂不开通");
            txt_sure.setText("立即开通");
        }


        dialog.show();
    }

    /**
     * Creates six main-thread Handlers, one per request type; each treats message code 102 as a
     * reply whose obj holds the JSON text and any other code as a network failure.
     */
    private void handler() {

        // Handles the parking search from Serch: "999996" shows the shared Utils dialog; "990000"
        // with count "1" opens ChooseBerthActivity for the single open record; any other outcome
        // opens MiBiaoActivity with the saved coordinates.
        handler_serchstop = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The dialog shown by Serch is hidden before the code is checked, so it closes on
                // failure as well.
                Hidedialog(MoreActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    reinfobean = gson.fromJson(msg.obj.toString(), MainStopCarBean.class);
                    if (reinfobean.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, MoreActivity.this);

                    } else if (reinfobean.getResult().equals("990000")) {
//                        有数据
                        if (reinfobean.getCount().equals("1")) {
//            有一条停车信息
                            Intent intent = new Intent(MoreActivity.this, ChooseBerthActivity.class);
                            intent.putExtra("isStop_Flag", "1");
                            // When count is "1" but the data list is empty, ChooseBerthActivity
                            // still opens, carrying only isStop_Flag.
                            if (reinfobean.getData().size() > 0) {
                                intent.putExtra("balance", reinfobean.getBalance());//最新余额
                                intent.putExtra("boweihao", reinfobean.getData().get(0).getBeathno());
                                intent.putExtra("cardno", reinfobean.getData().get(0).getCardNo());
                                intent.putExtra("recordId", reinfobean.getData().get(0).getRecordId());
                                intent.putExtra("startime", reinfobean.getData().get(0).getStartTime());
                                // The street text joins parking area and parking name with no
                                // separator; area "A" and name "B" give "AB".
                                intent.putExtra("stopstreet", reinfobean.getData().get(0).getPakingArea() + reinfobean.getData().get(0).getParkingName());

                            }

                            startActivity(intent);
                        } else {
                            startActivity(new Intent(MoreActivity.this, MiBiaoActivity.class).putExtra("mylat", mylat.toString()).putExtra("mylng", mylng.toString()));
                        }
                    } else {
                        startActivity(new Intent(MoreActivity.this, MiBiaoActivity.class).putExtra("mylat", mylat.toString()).putExtra("mylng", mylng.toString()));
                    }
                } else {
                    ToastUtils.showLongToast(MoreActivity.this, "服务器网络连接异常！");
                }
            }
        };
        // Parses the reply into RankListBean; result codes other than the three listed produce no
        // feedback after the dialog is hidden.
        handler_list = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(MoreActivity.this);
                if (msg.what == 102) {
                    LogUtils.e("TAG", msg.obj.toString());
                    Gson gson = new Gson();
                    RankListBean rankListBean = gson.fromJson(msg.obj.toString(), RankListBean.class);
                    if ("990000".equals(rankListBean.result)) {
                        startActivity(new Intent(MoreActivity.this, ExtendCodeActivity.class));
                    } else if ("100601".equals(rankListBean.result)) {
                        ToastUtils.showLongToast(MoreActivity.this, "活动未开始");
                    } else if ("100602".equals(rankListBean.result)) {
                        ToastUtils.showLongToast(MoreActivity.this, "活动已经结束");
                    }
                } else {
                    ToastUtils.showLongToast(MoreActivity.this, "服务器网络连接异常！");
                }
            }
        };
        // On "990000" stores name, decrypted certNo and ess_sign, then calls getStart; the fields
        // must be set first because getStart's callback reads name and certNo. Any other result
        // shows the server's msg text.
        handler_shebao = new

                Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        Hidedialog(MoreActivity.this);
                        if (msg.what == 102) {
                            LogUtils.e("TAG", msg.obj.toString());
                            Gson gson = new Gson();
                            ShebaoSignBean rebean = gson.fromJson(msg.obj.toString(), ShebaoSignBean.class);
                            if (rebean.result.equals("999996")) {
                                Utils.showCricleDialog(0, MoreActivity.this);

                            } else if (rebean.result.equals("990000")) {
                                name = rebean.getName();
                                certNo = rebean.getCertNo();
                                certNo = PswUntils.de3des(certNo);
                                ess_sign = rebean.getEss_sign();
                                getStart();
                            } else {
                                ToastUtils.showLongToast(MoreActivity.this, rebean.msg);
                            }
                        } else {
                            ToastUtils.showLongToast(MoreActivity.this, "服务器网络连接异常！");
                        }

                    }
                };

        handler_sign = new

                Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // No dialog is hidden here because saveSign does not show one.
                        super.handleMessage(msg);
                        if (msg.what == 102) {
                            // Only a reply with result 990000 marks the user as verified and sets
                            // dzsbkFlag to "0".
                            if ("990000".equals(new Gson().fromJson(msg.obj.toString(), ShebaoSignBean.class).result)) {
                                SharePerenceUntil.setisshiming(MoreActivity.this, "0");
                                SharePerenceUntil.setdzsbkFlag(MoreActivity.this, "0");
                            }
                        } else {
                            ToastUtils.showLongToast(MoreActivity.this, "服务器网络连接异常！");
                        }
                    }
                };
        // A successful reply is ignored; only a failed request shows the retry toast.
        handler_fail = new

                Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what != 102) {
                            ToastUtils.showLongToast(MoreActivity.this, "网络连接异常，请稍后重试!");
                        }
                    }
                };
        // Builds three arrays of equal length from the reply's data list: image URLs, link URLs
        // and Umeng ids, then gives them to kanner. An empty list makes the frame INVISIBLE,
        // keeping its space, while the close button uses GONE.
        handler_banner = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    LogUtils.e("TAG", msg.obj.toString());
                    Gson gson = new Gson();
                    BannerBean rqbannerbean = gson.fromJson(msg.obj.toString(), BannerBean.class);
                    closeFlag = rqbannerbean.getCloseFlag();
                    // closeFlag is stored before this check so the close click handler can read it
                    // later.
                    if ("1".equals(closeFlag)) {
                        closeIv.setVisibility(View.GONE);
                    }
                    if (rqbannerbean.getData().size() > 0) {
                        String[] urls = new String[rqbannerbean.getData().size()];
                        String[] umengIds = new String[rqbannerbean.getData().size()];
                        Url = new String[rqbannerbean.getData().size()];
                        for (int i = 0; i < rqbannerbean.getData().size(); i++) {
                            urls[i] = rqbannerbean.getData().get(i).getFileUrl();
                            Url[i] = rqbannerbean.getData().get(i).getLinkUrl();
//                            显示友盟
                            if (SharePerenceUntil.getisshiming(MoreActivity.this).equals("0")) {
                                umengIds[i] = rqbannerbean.getData().get(i).getUmengEventIdVerify();

                            } else {
                                umengIds[i] = rqbannerbean.getData().get(i).getUmengEventIdUnverify();
                            }
                        }
//                    显示友盟
                        kanner.setUmengId(umengIds);
                        kanner.setImagesUrl(urls);
                        kanner.setUrl(Url);
                    } else {
                        frameLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ToastUtils.showLongToast(MoreActivity.this, "网络连接异常，请稍后重试!");
                }
            }
        };
    }


    /**
     * Starts the EsscSDK with Biap's main URL plus "?" plus ess_sign. An empty callback string
     * closes the SDK and opens GetFailActivity with flag "4"; a non-empty string is parsed as a
     * SignBean, and only actionType "111" is acted on.
     */
    private void getStart() {
        EsscSDK.getInstance().startSdk(MoreActivity.this, Biap.getInstance().getMainUrl() + "?" + ess_sign, new ESSCCallBack() {
            @Override
            public void onESSCResult(String str) {
                if (TextUtils.isEmpty(str)) {//失败
                    EsscSDK.getInstance().closeSDK();
                    Intent intent = new Intent(MoreActivity.this, GetFailActivity.class);
                    intent.putExtra("msg", "失败");
                    intent.putExtra("flag", "4");
                    intent.putExtra("name", name);
                    intent.putExtra("certNo", certNo);
                    startActivity(intent);

                } else {//成功
                    Gson mgson = new Gson();
                    SignBean signbean = mgson.fromJson(str, SignBean.class);
                    // actionType is stored in the field, and saveSign later reparses the same
                    // string and sets it again.
                    actionType = signbean.getActionType();

                    if ("111".equals(actionType)) {
                        // For "111" three things happen in sequence: updateFail posts its request,
                        // NewMainActivity restarts as a fresh task, and saveSign posts the sign
                        // data.
                        updateFail();
                        Intent intent = new Intent(MoreActivity.this, NewMainActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity of the task,
                        // this one included, before NewMainActivity becomes the root.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("showPop", "true");
                        startActivity(intent);
                        LogUtils.e("TAG", str);
                        saveSign(str);

                    }
                }
            }
        });
    }

    /**
     * Posts request code 7143 with the encrypted user id and token; the reply goes to
     * handler_fail.
     */
    private void updateFail() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "7143");
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(MoreActivity.this)));
            jsonObject.put("token", SharePerenceUntil.gettoken(MoreActivity.this));
            JSONObject jo = Utils.HttpRequestion(jsonObject, MoreActivity.this);
            XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler_fail);
            x.addRequestParams1(jo);
            x.sendPost(1, MoreActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Filled by saveSign from the SDK result string, just before the request that sends them.
     */
    private String signLevel;
    private String signNo;
    private String esAreaCode;
    private String actionType;

    /**
     * Posts request code 7141 with the sign fields; signNo and the stored certNo are encrypted
     * with PswUntils.en3des. Actiontype "003" sends flag "2" and skips the empty check; any other
     * value requires a non-empty signLevel and sends flag "1". Traced from getStart, actionType is
     * "111", so the else branch runs and flag "1" is sent.
     */
    private void saveSign(String str) {
        Gson mgson = new Gson();
        SignBean signbean = mgson.fromJson(str, SignBean.class);
        signLevel = signbean.getSignLevel();
        signNo = signbean.getSignNo();
        esAreaCode = signbean.getAab301();
        actionType = signbean.getActionType();
        try {

            if ("003".equals(actionType)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("reqCode", "7141");
                jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(MoreActivity.this)));
                jsonObject.put("certNo", PswUntils.en3des(SharePerenceUntil.getmycertno(getApplicationContext())));
                jsonObject.put("token", SharePerenceUntil.gettoken(MoreActivity.this));
                jsonObject.put("signLevel", signLevel);
                jsonObject.put("signNo", PswUntils.en3des(signNo));
                jsonObject.put("esAreaCode", esAreaCode);
                // Inside this branch actionType is already "003", so flag is always "2" here.
                if ("003".equals(actionType)) {
                    jsonObject.put("flag", "2");//change
                } else {
                    jsonObject.put("flag", "1");//更新 注销
                }

                JSONObject jo = Utils.HttpRequestion(jsonObject, MoreActivity.this);
                XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler_sign);
                x.addRequestParams1(jo);
                x.sendPost(1, MoreActivity.this);


            } else {
                // An empty or null signLevel returns before any request is posted, so handler_sign
                // never runs for that result.
                if (TextUtils.isEmpty(signLevel) || TextUtils.isEmpty(signLevel) || TextUtils.isEmpty(signLevel)) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("reqCode", "7141");
                jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(MoreActivity.this)));
                jsonObject.put("token", SharePerenceUntil.gettoken(MoreActivity.this));

                jsonObject.put("certNo", PswUntils.en3des(SharePerenceUntil.getmycertno(getApplicationContext())));

                jsonObject.put("signLevel", signLevel);
                jsonObject.put("signNo", PswUntils.en3des(signNo));
                jsonObject.put("esAreaCode", esAreaCode);

                if ("003".equals(actionType)) {
                    jsonObject.put("flag", "2");//change
                } else {
                    jsonObject.put("flag", "1");//更新 注销
                }


                JSONObject jo = Utils.HttpRequestion(jsonObject, MoreActivity.this);
                XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler_sign);
                x.addRequestParams1(jo);
                x.sendPost(1, MoreActivity.this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for the first page of up to 10 parking records with flag "2" and an empty queryDay; the
     * dialog shown here is hidden by handler_serchstop.
     */
    private void Serch() {
        try {
            Showdialog(MoreActivity.this, "正在查询停车信息");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "7089");
            jsonObject.put("flag", "2");
            jsonObject.put("pageSize", "10");
            jsonObject.put("pageNum", "1");
            jsonObject.put("queryDay", "");
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(MoreActivity.this)));
            jsonObject.put("token", SharePerenceUntil.gettoken(MoreActivity.this));
            JSONObject jo = Utils.HttpRequestion(jsonObject, MoreActivity.this);
            XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler_serchstop);
            x.addRequestParams1(jo);
            x.sendPost(1, MoreActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断某个界面是否在前台
     *
     * @param context 上下文对象
     * @param className 界面类名
     * @return 是否处于前台
     */
    public static boolean isForeground(Context context, String className) {
        // A null context or an empty class name short-circuits to false without touching the
        // system service.
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested, and its topActivity short class name is matched by
        // substring; for example ".ticket.activity.MingTaiActivity" contains "MingTaiActivity" and
        // returns true.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo taskInfo : list) {
            if (taskInfo.topActivity.getShortClassName().contains(className)) { // 说明位于前台
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired in every activity, so both
        // overrides call it after the super call.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Stopping here keeps a pending location result from reaching the listener after the
        // screen is gone; the null check covers a failed creation in init.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }
}
