/*
 * Builds the home screen. It shows a banner, a rotating notice ticker, a fixed twelve-entry grid
 * and a server-driven icon grid. Taps pass network, login, real-name and payment-password checks
 * read from SharePerenceUntil, then open the matching activity. Every server call is a JSON object
 * with a reqCode, wrapped by Utils.HttpRequestion and posted through XUtilsHelper; each reply
 * arrives as a Message on one of the Handler fields, which parses msg.obj with Gson only when
 * msg.what is 102. Location-based entries share JumpType, Click_Count, mylat and mylng with
 * MyLocationListener, which acts on one fix and then stops the client. onResume refreshes bus and
 * canteen code data for logged-in users and caches keys and vouchers locally.
 */
package com.solrofen.wenlingsmk.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.Mymap.BicleMap;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.AdviseActivity;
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
import com.solrofen.wenlingsmk.activity.NoticeActivity;
import com.solrofen.wenlingsmk.activity.NoticeDetailActivity;
import com.solrofen.wenlingsmk.activity.RechargeCardActivity;
import com.solrofen.wenlingsmk.activity.SetZhifuPayPwdActivity;
import com.solrofen.wenlingsmk.activity.SheBaoSerachActivity;
import com.solrofen.wenlingsmk.activity.ShiCardManageActivity;
import com.solrofen.wenlingsmk.activity.ShiMrenZhengActivity;
import com.solrofen.wenlingsmk.activity.TestScanActivity;
import com.solrofen.wenlingsmk.activity.TraceSerachActivity;
import com.solrofen.wenlingsmk.activity.Waterfee;
import com.solrofen.wenlingsmk.activity.YaJinManageActivity;
import com.solrofen.wenlingsmk.adapter.IconAdapter;
import com.solrofen.wenlingsmk.adapter.MainGridViewAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.bean.CarBindBean;
import com.solrofen.wenlingsmk.bean.ErCodeBean;
import com.solrofen.wenlingsmk.bean.IconBean;
import com.solrofen.wenlingsmk.bean.IconListBean;
import com.solrofen.wenlingsmk.bean.KeyBean;
import com.solrofen.wenlingsmk.bean.MainAdvBean;
import com.solrofen.wenlingsmk.bean.MainStopCarBean;
import com.solrofen.wenlingsmk.bean.NoticeBean;
import com.solrofen.wenlingsmk.bean.ShebaoSignBean;
import com.solrofen.wenlingsmk.bean.SignBean;
import com.solrofen.wenlingsmk.bean.VersionBean;
import com.solrofen.wenlingsmk.function.LoanWebviewActivity;
import com.solrofen.wenlingsmk.shiming.activity.ChooseTypeActivity;
import com.solrofen.wenlingsmk.shiming.activity.GetFailActivity;
import com.solrofen.wenlingsmk.shiming.activity.UnGetActivity;
import com.solrofen.wenlingsmk.ticket.activity.BabyProductsActivity;
import com.solrofen.wenlingsmk.ticket.activity.ExtendCodeActivity;
import com.solrofen.wenlingsmk.ticket.activity.MingTaiActivity;
import com.solrofen.wenlingsmk.ticket.activity.MoreActivity;
import com.solrofen.wenlingsmk.ticket.bean.RankListBean;
import com.solrofen.wenlingsmk.utils.Config;
import com.solrofen.wenlingsmk.utils.IsNetwrok;
import com.solrofen.wenlingsmk.utils.NorUtils;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.Kanner;
import com.solrofen.wenlingsmk.wedght.LooperTextView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.inapp.InAppMessageManager;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 首页主页面
 */
public class MainFragment extends Fragment implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback{
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    private static final String DECODED_CONTENT_KEY = "codedContent";
    /**
     * Request code 0 is matched in onRequestPermissionsResult to reopen TestScanActivity. The same
     * 0 is passed to every startActivityForResult call in this class, and onActivityResult does
     * not branch on it.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    LocationManager Im;
    private RelativeLayout rl_accountserch,rl_serverpopint,rl_tracerecord,rl_buscard;
    private ImageView img_mymainimg;
    private GridView gd_maingrid;
    private LinearLayout line_mainsysnews,line_noticedetails,line_noticemore;
    private LooperTextView looperTextView;
    private View view;
    private Kanner kanner;
    /**
     * Notice titles collected by the notice handler for the ticker. The handler appends to this
     * list rather than replacing it, which is why getEventBus refetches notices only while the
     * list is still empty.
     */
    private List<String> tiplist;
    List<Integer> emptyImages = new ArrayList<>();
    private List<ImageView> mImageViews = new ArrayList<ImageView>();  //存放点点的集合
    private NoticeBean nobean;
    private String[] Url;
    int[] images = {R.drawable.zwt_2x};
    /**
     * Parallel to img_gdimg: index i gives the label and icon of grid cell i. click() switches on
     * the same positions 0 to 11, so reordering or adding an entry in either array must be
     * mirrored in that switch and in the other array.
     */
    private String[] gd_name = {"电子社保卡","掌上人社","公交查询","公积金查询","公共自行车","咪表停车","自来水缴费","智慧医疗","智慧食堂","交易查询","社保查询","查看更多"};
    private int [] img_gdimg = {R.drawable.icon_shebao,R.drawable.icon_renshe,R.drawable.gongjiao_2x,R.drawable.gc,R.drawable.xixingche_2x,R.drawable.tcc_2x,R.drawable.sh_2x,R.drawable.yiliao_2x,R.drawable.icon_eat,R.drawable.jiaoyimingxi_2x,R.drawable.shebao_2x,R.drawable.icon_more};
    /**
     * One Handler per reply type. handler() assigns them, so a request sent before handler() has
     * run would be built with a null target. getEventBus reassigns them all on reconnect.
     */
    private Handler handler,handler_version,handler_icon,handler_list,handler_shebao,handler_sign,handler_fail,handler_zuche,handler_serchstop,handler_animation,handler_carscanner,handler_lunbo,handler_decode;
    /**
     * State carried between the callbacks of the electronic card flow. name, certNo and ess_sign
     * are set by handler_shebao; signLevel, signNo, esAreaCode and actionType are set from the SDK
     * result in getStart and saveSign.
     */
    private String esAreaCode,signLevel,certNo,signNo,name,actionType,ess_sign;
    /**
     * Dialog types for showCricleDialog: 0 confirms into ChooseTypeActivity and 1 into
     * SetZhifuPayPwdActivity. The method also reacts to the literal types 3, 4 and 9, so these two
     * values must stay distinct from those.
     */
    private int  TYPE_NORMAL=0,TYPE_SET_PSW=1;
    /**
     * Reply beans kept as fields because the anonymous handlers parse into them and then read them
     * while building intents.
     */
    private MainStopCarBean reinfobean;
    private MainAdvBean lunboinfo;
    private CarBindBean carinfo;
    private final int CAMERA_REQUEST_CODE = 1;
    Banner mBanner;
    /**
     * Only consulted in getEventBus: while this list is empty, a "connect" event requests the
     * banner data again.
     */
    List<String> NewImages = new ArrayList<>();
    /**
     * Inflates the layout, registers with EventBus, then runs handler(), init(), click() and
     * getdata() in that order. Handlers must exist before any request, and init() binds the views
     * that click() and the handlers use. With network it asks for the icon version; offline it
     * rebuilds icons from the cached JSON unless the cache reads "-1". Any exception in the chain
     * is only printed, and the view is returned even if a later step threw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main, null);
        // context must be set before init(), which hands it to IconAdapter; the banner click
        // listener and the mini-program launch also use it.
        context=getActivity();
        // Registering first lets a sticky "connect" event posted earlier be delivered right away.
        // onDestroy unregisters and clears all sticky events.
        EventBus.getDefault().register(this);
        try{
            handler();
            init();
            click();
            getdata();
            LogUtils.e("TAG","版本、、、、、、"+SharePerenceUntil.getVersion(getActivity()));
            //判断是否有网络
            if(IsNetwrok.isNetworkAvailable(getActivity())){
                getVersion();
            }else{
                // Offline with a cached icon JSON other than "-1", the grid is rebuilt from that
                // JSON. With "-1" the icon grid stays empty until a reconnect triggers getVersion.
                if(!("-1".equals(SharePerenceUntil.getIcon(getActivity())))) {
                    LogUtils.e("TAG","图标"+SharePerenceUntil.getIcon(getActivity()));
                    offLineIcon();
                }
            }

            // The banner request is sent whether or not the network check above passed.
            getlunbodata();
        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Sticky subscriber on the main thread that reacts only to the string "connect". It recreates
     * every reply handler and asks for the icon version again. Notices and banner data are
     * refetched only while their lists are still empty, so a reconnect after a successful notice
     * load does not append the same titles to the ticker twice.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getEventBus(String string) {
        if (string.equals("connect")) {
            handler();
            getVersion();

            if (tiplist != null && tiplist.size() == 0) {
                getdata();
            }
            if (NewImages != null && NewImages.size() == 0) {
                getlunbodata();
            }
        }
    }

    /**
     * Rebuilds the icon grid from the IconListBean JSON that handler_icon cached. syData feeds the
     * visible grid and gdData is kept for the page opened by icon "18". The same string is written
     * back to the cache unchanged. Text that is not valid IconListBean JSON makes Gson throw here.
     */
    private void offLineIcon() {
        Gson gson=new Gson();
        String str = SharePerenceUntil.getIcon(getActivity());
        IconListBean iconListBean = gson.fromJson(str, IconListBean.class);
        SharePerenceUntil.setIcon(getActivity(),str);
        iconData=iconListBean.getSyData();
        moreIconData=iconListBean.getGdData();
        iconAdapter.setNewData(iconData);


    }

