/*
 * Shows a rotating payment QR code in one of two modes, bus or canteen, and keeps it current. Each
 * server request goes out through XUtilsHelper, and its reply lands in one of the Handler objects
 * built in handler(); these parse the JSON with Gson and then draw a code, ask for a signing key,
 * or show a status panel. When a key arrives, the key and voucher are cached as repeated entries,
 * 5 for bus and 20 for canteen. Each later refresh pops one entry, checks its expiry, signs the
 * voucher plus the current time with SM2 and renders the result. A countdown thread shares the
 * volatile COUNT and canRefresh fields with the UI and triggers the automatic refresh, while
 * ifBusCode and canClick decide which mode refreshes and tab taps act on.
 */
package com.solrofen.wenlingsmk.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.bumptech.glide.Glide;
import com.creator.cipher.SM2Digest;
import com.creator.utils.ByteProtocolUtils;
import com.creator.zxing.BarcodeFormat;
import com.creator.zxing.EncodeHintType;
import com.creator.zxing.WriterException;
import com.creator.zxing.common.BitMatrix;
import com.creator.zxing.qrcode.QRCodeWriter;
import com.google.gson.Gson;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.ChooseCardAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BannerBean;
import com.solrofen.wenlingsmk.bean.BusBindCardBean;
import com.solrofen.wenlingsmk.bean.CarBindBean;
import com.solrofen.wenlingsmk.bean.CodeBean;
import com.solrofen.wenlingsmk.bean.ErCodeBean;
import com.solrofen.wenlingsmk.bean.KeyBean;
import com.solrofen.wenlingsmk.bean.OffLineBean;
import com.solrofen.wenlingsmk.bean.VmyCardBean;
import com.solrofen.wenlingsmk.function.utils.BannerJunpUtils;
import com.solrofen.wenlingsmk.function.utils.PermissionsUtils;
import com.solrofen.wenlingsmk.function.utils.baidu.BaiDuLocationCallBack;
import com.solrofen.wenlingsmk.function.utils.baidu.BaiDuLocationUtils;
import com.solrofen.wenlingsmk.scanner.CodeCreator;
import com.solrofen.wenlingsmk.shiming.activity.ChooseTypeActivity;
import com.solrofen.wenlingsmk.ticket.activity.MiBiaoDetailActivity;
import com.solrofen.wenlingsmk.ticket.activity.MingTaiActivity;
import com.solrofen.wenlingsmk.utils.AmountUtils;
import com.solrofen.wenlingsmk.utils.Config;
import com.solrofen.wenlingsmk.utils.IsNetwrok;
import com.solrofen.wenlingsmk.utils.NorUtils;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.baiduutil.BaiduLocationUtils;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CustomListDialog;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BuScannerActivity extends BaseActivity implements View.OnClickListener {
    private TextView txt_nocardshow,txt_scannerchoosecard,busRecordTv,txt_bus_record,txt_aroundbus,txt_scannertype,txt_eat_record,txt_eat_type;
    private Button btn_allbujiao;
    private String[] Url;
    public LocationClient mLocationClient = null;
    private int count = 1;
    private ImageView img_card, rightLogo, leftLogo;
    /**
     * Every Handler here is created in handler() with the no-argument constructor. Each one
     * therefore attaches to the looper of the thread running onCreate, which is the main thread,
     * so its handleMessage may update views directly.
     */
    private Handler handler_update, handler, handler_bindcard, handler_choose, handler_getPrivateKey, handler_color,
            Handler_new, handler_carscanner, handler_search, handler_eat, handler_newEat, handler_offLine, handler_getEatPrivateKey,
            handler_banner;
    /**
     * healthCode holds the two-character colour code from the last reply or the stored preference.
     * changeBg and the reply handlers map 01, 02 and 03 to the green, yellow and red backgrounds,
     * and any other value, null included, to black.
     */
    private String healthCode, cardNo, lat, lng, nowaddress = "";
    private TextView tvHint;
    /**
     * Owner selects where btn_allbujiao leads. The 7011 reply sets it to 1, 2 or 0 for results
     * 700014, 700004 and 700005, and onClick sends 1 to MiBiaoDetailActivity, 2 to BicyRecord and
     * any other value to BuCardFeeall.
     */
    private String Owner = "0";
    private BusBindCardBean carinfo;
    private CarBindBean carinfomore;
    private VmyCardBean mycard;
    /**
     * codeinfo is the last bus reply and eatCodeinfo the last canteen 7164 reply. The key handlers
     * read whatever these fields hold when the key reply arrives, and from them take the voucher,
     * expiry and card type that go with the new key.
     */
    private ErCodeBean codeinfo, eatCodeinfo;
    private CustomListDialog dialog;
    private ListView chooselist;
    /**
     * Holds the selectable cards from a 3122 reply for the chooser dialog. It is cleared when the
     * dialog is dismissed or a card is picked, so the next query starts from an empty list instead
     * of appending to old entries.
     */
    private List<VmyCardBean.Inner> list;
    /**
     * Drives getSearch every 2000 ms while a canteen code is waiting to be paid. It is cancelled
     * when payment is seen, after ten search replies, on switching to bus mode, on several error
     * and session paths, and in onDestroy.
     */
    Timer timer;
    Context mcontext;
    private RelativeLayout rl_cardshow;
    @BindView(R.id.ll_code)
    RelativeLayout codeLLayout;
    private LinearLayout rl_beiji;
    private String closeFlag;
    /**
     * Countdown in seconds shared by mthread and the UI thread. A newly drawn code resets it to
     * 60, mthread decrements it about once a second, and a manual bus refresh is accepted only
     * while it is below 58. Resets and decrements take the lock on the activity.
     */
    private volatile int COUNT = 60;
    /**
     * Ends mthread's outer loop; onDestroy sets it.
     */
    private volatile Boolean FLAG = false;
    /**
     * Gates the automatic refresh at COUNT 0. getScanner and onPause clear it, and it is set true
     * again only when a bus code is drawn. No auto refresh can therefore fire while a 7011 request
     * is pending or the screen is paused.
     */
    private volatile Boolean canRefresh = false;
    /**
     * True in bus mode and false in canteen mode. Refresh taps on the image and hint, the
     * countdown refresh and the card chooser all branch on it.
     */
    private boolean ifBusCode = true;
    private Toast mToast;
    private LinearLayout busRl;
    @BindView(R.id.rl_code)
    RelativeLayout codeRLlayout;
    private LinearLayout eatRl;
    LinearLayout BusLayout, EatLayout;
    private Dialog loadingDialog;
    private String type;
    /**
     * Index of the next offLineData entry that a what 111 message to Handler_new will draw; it
     * only grows when a draw succeeds.
     */
    private int offLineNum = 0;
    List<CodeBean> offLineData;
    /**
     * Counts 7162 replies since the current polling timer was created. It is reset to 0 whenever a
     * new timer is scheduled, and handler_search cancels the timer when it reaches 10.
     */
    private int canSearch = 0;
    /**
     * In-memory copies of the cached bus and canteen entries. Each refresh removes the head and
     * writes the shortened list back through SharePerenceUntil, so every entry is consumed once
     * and an empty list means the server must be asked.
     */
    List<ErCodeBean> datalist = new ArrayList<>();
    List<ErCodeBean> eatDatalist = new ArrayList<>();
    BaiduLocationUtils utils = null;
    /**
     * True while canteen mode is showing and false in bus mode. The ll_bus tab acts only when it
     * is true and the ll_eat tab only when it is false, so a tap on the active tab does nothing.
     * onResume re-requests a bus code only while it is false.
     */
    private boolean canClick = false;
    /**
     * Lets onResume skip its request on the first resume, since init has already started fetching
     * a code during onCreate.
     */
    private boolean isFirst = true;
    private boolean haveColor = true;

    // 倒计时线程：计到0时自动刷新码，计到58时恢复可点击的“刷新”提示
    private Thread mthread = new Thread(new Runnable() {
        @Override
        public void run() {
            // The inner loop sleeps a second, acts on the value COUNT has after the sleep, then
            // decrements it. From a reset to 60, the hint is re-armed at the third check, about 3
            // s later, and the refresh message goes out at the 61st check, about 61 s after the
            // reset, if canRefresh is still true. After COUNT falls to -1 the inner loop ends
            // until another method sets COUNT back to 60, and the outer loop ends once onDestroy
            // sets FLAG.
            while (!FLAG) {
                while (COUNT >= 0) {
                    try {
                        Thread.sleep(1000);
                        // Posts to handler_update rather than calling getScanner, because this
                        // code runs on mthread and the refresh path changes views.
                        if (COUNT == 0 && canRefresh) {
                            handler_update.sendEmptyMessage(1);
                        }
                        if (COUNT == 58) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Re-arms the hint that a refresh disabled; runOnUiThread is
                                    // needed because views may only be changed on the main thread.
                                    tvHint.setText("刷新");
                                    tvHint.setEnabled(true);
                                    tvHint.setClickable(true);
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The decrement uses the same lock as the resets to 60, so a reset made on the
                    // UI thread cannot be lost between the read and the write of COUNT.
                    synchronized (BuScannerActivity.this) {
                        COUNT--;
                    }
                }
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busscanner);
        ButterKnife.bind(this);
        mcontext = this;
        // Any non-empty type extra makes init start in canteen mode; without it the screen opens
        // in bus mode.
        type = getIntent().getStringExtra("type");

        if (getWindow() != null) {
            // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays
            // while the payment code is shown.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // handler() must run before init() and initBanner(), because both build XUtilsHelper
        // requests around the handler fields and would otherwise pass null handlers.
        handler();
        init();
        initlayout();
        setTitle("市民码");
        // 将屏幕亮度调到最大，便于扫码
        changeAppBrightness(255);
        initBanner();
    }

    @BindView(R.id.kanner_main)
    Banner kanner;

    @BindView(R.id.fl_banner)
    FrameLayout frameLayout;

    @BindView(R.id.iv_close)
    ImageView closeIv;

    /**
     * 调整屏幕亮度
     *
     * @param lp 目标亮度值，范围是[0,255]，-1表示跟随系统
     */
    public void changeAppBrightness(int lp) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (lp == -1) {
            attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // Values of 0 or below are raised to 1 so the window is never set to a brightness of
            // exactly zero, and the result is scaled to the float range. 255 gives 1.0f, while 0
            // becomes 1 and gives 1/255, about 0.0039.
            int i = lp <= 0 ? 1 : lp;
            attributes.screenBrightness = (float) i / 255.0f;
        }
        // The attributes object is changed in place and takes effect only when written back with
        // setAttributes.
        window.setAttributes(attributes);
    }

    @Override
    public void init() {
        // Looks up the plain views and wires them to onClick, loads both cached code lists, then
        // picks the starting mode and sends the first request. mthread is started last, once every
        // view and handler it touches exists.
        rl_beiji = (LinearLayout) findViewById(R.id.rl_beiji);
        list = new ArrayList<>();
        txt_scannerchoosecard = (TextView) findViewById(R.id.txt_scannerchoosecard);
        txt_nocardshow = (TextView) findViewById(R.id.txt_nocardshow);
        txt_scannerchoosecard.setOnClickListener(BuScannerActivity.this);
        rl_cardshow = (RelativeLayout) findViewById(R.id.rl_cardshow);
        rl_cardshow.setOnClickListener(this);
        img_card = (ImageView) findViewById(R.id.img_card);
        img_card.setOnClickListener(this);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        tvHint.setOnClickListener(this);
        busRecordTv = (TextView) findViewById(R.id.txt_bus_record);
        busRecordTv.setOnClickListener(this);
        btn_allbujiao = (Button) findViewById(R.id.btn_allbujiao);
        btn_allbujiao.setOnClickListener(this);
        txt_aroundbus = (TextView) findViewById(R.id.txt_aroundbus);
        txt_aroundbus.setOnClickListener(this);
        txt_scannertype = (TextView) findViewById(R.id.txt_scannertype);
        txt_bus_record = (TextView) findViewById(R.id.txt_bus_record);
        txt_eat_record = (TextView) findViewById(R.id.txt_eat_record);
        txt_eat_type = (TextView) findViewById(R.id.txt_eat_type);
        txt_eat_record.setOnClickListener(BuScannerActivity.this);
        rightLogo = (ImageView) findViewById(R.id.icon_right_logo);
        leftLogo = (ImageView) findViewById(R.id.icon_left_logo);
        rightLogo.setOnClickListener(this);
        leftLogo.setOnClickListener(this);
        BusLayout = (LinearLayout) findViewById(R.id.ll_bus);
        EatLayout = (LinearLayout) findViewById(R.id.ll_eat);
        BusLayout.setOnClickListener(BuScannerActivity.this);
        EatLayout.setOnClickListener(BuScannerActivity.this);
        // An optional cardTypeName extra fills the card label before any reply arrives.
        if (getIntent().getStringExtra("cardTypeName") != null) {
            txt_scannertype.setText(getIntent().getStringExtra("cardTypeName"));
        }
        // The caches are loaded first, because every branch below chooses between drawing a cached
        // code and asking the server according to whether these lists are empty.
        datalist = SharePerenceUntil.getBusCodeInfoList(this);
        eatDatalist = SharePerenceUntil.getEatCodeInfoList(BuScannerActivity.this);
        // 网络不可用时隐藏banner广告
        if (!IsNetwrok.isNetworkAvailable(getApplicationContext())) {
            frameLayout.setVisibility(View.INVISIBLE);
        }
        // Canteen start: the health-colour background is removed and canClick set, which arms the
        // bus tab for switching back.
        if (!TextUtils.isEmpty(type)) {
            codeRLlayout.setBackground(null);
            canClick = true;
            // 带type进入时显示食堂码：食堂已开通则优先使用缓存的食堂码，无缓存时请求创码；未开通则提示
            if (eatDatalist != null && eatDatalist.size() > 0) {
                // With canteen flag 0 and cached entries, the stored balance is shown and the next
                // cached code is drawn offline. Any other flag only sets up the canteen layout
                // with an empty balance and tells the user the feature is not open.
                if ("0".equals(SharePerenceUntil.getcanteenOpenFlag(this))) {
                    ifBusCode = false;
                    leftLogo.setImageDrawable(getResources().getDrawable(R.drawable.icon_gray_code));
                    rightLogo.setImageDrawable(getResources().getDrawable(R.drawable.icon_code));
                    txt_aroundbus.setVisibility(View.GONE);
                    txt_bus_record.setVisibility(View.GONE);
                    txt_eat_record.setVisibility(View.VISIBLE);
                    txt_eat_type.setVisibility(View.VISIBLE);
                    txt_scannertype.setVisibility(View.GONE);
                    String balance = SharePerenceUntil.getbalance(this);
                    try {
                        if (!TextUtils.isEmpty(balance)) {
                            // The stored balance is encrypted; it is passed through de3des and
                            // changeF2Y before display, and if either step throws, the label keeps
                            // its previous text.
                            txt_scannerchoosecard.setText("余额：" + AmountUtils.changeF2Y(PswUntils.de3des(balance)) + "元");
                        } else {
                            txt_scannerchoosecard.setText("余额：");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadOffLineData();
                } else {
                    ifBusCode = false;
                    leftLogo.setImageDrawable(getResources().getDrawable(R.drawable.icon_gray_code));
                    rightLogo.setImageDrawable(getResources().getDrawable(R.drawable.icon_code));
                    txt_aroundbus.setVisibility(View.GONE);
                    txt_bus_record.setVisibility(View.GONE);
                    txt_eat_record.setVisibility(View.VISIBLE);
                    txt_eat_type.setVisibility(View.VISIBLE);
                    txt_scannertype.setVisibility(View.GONE);
                    txt_scannerchoosecard.setText("余额：");
                    ToastUtils.showLongToast(this, "暂未开通时食堂二维码功能");
                }
            } else {
                // Without cached canteen entries, the code comes from a 7164 request and a new
                // timer polls getSearch at once and then every 2000 ms. canSearch is reset first,
                // so the ten-reply limit counts from this timer.
                if ("0".equals(SharePerenceUntil.getcanteenOpenFlag(this))) {
                    ifBusCode = false;
                    leftLogo.setImageDrawable(getResources().getDrawable(R.drawable.icon_gray_code));
                    rightLogo.setImageDrawable(getResources().getDrawable(R.drawable.icon_code));
                    txt_aroundbus.setVisibility(View.GONE);
                    txt_bus_record.setVisibility(View.GONE);
                    txt_eat_record.setVisibility(View.VISIBLE);
                    txt_eat_type.setVisibility(View.VISIBLE);
                    txt_scannertype.setVisibility(View.GONE);
                    getNewEatData();
                    canSearch = 0;
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            getSearch();
                        }
                    }, 0, 2000);
                } else {
                    ifBusCode = false;
                    leftLogo.setImageDrawable(getResources().getDrawable(R.drawable.icon_gray_code));
                    rightLogo.setImageDrawable(getResources().getDrawable(R.drawable.icon_code));
                    txt_aroundbus.setVisibility(View.GONE);
                    txt_bus_record.setVisibility(View.GONE);
                    txt_eat_record.setVisibility(View.VISIBLE);
                    txt_eat_type.setVisibility(View.VISIBLE);
                    txt_scannertype.setVisibility(View.GONE);
                    txt_scannerchoosecard.setText("余额：");
                    ToastUtils.showLongToast(this, "暂未开通时食堂二维码功能");
                }
            }
        } else {
            // Bus start: a stored health colour paints the background at once. Without one, a 7011
            // request is sent whose reply supplies the colour and stores it.
            if (!TextUtils.isEmpty(SharePerenceUntil.getColor(this))) {
                healthCode = SharePerenceUntil.getColor(this);
                changeBg();
                haveColor = true;
            } else {
                haveColor = false;
                getScanner(1);
            }
            // With cached bus entries, a 7011 request goes out and the next cached code is drawn
            // straight away. When no colour was stored, this is a second 7011 request besides the
            // one above.
            if (datalist != null && datalist.size() > 0) {
                getScanner(1);
                showOfflineBusCode();
            } else {
                //判断是否开了Gps
                if (IsNetwrok.isNetworkAvailable(getApplicationContext())) {
                    // With no cached entries, a code is requested only when the network is up, GPS
                    // is on (judgeGps shows its own dialog otherwise), and fine location is
                    // already granted or granted through the NorUtils prompt.
                    boolean flag = judgeGps();
                    if (flag) {
                        //判断定位权限
                        boolean isAccess = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                        if (isAccess) {
                            showCodeFirst();
                        } else {
                            NorUtils.requestPermissionLocation(this, new NorUtils.IPermissionsCallBack() {
                                @Override
                                public void agreedPermission() {
                                    haveColor = true;
                                    getScanner(2);
                                }
                            });
                        }
                    }
                }
            }
        }
        // Started once per activity; it only sends refreshes after a bus code has been drawn and
        // canRefresh set.
        mthread.start();
        // When launched with isCard equal to 1 and a network, the bound card is looked up with a
        // 7000 request, whose reply fills the card type label and cardNo.
        if (getIntent().getStringExtra("isCard") != null) {
            if (IsNetwrok.isNetworkAvailable(getApplicationContext())) {
                if (getIntent().getStringExtra("isCard").equals("1")) {
                    getcarBind();
                }
            }
        }
    }

    private void changeBg() {
        // Rereads the stored colour, so a value saved by a later reply is picked up; when nothing
        // is stored, the current healthCode field is used as it stands.
        if (!TextUtils.isEmpty(SharePerenceUntil.getColor(this))) {
            healthCode = SharePerenceUntil.getColor(BuScannerActivity.this);
            haveColor = true;
        }
        // 01, 02 and 03 select green, yellow and red; every other value, null included, falls
        // through to the black background.
        if ("01".equals(healthCode)) {
            codeRLlayout.setBackground(getResources().getDrawable(R.drawable.code_green));
        } else if ("02".equals(healthCode)) {
            codeRLlayout.setBackground(getResources().getDrawable(R.drawable.code_yellow));
        } else if ("03".equals(healthCode)) {
            codeRLlayout.setBackground(getResources().getDrawable(R.drawable.code_red));
        } else {
            codeRLlayout.setBackground(getResources().getDrawable(R.drawable.code_black));
        }
    }

    private void initBanner() {
        try {
            JSONObject object = new JSONObject();
            // 广告接口
            object.put("reqCode", "6100");
            object.put("positionChannel", "01");
            object.put("positionType", "99");
            object.put("positionPage", "0001");
            LogUtils.e("TAG", object.toString());
            // The request object goes through Utils.HttpRequestion before posting, and the reply
            // reaches handler_banner, which fills or hides the banner.
            JSONObject o = Utils.HttpRequestion(object, this);
            XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler_banner);
            x.addRequestParams1(o);
            x.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showCodeFirst() {
        // Same choice as the first branch of showOfflineBusCode: draw a cached entry if there is
        // one, otherwise send a 7011 request.
        if (datalist != null && datalist.size() > 0) {
            showOfflineBusCode();
        } else {
            getScanner(3);
        }
    }

    /**
     * Starts a one-shot Baidu location fix. MyLocationListener receives it, stores the position
     * and asks for a new code; onRequestPermissionsResult calls this once request code 1 is
     * granted.
     */
    private void StartBaidumap() {
        // 声明LocationClient类
        try {
            mLocationClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 注册监听函数
        mLocationClient.registerLocationListener(new MyLocationListener());
        // initLocation applies the options to the client before start(), so the fix is taken with
        // them.
        initLocation();
        // 开始定位
        mLocationClient.start();
    }

    private void initLocation() {
        // Asks for a single high-accuracy fix in bd09ll coordinates, together with address,
        // description and POI data.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式
        option.setCoorType("bd09ll");//返回百度经纬度坐标系
        int span = 0;
        option.setScanSpan(span);//0表示仅定位一次
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//需要POI结果
        option.setIgnoreKillProcess(false);//stop时杀死定位进程
        option.SetIgnoreCacheException(false);//收集CRASH信息
        option.setEnableSimulateGps(false);//过滤GPS仿真结果
        mLocationClient.setLocOption(option);
    }

    private void showOfflineBusCode() {
        // 优先使用缓存的公交码数据
        if (datalist != null && datalist.size() > 0) {
            try {
                // The head entry is taken and removed before drawing, so each cached entry is
                // shown at most once. The shortened list is saved even when getQcode throws.
                codeinfo = datalist.get(0);
                datalist.remove(0);
                // Cached entries already hold the decrypted key and voucher, because
                // handler_getPrivateKey stores them that way, so no de3des is applied here. When
                // the entry has expired and there is no network, getQcode calls back into this
                // method and pops the next entry; the cached copies share one expiry, so this
                // repeats until the list is empty.
                getQcode(
                        codeinfo.getPrikey(),
                        codeinfo.getBusVoucher(),
                        codeinfo.getExpStamp(),
                        codeinfo.getCardTypeName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            SharePerenceUntil.setBusCodeInfoList(this, datalist);
        } else {
            // 网络已连接
            if (IsNetwrok.isNetworkAvailable(this)) {
                LogUtils.e("TAG", "1111111111111");
                getScanner(4);
            } else {
                // With no entries and no network, the code area is swapped for the status panel
                // with a disconnected message, and the arrears button is hidden.
                img_card.setVisibility(View.INVISIBLE);
                rl_cardshow.setVisibility(View.VISIBLE);
                codeRLlayout.setVisibility(View.GONE);
                txt_nocardshow.setText("网络连接已断开");
                btn_allbujiao.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);// 统计时长
        //返回该页面后重走创码方法
        if (IsNetwrok.isNetworkAvailable(getApplicationContext())) {
            //判断定位权限
            boolean isAccess = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            // Applies in bus mode only (canClick false) and never on the first resume. It requires
            // network and fine location; otherwise the previous code stays on screen.
            if (!isFirst && isAccess && !canClick) {
                getScanner(5);
            }
        }
        isFirst = false;
    }

    @Override
    public void setback() {
        finish();
    }

    /**
     * Builds every reply handler. Each one treats msg.what 102 as a reply whose obj holds the JSON
     * text, and any other value as a failed request. 999996 results and most failure paths cancel
     * the polling timer before telling the user.
     */
    private void handler() {
        this.handler_carscanner = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 7000 reply. 999996 opens the session dialog from Utils, 990000 with at least one
                // card shows the first card's type name and keeps its number in cardNo, and any
                // other result toasts the server message.
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    LogUtils.e("TAG", "卡号:" + msg.toString());
                    carinfomore = gson.fromJson(msg.obj.toString(),
                            CarBindBean.class);
                    if (carinfomore.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, BuScannerActivity.this);
                    } else if (carinfomore.getResult().equals("990000")) {
                        if (carinfomore.getData() != null && carinfomore.getData().size() > 0) {
                            txt_scannertype.setText(carinfomore.getData().get(0)
                                    .getCardTypeName());
                            cardNo = carinfomore.getData().get(0).getCardNo();
                        }
                    } else {
                        ToastUtils.showLongToast(BuScannerActivity.this,
                                carinfomore.getMsg());
                    }
                } else {
                    if (timer != null) {
                        timer.cancel();
                    }
                    ToastUtils.showLongToast(BuScannerActivity.this, "请检查网络后重试!");
                }
            }
        };
        this.handler_update = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Sent by mthread when the countdown reaches 0. In bus mode a new 7011 code is
                // requested only when online; in canteen mode a 7164 request is always sent.
                if (msg.what == 1) {
                    if (ifBusCode) {
                        if (IsNetwrok.isNetworkAvailable(getApplicationContext())) {
                            getScanner(6);
                        }
                    } else {
                        getNewEatData();
                    }
                }
            }
        };
        this.handler_bindcard = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Hides the loading dialog that BindCard showed, whatever the outcome.
                Hidedialog(BuScannerActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    carinfo = gson.fromJson(msg.obj.toString(),
                            BusBindCardBean.class);
                    if (carinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, BuScannerActivity.this);
                    } else if (carinfo.getResult().equals("990000")) {
                        if (carinfo.getData() != null) {
                            if (carinfo.getData().size() > 0) {
                                cardNo = carinfo.getData().get(0).getCardNo();
                                SharePerenceUntil.setbindCardType(getApplicationContext(), carinfo.getData().get(0).getCardType());
                                // The first card's type picks the card background; types other
                                // than 100, 210, 212 and 202 keep the current background.
                                if (carinfo.getData().get(0).getCardType().equals("100")) {
                                    rl_beiji.setBackground(getResources().getDrawable(R.drawable.qgnk1_2x));
                                } else if (carinfo.getData().get(0).getCardType().equals("210")) {
                                    rl_beiji.setBackground(getResources().getDrawable(R.drawable.wlt1_2x));
                                } else if (carinfo.getData().get(0).getCardType().equals("212")) {
                                    rl_beiji.setBackground(getResources().getDrawable(R.drawable.yxk1_2x));
                                } else if (carinfo.getData().get(0).getCardType().equals("202")) {
                                    rl_beiji.setBackground(getResources().getDrawable(R.drawable.sjk1_2x));
                                }
                                txt_scannertype.setText(carinfo.getData().get(0)
                                        .getCardTypeName());
                                img_card.setVisibility(View.GONE);
                                rl_cardshow.setVisibility(View.GONE);
                                codeRLlayout.setVisibility(View.VISIBLE);
                                // After a successful bind, the status panel is hidden and a fresh
                                // 7011 code is requested for the new card.
                                getScanner(7);
                            } else {
                                ToastUtils.showLongToast(BuScannerActivity.this,
                                        carinfo.getMsg());
                            }
                        } else {
                            ToastUtils.showLongToast(BuScannerActivity.this,
                                    carinfo.getMsg());
                        }
                    } else if (carinfo.getResult().equals("999996")) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        showCricleDialog(5, null,
                                "您的账号已在另一台设备登录，如果不是您本人登录，请及时修改密码");
                    } else {
                        ToastUtils.showLongToast(BuScannerActivity.this,
                                carinfo.getMsg());
                    }
                } else {
                    if (timer != null) {
                        timer.cancel();
                    }
                    ToastUtils.showLongToast(BuScannerActivity.this,
                            "服务器网络连接异常！");
                }
            }
        };
        this.handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 7011 reply. On 990000 the reply either needs a signing key (voucherType 1) or
                // carries a voucher to draw as it is, and in both cases its health colour repaints
                // the background and is stored. The 700000-range results swap the code for the
                // status panel with the server message.
                if (msg.what == 102) {
                    LogUtils.e("TAG", "---------------" + msg.obj.toString());
                    Gson gson = new Gson();
                    codeinfo = gson.fromJson(msg.obj.toString(),
                            ErCodeBean.class);
                    if ("999999".equals(codeinfo.getResult())) {
                        ToastUtils.showLongToast(BuScannerActivity.this,
                                codeinfo.getMsg());
                    } else if ("990000".equals(codeinfo.getResult())) {
                        LogUtils.e("TAG", "解密后：" + PswUntils.de3des(codeinfo.getBusVoucher()));
                        // voucherType 1: the key is fetched by codeNo with a 1020 request.
                        // handler_getPrivateKey later reads codeinfo to sign, draw and cache the
                        // code.
                        if (codeinfo.getVoucherType().equals("1")) {
                            getPrivateKey(codeinfo.getCodeNo());
                        } else {
                            // Other voucher types are drawn straight from the decrypted voucher
                            // without signing, and the stored bus code info is removed before
                            // drawing.
                            SharePerenceUntil
                                    .removeBusCodeInfo(getApplicationContext());
                            img_card.setImageBitmap(createImage2(PswUntils.de3des(codeinfo.getBusVoucher()), BGAQRCodeUtil.dp2px(mcontext, 300), BGAQRCodeUtil.dp2px(mcontext, 300), null));
                            txt_scannertype.setText(codeinfo.getCardTypeName());
                            rl_cardshow.setVisibility(View.GONE);
                            codeRLlayout.setVisibility(View.VISIBLE);
                            btn_allbujiao.setVisibility(View.GONE);
                            img_card.setVisibility(View.VISIBLE);
                            // Resetting COUNT and setting canRefresh restarts the 60 s countdown
                            // for the code just drawn. The hint stays disabled until mthread
                            // reaches 58.
                            synchronized (BuScannerActivity.this) {
                                COUNT = 60;
                            }
                            canRefresh = true;
                            tvHint.setText("已刷新");
                            tvHint.setEnabled(false);
                        }
                        healthCode = codeinfo.getHealthCode();
                        if (healthCode != null && "01".equals(healthCode)) {
                            codeRLlayout.setBackground(getResources().getDrawable(R.drawable.code_green));
                        } else if (healthCode != null && "02".equals(healthCode)) {
                            codeRLlayout.setBackground(getResources().getDrawable(R.drawable.code_yellow));
                        } else if (healthCode != null && "03".equals(healthCode)) {
                            codeRLlayout.setBackground(getResources().getDrawable(R.drawable.code_red));
                        } else {
                            codeRLlayout.setBackground(getResources().getDrawable(R.drawable.code_black));
                        }
                        SharePerenceUntil.setColor(BuScannerActivity.this, healthCode);
                    } else if ("999996".equals(codeinfo.getResult())) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        showCricleDialog(7, null,
                                "您的账号已在另一台设备登录，如果不是您本人登录，请及时修改密码");
                    } else if ("700014".equals(codeinfo.getResult())) {
                        img_card.setVisibility(View.GONE);
                        rl_cardshow.setVisibility(View.VISIBLE);
                        codeRLlayout.setVisibility(View.GONE);
                        txt_nocardshow.setText(codeinfo.getMsg());
                        btn_allbujiao.setVisibility(View.VISIBLE);
                        Owner = "1";
                    } else if ("700004".equals(codeinfo.getResult())) {
                        img_card.setVisibility(View.GONE);
                        rl_cardshow.setVisibility(View.VISIBLE);
                        codeRLlayout.setVisibility(View.GONE);
                        txt_nocardshow.setText(codeinfo.getMsg());
                        btn_allbujiao.setVisibility(View.VISIBLE);
                        Owner = "2";
                    } else if ("700005".equals(codeinfo.getResult())) {
                        img_card.setVisibility(View.GONE);
                        rl_cardshow.setVisibility(View.VISIBLE);
                        codeRLlayout.setVisibility(View.GONE);
                        txt_nocardshow.setText(codeinfo.getMsg());
                        btn_allbujiao.setVisibility(View.GONE);
                        Owner = "0";
                    } else if ("999987".equals(codeinfo.getResult())) {
                        showCricleDialog();
                    } else {
                        img_card.setVisibility(View.GONE);
                        rl_cardshow.setVisibility(View.VISIBLE);
                        codeRLlayout.setVisibility(View.GONE);
                        txt_nocardshow.setText(codeinfo.getMsg());
                        // Any other result shows its message in the panel. Only 700000 keeps the
                        // arrears button visible, and Owner keeps its previous value in that case.
                        if ("700000".equals(codeinfo.getResult())) {
                            btn_allbujiao.setVisibility(View.VISIBLE);
                        } else {
                            btn_allbujiao.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (timer != null) {
                        timer.cancel();
                    }
                    ToastUtils.showLongToast(BuScannerActivity.this,
                            "网络连接异常，请检查网络后重试!");
                }
            }
        };
        this.handler_color = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Refreshes only the health colour: on 990000 the background is repainted and the
                // colour stored when non-null, and no code is drawn. The other results mirror the
                // 7011 handler's panel handling.
                if (msg.what == 102) {
                    LogUtils.e("TAG", "handler_color" + msg.obj.toString());
                    Gson gson = new Gson();
                    codeinfo = gson.fromJson(msg.obj.toString(),
                            ErCodeBean.class);
                    if ("999999".equals(codeinfo.getResult())) {
                        ToastUtils.showLongToast(BuScannerActivity.this,
                                codeinfo.getMsg());
                    } else if ("990000".equals(codeinfo.getResult())) {
                        healthCode = codeinfo.getHealthCode();
                        if ("01".equals(healthCode)) {
                            codeRLlayout.setBackground(getResources().getDrawable(R.drawable.code_green));
                        } else if ("02".equals(healthCode)) {
                            codeRLlayout.setBackground(getResources().getDrawable(R.drawable.code_yellow));
                        } else if ("03".equals(healthCode)) {
                            codeRLlayout.setBackground(getResources().getDrawable(R.drawable.code_red));
                        } else {
                            codeRLlayout.setBackground(getResources().getDrawable(R.drawable.code_black));
                        }
                        if (healthCode != null) {
                            SharePerenceUntil.setColor(BuScannerActivity.this, healthCode);
                        }
                    } else if ("999996".equals(codeinfo.getResult())) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        showCricleDialog(7, null,
                                "您的账号已在另一台设备登录，如果不是您本人登录，请及时修改密码");
                    } else if ("700004".equals(codeinfo.getResult())) {
                        img_card.setVisibility(View.GONE);
                        rl_cardshow.setVisibility(View.VISIBLE);
                        codeRLlayout.setVisibility(View.GONE);
                        txt_nocardshow.setText(codeinfo.getMsg());
                        btn_allbujiao.setVisibility(View.VISIBLE);
                        Owner = "2";
                    } else {
                        img_card.setVisibility(View.GONE);
                        rl_cardshow.setVisibility(View.VISIBLE);
                        codeRLlayout.setVisibility(View.GONE);
                        txt_nocardshow.setText(codeinfo.getMsg());
                        if ("700000".equals(codeinfo.getResult())) {
                            btn_allbujiao.setVisibility(View.VISIBLE);
                        } else {
                            btn_allbujiao.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (timer != null) {
                        timer.cancel();
                    }
                    ToastUtils.showLongToast(BuScannerActivity.this,
                            "网络连接异常，请检查网络后重试!");
                }
            }
        };
        this.handler_choose = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Hides the dialog shown by getdata before looking at the reply.
                Hidedialog(BuScannerActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    mycard = gson.fromJson(msg.obj.toString(),
                            VmyCardBean.class);
                    if (mycard.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, BuScannerActivity.this);
                    } else if (mycard.getResult().equals("990000")) {
                        if (mycard.getData() != null) {
                            // Type 252 cards are left out of the list; the chooser callback checks
                            // the type again.
                            for (int i = 0; i < mycard.getData().size(); i++) {
                                // 健康卡不显示
                                if (!mycard.getData().get(i).getCardType().equals("252")) {
                                    list.add(mycard.getData().get(i));
                                }
                            }
                            if (list.size() > 0) {
                                dialog = new CustomListDialog(
                                        BuScannerActivity.this);
                                // Clearing on dismiss stops list from growing across queries,
                                // since the adapter and the next 3122 reply share this one list
                                // object.
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        list.clear();
                                    }
                                });
                                chooselist = dialog.GetMylist();
                                ChooseCardAdapter adapter = new ChooseCardAdapter(
                                        BuScannerActivity.this, list);
                                chooselist.setAdapter(adapter);
                                adapter.SetLisner(new ChooseCardAdapter.Choose() {

                                    @Override
                                    public void getchoose(String codeNo,
                                                          String cardNumber, String cardName,
                                                          String cardStatus, String cardType,
                                                          String menu, String oper) {
                                        // The card type is stored and cardNo updated before the
                                        // 252 check, so both change even when the pick is then
                                        // rejected.
                                        SharePerenceUntil
                                                .setbindCardType(getApplicationContext(), cardType);
                                        cardNo = cardNumber;
                                        if (!cardType.equals("252")) {
                                            list.clear();
                                            dialog.dismiss();
                                            // A valid pick closes the dialog and binds the card
                                            // with 7001; handler_bindcard then requests a fresh
                                            // code.
                                            BindCard(cardNumber);
                                        } else {
                                            ToastUtils.showLongToast(
                                                    BuScannerActivity.this,
                                                    "健康卡无法使用此功能,请换卡操作!");
                                        }
                                    }
                                });
                                dialog.show();

                            } else {
                                ToastUtils.showLongToast(
                                        BuScannerActivity.this, "暂无可用卡片");
                            }
                        } else {
                            ToastUtils.showLongToast(
                                    BuScannerActivity.this,
                                    "暂无查询记录");
                        }

                    } else {
                        if ("999996".equals(mycard.getResult())) {
                            if (timer != null) {
                                timer.cancel();
                            }
                            showCricleDialog(7, null,
                                    "您的账号已在另一台设备登录，如果不是您本人登录，请及时修改密码");
                        } else {
                            ToastUtils.showLongToast(BuScannerActivity.this,
                                    mycard.getMsg());
                        }
                    }
                } else {
                    if (timer != null) {
                        timer.cancel();
                    }
                    ToastUtils.showLongToast(BuScannerActivity.this, "服务器网络连接异常！");
                }
            }
        };

        // 食堂码（7160）返回数据处理
        this.handler_eat = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    LogUtils.e("TAG===", msg.toString());
                    Gson gson = new Gson();
                    codeinfo = gson.fromJson(msg.obj.toString(), ErCodeBean.class);
                    // On 990000 the car voucher is decrypted and drawn with CodeCreator, without
                    // signing. The balance is stored encrypted and shown decrypted, and a 7161
                    // request then fetches the offline data.
                    if (codeinfo.getResult().equals("990000")) {
                        try {
                            img_card.setImageBitmap(CodeCreator.createQRCode(PswUntils.de3des(codeinfo.getCarVoucher()), mcontext));
                            LogUtils.e("TAG费离线", codeinfo.getCarVoucher());
                            rl_cardshow.setVisibility(View.GONE);
                            codeRLlayout.setVisibility(View.VISIBLE);
                            btn_allbujiao.setVisibility(View.GONE);
                            img_card.setVisibility(View.VISIBLE);
                            String money2 = codeinfo.getCatenBalance();
                            SharePerenceUntil.setbalance(BuScannerActivity.this, money2);
                            txt_scannerchoosecard.setText("余额：" + AmountUtils.changeF2Y(PswUntils.de3des(money2)) + "元");
                            // 请求离线数据
                            getOffLineData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (codeinfo.getResult().equals("312002")) {
                        try {
                            String money = codeinfo.getCatenBalance();
                            if (!TextUtils.isEmpty(money)) {
                                txt_scannerchoosecard.setText("余额：" + AmountUtils.changeF2Y(PswUntils.de3des(money)) + "元");
                            } else {
                                txt_scannerchoosecard.setText("余额：");
                            }
                            ToastUtils.showLongToast(BuScannerActivity.this, codeinfo.getMsg());
                            img_card.setImageBitmap(CodeCreator.createQRCode("", mcontext));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (codeinfo.getResult().equals("707001")) {
                        ToastUtils.showLongToast(BuScannerActivity.this, "请先绑定全功能卡");
                    } else {
                        ToastUtils.showLongToast(BuScannerActivity.this, codeinfo.getMsg());
                    }
                } else {
                    // On a failed request, the last bind reply in carinfo decides the outcome: the
                    // session dialog if it carried 999996, otherwise a network toast. The timer is
                    // cancelled either way.
                    if (carinfo != null && carinfo.getResult().equals("999996")) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        showCricleDialog(7, null, "您的账号已在另一台设备登录，如果不是您本人登录，请及时修改密码");
                    } else {
                        if (timer != null) {
                            timer.cancel();
                        }
                        ToastUtils.showLongToast(BuScannerActivity.this, "网络连接异常，请检查网络后重试!");
                    }
                }
            }
        };
        // 食堂码（7164）返回数据处理
        this.handler_newEat = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    LogUtils.e("TAG---7164:", msg.toString());
                    Gson gson = new Gson();
                    eatCodeinfo = gson.fromJson(msg.obj.toString(), ErCodeBean.class);
                    // 7164 reply, handled like the 7011 one, except that the key request uses
                    // cardNo and the follow-up goes to handler_getEatPrivateKey.
                    if ("990000".equals(eatCodeinfo.getResult())) {
                        //先判断返回二维码类型，如果是online，就走1020接口获取秘钥后创码。
                        //否则直接生成二维码
                        if (eatCodeinfo.getVoucherType().equals("1")) {
                            getEatPrivateKey(eatCodeinfo.getCardNo());
                        } else {
                            // Non-key vouchers are drawn directly from the decrypted car voucher
                            // without signing. The balance is stored encrypted and shown
                            // decrypted, and a decryption failure leaves the label unchanged.
                            SharePerenceUntil.removeBusCodeInfo(getApplicationContext());
                            img_card.setImageBitmap(createImage2(PswUntils.de3des(eatCodeinfo.getCarVoucher()),
                                    BGAQRCodeUtil.dp2px(mcontext, 300), BGAQRCodeUtil.dp2px(mcontext, 300), null));
                            rl_cardshow.setVisibility(View.GONE);
                            codeRLlayout.setVisibility(View.VISIBLE);
                            btn_allbujiao.setVisibility(View.GONE);
                            img_card.setVisibility(View.VISIBLE);
                            String money3 = eatCodeinfo.getCatenBalance();
                            SharePerenceUntil.setbalance(BuScannerActivity.this, money3);
                            try {
                                txt_scannerchoosecard.setText("余额：" + AmountUtils.changeF2Y(PswUntils.de3des(money3)) + "元");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (eatCodeinfo.getResult().equals("312002")) {
                        //这里的cartenBalance是加密的
                        try {
                            String money1 = eatCodeinfo.getCatenBalance();
                            if (!TextUtils.isEmpty(money1)) {
                                txt_scannerchoosecard.setText("余额：" + AmountUtils.changeF2Y(PswUntils.de3des(money1)) + "元");
                            } else {
                                txt_scannerchoosecard.setText("余额：");
                            }
                            ToastUtils.showLongToast(BuScannerActivity.this, eatCodeinfo.getMsg());
                            img_card.setImageBitmap(CodeCreator.createQRCode("", mcontext));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (eatCodeinfo.getResult().equals("707001")) {
                        ToastUtils.showLongToast(BuScannerActivity.this, "请先绑定全功能卡");
                    } else {
                        ToastUtils.showLongToast(BuScannerActivity.this, eatCodeinfo.getMsg());
                    }
                } else {
                    if (carinfo != null && carinfo.getResult().equals("999996")) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        showCricleDialog(7, null, "您的账号已在另一台设备登录，如果不是您本人登录，请及时修改密码");
                    } else {
                        if (timer != null) {
                            timer.cancel();
                        }
                        ToastUtils.showLongToast(BuScannerActivity.this, "网络连接异常，请检查网络后重试!");
                    }

                }
            }
        };

        //码缓存机制有关  获取7161交易指令
        this.handler_offLine = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    LogUtils.e("TAG离线", msg.toString());
                    Gson gson = new Gson();
                    OffLineBean bean = gson.fromJson(msg.obj.toString(), OffLineBean.class);
                    // On 990000 the data part is re-serialised with Gson and stored as a JSON
                    // string; other results are dropped without a message.
                    if (bean.getResult().equals("990000")) {
                        String offlineCode = gson.toJson(bean.getData());
                        SharePerenceUntil.setoffLineCode(BuScannerActivity.this, offlineCode);
                    }
                } else {
                    ToastUtils.showLongToast(BuScannerActivity.this, "网络连接异常，请检查网络后重试!");
                }
            }
        };
        // 依次显示离线码
        this.Handler_new = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 111) {
                    try {
                        // Draws the offLineData entry at offLineNum, then advances the index, so
                        // each what 111 message shows the next entry. An index past the end, or a
                        // null list, throws before the increment; the exception is caught and the
                        // image stays as it was.
                        img_card.setImageBitmap(CodeCreator.createQRCode(offLineData.get(offLineNum).getOfflineVoucher(), mcontext));
                        LogUtils.e("TAG", "执行了" + offLineData.get(offLineNum).getOfflineVoucher());
                        offLineNum++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        //交易状态查询
        this.handler_search = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 102) {
                    try {
                        // Every 7162 reply counts, whatever its result. With the 2000 ms period,
                        // polling therefore stops after ten replies, roughly 20 s, unless payment
                        // is seen first.
                        canSearch++;
                        LogUtils.e("TAG", "handler_search" + msg.obj.toString());
                        if (canSearch == 10) {
                            timer.cancel();
                        }
                        Gson gson = new Gson();
                        ErCodeBean bean = gson.fromJson(msg.obj.toString(), ErCodeBean.class);
                        if (bean.getResult().equals("990000")) {
                            // resultFlag 0 on a 990000 reply opens the result page with the
                            // transaction amount and stops polling.
                            if ("0".equals(bean.getResultFlag())) {
                                Intent intent = new Intent(BuScannerActivity.this, EatPayResultActivity.class);
                                intent.putExtra("count", bean.getTrAmt());
                                startActivity(intent);
                                timer.cancel();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        //获取个人秘钥
        this.handler_getPrivateKey = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 102) {
                    try {
                        LogUtils.e("TAG", "handler_getPrivateKey" + msg.obj.toString());
                        Gson gson = new Gson();
                        KeyBean bean = gson.fromJson(msg.obj.toString(), KeyBean.class);
                        // Signs and draws first, using the freshly decrypted key and voucher, and
                        // only then overwrites codeinfo with the decrypted values. The order
                        // matters: after the setters, de3des would be run on text that is already
                        // decrypted.
                        getQcode(PswUntils.de3des(bean.getPrikey()), PswUntils.de3des(codeinfo.getBusVoucher()), codeinfo.getExpStamp(), codeinfo.getCardTypeName());
                        // Only the private key and the voucher are stored decrypted; the public
                        // key is kept as it was received.
                        codeinfo.setPrikey(PswUntils.de3des(bean.getPrikey()));
                        codeinfo.setPubkey(bean.getPubkey());
                        codeinfo.setBusVoucher(PswUntils.de3des(codeinfo.getBusVoucher()));
                        //缓存5份公交码数据
                        SharePerenceUntil.setBusCodeInfo(getApplicationContext(), codeinfo);
                        // The same codeinfo object is added five times, so the cache gives five
                        // refreshes that differ only in the timestamp and signature that
                        // createQcode adds. If getQcode throws above, nothing is cached.
                        datalist.clear();
                        for (int i = 0; i < 5; i++) {
                            datalist.add(codeinfo);
                        }
                        SharePerenceUntil.setBusCodeInfoList(getApplicationContext(), datalist);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        //获取食堂秘钥 餐卡的秘钥
        this.handler_getEatPrivateKey = new Handler() {


            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    try {
                        LogUtils.e("TAG1020", msg.obj.toString());
                        Gson gson = new Gson();
                        KeyBean bean = gson.fromJson(msg.obj.toString(), KeyBean.class);
                        // Follows the same order as the bus key handler: getEatQcode runs on the
                        // decrypted key and voucher before eatCodeinfo is overwritten with them,
                        // and it reads the balance from eatCodeinfo itself.
                        getEatQcode(PswUntils.de3des(bean.getPrikey()), PswUntils.de3des(eatCodeinfo.getCarVoucher()), eatCodeinfo.getExpStamp(), eatCodeinfo.getCardTypeName());
                        eatCodeinfo.setPrikey(PswUntils.de3des(bean.getPrikey()));
                        eatCodeinfo.setPubkey(bean.getPubkey());
                        eatCodeinfo.setCarVoucher(PswUntils.de3des(eatCodeinfo.getCarVoucher()));
                        // The list is emptied and refilled with twenty references to the one
                        // eatCodeinfo, which gives loadOffLineData twenty offline refreshes from a
                        // single key reply.
                        eatDatalist.clear();
                        //缓存20份食堂码数据
                        for (int i = 0; i < 20; i++) {
                            eatDatalist.add(eatCodeinfo);
                        }
                        SharePerenceUntil.setEatCodeInfoList(getApplicationContext(), eatDatalist);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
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
                    // closeFlag is kept for the close icon: 1 hides the icon here, and click hides
                    // the banner only when it is 0.
                    closeFlag = bannerBean.getCloseFlag();
                    if ("1".equals(closeFlag)) {
                        closeIv.setVisibility(View.GONE);
                    }
                    // An empty or missing ad list hides the banner frame instead of showing an
                    // empty banner.
                    if (bannerBean.getData() != null && bannerBean.getData().size() > 0) {
                        initBanner2(bannerBean.getData());
                    } else {
                        frameLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ToastUtils.showLongToast(BuScannerActivity.this, "网络连接异常，请稍后重试!");
                }
            }
        };
    }

    /**
     * 初始化Banner
     */
    private void initBanner2(List<BannerBean.Inner> resp) {
        // Rectangular indicator with 4 dp spacing and square corners; BannerUtils.dp2px converts
        // the spacing to pixels.
        kanner.setIndicator(new RectangleIndicator(this));
        kanner.setIndicatorSpace(BannerUtils.dp2px(4));
        kanner.setIndicatorRadius(0);
        // The adapter keeps resp, and each click handler indexes it by the bound position, so
        // clicks act on the entry the tapped page shows.
        kanner.setAdapter(new BannerImageAdapter<BannerBean.Inner>(resp) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerBean.Inner data, int position, int size) {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                //图片加载
                Glide.with(holder.itemView).load(data.getFileUrl())
                        .into(holder.imageView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Umeng event id depends on getisshiming: a value of 0 logs the
                        // verified id, and any other value logs the unverified one.
                        if (SharePerenceUntil.getisshiming(BuScannerActivity.this).equals("0")) {
                            MobclickAgent.onEvent(BuScannerActivity.this, resp.get(position).getUmengEventIdVerify()); //友盟统计
                        } else {
                            MobclickAgent.onEvent(BuScannerActivity.this, resp.get(position).getUmengEventIdUnverify()); //友盟统计
                        }
                        // Jump type 0 with a non-empty link opens the link in MingTaiActivity, and
                        // type 1 hands the app id to BannerJunpUtils. Other types only log the
                        // event.
                        if (resp.get(position).getAdvertJumpType().equals("0") && !TextUtils.isEmpty(resp.get(position).getLinkUrl())) {
                            Intent i = new Intent(BuScannerActivity.this, MingTaiActivity.class);
                            i.putExtra("title", "广告");
                            i.putExtra("commonUrl", resp.get(position).getLinkUrl());
                            startActivity(i);
                        } else if (resp.get(position).getAdvertJumpType().equals("1")) {
                            new BannerJunpUtils(resp.get(position).getJumpAppId(), BuScannerActivity.this);
                        }
                    }
                });
            }
        });
    }

    //实名认证提示
    public void showCricleDialog() {
        final Dialog dialog = new Dialog(this, R.style.loadingDialog);
        dialog.setContentView(R.layout.dialog_shimingmsg);
        Display d = getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowparams = window.getAttributes();
        // Sizes the dialog to three quarters of the display width, for example 810 px on a 1080 px
        // wide screen.
        windowparams.width = (int) (d.getWidth() * 0.75);
        window.setGravity(Gravity.CENTER);
        TextView tv_msg = (TextView) dialog.findViewById(R.id.dialog_content);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_tv);
        TextView commit = (TextView) dialog.findViewById(R.id.commit_tv);
        RelativeLayout dialog_cancel = (RelativeLayout) dialog.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RelativeLayout dialog_sure = (RelativeLayout) dialog.findViewById(R.id.dialog_sure);
        dialog_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm opens ChooseTypeActivity and then closes the dialog; cancel only closes
                // it.
                Intent iNewOrder = new Intent(BuScannerActivity.this, ChooseTypeActivity.class);
                startActivity(iNewOrder);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.iv_close)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // The banner closes only when the server sent closeFlag 0; with 1 the icon has
                // already been hidden.
                if ("0".equals(closeFlag)) {
                    frameLayout.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Clearing canRefresh stops mthread from sending a refresh while the screen is not
        // visible. It is set again only when a new bus code is drawn.
        canRefresh = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        // mthread's outer loop ends once its current countdown has run out.
        FLAG = true;
    }

    /**
     * 判断是否开启GPS，未开启时提示去设置
     *
     * @return
     */
    public boolean judgeGps() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked. When it is off, the dialog offers the location
        // settings screen and false is returned at once, so callers skip their request and the
        // user has to tap again later.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("需要定位权限")
                    .setMessage("请到设置->Gps设置成高精确度")
                    .setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setPositiveButton("去设置", (dialogInterface, i) -> {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                        startActivityForResult(intent, 1315);
                        dialogInterface.dismiss();
                    }).setCancelable(false);
            builder.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取网络最新公交二维码
     */
    private void getScanner(int type) {
        try {
            // Requests a new bus code with reqCode 7011, and the reply goes to handler. The type
            // argument is only written to the log, where it shows which call site asked.
            JSONObject object = new JSONObject();
            object.put("reqCode", "7011");
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            // The user id goes through en3des before sending, while the token goes as stored; the
            // other request builders below do the same.
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            // Cleared before sending, so mthread cannot fire another refresh while this request is
            // pending.
            canRefresh = false;
            // Fixed coordinate strings are sent in place of a measured position.
            object.put("lng", "0.0001");
            object.put("lat", "0.0001");
            object.put("appVersionNo", Config.getVersionName(getApplicationContext()));
            JSONObject o2 = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler);
            x.addRequestParams1(o2);
            x.sendPost(1, this);
            LogUtils.e("TAG", "类型：" + type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取公交码秘钥（1020）
     */
    public void getPrivateKey(String code) {
        try {
            JSONObject object = new JSONObject();
            // Same 1020 request as getEatPrivateKey; only the reply handler differs, which keeps
            // the bus and canteen key replies apart.
            object.put("reqCode", "1020");
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            object.put("cardNo", PswUntils.en3des(code));
            JSONObject o = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler_getPrivateKey);
            x.addRequestParams1(o);
            x.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取食堂码秘钥（1020）
     */
    public void getEatPrivateKey(String cardNo) {
        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "1020");
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            object.put("cardNo", PswUntils.en3des(cardNo));
            JSONObject o = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler_getEatPrivateKey);
            x.addRequestParams1(o);
            x.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定卡
     *
     * @param cardNo
     */
    private void BindCard(String cardNo) {
        try {
            // Shows the loading dialog that handler_bindcard hides on every reply.
            Showdialog(this, "正在绑定卡...");
            JSONObject object = new JSONObject();
            object.put("reqCode", "7001");
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            object.put("cardNo", PswUntils.en3des(cardNo));
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject o = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler_bindcard);
            x.addRequestParams1(o);
            x.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询绑定全功能卡
     */
    private void getcarBind() {
        try {
            LogUtils.e("TAG-----", "执行了");
            JSONObject object = new JSONObject();
            // 7000 request for the bound card; handler_carscanner fills the card label and cardNo
            // from the reply.
            object.put("reqCode", "7000");
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(
                    getApplicationContext())));
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject o1 = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler_carscanner);
            x.addRequestParams1(o1);
            x.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 3122接口，已绑定的卡列表查询
     */
    private void getdata() {
        try {
            // Shows the loading dialog that handler_choose hides on every reply, then sends the
            // 3122 request.
            Showdialog(this, "正在获取卡信息...");
            JSONObject object = new JSONObject();
            object.put("reqCode", "3122");
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(
                    getApplicationContext())));
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject o1 = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler_choose);
            x.addRequestParams1(o1);
            x.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void busUrl() {
        // Asks for fine location through PermissionsUtils. With permission, a Baidu fix adds the
        // converted latitude and longitude to the line-search page address; a failed fix or a
        // refused permission opens the same page without them.
        PermissionsUtils.getInstance().chekPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION},
                new PermissionsUtils.IPermissionsResult() {
                    @Override
                    public void passPermissons() {
                        BaiDuLocationUtils locationUtils = new BaiDuLocationUtils(BuScannerActivity.this, new BaiDuLocationCallBack() {
                            @Override
                            public void locationOnSuccess(double latitude, double longitude, String address) {
                                LatLng mLoc = new LatLng(latitude, longitude);
                                LatLng latLng = new CoordinateConverter().from(CoordinateConverter.CoordType.BD09LL).coord(mLoc).convert();
                                String url = "http://203.0.113.10:8081/wlgjcx/lineSearch/toLineSearch?userNo=USER_NO_PLACEHOLDER"
                                        + "&lat=" + String.valueOf(latLng.latitude) + "&lng=" + String.valueOf(latLng.longitude) + "&hasHeader=1";
                                Intent intent = new Intent(BuScannerActivity.this, MingTaiActivity.class);
                                intent.putExtra("title", "温岭掌上公交");
                                intent.putExtra("commonUrl", url);
                                startActivity(intent);
                            }

                            @Override
                            public void locationOnFailure(String error) {
                                ToastUtils.showLongToast(error);
                                Intent intent = new Intent(BuScannerActivity.this, MingTaiActivity.class);
                                intent.putExtra("title", "温岭掌上公交");
                                intent.putExtra("commonUrl",
                                        "http://203.0.113.10:8081/wlgjcx/lineSearch/toLineSearch?userNo=USER_NO_PLACEHOLDER"
                                                + "&hasHeader=1");
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void forbitedPermissons(String[] permissions) {
                        Intent intent = new Intent(BuScannerActivity.this, MingTaiActivity.class);
                        intent.putExtra("title", "温岭掌上公交");
                        intent.putExtra("commonUrl",
                                "http://203.0.113.10:8081/wlgjcx/lineSearch/toLineSearch?userNo=USER_NO_PLACEHOLDER"
                                        + "&hasHeader=1");
                        startActivity(intent);
                    }

                    @Override
                    public void forbitPermissons() {
                        Intent intent = new Intent(BuScannerActivity.this, MingTaiActivity.class);
                        intent.putExtra("title", "温岭掌上公交");
                        intent.putExtra("commonUrl",
                                "http://203.0.113.10:8081/wlgjcx/lineSearch/toLineSearch?userNo=USER_NO_PLACEHOLDER"
                                        + "&hasHeader=1");
                        startActivity(intent);
                        // Only this refusal path shows a toast, after the page is opened.
                        ToastUtils.showLongToast(BuScannerActivity.this, "权限获取失败");
                    }
                });
    }

    @Override
    public void onClick(View arg0) {
        // One switch handles every view registered in init; ifBusCode and canClick decide how the
        // code area and the tabs react.
        switch (arg0.getId()) {
            case R.id.img_card:
                // 点击刷新：公交码模式下重新请求或取缓存，食堂码模式下刷新食堂码
                if (ifBusCode) {
                    // Taps count only once COUNT is below 58, about 3 s after the last reset,
                    // which limits how often a refresh can be forced.
                    if (COUNT < 58) {
                        // 点击刷新后重启倒计时
                        synchronized (BuScannerActivity.this) {
                            // COUNT is reset before the request, so the 3 s limit applies even if
                            // the request fails or is never sent.
                            COUNT = 60;
                        }
                        // 公交码刷新
                        if (IsNetwrok.isNetworkAvailable(getApplicationContext())) {
                            boolean flag = judgeGps();
                            if (flag) {
                                boolean isAccess = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                                if (isAccess) {//有权限
                                    getScanner(9);
                                    // The image stays disabled until getQcode draws a code and
                                    // enables it again.
                                    img_card.setEnabled(false);
                                } else {
                                    NorUtils.requestPermissionLocation(BuScannerActivity.this, new NorUtils.IPermissionsCallBack() {
                                        @Override
                                        public void agreedPermission() {
                                            getScanner(8);
                                            img_card.setEnabled(false);
                                        }
                                    });
                                }
                            }
                        } else {
                            // 没网络则使用缓存数据
                            showOfflineBusCode();
                            // Disabled until getQcode enables it again, as in the online path.
                            img_card.setEnabled(false);
                        }
                    }
                } else {
                    // Canteen mode: the hint and image are disabled for 2000 ms by a delayed
                    // runnable, which allows one refresh tap every two seconds.
                    tvHint.setText("已刷新");
                    tvHint.setEnabled(false);
                    img_card.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvHint.setText("刷新");
                            tvHint.setEnabled(true);
                            img_card.setEnabled(true);
                        }
                    }, 2000);
                    // Online here means getActiveNetworkInfo returns a network. In that case 7164
                    // is requested; otherwise the next cached canteen entry is drawn.
                    ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                    // 网络已连接
                    if (mNetworkInfo != null) {
                        getNewEatData();
                    } else {
                        loadOffLineData();
                    }
                }
                break;
            case R.id.btn_allbujiao:
                // Owner was set by the last 7011 reply that put the status panel on screen.
                if (Owner.equals("1")) {
                    Intent intent = new Intent(this, MiBiaoDetailActivity.class);
                    intent.putExtra("arrears", 1);
                    startActivity(intent);
                } else if (Owner.equals("2")) {
                    startActivity(new Intent(BuScannerActivity.this, BicyRecord.class));
                } else {
                    startActivity(new Intent(BuScannerActivity.this, BuCardFeeall.class));
                }
                break;
            case R.id.ll_bus:
                // Clears the image first, so the old code does not stay visible when no new one
                // can be drawn.
                img_card.setImageBitmap(null);
                // Acts only while canteen mode is active. It cancels payment polling, restores the
                // bus layout and labels, and then draws or requests a bus code.
                if (canClick) {
                    ifBusCode = true;
                    if (timer != null) {
                        timer.cancel();
                    }
                    txt_eat_type.setVisibility(View.GONE);
                    txt_scannertype.setVisibility(View.VISIBLE);
                    txt_aroundbus.setVisibility(View.VISIBLE);
                    txt_bus_record.setVisibility(View.VISIBLE);
                    txt_eat_record.setVisibility(View.GONE);
                    txt_scannerchoosecard.setText("选择支付卡片");
                    leftLogo.setImageDrawable(getResources().getDrawable(R.drawable.icon_code));
                    rightLogo.setImageDrawable(getResources().getDrawable(R.drawable.icon_gray_code));
                    if (datalist != null && datalist.size() > 0) {
                        // 判断是否为快速点击状态（点击间隔2s内）
                        boolean quickClick = isFastDoubleClick();
                        // Cached bus entries are drawn straight away and the background repainted
                        // from the stored colour; without a cache, a 7011 request follows the GPS
                        // and permission checks.
                        showOfflineBusCode();
                        changeBg();
                    } else {
                        //判断是否开了Gps
                        boolean flag = judgeGps();
                        if (flag) {
                            //判断定位权限
                            boolean isAccess = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                            if (!isAccess) {
                                NorUtils.requestPermissionLocation(this, new NorUtils.IPermissionsCallBack() {
                                    @Override
                                    public void agreedPermission() {
                                        getScanner(10);

                                    }
                                });
                            } else {
                                getScanner(11);
                            }
                        }
                    }
                    // canClick false marks bus mode, which arms the canteen tab and onResume's
                    // refresh.
                    canClick = false;
                }
                break;
            case R.id.ll_eat:
                img_card.setImageBitmap(null);
                // Acts only from bus mode. canClick is set before the checks; when the canteen
                // flag is not 0, it goes back to false and ifBusCode to true, so the screen stays
                // in bus mode and the health colour is restored.
                if (!canClick) {
                    tvHint.setText("已刷新");
                    tvHint.setEnabled(false);
                    img_card.setEnabled(false);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvHint.setText("刷新");
                            tvHint.setEnabled(true);
                            img_card.setEnabled(true);
                        }
                    }, 2000);

                    canClick = true;
                    ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (eatDatalist != null && eatDatalist.size() > 0) {   // 判断是否开启食堂
                        if ("0".equals(SharePerenceUntil.getcanteenOpenFlag(this))) {
                            ifBusCode = false;
                            leftLogo.setImageDrawable(getResources().getDrawable(R.drawable.icon_gray_code));
                            rightLogo.setImageDrawable(getResources().getDrawable(R.drawable.icon_code));
                            txt_aroundbus.setVisibility(View.GONE);
                            txt_bus_record.setVisibility(View.GONE);
                            txt_eat_record.setVisibility(View.VISIBLE);
                            txt_eat_type.setVisibility(View.VISIBLE);
                            txt_scannertype.setVisibility(View.GONE);
                            // Canteen mode drops the health-colour background.
                            codeRLlayout.setBackground(null);
                            String balance = SharePerenceUntil.getbalance(this);
                            try {
                                if (!TextUtils.isEmpty(balance)) {
                                    txt_scannerchoosecard.setText("余额：" + AmountUtils.changeF2Y(PswUntils.de3des(balance)) + "元");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // No polling timer is started on this cached path; only the no-cache
                            // branch here and its twin in init create one.
                            loadOffLineData();
                        } else {
                            ifBusCode = true;
                            canClick = false;
                            showToast("食堂账户未开通");
                            changeBg();
                        }
                    } else {
                        // 食堂已开通但无缓存码时走创码流程
                        if ("0".equals(SharePerenceUntil.getcanteenOpenFlag(this))) {
                            ifBusCode = false;
                            leftLogo.setImageDrawable(getResources().getDrawable(R.drawable.icon_gray_code));
                            rightLogo.setImageDrawable(getResources().getDrawable(R.drawable.icon_code));
                            txt_aroundbus.setVisibility(View.GONE);
                            txt_bus_record.setVisibility(View.GONE);
                            txt_eat_record.setVisibility(View.VISIBLE);
                            txt_eat_type.setVisibility(View.VISIBLE);
                            txt_scannertype.setVisibility(View.GONE);
                            codeRLlayout.setBackground(null);
                            // No cached canteen entries: request 7164, and poll 7162 every 2000 ms
                            // for the payment outcome, counting afresh from zero.
                            getNewEatData();
                            canSearch = 0;
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    getSearch();
                                }
                            }, 0, 2000);
                        } else {
                            ifBusCode = true;
                            canClick = false;
                            showToast("食堂账户未开通");
                            changeBg();
                        }
                    }
                }
                break;
            case R.id.tv_hint:
                // The hint tap mirrors the image tap, but it does not reset COUNT and switches off
                // clickability instead of the enabled state; mthread makes it clickable again at
                // 58.
                if (ifBusCode) {
                    if (COUNT < 58) {
                        // 公交码刷新
                        if (IsNetwrok.isNetworkAvailable(BuScannerActivity.this)) {
                            boolean flag = judgeGps();
                            if (flag) {
                                boolean isAccess = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                                if (isAccess) {
                                    getScanner(15);
                                    tvHint.setClickable(false);
                                } else {
                                    NorUtils.requestPermissionLocation(BuScannerActivity.this, new NorUtils.IPermissionsCallBack() {
                                        @Override
                                        public void agreedPermission() {
                                            getScanner(14);
                                            tvHint.setClickable(false);
                                        }
                                    });
                                }
                            }
                        } else {
                            // 没网络则调用本地数据去取
                            showOfflineBusCode();
                            tvHint.setClickable(false);
                        }
                    }
                } else {
                    tvHint.setText("已刷新");
                    tvHint.setEnabled(false);
                    img_card.setEnabled(false);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvHint.setText("刷新");
                            tvHint.setEnabled(true);
                            img_card.setEnabled(true);
                        }
                    }, 2000);
                    // 判断网络是否连接
                    ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                    // 网络已连接
                    if (mNetworkInfo != null) {
                        getNewEatData();
                    } else {
                        loadOffLineData();
                    }
                }
                break;
            case R.id.txt_scannerchoosecard:
                // The card chooser is offered only in bus mode and only when online.
                if (ifBusCode) {
                    if (IsNetwrok.isNetworkAvailable(getApplicationContext())) {
                        getdata();
                    }
                }
                break;
            case R.id.rl_cardshow:
                // Tapping the status panel retries the 7011 request after the same GPS and
                // permission checks.
                if (IsNetwrok.isNetworkAvailable(getApplicationContext())) {
                    boolean flag = judgeGps();
                    if (flag) {
                        //判断定位权限
                        boolean isAccess = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                        if (!isAccess) {
                            NorUtils.requestPermissionLocation(this, new NorUtils.IPermissionsCallBack() {
                                @Override
                                public void agreedPermission() {
                                    getScanner(12);
                                }
                            });
                        } else {
                            getScanner(13);
                        }
                    }
                }
                break;
            case R.id.txt_aroundbus:
                busUrl();
                break;
            case R.id.txt_bus_record:
                startActivity(new Intent(BuScannerActivity.this, BusRecord.class));
                break;
            case R.id.txt_eat_record:
                startActivity(new Intent(BuScannerActivity.this, EatRecordActivity.class));
                break;
            default:
                break;
        }
    }

    private void showToast(String msg) {
        // One Toast is reused, so a repeated message replaces the text of the toast instead of
        // queueing another.
        if (mToast != null) {
            mToast.setText(msg);
        } else {
            mToast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    private void loadOffLineData() {
        if (eatDatalist != null && eatDatalist.size() > 0) {
            try {
                // Same pop-and-save pattern as showOfflineBusCode: the head is removed before
                // drawing, and the list is saved even if getEatQcode throws. eatCodeinfo is set
                // first because getEatQcode reads the balance from that field.
                eatCodeinfo = eatDatalist.get(0);
                eatDatalist.remove(0);
                getEatQcode(eatCodeinfo.getPrikey(), eatCodeinfo.getCarVoucher(), eatCodeinfo.getExpStamp(), eatCodeinfo.getCardTypeName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            SharePerenceUntil.setEatCodeInfoList(BuScannerActivity.this, eatDatalist);
        } else {
            // 网络已连接
            if (IsNetwrok.isNetworkAvailable(this)) {
                getNewEatData();
            } else {
                img_card.setVisibility(View.INVISIBLE);
                rl_cardshow.setVisibility(View.VISIBLE);
                codeRLlayout.setVisibility(View.GONE);
                txt_nocardshow.setText("网络连接已断开");
                btn_allbujiao.setVisibility(View.GONE);
            }
        }
    }

    private void getEatCode() {
        try {
            JSONObject object = new JSONObject();
            // 7160 request. Its reply in handler_eat draws the code without signing and then asks
            // for 7161 offline data.
            object.put("reqCode", "7160");
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            LogUtils.e("TAGGGGGGGGGGGGG", object.toString());
            JSONObject o = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler_eat);
            x.addRequestParams1(o);
            x.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getOffLineData() {
        try {
            JSONObject object = new JSONObject();
            // 7161 request; handler_offLine stores its data as a JSON string.
            object.put("reqCode", "7161");
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            LogUtils.e("TAGGGGGGGGGGGGG", object.toString());
            JSONObject o = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler_offLine);
            x.addRequestParams1(o);
            x.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getNewEatData() {
        try {
            JSONObject object = new JSONObject();
            // 7164 request used by every canteen refresh path. handler_newEat either draws the
            // returned voucher or asks for a key with 1020.
            object.put("reqCode", "7164");
            object.put("appVersionNo", Config.getVersionName(getApplicationContext()));
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            LogUtils.e("7164请求：", object.toString());
            JSONObject o = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler_newEat);
            x.addRequestParams1(o);
            x.sendPost(1, BuScannerActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成二维码，并且验证有效期
     */
    public void getQcode(String key, String onlineStr, String enddate, String cardTypeName) throws Exception {

        // Only the lengths of the voucher and key are logged. key, onlineStr and enddate must be
        // non-null and enddate a decimal number; otherwise an exception reaches the caller, whose
        // catch prints it.
        LogUtils.e("code:reqCode:onlinel:", "" + onlineStr.length());
        LogUtils.e("code:reqCode:key:", "" + key.length());

        //本地日期
        long Now = System.currentTimeMillis() / 1000;

        //结束日期
        long temp = Long.valueOf(enddate);
        // enddate is in milliseconds and is cut to whole seconds before the comparison. For
        // example 90999 becomes 90, so the entry counts as expired only once Now is 91 or more.
        long Enddata = temp / 1000;
        if (Now > Enddata) {
            // 过期，联网时调用在线接口，不联网时则调用离线数据（本地已缓存的数据）
            if (IsNetwrok.isNetworkAvailable(getApplicationContext())) {
                getScanner(16);
            } else {
                showOfflineBusCode();
            }
        } else {
            // 创码
            String QRocde = createQcode(key, onlineStr);
            LogUtils.e("code:reqCode:", QRocde);
            //生成二维码
            img_card.setImageBitmap(createImage2(QRocde, BGAQRCodeUtil.dp2px(
                    mcontext, 300), BGAQRCodeUtil.dp2px(mcontext, 300), null));
            txt_scannertype.setText(cardTypeName);
            tvHint.setText("已刷新");
            tvHint.setEnabled(false);
            rl_cardshow.setVisibility(View.GONE);
            codeRLlayout.setVisibility(View.VISIBLE);
            btn_allbujiao.setVisibility(View.GONE);
            img_card.setVisibility(View.VISIBLE);
            // canRefresh is set true only here and in the 7011 reply handler, so the automatic
            // refresh runs only while a bus code is on screen.
            canRefresh = true;
            synchronized (BuScannerActivity.this) {
                COUNT = 60;
            }
            // Re-enables the image that a refresh tap disabled.
            img_card.setEnabled(true);
        }
    }

    /**
     * 生成二维码，并且验证有效期 ,如果当前时间大于结束时间，则网络请求接口，刷新接口
     */
    public void getEatQcode(String key, String onlineStr, String enddate, String cardTypeName) throws Exception {

        LogUtils.e("code:reqCode:onlinel:", "" + onlineStr.length());
        LogUtils.e("code:reqCode:key:", "" + key.length());

        //本地日期
        long Now = System.currentTimeMillis() / 1000;

        //结束日期
        long temp = Long.valueOf(enddate);
        // Uses the same millisecond-to-second expiry test as getQcode.
        long Enddata = temp / 1000;
        if (Now > Enddata) {
            // 过期，网络不可用调用离线串，可用则请求刷新接口
            if (IsNetwrok.isNetworkAvailable(getApplicationContext())) {
                getNewEatData();
            } else {
                // Offline with an expired entry, loadOffLineData pops the next one; this repeats
                // until a valid entry turns up or the list is empty.
                loadOffLineData();
            }
        } else {
            LogUtils.e("TAG", "联机川有效");
            // 创码
            String QRocde = createQcode(key, onlineStr);
            LogUtils.e("code:reqCode:", QRocde);
            //生成二维码
            img_card.setImageBitmap(createImage2(QRocde, BGAQRCodeUtil.dp2px(
                    mcontext, 300), BGAQRCodeUtil.dp2px(mcontext, 300), null));
            tvHint.setText("已刷新");
            tvHint.setEnabled(false);
            txt_eat_type.setText(cardTypeName);
            rl_cardshow.setVisibility(View.GONE);
            codeRLlayout.setVisibility(View.VISIBLE);
            btn_allbujiao.setVisibility(View.GONE);
            img_card.setVisibility(View.VISIBLE);
            // The balance comes from the eatCodeinfo field rather than the arguments, so callers
            // must first set eatCodeinfo to the entry being drawn. A failure in de3des or
            // changeF2Y throws after the code has been drawn.
            String money = eatCodeinfo.getCatenBalance();
            SharePerenceUntil.setbalance(BuScannerActivity.this, money);
            txt_scannerchoosecard.setText("余额：" + AmountUtils.changeF2Y(PswUntils.de3des(money)) + "元");
        }
    }

    /**
     * 生成二维码内容：联机串 + 时间戳 + "15" + SM2签名
     *
     * @param key
     * @param onlistStr
     * @return
     * @throws Exception
     */
    private String createQcode(String key, String onlistStr) throws Exception {
        LogUtils.e("code:reqCode:onlineStr", "" + onlistStr);
        long currentTimeMillis = System.currentTimeMillis();
        // Seconds since the epoch are packed into 4 bytes by longToByteArray and turned into 8 hex
        // digits by bytesToHexStr, then uppercased.
        currentTimeMillis /= 1000;
        LogUtils.e("code:reqCode:", "" + currentTimeMillis);
        String time = ByteProtocolUtils.bytesToHexStr(ByteProtocolUtils
                .longToByteArray(currentTimeMillis, 4));
        time = time.toUpperCase();
        LogUtils.e("code:reqCode:", time);
        // Surrounding whitespace is trimmed from the voucher before the 8 timestamp digits are
        // appended; the combined hex string is what gets signed.
        onlistStr = onlistStr.trim() + time;
        SM2Digest d = new SM2Digest(true, key);
        // SM2Digest is built from key and signs the bytes decoded from the voucher-plus-timestamp
        // hex; the returned signature string is appended after the literal 15.
        String dd = d.generateSignature(true,
                ByteProtocolUtils.hexStrToBytes(onlistStr));
        LogUtils.e("code:reqCode:singl:", "" + dd.length());
        LogUtils.e("code:reqCode:final", dd + "\n" + onlistStr + "15" + dd);
        LogUtils.e("code:reqCode:length:", "" + ((onlistStr + "15" + dd).length()));
        // Length example: a 100-character voucher becomes 108 characters with the timestamp, and
        // the result adds 2 for 15 plus the signature length that the log above prints.
        return onlistStr + "15" + dd;
    }

    /**
     * 获取定位成功后的信息
     */
    public class MyLocationListener implements BDLocationListener {

        /**
         * Called once per fix: it stores latitude, longitude and address in preferences, stops the
         * client, then requests a new code.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            lat = location.getLatitude() + "";
            lng = location.getLongitude() + "";
            nowaddress = location.getAddrStr();
            SharePerenceUntil.setMyLat(getApplication(), lat);
            SharePerenceUntil.setMyLng(getApplication(), lng);
            SharePerenceUntil.setnowaddress(getApplication(), nowaddress);
            mLocationClient.stop();
            getScanner(66);
        }
    }

    /**
     * Renders content as a black-and-white QR bitmap of width by height pixels, with UTF-8 and
     * error correction level L, and can overlay a centred logo scaled to about a fifth of the
     * size. Empty or null content returns null before any encoding.
     */
    public static Bitmap createImage2(String content, int width, int height, Bitmap scaleLogo) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Bitmap logo = getScaleLogo(scaleLogo, width, height);
        int offsetX = width / 2;
        int offsetY = height / 2;
        int scaleWidth = 0;
        int scaleHeight = 0;
        if (logo != null) {
            scaleWidth = logo.getWidth();
            scaleHeight = logo.getHeight();
            // With a logo, the overlay is centred. For a 300x300 image and a 60x40 logo, offsetX
            // is 120 and offsetY 130, covering columns 120 to 179 and rows 130 to 169. Without a
            // logo, the scale sizes stay 0 and no pixel falls in the logo area.
            offsetX = (width - scaleWidth) / 2;
            offsetY = (height - scaleHeight) / 2;
        }

        Hashtable<EncodeHintType, Object> hst = new Hashtable();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");//编码
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        hst.put(EncodeHintType.QC_MODE_BYTE, 0);
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix bitMatrix = null;
        try {
            bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hst);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        //按行存放的像素数组
        int[] pixels = new int[width * height];
        // x walks rows and y walks columns, so the pixel index is x * width + y and the matrix is
        // read as get(column, row).
        for (int x = 0; x < height; x++) {
            for (int y = 0; y < width; y++) {
                //logo区域内优先使用logo像素
                if (y >= offsetX && y < offsetX + scaleWidth && x >= offsetY && x < offsetY + scaleHeight) {
                    int pixel = logo.getPixel(y - offsetX, x - offsetY);
                    // Fully transparent logo pixels (value 0) let the QR module underneath show
                    // through.
                    if (pixel == 0) {
                        if (bitMatrix.get(y, x)) {
                            pixel = Color.BLACK;
                        } else {
                            pixel = Color.WHITE;
                        }
                    }
                    pixels[x * width + y] = pixel;
                } else {
                    //如果当前该二维码打印的点为黑色，就在对应像素个数上放一个像素的值放一个黑色的点
                    if (bitMatrix.get(y, x)) {
                        pixels[x * width + y] = Color.BLACK;
                    } else {
                        //否则的话，就放白色的点
                        pixels[x * width + y] = Color.WHITE;
                    }
                }
            }
        }
        // ARGB_8888 keeps the exact black and white values written into pixels; setPixels uses
        // width as the row stride to match the index above.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static Bitmap getScaleLogo(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Scales the logo to fit within a fifth of the target in both directions, keeping its
        // aspect ratio. For 300x300 and a 120x80 logo, sx is 0.5 and sy 0.75, so scale 0.5 gives
        // 60x40.
        float sx = width * 1.0f / 5 / bitmap.getWidth();
        float sy = height * 1.0f / 5 / bitmap.getHeight();
        float scale = Math.min(sx, sy);
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 1 starts a location fix only when the first result is granted, and
            // toasts otherwise; other request codes are ignored here.
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    StartBaidumap();
                } else {
                    ToastUtils.showLongToast(this, "定位权限被禁止，相关地图功能无法使用！");
                }
                break;
            }
            default:
        }
    }

    /**
     * Static, so the last accepted click time is shared by every instance and survives leaving
     * this screen.
     */
    public static long lastClickTime;

    /**
     * 判断按钮是不是快速连续点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // lastClickTime changes only when a click is accepted, so timing runs from the last
        // accepted click. A click at T is accepted, one at T+1500 ms is reported as fast, and one
        // at T+2500 ms is accepted again.
        if (timeD < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Runs on the Timer thread every 2000 ms and sends a 7162 query for the card in eatCodeinfo;
     * handler_search counts the replies and stops the timer.
     */
    private void getSearch() {
        // polled from the timer: nothing to ask until a canteen code is shown
        if (eatCodeinfo == null || eatCodeinfo.getCardNo() == null) {
            // A skipped tick sends nothing, so it does not count toward the ten-reply limit.
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "7162");
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            // The card number goes through en3des like the user id.
            object.put("cardNo", PswUntils.en3des(eatCodeinfo.getCardNo()));
            JSONObject o = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler_search);
            x.addRequestParams1(o);
            x.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