    /**
     * Keeps the host activity in mActivity at attach time, which runs before onCreateView.
     */
    @Override
    public void onAttach(Activity mActivity) {
        super.onAttach(mActivity);
        this.mActivity=mActivity;
    }
    protected Activity mActivity;
    RecyclerView recyclerView;
    /**
     * The list the icon RecyclerView shows and the click router indexes by position. Every
     * replacement must be followed by iconAdapter.setNewData with the same list, as handler_icon
     * and offLineIcon do, or a tap position would read a different list from the one on screen.
     */
    List<IconBean> iconData;
    /**
     * Icons for the "more" page, passed as the "data" extra when icon "18" is tapped.
     */
    List<IconBean> moreIconData;
    Context context;
    IconAdapter iconAdapter;
    /**
     * Combined syVersion plus gdVersion from the last version reply. handler_icon saves it as the
     * cached version only once the icon list has arrived, so a failed icon fetch keeps the old
     * cached version and the next getVersion fetches icons again.
     */
    String version;
    /**
     * Binds views and listeners and fills the fixed grid from gd_name and img_gdimg. It sets up
     * the four-column icon RecyclerView, may show an in-app card message, configures the location
     * client and installs the icon click router. The location client is only configured here; it
     * starts when a location-based entry calls mLocationClient.start().
     */
    private void init() {
        mBanner = (Banner) view.findViewById(R.id.banner);
        iconData = new ArrayList<IconBean>();
        line_noticedetails = (LinearLayout) view.findViewById(R.id.line_noticedetails);
        line_noticemore = (LinearLayout) view.findViewById(R.id.line_noticemore);
        kanner = (Kanner) view.findViewById(R.id.kanner_main);
        tiplist = new ArrayList<String>();
        rl_accountserch=(RelativeLayout) view.findViewById(R.id.rl_accountserch);
        rl_tracerecord=(RelativeLayout) view.findViewById(R.id.rl_tracerecord);
        rl_serverpopint=(RelativeLayout) view.findViewById(R.id.rl_serverpopint);
        rl_accountserch.setOnClickListener(this);
        rl_tracerecord.setOnClickListener(this);
        rl_serverpopint.setOnClickListener(this);
        line_mainsysnews=(LinearLayout) view.findViewById(R.id.line_mainsysnews);
        line_mainsysnews.setOnClickListener(this);
        img_mymainimg =(ImageView) view.findViewById(R.id.img_mymainimg);
        img_mymainimg.setOnClickListener(this);
        looperTextView = (LooperTextView) view.findViewById(R.id.main_loopview);
        gd_maingrid = (GridView) view.findViewById(R.id.gd_maingrid);
        line_noticemore.setOnClickListener(this);
        rl_buscard=(RelativeLayout) view.findViewById(R.id.rl_buscard);
        rl_buscard.setOnClickListener(this);
        MainGridViewAdapter adapter = new MainGridViewAdapter(getActivity(), gd_name, img_gdimg);
        gd_maingrid.setAdapter(adapter);
        //设置新功能
        recyclerView = (RecyclerView) view.findViewById(R.id.rc_main);
        // The adapter starts on the empty iconData list; handler_icon or offLineIcon later swap in
        // the server list through setNewData.
        iconAdapter = new IconAdapter(R.layout.gridview_main,iconData,context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(iconAdapter);

        // The card message is shown only when the launching intent carries advflag equal to "1";
        // its callback is empty.
        if(getActivity().getIntent().getStringExtra("advflag")!=null&&getActivity().getIntent().getStringExtra("advflag").equals("1")){
            InAppMessageManager.getInstance(getActivity()).showCardMessage(getActivity(), "main", () -> {

            });
        }

        //定位

        try{
            // If construction throws, the exception is printed and mLocationClient stays null.
            // setLocOption below then throws into onCreateView's catch, which skips the rest of
            // init(), including the icon click router.
            mLocationClient = new LocationClient(getActivity()); //声明LocationClient类
        }catch (Exception e){
            e.printStackTrace();
        }


        LocationClientOption option = new LocationClientOption();

/*可选，设置定位模式，默认高精度
LocationMode.Hight_Accuracy：高精度；
LocationMode. Battery_Saving：低功耗；
LocationMode. Device_Sensors：仅使用设备；*/
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");

        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(1000);

        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);

        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(true);
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
//可选，定位SDK内部是一个service，并放到了独立进程。
//设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        mLocationClient.setLocOption(option);
        // MyLocationListener is the only consumer of fixes. What it does depends on JumpType,
        // which each entry sets just before calling start().
        mLocationClient.registerLocationListener(new MyLocationListener());
        // Routes a tap by the tapped IconBean. iconId "18" opens the "more" page with
        // moreIconData; type "00" switches on the numeric id to native screens; type "02" opens
        // the mall; any other type is treated as an H5 link. The Umeng event is sent before any
        // check, so it counts taps that end in a toast or a login screen.
        iconAdapter.setOnItemClickListener((quickAdapter,view,position)->{
            String iconId=iconData.get(position).getIconId();
            String type=iconData.get(position).getIconType();
            MobclickAgent.onEvent(getActivity(), iconData.get(position).getUmengEventId());
                if("18".equals(iconId)){
                    Intent intent = new Intent(getActivity(),MoreActivity.class);
                    Bundle bundle=new Bundle();
                    // moreIconData goes into the bundle as Serializable, so the list held there
                    // must be serializable; Gson builds List fields as ArrayList, which is.
                    bundle.putSerializable("data",(Serializable) moreIconData);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return;
                }
                if("00".equals(type)){
                    // Native ids up to 19, plus 33, are accepted. For id "25": 25<=19 is false and
                    // 25==33 is false, so the toast shows. The non-short-circuit | evaluates both
                    // sides. Integer.valueOf needs a decimal id or throws NumberFormatException.
                    if(!(Integer.valueOf(iconId)<=19|Integer.valueOf(iconId)==33)){
                        ToastUtils.showShortToast("当前版本不支持");
                        return;
                    }
                    switch (Integer.valueOf(iconId)) {
                        // Electronic social card: needs network and login, then camera permission.
                        // Once the permission is granted, getisshiming "0" (real-name done per the
                        // inline comment) starts getSign with reqCode 7140, which leads to
                        // getStart. Otherwise the real-name dialog opens.
                        case 1:
                            if(IsNetwrok.isNetworkAvailable(getActivity())){
                                if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                                    new RxPermissions(getActivity())
                                            .requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
                                        @Override
                                        public void accept(Permission permission) throws Exception {
                                            if (permission.granted) {
                                                if (SharePerenceUntil.getisshiming(getActivity()).equals("0")) { //已经实名
                                                    getSign();

                                                    } else {//未实名
                                                        jumpStyle=true;
                                                        showCricleDialog(TYPE_NORMAL, null);
                                                    }

                                            } else if (permission.shouldShowRequestPermissionRationale) {
                                                ToastUtils.showLongToast(getActivity(),"相机权限获取失败");
                                            } else {
                                                ToastUtils.showLongToast(getActivity(),"相机权限获取失败");
                                            }
                                        }
                                    });

                                }else{
                                    // finish() runs before LoginActivity starts, so the home
                                    // screen is closed rather than left underneath. Other branches
                                    // keep it and use startActivityForResult instead.
                                    getActivity().finish();
                                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                }

                            }else{
                                ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                            }
                            break;
                        // Human-resources entry. Checks run in order: network, login, real-name
                        // flag, getdzsbkFlag, payment password. A dzsbk flag of "1" goes to
                        // UnGetActivity; a payment-password flag other than "0" opens the
                        // TYPE_SET_PSW dialog.
                        case 2:
                            //判断是否登录
                            if(IsNetwrok.isNetworkAvailable(getActivity())){
                                if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                                    if (SharePerenceUntil.getisshiming(getActivity()).equals("0")) { //已经实名

                                        if ("1".equals(SharePerenceUntil.getdzsbkFlag(getActivity()))) {
                                            //需要实名认证
                                            Intent intent = new Intent(getActivity(), UnGetActivity.class);
                                            intent.putExtra("jumptype", "jumptype");
                                            startActivity(intent);
                                        } else {
                                                //判断是否设置支付密码
                                                if (SharePerenceUntil.getispaypwd(getActivity()).equals("0")) {
                                                    Intent intent = new Intent(getActivity(), MingTaiActivity.class);
                                                    intent.putExtra("type", "renshe");
                                                    startActivity(intent);

                                                } else {//未设置支付密码
                                                    showCricleDialog(TYPE_SET_PSW,null);
                                                }
                                        }
                                    } else {//未实名
                                        jumpStyle=true;
                                        showCricleDialog(TYPE_NORMAL, null);
                                    }


                                }else{
                                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                                    // Login is started for a result with request code 0.
                                    // onActivityResult only passes it to super, so nothing
                                    // refreshes here when login returns.
                                    startActivityForResult(intent, 0);
                                }
                            }else{
                                ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                            }

                            break;
                        // Bus query needs location permission only, with no network or login
                        // check. The callback rechecks ACCESS_FINE_LOCATION itself and does
                        // nothing unless it is granted.
                        case 3:  //公交查询
                            NorUtils.requestPermissionLocation(getActivity(), new NorUtils.SetLinser() {
                                @Override
                                public void lisner() {
                                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                        Intent intent=new Intent(getActivity(), DianStopActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });

                            break;
                        case 4:
                            if(IsNetwrok.isNetworkAvailable(getActivity())){
                                if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                                    Intent intent=new Intent(getActivity(), TraceSerachActivity.class);
                                    startActivity(intent);
                                }else{
                                    getActivity().finish();
                                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                }

                            }else{
                                ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                            }
                            break;

                        // Public bicycle. Shows the loading dialog, resets Click_Count and sets
                        // JumpType 4 before starting location. MyLocationListener then opens
                        // BicleMap once; the Click_Count guard stops later fixes from opening it
                        // again.
                        case 5:  //公共自行车
                            //先判断是否登录
                            if(IsNetwrok.isNetworkAvailable(getActivity())){
                                if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                                    NorUtils.requestPermissionLocation(getActivity(), new NorUtils.SetLinser() {
                                        @Override
                                        public void lisner() {
                                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                                Showdialog(getActivity(), "获取位置信息中...");
                                                Click_Count=0;
                                                JumpType = 4;
                                                mLocationClient.start();
                                            }
                                        }
                                    });



                                }else{
                                    getActivity().finish();
                                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                }

                            }else{
                                ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                            }
                            break;
                        // Meter parking uses the same location flow with JumpType 6.
                        // MyLocationListener then calls Serch (reqCode 7089), and
                        // handler_serchstop picks ChooseBerthActivity or MiBiaoActivity.
                        case 6:
                            if(IsNetwrok.isNetworkAvailable(getActivity())){
                                if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                                    NorUtils.requestPermissionLocation(getActivity(), new NorUtils.SetLinser() {
                                        @Override
                                        public void lisner() {
                                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                                Showdialog(getActivity(), "获取位置信息中...");
                                                Click_Count=0;
                                                JumpType = 6;
                                                mLocationClient.start();
                                            }
                                        }
                                    });

                                }else{
                                    getActivity().finish();
                                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                }

                            }else{
                                ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                            }
                            break;
                        // Water fee requires login, real-name and a payment password, in that
                        // order. Unlike id 2, it does not consult getdzsbkFlag.
                        case 7:

                            if(IsNetwrok.isNetworkAvailable(getActivity())){
                                if (SharePerenceUntil.getLoginflag(getActivity()).equals("1")) { //已经登录
                                    //判断是否实名
                                    if (SharePerenceUntil.getisshiming(getActivity()).equals("0")) { //已经实名
                                        //判断是否设置支付密码
                                        if (SharePerenceUntil.getispaypwd(getActivity()).equals("0")) {//已经设置支付密码
                                            Intent intent = new Intent(getActivity(), Waterfee.class);
                                            startActivity(intent);
                                        } else {
                                            showCricleDialog(TYPE_SET_PSW,null);
                                        }

                                    } else {//未实名
                                        showCricleDialog(TYPE_NORMAL, null);
                                    }
                                } else {
                                    getActivity().finish();
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                }
                            }else{
                                ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                            }

                            break;
                        // Medical booking opens FirstGuahaoActivity with type "0". Without login,
                        // the home screen is kept and login is started for a result.
                        case 8://智慧医疗
                            if(IsNetwrok.isNetworkAvailable(getActivity())){
                                if (SharePerenceUntil.getLoginflag(getActivity()).equals("1")) { //已经登录
                                    Intent intent = new Intent(getActivity(), FirstGuahaoActivity.class);
                                    intent.putExtra("type","0");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivityForResult(intent, 0);
                                }

                            }else{
                                ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                            }

                            break;
                        // Canteen has no network check. Entry is allowed only when
                        // getcanteenOpenFlag is "0"; otherwise a toast shows. BuScannerActivity
                        // receives type "eat" so it opens in canteen mode.
                        case 9://食堂
                            if (SharePerenceUntil.getLoginflag(getActivity()).equals("1")) { //已经登录
                               if("0".equals(SharePerenceUntil.getcanteenOpenFlag(getActivity()))){
                                   Intent intent = new Intent(getActivity(),BuScannerActivity.class);
                                   intent.putExtra("type","eat");
                                   startActivity(intent);
                               }else{
                                   ToastUtils.showLongToast(getActivity(),"未检测到可用卡片，请联系食堂管理员处理!");

                               }


                            } else {
                                getActivity().finish();
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }

                            break;
                        // Opens BabyProductsActivity with only a network check and no login
                        // requirement.
                        case 10:
                            if(IsNetwrok.isNetworkAvailable(getActivity())){
                                Intent intent = new Intent(getActivity(), BabyProductsActivity.class);
                                startActivity(intent);
                            }else{
                                ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                            }
                            break;
                        case 11:
                            if(IsNetwrok.isNetworkAvailable(getActivity())){
                                if (SharePerenceUntil.getLoginflag(getActivity()).equals("1")) { //已经登录
                                    Intent intent = new Intent(getActivity(), MingTaiActivity.class);
                                    startActivity(intent);

                                } else {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivityForResult(intent, 0);
                                }

                            }else{
                                ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                            }

                            break;
                        // Opens ExtendCodeActivity directly after login. getExtendMsg and
                        // handler_list offer a separate path to the same screen that first checks
                        // the activity status.
                        case 12:
                            if(IsNetwrok.isNetworkAvailable(getActivity())){
                                if (SharePerenceUntil.getLoginflag(getActivity()).equals("1")) { //已经登录

                                    Intent intent = new Intent(getActivity(), ExtendCodeActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivityForResult(intent, 0);
                                }

                            }else{
                                ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                            }

                            break;
                        // Housing-fund query requires real-name but not a payment password or the
                        // dzsbk flag.
                        case 13:
                            if(IsNetwrok.isNetworkAvailable(getActivity())){
                                if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                                    if(SharePerenceUntil.getisshiming(getActivity()).equals("0")){
                                        Intent intent=new Intent(getActivity(), GjjserchActivity.class);
                                        startActivity(intent);

                                    }else{
                                        showCricleDialog(TYPE_NORMAL,null);
                                    }

                                }else{
                                    getActivity().finish();
                                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                }

                            }else{
                                ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                            }
                            break;
                        case 14:
                            if(IsNetwrok.isNetworkAvailable(getActivity())){
                                Intent intent = new Intent(getActivity(), CardTypeAcitvity.class);
                                startActivity(intent);
                            }else{
                                ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                            }
                            break;

                        // Card application. Without login it starts LoginActivity plainly, without
                        // finishing the host or asking for a result.
                        case 15:
                            //办卡
                            if(IsNetwrok.isNetworkAvailable(getActivity())){
                                if (SharePerenceUntil.getLoginflag(getActivity()).equals("1")) { //已经登录
                                    Intent intent = new Intent(getActivity(), MakeCardActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                }

                            }else{
                                ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                            }
                            break;
                        // Social insurance query follows the same chain as id 2 (real-name, dzsbk
                        // flag, payment password) but ends at SheBaoSerachActivity.
                        case 16:
                            if(IsNetwrok.isNetworkAvailable(getActivity())){
                                if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                                    //判断是否实名
                                    if(SharePerenceUntil.getisshiming(getActivity()).equals("0")){//已经实名
                                        if ("1".equals(SharePerenceUntil.getdzsbkFlag(getActivity()))) {
                                            //需要实名认证
                                            Intent intent = new Intent(getActivity(), UnGetActivity.class);
                                            intent.putExtra("jumptype", "jumptype");
                                            startActivity(intent);
                                        } else {
                                            //判断是否设置支付密码
                                            if (SharePerenceUntil.getispaypwd(getActivity()).equals("0")) {
                                                Intent intent = new Intent(getActivity(), SheBaoSerachActivity.class);
                                                startActivity(intent);

                                            } else {//未设置支付密码
                                                showCricleDialog(TYPE_SET_PSW,null);
                                            }
                                        }
                                    }else{//未实名
                                        showCricleDialog(TYPE_NORMAL, null);
                                    }

                                }else{
                                    getActivity().finish();
                                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                }

                            }else{
                                ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                            }
                            break;
                        case 17:
                            if(IsNetwrok.isNetworkAvailable(getActivity())){
                                Intent intent = new Intent(getActivity(), NormolQuestionActivity.class);
                                startActivity(intent);
                            }else{
                                ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                            }
                            break;
                        // Parking H5. Copies the icon's URL and name into carUrl and carTitle for
                        // MyLocationListener's JumpType 7 branch, then stopCar gets a fix. Id 18
                        // never reaches this switch because it returns earlier.
                        case 19:
                            if(IsNetwrok.isNetworkAvailable(getActivity())){

                                carUrl=iconData.get(position).getIconUrl();
                                carTitle=iconData.get(position).getIconName();
                                LogUtils.e("TAG",iconData.get(position).getIconName()+carUrl);
                                stopCar();

                            }else{
                                ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                            }
                            break;
                        // Builds a release-type launch request for the mini-program path
                        // pages/home/main and sends it through an IWXAPI created for this context.
                        // No network or login check is made first.
                        case 33://拉起微信小程序
                            String appid = "YOUR_WECHAT_APP_ID";
                            IWXAPI api = WXAPIFactory.createWXAPI(context, appid);
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序的原始ID
                            req.path = "pages/home/main";   //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

                            api.sendReq(req);
                            break;

                        // Accepted ids without a case, such as 0 or a negative id, fall here and
                        // do nothing.
                        default:break;

                    }
                }else if("02".equals(type)){
                    if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                        Intent intent = new Intent(getActivity(), MingTaiActivity.class);
                        intent.putExtra("type", "mall");
                        intent.putExtra("funcIconType",iconData.get(position).getFuncIconType());
                        startActivity(intent);
                    }else{
                        Intent intent=new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                }else{
                    //点击H5跳转
                    if(TextUtils.isEmpty(iconData.get(position).getIconUrl())){
                        ToastUtils.showShortToast("当前版本不支持");
                        return;
                    }
                    // Icon "29" needs camera and storage. requestEach emits once per permission,
                    // so accept runs twice and opens LoanWebviewActivity once for each permission
                    // that is granted.
                    if(iconId.equals("29")){
                        new RxPermissions(getActivity())
                                .requestEach(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    Intent intent=new Intent(getActivity(), LoanWebviewActivity.class);
                                    intent.putExtra("title",iconData.get(position).getIconName());
                                    intent.putExtra("url",iconData.get(position).getIconUrl());
                                    startActivity(intent);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    ToastUtils.showLongToast(getActivity(),"相机权限获取失败");
                                } else {
                                    ToastUtils.showLongToast(getActivity(),"相机权限获取失败");
                                }
                            }
                        });
                    }else if(iconId.equals("19")){
                        if(IsNetwrok.isNetworkAvailable(getActivity())){
                                carUrl=iconData.get(position).getIconUrl();
                                carTitle=iconData.get(position).getIconName();
                                LogUtils.e("TAG",iconData.get(position).getIconName()+carUrl);
                                stopCar();
                            }else{
                                ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                        }
                    }else{
                        // Other links open MingTaiActivity with the icon name as title and the URL
                        // as commonUrl, after a login check only.
                        if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                            Intent intent = new Intent(getActivity(), MingTaiActivity.class);
                            intent.putExtra("title",iconData.get(position).getIconName());
                            intent.putExtra("commonUrl",iconData.get(position).getIconUrl());
                            LogUtils.e("TAG",iconData.get(position).getIconUrl());
                            startActivity(intent);

                        }else{
                            Intent intent=new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }

                }

        });


    }

    /**
     * Sends reqCode 6521 with no extra fields. handler_version compares the reply with the cached
     * version to choose between getIcon and offLineIcon. No loading dialog is shown for this
     * request.
     */
    private void getVersion() {
        try {
            LogUtils.e("TAG","执行了");
            JSONObject object = new JSONObject();
            object.put("reqCode", "6521");
            JSONObject jsonObject = Utils.HttpRequestion(object,getActivity());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url,handler_version);
            xUtilsHelper.addRequestParams1(jsonObject);
            xUtilsHelper.sendPost(1,getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Creates every reply handler. Each is a no-argument new Handler(), bound to the looper of the
     * calling thread. Here that is the main thread, from onCreateView or the MAIN-mode subscriber,
     * so handleMessage may touch views.
     */
    private void handler() {
        // Reply to Serch (7089); the loading dialog is hidden first. Result "990000" with count
        // "1" opens ChooseBerthActivity. Any other count, or any result other than "999996" and
        // "990000", opens MiBiaoActivity with the last fix. For example, count "2" opens
        // MiBiaoActivity with mylat and mylng as strings. A non-102 message only shows the network
        // toast.
        handler_serchstop = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(getActivity());
                if(msg.what==102){
                    Gson gson=new Gson();
                    reinfobean= gson.fromJson(msg.obj.toString(),MainStopCarBean.class);
                    LogUtils.e("TAG",msg.obj.toString());
                    if(reinfobean.getResult().equals("999996")){
                        Utils.showCricleDialog(0,getActivity());
                    }else if(reinfobean.getResult().equals("990000")){
                        if(reinfobean.getCount().equals("1")){
                            Intent intent=new Intent(getActivity(), ChooseBerthActivity.class);
                            intent.putExtra("isStop_Flag","1");
                            // Extras are added only when data is non-empty. Count "1" with an
                            // empty list still opens ChooseBerthActivity, carrying only
                            // isStop_Flag.
                            if(reinfobean.getData().size()>0){
                                intent.putExtra("balance",reinfobean.getBalance());
                                intent.putExtra("boweihao",reinfobean.getData().get(0).getBeathno());
                                intent.putExtra("cardno",reinfobean.getData().get(0).getCardNo());
                                intent.putExtra("recordId",reinfobean.getData().get(0).getRecordId());
                                intent.putExtra("startime",reinfobean.getData().get(0).getStartTime());
                                // stopstreet is the area and the parking name joined with no
                                // separator.
                                intent.putExtra("stopstreet",reinfobean.getData().get(0).getPakingArea()+reinfobean.getData().get(0).getParkingName());
                            }
                            startActivity(intent);
                        }else{
                            Intent intent=new Intent(getActivity(), MiBiaoActivity.class);
                            // mylat and mylng hold the fix MyLocationListener received just before
                            // it called Serch.
                            intent.putExtra("mylat",mylat.toString());
                            intent.putExtra("mylng",mylng.toString());
                            startActivity(intent);
                        }
                    }else{
                        Intent intent=new Intent(getActivity(), MiBiaoActivity.class);
                        intent.putExtra("mylat",mylat.toString());
                        intent.putExtra("mylng",mylng.toString());
                        startActivity(intent);
                    }
                }else{
                    ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作！");
                }

            }
        };
        // Showdialog posts an empty message here one second after showing. Every loading dialog is
        // therefore cancelled after about a second, whether or not its request has answered.
        handler_animation=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(getActivity());
            }
        };
        // Reply to getcarBind (3122). With "990000" and at least one card, the first card's
        // number, face number, state, type, type name and holder name go to BuScannerActivity with
        // isCard "1", and its number is cached through setbuscar. With no card, a logged-in user
        // opens BuScannerActivity without extras. Other results show the server msg.
        handler_carscanner=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==102){
                    Hidedialog(getActivity());

                    Gson gson=new Gson();
                    carinfo=gson.fromJson(msg.obj.toString(),CarBindBean.class);
                    if(carinfo.getResult().equals("999996")){
                        Utils.showCricleDialog(0,getActivity());
                    }else if(carinfo.getResult().equals("990000")){
                        if(carinfo.getData().size()>0){ //有卡
                            Intent intent=new Intent(getActivity(), BuScannerActivity.class);
                            intent.putExtra("cardNo",carinfo.getData().get(0).getCardNo());
                            intent.putExtra("cardFaceNo",carinfo.getData().get(0).getCardFaceNo());
                            intent.putExtra("cardState",carinfo.getData().get(0).getCardState());
                            intent.putExtra("cardTypeName",carinfo.getData().get(0).getCardTypeName());
                            intent.putExtra("cardType",carinfo.getData().get(0).getCardType());
                            intent.putExtra("name",carinfo.getData().get(0).getName());
                            SharePerenceUntil.setbuscar(getActivity(),carinfo.getData().get(0).getCardNo());
                            intent.putExtra("isCard","1");
                            startActivity(intent);
                        }else{  //无卡
                            if (SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                                Intent intent=new Intent(getActivity(), BuScannerActivity.class);
                                startActivity(intent);
                            }else{
                                Intent intent=new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }

                        }
                    }else{
                        ToastUtils.showLongToast(getActivity(),carinfo.getMsg());
                    }
                }else{
                    Hidedialog(getActivity());
                    ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                }
            }
        };


        // Reply to getlunbodata (6100). msg.obj is logged before msg.what is checked. Only
        // "990000" with a non-empty list installs a banner adapter; other results leave the banner
        // as it was.
        handler_lunbo=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                LogUtils.e("TAG","轮播图："+msg.obj.toString());
                if(msg.what==102){
                    Gson gson=new Gson();
                    lunboinfo=gson.fromJson(msg.obj.toString(),MainAdvBean.class);
                    if(lunboinfo.getResult().equals("999996")){
                        Utils.showCricleDialog(0,getActivity());
                    }else if(lunboinfo.getResult().equals("990000")){
                        if (lunboinfo.getData().size() > 0) {
                            //设置图片加载器
                            mBanner.setAdapter(new BannerImageAdapter<MainAdvBean.Inner>(lunboinfo.getData()) {
                                @Override
                                public void onBindView(BannerImageHolder holder, MainAdvBean.Inner data, int position, int size) {
                                    holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    //图片加载自己实现
                                    Glide.with(holder.itemView)
                                            .load(data.getFileUrl())
                                            .into(holder.imageView);
                                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            //上传自定义事件。
                                            if (SharePerenceUntil.getisshiming(getActivity()).equals("0")) {
                                                MobclickAgent.onEvent(context, data.getUmengEventIdVerify());
                                            }
                                            if (!TextUtils.isEmpty(data.getLinkUrl())) {
                                                Intent intent = new Intent(context, AdviseActivity.class);
                                                intent.putExtra("myh5", data.getLinkUrl());
                                                // Starts through context, the host activity stored
                                                // in onCreateView, because this code runs inside the
                                                // adapter rather than the fragment.
                                                context.startActivity(intent);
                                            }

                                        }
                                    });
                                }

                            });

                        }

                    }
                }
            }
        };



        // Reply to getdata (6000). A body containing "<html>" is dropped before Gson, since it
        // cannot be parsed as NoticeBean. On "990000", each notice title is appended to tiplist
        // and the ticker receives the whole list.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==102){
                    Gson gson=new Gson();

                    LogUtils.e("TAG1111111111111111",msg.obj.toString());
                    if(msg.obj.toString().contains("<html>")){
                        return;
                    }

                    nobean=gson.fromJson(msg.obj.toString(), NoticeBean.class);
                    if(nobean.getResult().equals("990000")){
                        if((nobean.getData()!=null)&&nobean.getData().size()>0){
                            for(int i=0;i<nobean.getData().size();i++){
                                tiplist.add(nobean.getData().get(i).getNoticeTitle());
                            }
                            looperTextView.setTipList(tiplist);
                            line_noticedetails.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent=new Intent(getActivity(), NoticeDetailActivity.class);
                                    // The tapped notice is derived from the ticker's curTipIndex.
                                    // With curTipIndex 4, the index is (4-2)%3 = 2, the third
                                    // notice. The 3 matches the page size of three requested in
                                    // getdata. The result is a valid index only when curTipIndex
                                    // is at least 2 and the reply held three notices.
                                    intent.putExtra("noticeid",nobean.getData().get((looperTextView.curTipIndex-2)%3).getNoticeId());
                                    startActivity(intent);
                                }
                            });


                        }
                    }
                }
            }
        };

        // Reply to getExtendMsg (1010). "990000" opens ExtendCodeActivity, "100601" and "100602"
        // show their own toasts, and other results only hide the dialog.
        handler_list=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(getActivity());
                if (msg.what == 102) {
                    LogUtils.e("TAG", msg.obj.toString());
                    RankListBean listBean = new Gson().fromJson(msg.obj.toString(), RankListBean.class);
                    if ("990000".equals(listBean.result)) {
                        //正常数据
                        Intent intent = new Intent(getActivity(), ExtendCodeActivity.class);
                        startActivity(intent);
                    } else if ("100601".equals(listBean.result)) {
                        ToastUtils.showLongToast(getActivity(),"活动未开始");
                    } else if ("100602".equals(listBean.result)) {
                        ToastUtils.showLongToast(getActivity(),"活动已经结束");
                    }
                } else {
                    ToastUtils.showLongToast(getActivity(), "请检查网络连接后进行操作！");
                }
            }
        };

        // Reply to getSign (7140). On "990000" it stores the name, decrypts certNo with
        // PswUntils.de3des and keeps ess_sign, then getStart launches the card SDK with ess_sign.
        // getStart therefore depends on this reply having arrived first.
        handler_shebao=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(getActivity());
                if(msg.what==102){
                    LogUtils.e("TAG",msg.obj.toString());
                    ShebaoSignBean bean=new Gson().fromJson(msg.obj.toString(),ShebaoSignBean.class);
                    if(bean.result.equals("999996")){
                        Utils.showCricleDialog(0,getActivity());
                    }else if(bean.result.equals("990000")){
                        name = bean.getName();
                        certNo = bean.getCertNo();
                        certNo = PswUntils.de3des(certNo);
                        ess_sign=bean.getEss_sign();
                        getStart();
                    }else{
                        ToastUtils.showLongToast(getActivity(),bean.msg);

                    }

                }else{
                    ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作！");
                }
            }
        };


        // Reply to the 7141 call in saveSign. On "990000" it sets both the real-name flag and the
        // dzsbk flag to "0", the values the grid and icon routers read to allow entry instead of
        // sending the user to UnGetActivity.
        handler_sign=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    if ("990000".equals(new Gson().fromJson(msg.obj.toString(), ShebaoSignBean.class).result)) {
                        SharePerenceUntil.setisshiming(getActivity(),"0");
                        SharePerenceUntil.setdzsbkFlag(getActivity(),"0");
                    }
                } else {
                    ToastUtils.showLongToast(getActivity(), "服务器网络连接异常！");
                }
            }
        };

        // Reply to updateFail (7143). The body is ignored; only a non-102 message shows a toast.
        handler_fail=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what != 102) {
                    ToastUtils.showLongToast(getActivity(), "网络连接异常，请稍后重试!");
                }
            }
        };


        // Reply to getIcon (6522). It caches the version and the raw reply, so offLineIcon can
        // later rebuild the grid from exactly this string, then swaps in syData and gdData.
        handler_icon=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    LogUtils.e("TAG","6522:"+msg.obj.toString());

                    Gson gson=new Gson();
                    IconListBean bean = gson.fromJson(msg.obj.toString(), IconListBean.class);
                    SharePerenceUntil.setVersion(getActivity(),version);
                    SharePerenceUntil.setIcon(getActivity(),msg.obj.toString());
                    iconData=bean.getSyData();
                    moreIconData=bean.getGdData();
                    iconAdapter.setNewData(iconData);

                } else {
                    ToastUtils.showLongToast(getActivity(), "网络连接异常，请稍后重试!");
                }
            }
        };

        // Reply to getVersion. version is syVersion followed by gdVersion: "3" and "5" give "35".
        // A cached "-1" or any different string fetches icons with both parts; an equal string
        // reuses the cached JSON. Because there is no separator, "3" plus "15" and "31" plus "5"
        // produce the same string.
        handler_version=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    LogUtils.e("TAG",msg.obj.toString());

                    Gson gson=new Gson();
                    VersionBean bean = gson.fromJson(msg.obj.toString(), VersionBean.class);
                    version=bean.getSyVersion()+bean.getGdVersion();
                    //比较版本以及跳转
                   if(("-1").equals(SharePerenceUntil.getVersion(getActivity()))){
                       getIcon(bean.getSyVersion(),bean.getGdVersion());
                   }else {
                       LogUtils.e("TAG","图标2222"+SharePerenceUntil.getVersion(getActivity()));


                       if(version.equals(SharePerenceUntil.getVersion(getActivity()))){
                           offLineIcon();
                       }else{
                           getIcon(bean.getSyVersion(),bean.getGdVersion());
                       }
                   }

                    } else {
                    ToastUtils.showLongToast(getActivity(), "网络连接异常，请稍后重试!");
                }
            }
        };
    }

    /**
     * Sends reqCode 6522 with both version parts. The reply goes to handler_icon, which is where
     * the new combined version gets saved.
     */
    private void getIcon(String syVersion, String gdVersion) {
        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "6522");
            object.put("syVersion",syVersion);
            object.put("gdVersion",gdVersion);
            LogUtils.e("TAG",object.toString());
            JSONObject jsonObject = Utils.HttpRequestion(object,getActivity());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url,handler_icon);
            xUtilsHelper.addRequestParams1(jsonObject);
            xUtilsHelper.sendPost(1,getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     *申请电子社保卡
     * */
    private void getStart() {
        // Opens the social-security card SDK at Biap's main URL, followed by "?" and ess_sign. An
        // empty result closes the SDK and opens GetFailActivity with flag "4", the name and the
        // decrypted certNo. A non-empty result with actionType "111" first runs updateFail and
        // closes the SDK. Every non-empty result is then passed to saveSign.
        EsscSDK.getInstance().startSdk(getActivity(), Biap.getInstance().getMainUrl() + "?" + ess_sign, new ESSCCallBack() {
            @Override
            public void onESSCResult(String json) {
                if (TextUtils.isEmpty(json)) {
                    EsscSDK.getInstance().closeSDK();
                    Intent intent = new Intent(getActivity(), GetFailActivity.class);
                    intent.putExtra("msg", "电子社保卡开通失败");
                    intent.putExtra("flag", "4");
                    intent.putExtra("name", name);
                    intent.putExtra("certNo", certNo);
                    startActivity(intent);
                } else {
                    Gson gson = new Gson();
                    SignBean bean = gson.fromJson(json, SignBean.class);
                    actionType = bean.getActionType();
                    if("111".equals(actionType)){
                        //制发卡失败,调用7143接口；更新实名认证表
                        updateFail();
                        EsscSDK.getInstance().closeSDK();
                    }
                    // Runs for actionType "111" as well, after closeSDK. saveSign parses the JSON
                    // again itself.
                    saveSign(json);
                }
            }
        });
    }

    /**
     * Sends reqCode 7143 with the encrypted user id and the token; only handler_fail sees the
     * reply.
     */
    private void updateFail() {
        try {
            LogUtils.e("TAG","执行了");
            JSONObject object = new JSONObject();
            object.put("reqCode", "7143");
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getActivity())));
            object.put("token", SharePerenceUntil.gettoken(getActivity()));
            JSONObject jsonObject = Utils.HttpRequestion(object, getActivity());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_fail);
            xUtilsHelper.addRequestParams1(jsonObject);
            xUtilsHelper.sendPost(1, getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the SDK result with reqCode 7141 to handler_sign. actionType "003" always sends,
     * with flag "2". Any other actionType sends flag "1", but only when signLevel, signNo and the
     * aab301 area code are all non-empty; for example, "001" with an empty signNo sends nothing.
     * certNo here comes from getmycertno, not from the certNo field.
     */
    private void saveSign(String json) {
        Gson gson=new Gson();
        SignBean bean = gson.fromJson(json, SignBean.class);
        signLevel = bean.getSignLevel();
        signNo = bean.getSignNo();
        esAreaCode = bean.getAab301();
        actionType = bean.getActionType();
        try {
            if ("003".equals(actionType)) {
                JSONObject object = new JSONObject();
                object.put("reqCode", "7141");
                object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getActivity())));
                object.put("token", SharePerenceUntil.gettoken(getActivity()));
                object.put("certNo", PswUntils.en3des(SharePerenceUntil.getmycertno(getActivity())));
                object.put("signLevel", signLevel);
                object.put("signNo", PswUntils.en3des(signNo));
                object.put("esAreaCode", esAreaCode);
                if("003".equals(actionType)){
                    object.put("flag", "2");

                }else{
                    object.put("flag", "1");

                }
                JSONObject jsonObject = Utils.HttpRequestion(object, getActivity());
                XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_sign);
                xUtilsHelper.addRequestParams1(jsonObject);
                xUtilsHelper.sendPost(1, getActivity());
            } else if (!TextUtils.isEmpty(signLevel) && !TextUtils.isEmpty(signNo) && !TextUtils.isEmpty(esAreaCode)) {
                JSONObject object = new JSONObject();
                object.put("reqCode", "7141");
                object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getActivity())));
                object.put("token", SharePerenceUntil.gettoken(getActivity()));
                object.put("certNo", PswUntils.en3des(SharePerenceUntil.getmycertno(getActivity())));
                object.put("signLevel", signLevel);
                object.put("signNo", PswUntils.en3des(signNo));
                object.put("esAreaCode", esAreaCode);
                // This branch is reached only when actionType is not "003", so flag is "1" here.
                if("003".equals(actionType)){
                    object.put("flag", "2");

                }else{
                    object.put("flag", "1");

                }
                JSONObject jsonObject = Utils.HttpRequestion(object, getActivity());
                XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_sign);
                xUtilsHelper.addRequestParams1(jsonObject);
                xUtilsHelper.sendPost(1, getActivity());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Routes taps on the fixed grid by position, in gd_name order. Most positions repeat a native
     * icon id from init()'s router under a different number: position 4 matches id 5, position 5
     * matches id 6, and position 9 matches id 4.
     */
    private void click() {
        gd_maingrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    case 0:
                        if(IsNetwrok.isNetworkAvailable(getActivity())){
                            if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                                new RxPermissions(getActivity())
                                        .requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        if (permission.granted) {
                                            // Unlike icon id 1, this branch checks getdzsbkFlag
                                            // instead of the real-name flag. "1" opens
                                            // ShiMrenZhengActivity with type "main" and Flag "0";
                                            // anything else goes straight to getSign.
                                            if("1".equals(SharePerenceUntil.getdzsbkFlag(getActivity()))){
                                                Intent intent = new Intent(getActivity(), ShiMrenZhengActivity.class);
                                                intent.putExtra("type","main");
                                                intent.putExtra("Flag","0");
                                                startActivity(intent);
                                            }else{
                                                getSign();
                                            }
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            ToastUtils.showLongToast(getActivity(),"相机权限获取失败");
                                        } else {
                                            ToastUtils.showLongToast(getActivity(),"相机权限获取失败");
                                        }
                                    }
                                });

                            }else{
                                getActivity().finish();
                                Intent intent=new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }

                        }else{
                            ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                        }
                        break;
                    case 1:
                        if(IsNetwrok.isNetworkAvailable(getActivity())){
                            if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                                if (SharePerenceUntil.getisshiming(getActivity()).equals("0")) { //已经实名

                                    if ("1".equals(SharePerenceUntil.getdzsbkFlag(getActivity()))) {
                                        //需要实名认证
                                        Intent intent = new Intent(getActivity(), UnGetActivity.class);
                                        intent.putExtra("jumptype", "jumptype");
                                        startActivity(intent);
                                    } else {
                                            //判断是否设置支付密码
                                            if (SharePerenceUntil.getispaypwd(getActivity()).equals("0")) {
                                                Intent intent = new Intent(getActivity(), MingTaiActivity.class);
                                                intent.putExtra("type", "renshe");
                                                startActivity(intent);

                                            } else {//未设置支付密码
                                                showCricleDialog(TYPE_SET_PSW,null);
                                            }
                                    }
                                } else {//未实名
                                    jumpStyle=true;
                                    showCricleDialog(TYPE_NORMAL, null);
                                }


                            }else{
                                Intent intent=new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }

                        }else{
                            ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                        }

                        break;
                    // Bus query: location permission only, and the callback checks the grant again
                    // before opening DianStopActivity.
                    case 2:
                        NorUtils.requestPermissionLocation(getActivity(), new NorUtils.SetLinser() {
                            @Override
                            public void lisner() {
                                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    Intent intent=new Intent(getActivity(),DianStopActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });


                        break;
                    case 3:
                        if(IsNetwrok.isNetworkAvailable(getActivity())){
                            if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                                if(SharePerenceUntil.getisshiming(getActivity()).equals("0")){
                                    Intent intent=new Intent(getActivity(), GjjserchActivity.class);
                                    startActivity(intent);

                                }else{
                                    showCricleDialog(TYPE_NORMAL,null);
                                }

                            }else{
                                getActivity().finish();
                                Intent intent=new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }

                        }else{
                            ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                        }


                        break;
                    // Bicycle: JumpType 4, so the next fix opens BicleMap once.
                    case 4:
                        if(IsNetwrok.isNetworkAvailable(getActivity())){
                            if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                              NorUtils.requestPermissionLocation(getActivity(), new NorUtils.SetLinser() {
                                  @Override
                                  public void lisner() {
                                      if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                          Showdialog(getActivity(), "获取位置信息中...");
                                          Click_Count=0;
                                          JumpType = 4;
                                          mLocationClient.start();
                                      }
                                  }
                              });

                            }else{
                                getActivity().finish();
                                Intent intent=new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }

                        }else{
                            ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                        }

                        break;
                    // Meter parking uses JumpType 6, the same as icon id 6, so the next fix runs
                    // Serch.
                    case 5:

                        if(IsNetwrok.isNetworkAvailable(getActivity())){
                            if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                               NorUtils.requestPermissionLocation(getActivity(), new NorUtils.SetLinser() {
                                   @Override
                                   public void lisner() {
                                       if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                           Showdialog(getActivity(), "获取位置信息中...");
                                           Click_Count=0;
                                           JumpType=6;
                                           mLocationClient.start();
                                       }
                                   }
                               });


                            }else{
                                getActivity().finish();
                                Intent intent=new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }

                        }else{
                            ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                        }
                        break;

                    case 6:
                        if(IsNetwrok.isNetworkAvailable(getActivity())){
                            if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                                //先判断是否实名认证
                                if(SharePerenceUntil.getisshiming(getActivity()).equals("0")){
                                    //判断是否设置支付密码

                                    if(SharePerenceUntil.getispaypwd(getActivity()).equals("0")){
                                        Intent intent=new Intent(getActivity(), Waterfee.class);
                                        startActivity(intent);
                                    }else{
                                        showCricleDialog(TYPE_SET_PSW,null);
                                    }
                                }else{
                                    showCricleDialog(TYPE_NORMAL,null);
                                }

                            }else{
                                getActivity().finish();
                                Intent intent=new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }

                        }else{
                            ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                        }
                        break;

                    case 7:
                        if(IsNetwrok.isNetworkAvailable(getActivity())){
                            if (SharePerenceUntil.getLoginflag(getActivity()).equals("1")) { //已经登录
                                Intent intent = new Intent(getActivity(), FirstGuahaoActivity.class);
                                intent.putExtra("type","0");
                                startActivity(intent);
                            } else {
                                Intent intent=new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }

                        }else{
                            ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                        }

                        break;
                    // Canteen: no network check, and entry only when getcanteenOpenFlag is "0".
                    case 8:

                        if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                            if("0".equals(SharePerenceUntil.getcanteenOpenFlag(getActivity()))){
                                Intent intent=new Intent(getActivity(), BuScannerActivity.class);
                                intent.putExtra("type","eat");
                                startActivity(intent);
                            }else{
                                ToastUtils.showLongToast(getActivity(),"未检测到可用卡片，请联系食堂管理员处理!");

                            }


                        }else{
                            getActivity().finish();
                            Intent intent=new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 9:
                        if(IsNetwrok.isNetworkAvailable(getActivity())){
                            if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                                Intent intent=new Intent(getActivity(), TraceSerachActivity.class);
                                startActivity(intent);
                            }else{
                                getActivity().finish();
                                Intent intent=new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }

                        }else{
                            ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                        }

                        break;
                    // Social insurance query: the same checks as icon id 16, except that it also
                    // sets jumpStyle before the real-name dialog.
                    case 10:
                        if(IsNetwrok.isNetworkAvailable(getActivity())){
                            if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){

                                //判断是否实名
                                if(SharePerenceUntil.getisshiming(getActivity()).equals("0")){//已经实名
                                    if ("1".equals(SharePerenceUntil.getdzsbkFlag(getActivity()))) {
                                        //需要实名认证
                                        Intent intent = new Intent(getActivity(), UnGetActivity.class);
                                        intent.putExtra("jumptype", "jumptype");
                                        startActivity(intent);
                                    } else {
                                            //判断是否设置支付密码
                                            if (SharePerenceUntil.getispaypwd(getActivity()).equals("0")) {
                                                Intent intent = new Intent(getActivity(), SheBaoSerachActivity.class);
                                                startActivity(intent);

                                            } else {//未设置支付密码
                                                showCricleDialog(TYPE_SET_PSW,null);
                                            }
                                    }
                                }else{//未实名
                                    jumpStyle=true;
                                    showCricleDialog(TYPE_NORMAL, null);
                                }


                            }else{
                                getActivity().finish();
                                Intent intent=new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }

                        }else{
                            ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                        }

                        break;
                    // Opens MoreActivity without the "data" extra, unlike icon "18", which passes
                    // moreIconData.
                    case 11:
                        Intent intent=new Intent(getActivity(), MoreActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * Set by the icon router just before stopCar and read by MyLocationListener's JumpType 7
     * branch; each parking tap overwrites it.
     */
    private String carUrl;
    String carTitle;
    /**
     * Shows the loading dialog before any check. With network and login, it requests location
     * permission and starts the client with JumpType 7. On the offline and not-logged-in paths the
     * dialog stays up until handler_animation cancels it about a second later.
     */
    private void stopCar() {
        Showdialog(getActivity(),"获取位置信息中...");
        if(IsNetwrok.isNetworkAvailable(getActivity())){
            if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                NorUtils.requestPermissionLocation(getActivity(), new NorUtils.SetLinser() {
                    @Override
                    public void lisner() {
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            Click_Count=0;
                            JumpType=7;
                            mLocationClient.start();
                        }
                    }
                });


            }else{
                Intent intent=new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, 0);
            }
        }else{
            ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
        }
    }
    /**
     * Sends reqCode 7140 with flag "0", the encrypted user id and the token; handler_shebao
     * continues the card flow. The dialog shown here is hidden by handler_shebao, or earlier by
     * handler_animation.
     */
    private void getSign() {
        try {
            Showdialog(getActivity(),"正在加载...");
            JSONObject object = new JSONObject();
            object.put("reqCode", "7140");
            object.put("flag", "0");
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getActivity())));
            object.put("token", SharePerenceUntil.gettoken(getActivity()));


            LogUtils.e("TAG",object.optString("reqCode"));
            JSONObject jsonObject = Utils.HttpRequestion(object, getActivity());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_shebao);
            xUtilsHelper.addRequestParams1(jsonObject);
            xUtilsHelper.sendPost(1, getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends reqCode 1010 with the encrypted user id and the token. handler_list then chooses
     * between ExtendCodeActivity and a status toast.
     */
    private void getExtendMsg() {
        try {
            Showdialog(getActivity(),"正在加载...");
            JSONObject object = new JSONObject();
            object.put("reqCode", "1010");
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getActivity())));
            object.put("token", SharePerenceUntil.gettoken(getActivity()));
            LogUtils.e("TAG",object.optString("reqCode"));
            JSONObject jsonObject = Utils.HttpRequestion(object,getActivity());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url,handler_list);
            xUtilsHelper.addRequestParams1(jsonObject);
            xUtilsHelper.sendPost(1,getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows a centred dialog whose type sets the text and the confirm action. 0 opens
     * ChooseTypeActivity; 1 and 3 open SetZhifuPayPwdActivity with Flag "0"; 4 opens
     * YaJinManageActivity; 9 only changes the texts. Type 3 also hides the cancel button and the
     * divider and makes the dialog non-cancelable.
     */
    public void showCricleDialog(final int type, final String[] texts) {
        final Dialog dialog = new Dialog(getActivity(), R.style.loadingDialog);
        dialog.setContentView(R.layout.dialog_shimingmsg);

        Display d = getActivity().getWindowManager().getDefaultDisplay();

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is three quarters of the display: on a 1080-pixel-wide screen, (int)(1080*0.75) =
        // 810.
        lp.width = (int) (d.getWidth() * 0.75);
        dialogWindow.setGravity(Gravity.CENTER);

        TextView mContentTv = (TextView) dialog.findViewById(R.id.dialog_content);

        TextView mCancelTv = (TextView) dialog.findViewById(R.id.cancel_tv);
        TextView mCommitTv = (TextView) dialog.findViewById(R.id.commit_tv);
        // Type 0 keeps the layout's default text.
        if(type==TYPE_SET_PSW){
            mContentTv.setText("为保证账户安全请先设置您的支付密码");
        }else if(type==9){
            mContentTv.setText("是否确认开锁");
            mCancelTv.setText("暂不开锁");
            mCommitTv.setText("立即开锁");
        }
        RelativeLayout mCancelLayout = (RelativeLayout) dialog.findViewById(R.id.dialog_cancel);
        mCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        RelativeLayout mCommitLayout = (RelativeLayout) dialog.findViewById(R.id.dialog_sure);
        mCommitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 0, 1 and 3 dismiss after starting their activity and type 4 dismisses
                // before. Confirming type 9 neither navigates nor dismisses.
                if (type == TYPE_NORMAL) {//实名认证
                    Intent intent = new Intent(getActivity(), ChooseTypeActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                } else if (type == TYPE_SET_PSW) {
                    Intent intent = new Intent(getActivity(), SetZhifuPayPwdActivity.class);
                    intent.putExtra("Flag","0");
                    startActivity(intent);
                    dialog.dismiss();
                }
                else if(type==3){
                    Intent intent = new Intent(getActivity(), SetZhifuPayPwdActivity.class);
                    intent.putExtra("Flag","0");
                    startActivity(intent);
                    dialog.dismiss();

                }else if(type==4){
                    dialog.dismiss();
                    Intent intent=new Intent(getActivity(), YaJinManageActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Set after the listeners but before show(), so these type 3 and 4 texts replace the
        // layout defaults.
        if(type==3){
            mContentTv.setText("为保证账户安全请先设置您的支付密码!");
            dialog.setCancelable(false);
            mCancelLayout.setVisibility(View.GONE);
            TextView text_view=(TextView)dialog.findViewById(R.id.txt_horivte);
            text_view.setVisibility(View.GONE);
        }else if(type==4){
            mContentTv.setText("尚未开通此功能");
            mCancelTv.setText("暂不开通");
            mCommitTv.setText("立即开通");
        }
        dialog.show();

    }
    boolean jumpStyle=false;
    /**
     * Handles the four shortcut tiles and the notice-more link bound in init(). Scan, card
     * management and recharge send their Umeng event only after the network check passes.
     * rl_buscard skips the network check and finishes the host activity before opening login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_noticemore://公告列表
                if(IsNetwrok.isNetworkAvailable(getActivity())){
                    Intent intent = new Intent(getActivity(), NoticeActivity.class);
                    startActivity(intent);
                }else{
                    ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                }
                break;
            case R.id.rl_accountserch:
                if(IsNetwrok.isNetworkAvailable(getActivity())){
                    //自定义事件
                    MobclickAgent.onEvent(getActivity(), "event_sy_sys");
                    if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                        // Once the permission callback fires, TestScanActivity opens for a result
                        // with request code 0.
                        NorUtils.requestPermission(getActivity(), new NorUtils.SetLinser() {
                            @Override
                            public void lisner() {
                                Intent intent=new Intent(getActivity(),TestScanActivity.class);
                                startActivityForResult(intent,0);
                            }
                        });

                    }else{
                        Intent intent=new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 0);
                    }

                }else{
                    ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                }

                break;
            case R.id.rl_buscard: //非接卡扫描
                if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                    MobclickAgent.onEvent(getActivity(), "event_sy_fkm");
                    Intent intent = new Intent(getActivity(), BuScannerActivity.class);
                    startActivity(intent);
                }else{
                    getActivity().finish();
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_serverpopint:  //卡片管理
                //判断是否登录，没有登录的话直接跳转登录页面
                if(IsNetwrok.isNetworkAvailable(getActivity())){
                    //自定义事件
                    MobclickAgent.onEvent(getActivity(), "event_sy_kpgl");
                    if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                        Intent intent = new Intent(getActivity(), ShiCardManageActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent=new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 0);
                    }

                }else{
                    ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                }
                break;
            case R.id.rl_tracerecord:  //卡片充值
                //判断是否登录，没有登录的话直接跳转登录页面
                if(IsNetwrok.isNetworkAvailable(getActivity())){
                    //自定义事件
                    MobclickAgent.onEvent(getActivity(), "event_sy_kpcz");
                    if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
                        Intent intent = new Intent(getActivity(), RechargeCardActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent=new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 0);
                    }

                }else{
                    ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                }
                break;
            default:
                break;
        }
    }
    /**
     * Any result array whose length is not exactly one counts as granted: with two entries, result
     * is PERMISSION_GRANTED whatever they hold. When granted, only REQUEST_CODE_SCAN (0) opens
     * TestScanActivity. A single denial shows the camera toast whatever the request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        int result = grantResults.length == 1 ? grantResults[0]
                : PackageManager.PERMISSION_GRANTED;
        if (result == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN:
                    Intent intent=new Intent(getActivity(),TestScanActivity.class);
                    startActivityForResult(intent,0);
                    break;
            }
        } else {
            ToastUtils.showLongToast(getActivity(),"请打开相机权限后进行操作");
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Reset to 0 before each location start and raised by the listener for JumpType 4, 5 and 6, so
     * only the first fix after a tap navigates.
     */
    private  int Click_Count=0;
    private String   nowaddress="";
    /**
     * Stays 1 in this class, so every fix is written to SharePerenceUntil.
     */
    private int count=1;
    /**
     * Requests the first page of three notices with reqCode 6000 and a blank channel and
     * maxNoticeId. The notice click handler's %3 assumes this page size.
     */
    private void getdata() {
        try{
            JSONObject object = new JSONObject();
            object.put("reqCode", "6000");
            object.put("noticeChannel", "");
            object.put("pageSize", "3");
            object.put("pageNum", 1);
            object.put("maxNoticeId", "");
            JSONObject jsonObject = Utils.HttpRequestion(object,getActivity());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url,handler);
            xUtilsHelper.addRequestParams1(jsonObject);
            xUtilsHelper.sendPost(1,getActivity());


        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Created in init(). It is stopped in onResume, by MyLocationListener after each fix, and in
     * onDestroyView.
     */
    public LocationClient mLocationClient =null;



    /**
     * Stores each fix's coordinates and address, stops the client, then acts on JumpType. 4 opens
     * BicleMap, 5 opens BusLineActivity and 6 runs Serch, each once per Click_Count reset. 7 opens
     * the parking page in MingTaiActivity with carUrl, carTitle and GPS, without the Click_Count
     * guard. The initial 0 only stores the fix.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            mylat = location.getLatitude();
            mylng = location.getLongitude();
            nowaddress=location.getAddrStr();
            if(count==1){
                if(mylat!=null){
                    SharePerenceUntil.setMyLat(getActivity(),mylat.toString());
                }
                if(mylng!=null){
                    SharePerenceUntil.setMyLng(getActivity(),mylng.toString());
                }
                SharePerenceUntil.setnowaddress(getActivity(),nowaddress);
            }

            // Stopping right after the first fix is what turns the 1000 ms periodic request into a
            // single lookup per tap.
            if(mLocationClient.isStarted()) {
                mLocationClient.stop();
            }


            if(JumpType==4){  //点击共享单车跳转
                if(Click_Count==0){
                    Hidedialog(getActivity());
                    LogUtils.e("TAG","执行了11111");
                    Click_Count++;
                    Intent intent = new Intent(getActivity(), BicleMap.class);
                    startActivity(intent);
                    LogUtils.e("TAG","执行了122222222");
                    }
            } else if(JumpType==5){
                if(Click_Count==0){
                    Hidedialog(getActivity());
                    Click_Count++;
                    Intent intent=new Intent(getActivity(), BusLineActivity.class);
                    startActivity(intent);
                }
            }else if(JumpType==6){
                if(Click_Count==0){
                    Hidedialog(getActivity());
                    Click_Count++;
                    Serch();
                }
            }else if(JumpType==7){
                Hidedialog(getActivity());
                Intent intent = new Intent(getActivity(), MingTaiActivity.class);
                intent.putExtra("type","tingche");
                intent.putExtra("url", carUrl);
                intent.putExtra("title", carTitle);
                // GPS is longitude first: lng 121.3 and lat 28.4 give "121.3,28.4".
                intent.putExtra("GPS",mylng.toString()+","+mylat.toString());
                startActivity(intent);

            }

        }
    }

    /**
     * Queries the first ten parking records with reqCode 7089, flag "2" and an empty queryDay. It
     * shows its own loading dialog, which handler_serchstop hides.
     */
    private void Serch() {
        try {
            Showdialog(getActivity(), "正在查询停车信息");
            JSONObject object = new JSONObject();
            object.put("reqCode", "7089");
            object.put("flag","2");
            object.put("pageSize", "10");
            object.put("pageNum", "1");
            object.put("queryDay", "");
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getActivity())));
            object.put("token", SharePerenceUntil.gettoken(getActivity()));

            LogUtils.e("TAG入参:", object.optString("reqCode"));
            JSONObject jsonObject = Utils.HttpRequestion(object, getActivity());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_serchstop);
            xUtilsHelper.addRequestParams1(jsonObject);
            xUtilsHelper.sendPost(1, getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests banner data with reqCode 6100 for channel "01", type "99" and page "0000";
     * handler_lunbo builds the banner from the reply.
     */
    private void getlunbodata() {
        try{
            JSONObject object = new JSONObject();
            object.put("reqCode", "6100");
            object.put("positionChannel","01");
            object.put("positionType","99");
            object.put("positionPage", "0000");
            JSONObject jsonObject = Utils.HttpRequestion(object,getActivity());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url,handler_lunbo);
            xUtilsHelper.addRequestParams1(jsonObject);
            xUtilsHelper.sendPost(1,getActivity());


        }catch (JSONException e){
            e.printStackTrace();
        }
    }


    /**
     * Requests the user's bound cards with reqCode 3122; handler_carscanner passes the first card
     * to BuScannerActivity.
     */
    private void getcarBind() {
        try {
            Showdialog(getActivity(),"正在加载。。。");
            JSONObject object = new JSONObject();
            object.put("reqCode", "3122");
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getActivity())));
            object.put("token", SharePerenceUntil.gettoken(getActivity()));
            JSONObject jsonObject = Utils.HttpRequestion(object,getActivity());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url,handler_carscanner);
            xUtilsHelper.addRequestParams1(jsonObject);
            xUtilsHelper.sendPost(1,getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Stops any running location request, then for a logged-in user refreshes the bus code (7011)
     * and canteen code (7164) data. Both requests run on every return to this fragment.
     */
    @Override
    public void onResume() {
        super.onResume();

        //停止定位
        if(mLocationClient!=null){
            if(mLocationClient.isStarted()){
                mLocationClient.stop();
            }
        }

        if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
            getScanner();
            getNewEatData();
        }
    }
    /**
     * Returns a fixed three-entry list in the same shape the ticker takes.
     */
    private List<String> gettip(){
        List<String> taglist=new ArrayList<String>();
        taglist.add("特朗普任命幕僚长");
        taglist.add("起底丹东女首富");
        taglist.add("有房有车办低保");
        return taglist;
    }
    /**
     * Every startActivityForResult here uses request code 0; results reach this method and are
     * passed only to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
    }
    /**
     * Splits key on the literal "-wlsmk-" and decrypts part 0 with part 1 as the second argument
     * of de3des. For example, "abc-wlsmk-xyz" gives de3des("abc", "xyz"). A key without the
     * separator splits into one element, and reading keyList[1] then throws
     * ArrayIndexOutOfBoundsException.
     */
    public String desresult(String key) {

        String resJson = "";
        String[] keyList = key.split("-wlsmk-");
        resJson = PswUntils.de3des(keyList[0], keyList[1]);

        return resJson;
    }

    /**
     * XORs every byte in place with pass parsed as an int and returns the same array: pass "5"
     * turns 0x03 into 0x06. The compound assignment narrows back to a byte, so only the low eight
     * bits count; "257" acts like "1". A non-numeric pass throws NumberFormatException; an empty
     * array is returned untouched.
     */
    public static byte[] deKey(byte[] args, String pass) {

        // 每个字节与给定数字做异或运算
        if (args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                args[i] ^= Integer.parseInt(pass);
            }
        }
        return args;
    }
    /**
     * Both start at 0.0, so intents built before any fix carry "0.0".
     */
    private Double mylng = 0.0, mylat = 0.0;
    /**
     * Builds a fuller option set than init() does, adding location description, POI list and
     * rejection of simulated GPS, and applies it to the existing client. init() must have created
     * mLocationClient first.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();

/**
 * 可选，设置定位模式，默认高精度
 * LocationMode.Hight_Accuracy：高精度；
 * LocationMode. Battery_Saving：低功耗；
 * LocationMode. Device_Sensors：仅使用设备；
 */
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

/**
 * 可选，设置返回经纬度坐标类型，默认gcj02
 * gcj02：国测局坐标；
 * bd09ll：百度经纬度坐标；
 * bd09：百度墨卡托坐标；
 * 海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
 */
        option.setCoorType("bd09ll");

/**
 * 可选，设置发起定位请求的间隔，int类型，单位ms
 * 如果设置为0，则代表单次定位，即仅定位一次，默认为0
 * 如果设置非0，需设置1000ms以上才有效
 */
        option.setScanSpan(1000);

/**
 * 可选，设置是否需要地址信息，默认不需要
 */
        option.setIsNeedAddress(true);

/**可选，设置是否使用gps，默认false
 * 使用高精度和仅用设备两种定位模式的，参数必须设置为true
 */
        option.setOpenGps(true);

/**
 * 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
 */
        option.setLocationNotify(true);

/**
 * 可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”，默认为false
 */
        option.setIsNeedLocationDescribe(true);

/**
 * 可选，设置是否需要POI结果
 */
        option.setIsNeedLocationPoiList(true);

/**
 * 可选，定位SDK内部是一个Service，并放到了独立进程。
 * 设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
 */
        option.setIgnoreKillProcess(false);

/**
 * 可选，设置是否收集Crash信息，默认收集
 */
        option.SetIgnoreCacheException(false);

/**
 * 可选，不使用模拟GPS结果
 */
        option.setEnableSimulateGps(false);

        mLocationClient.setLocOption(option);
    }
    /**
     * Holds only the most recent dialog from Showdialog; Hidedialog cancels that one.
     */
    private Dialog loadingDialog;
    /**
     * Creates and shows a new cancelable dialog with the rotating loading image and msg, then
     * posts to handler_animation, which cancels it after one second. handler() must have run first
     * so that handler_animation is set.
     */
    public void Showdialog(Context context,String msg) {
        loadingDialog = new Dialog(context,R.style.loadingDialog);
        loadingDialog.setContentView(R.layout.progress_dialog_layout);
        ImageView loadingImg = (ImageView) loadingDialog.findViewById(R.id.loadingImg);
        loadingImg.setBackgroundResource(R.drawable.loading_bg);
        TextView txt=(TextView) loadingDialog.findViewById(R.id.msgTV);
        txt.setText(msg);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
        loadingImg.startAnimation(anim);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        handler_animation.sendMessageDelayed(new Message(), 1000);
    }
    /**
     * Cancels the dialog from the latest Showdialog; the context argument is not used.
     * loadingDialog is null until Showdialog has run once.
     */
    public void Hidedialog(Context context){
        loadingDialog.cancel();
    }
    /**
     * Requests bus code data with reqCode 7011, fixed lng and lat strings of "0.0001", and the app
     * version name; handlerss takes the reply. Preferences are read through getContext() but the
     * post uses getActivity().
     */
    public void getScanner() {
        try {

            JSONObject object = new JSONObject();
            object.put("reqCode", "7011");
            object.put("token", SharePerenceUntil.gettoken(getContext()));
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getContext())));
            object.put("lng", "0.0001");
            object.put("lat", "0.0001");
            object.put("appVersionNo", Config.getVersionName(getContext()));

            JSONObject jsonObject = Utils.HttpRequestion(object, getContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handlerss);
            xUtilsHelper.addRequestParams1(jsonObject);
            xUtilsHelper.sendPost(1, getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Chooses what MyLocationListener does with the next fix: 4 bicycle map, 5 bus lines, 6
     * parking search, 7 parking H5. The initial 0 only stores the fix.
     */
    private int JumpType=0;
    /**
     * Reply to getScanner, created by a field initialiser on the thread that constructs the
     * fragment. On "990000" with voucherType "1" it caches the health-code colour and fetches the
     * key for codeNo. "999987" opens the real-name dialog and "700000" removes the saved bus code
     * list.
     */
    Handler handlerss = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 102) {
                LogUtils.e("TAG",msg.obj.toString());
                Gson gson = new Gson();
                codeinfo = gson.fromJson(msg.obj.toString(), ErCodeBean.class);
                if ("990000".equals(codeinfo.getResult())) {
                    if(codeinfo.getVoucherType().equals("1")){
                        String color=codeinfo.getHealthCode();
                        SharePerenceUntil.setColor(getActivity(),color);
                        //获取私钥
                        getPrivateKey(codeinfo.getCodeNo());
                    }
                }else if("999987".equals(codeinfo.getResult())){
                    showCricleDialog();
                }else if("700000".equals(codeinfo.getResult())){
                    //清除本地保存信息
                    SharePerenceUntil.removeBusCodeList(getActivity());
                }

            }

        }


    };
    private void getNewEatData() {
        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "7164");
            object.put("appVersionNo", Config.getVersionName(getContext()));
            object.put("token", SharePerenceUntil.gettoken(getContext()));
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getContext())));
            LogUtils.e("7164请求：",object.optString("reqCode"));
            JSONObject jsonObject = Utils.HttpRequestion(object, getContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_newEat);
            xUtilsHelper.addRequestParams1(jsonObject);
            xUtilsHelper.sendPost(1, getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Shared between handlerss and handler_getPrivateKey, which fills in keys and the voucher on
     * this same object.
     */
    ErCodeBean codeinfo;
    private ErCodeBean eatCodeinfo;
    /**
     * Reused list; handler_getEatPrivateKey clears it before refilling it.
     */
    List<ErCodeBean> eatDatalist=new ArrayList<>();
    /**
     * Reply to getNewEatData. On "990000", voucherType "1" requests the key for the card number
     * and any other voucher type stores catenBalance with setbalance. Other results are ignored.
     */
    Handler handler_newEat = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 102) {
                LogUtils.e("TAG",msg.obj.toString());
                Gson gson = new Gson();
                eatCodeinfo = gson.fromJson(msg.obj.toString(), ErCodeBean.class);
                if ("990000".equals(eatCodeinfo.getResult())) {
                    if(eatCodeinfo.getVoucherType().equals("1")){
                        //获取私钥
                        getEatPrivateKey(eatCodeinfo.getCardNo());
                    }else{
                        String balance=eatCodeinfo.getCatenBalance();
                        SharePerenceUntil.setbalance(getActivity(),balance);
                    }
                }
            }
        }


    };
    /**
     * Completes eatCodeinfo with the decrypted private key, the public key and the decrypted
     * carVoucher, then saves a five-entry list. All five entries are the same object, so the saved
     * list repeats one code five times. It must follow handler_newEat, which sets eatCodeinfo; any
     * exception is only printed.
     */
    Handler handler_getEatPrivateKey = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 102) {
                try {
                    Gson gson=new Gson();
                    KeyBean bean=gson.fromJson(msg.obj.toString(),KeyBean.class);
                    eatCodeinfo.setPrikey(PswUntils.de3des(bean.getPrikey()));
                    eatCodeinfo.setPubkey(bean.getPubkey());
                    eatCodeinfo.setCarVoucher(PswUntils.de3des(eatCodeinfo.getCarVoucher()));
                    eatDatalist.clear();
                    for(int i=0;i<5;i++){
                        eatDatalist.add(eatCodeinfo);
                    }
                    SharePerenceUntil.setEatCodeInfoList(getActivity(),eatDatalist);

                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

    };
    /**
     * Does the same for the bus code. It decrypts the private key and busVoucher into codeinfo,
     * saves it alone with setBusCodeInfo, then saves a five-entry list of that same object with
     * setBusCodeInfoList.
     */
    Handler handler_getPrivateKey = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 102) {
                try {
                    Gson gson=new Gson();
                    KeyBean bean=gson.fromJson(msg.obj.toString(),KeyBean.class);
                    codeinfo.setPrikey(PswUntils.de3des(bean.getPrikey()));
                    codeinfo.setPubkey(bean.getPubkey());
                    codeinfo.setBusVoucher(PswUntils.de3des(codeinfo.getBusVoucher()));
                    SharePerenceUntil.setBusCodeInfo(getContext(),codeinfo);
                    //存本地一个不自动更换的List

                    List<ErCodeBean> list= new ArrayList<>();
                    for(int i=0;i<5;i++){
                        list.add(codeinfo);
                    }
                    SharePerenceUntil.setBusCodeInfoList(getContext(),list);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

    };

    // 获取私钥
    public void getEatPrivateKey(String cardno) {
        // Sends reqCode 1020 with the card number encrypted by en3des; the reply goes to
        // handler_getEatPrivateKey.
        try{

            JSONObject object = new JSONObject();
            object.put("reqCode", "1020");
            object.put("token", SharePerenceUntil.gettoken(getContext()));
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getContext())));
            object.put("cardNo",PswUntils.en3des(cardno));
            JSONObject jsonObject = Utils.HttpRequestion(object,getContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_getEatPrivateKey);
            xUtilsHelper.addRequestParams1(jsonObject);
            xUtilsHelper.sendPost(1, getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // 获取私钥
    public void getPrivateKey(String cardno) {
        // Same request as getEatPrivateKey, reqCode 1020 with the encrypted card number, but the
        // reply goes to handler_getPrivateKey for the bus code.
        try{

            JSONObject object = new JSONObject();
            object.put("reqCode", "1020");
            object.put("token", SharePerenceUntil.gettoken(getContext()));
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getContext())));
            object.put("cardNo",PswUntils.en3des(cardno));
            JSONObject jsonObject = Utils.HttpRequestion(object,getContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_getPrivateKey);
            xUtilsHelper.addRequestParams1(jsonObject);
            xUtilsHelper.sendPost(1, getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Used by handlerss. It has the same layout and width as the typed version, but keeps the
     * layout's default texts and always confirms into ChooseTypeActivity.
     */
    public void showCricleDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.loadingDialog);
        dialog.setContentView(R.layout.dialog_shimingmsg);

        Display d = getActivity().getWindowManager().getDefaultDisplay();

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (d.getWidth() * 0.75);
        dialogWindow.setGravity(Gravity.CENTER);

        TextView mContentTv = (TextView) dialog.findViewById(R.id.dialog_content);
        TextView mCancelTv = (TextView) dialog.findViewById(R.id.cancel_tv);
        TextView mCommitTv = (TextView) dialog.findViewById(R.id.commit_tv);
        RelativeLayout mCancelLayout = (RelativeLayout) dialog.findViewById(R.id.dialog_cancel);
        mCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        RelativeLayout mCommitLayout = (RelativeLayout) dialog.findViewById(R.id.dialog_sure);
        mCommitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChooseTypeActivity.class);
                startActivity(intent);
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    /**
     * Stops location so that no fix reaches MyLocationListener after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mLocationClient!=null){
            mLocationClient.stop();
        }
    }

    /**
     * Clears every sticky event on the default bus, not only this fragment's "connect" string,
     * before unregistering.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }
}
