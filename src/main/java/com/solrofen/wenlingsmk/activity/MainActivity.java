/*
 * MainActivity hosts the app's bottom-tab home screen: a view pager of fragments switched by tab
 * indicators, plus several background JSON requests. Each request's reply arrives on its own
 * Handler as message code 102, with the body in msg.obj. onCreate wires the views and builds the
 * reply handlers. It then sends a device-info request (only while no "first" value is stored), an
 * update check once per process, and an optional startup-video lookup; onResume fetches a popup ad
 * while the application's pop flag is set. Update replies can lead to a permission prompt, an
 * update dialog, a round trip through the unknown-sources settings via onActivityResult, a
 * threaded APK download and an install intent. A broadcast receiver republishes connectivity
 * changes as sticky EventBus events.
 */
package com.solrofen.wenlingsmk.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.MainAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.basic.MyApplication;
import com.solrofen.wenlingsmk.basic.PermissionManager;
import com.solrofen.wenlingsmk.bean.ADBean;
import com.solrofen.wenlingsmk.bean.UpdateAPPBean;
import com.solrofen.wenlingsmk.bean.VersionRespBean;
import com.solrofen.wenlingsmk.fragment.MainFragment;
import com.solrofen.wenlingsmk.fragment.MerChantActivity;
import com.solrofen.wenlingsmk.fragment.MyFragment;
import com.solrofen.wenlingsmk.shiming.bean.PopBean;
import com.solrofen.wenlingsmk.ticket.activity.MingTaiActivity;
import com.solrofen.wenlingsmk.utils.AndroidDeviceInfo;
import com.solrofen.wenlingsmk.utils.IsNetwrok;
import com.solrofen.wenlingsmk.utils.NorUtils;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CommonDialog;
import com.solrofen.wenlingsmk.wedght.MyViewPager;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import io.reactivex.functions.Consumer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity, which supplies the init and setback hooks overridden below.
 */
public class MainActivity extends BaseActivity {

    LinearLayout id_indicator_one;

    LinearLayout id_indicator_two;

    @BindView(R.id.id_indicator_four)
    LinearLayout idIndicatorFour;

    private ImageView main_img_index;

    private ImageView main_img_mall;

    LinearLayout id_indicator_three;

    @BindView(R.id.main_img_four)
    ImageView mainImgFour;
    @BindView(R.id.main_tx_four)
    TextView mainTxFour;
    private ImageView main_img_citizen;

    private TextView main_tx_index;

    private TextView main_tx_mall;

    private TextView main_tx_citizen;

    private MyViewPager id_viewpager;

    private ArrayList<Fragment> fragmentlist;

    private FragmentManager fragmanager;

    private MainFragment mainFragment;

    private MerChantActivity merChantFragment;

    private MyFragment myfragmeng;

    MyApplication myapplication;

    private String first;

    //更新信息
    private UpdateAPPBean updateinfo;
    //接收各请求返回数据的Handler
    private Handler hanlder_version, handlerVideo, handler, handler_pop, handler_update;
    //下载apk文件
    private String FileApp = "";
    //更新检查次数标记
    private static int COUNT = 1;
    //记录返回键第一次按下的时间
    private double lastExitTime = 0;
    //用于广播接收器
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter intentFilter;
    /**
     * Cleared after the first downLoadApk call, so installProcess starts at most one download per
     * activity instance even if several install triggers arrive.
     */
    boolean canDownload = true;
    //记录首次打开的action
    private static String firstOpen = "FIRST_OPEN";
    /**
     * Public static marker that setback sets to false just before finishing on a confirmed back
     * press; nothing in this class sets it to true.
     */
    public static boolean inStack;

    private ProgressBar bar;
    private CommonDialog imgPop;
    private TextView timeTv;
    private String updateUrl = "";
    private String updateDesc = "";
    private String popDisplayTime = "5";
    /**
     * Countdown seconds for the popup skip label, loaded from displayTime in showPopImg and
     * decremented by the runnable on each tick.
     */
    private int time;
    /**
     * Created while the activity is being built, so the countdown runnable is posted to the main
     * thread and may update the label.
     */
    private Handler adHandler = new Handler();

    /**
     * Set from the startup-video reply; only the value "2" triggers the video download.
     */
    private String startupType;

    // 定时器
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick reschedules itself one second later, shows the remaining seconds, then
            // decrements. With time 5 the label reads 5S, 4S, 3S, 2S, 1S on successive ticks, and
            // the dialog is dismissed on the fifth tick, about five seconds after the first post.
            adHandler.postDelayed(this, 1000);// 间隔1秒
            timeTv.setText("跳过：" + time + "S");
            time--;
            if (time == 0) {
                imgPop.dismiss();
                adHandler.removeMessages(0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // ButterKnife fills the @BindView fields here (fourth tab container, its icon and text,
        // red dot), so none of them can be touched before this line, including inside init.
        ButterKnife.bind(this);
        myapplication = (MyApplication) getApplication();
        // A non-empty "showPop" extra clears the application's pop flag, so onResume skips the
        // popup query for this launch.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("showPop"))){
            myapplication.setPop(false);
        }
        // The red dot on the fourth tab shows only while the stored point value is exactly "-1";
        // opening that tab overwrites the value, so the dot stays hidden afterwards.
        if("-1".equals(SharePerenceUntil.getPoint(this))){
            pointIv.setVisibility(View.VISIBLE);
        }else{
            pointIv.setVisibility(View.GONE);
        }
        try {
            PushAgent.getInstance(getApplicationContext()).onAppStart();
            // Order matters. init creates the fragments that initView adds, and it builds
            // handlerVideo before initVideo uses it. handler() must build the reply handlers
            // before getPermession and getnewupdate hand them to XUtilsHelper.
            init();
            initView();
            handler();
            // The device-info request goes out only while no "first" value is stored; a successful
            // reply writes "false", so later launches skip it.
            if (TextUtils.isEmpty(SharePerenceUntil.getFirst(this))) {
                getPermession();
            }
            //进程内只检查一次更新
            if(COUNT==1){
                // COUNT is static and outlives this activity. Incrementing it before the call
                // means another MainActivity in the same process never repeats the check, even if
                // this request fails.
                COUNT++;
                getnewupdate();
            }
        } catch (Exception e){
        }

        // Any exception in the block above is swallowed, which skips the remaining steps of that
        // block, yet the connectivity receiver below is still registered; onDestroy unregisters
        // it.
        intentFilter=new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver=new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver,intentFilter);
    }

    /**
     * Builds and shows the popup ad dialog. A displayTime of "0" hides the countdown label and
     * shows the alternate close view instead. Any other non-empty value must parse as an integer,
     * or Integer.valueOf throws, and only a positive value starts the one-second countdown; for
     * example "3" closes the dialog itself after three ticks.
     */
    private void showPopImg(final String picUrl, final String popJumpType, String displayTime){

        imgPop = new CommonDialog(MainActivity.this,picUrl,popJumpType,displayTime);
        // Neither back nor an outside touch closes the dialog; it closes through the skip label,
        // an image tap, or the countdown reaching zero.
        imgPop.setCancelable(false);
        imgPop.setCanceledOnTouchOutside(false);
        // timeTv is shared with the runnable, which updates it on each tick, so it is assigned
        // here before any countdown is posted below.
        timeTv = imgPop.getTimeView();
        ImageView imgView = imgPop.getImgView();
        ImageView falseView = imgPop.getFalseView();
        if("0".equals(displayTime)){
            falseView.setVisibility(View.VISIBLE);
            timeTv.setVisibility(View.GONE);

        }else{
            falseView.setVisibility(View.GONE);
        }
        // With an empty URL no image is loaded into the image view here.
        if(!TextUtils.isEmpty(picUrl)){
            Glide.with(MainActivity.this).load(picUrl).into(imgView);
        }
        if(!TextUtils.isEmpty(displayTime)){

            time = Integer.valueOf(displayTime);
            if(time>0){
                adHandler.postDelayed(runnable, 1000);
            }
        }

        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgPop.dismiss();
                adHandler.removeMessages(0);
            }
        });
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Image taps act only in two cases. A logged-in user (login flag "1") with jump
                // type "001" goes to ShiMrenZhengActivity with type "pop" and Flag "0". A user who
                // is not logged in goes to LoginActivity. A logged-in user with any other jump
                // type leaves the dialog open.
                if(SharePerenceUntil.getLoginflag(MainActivity.this).equals("1")){
                    Intent intent;
                    if("001".equals(popJumpType)){
                        intent = new Intent(MainActivity.this, ShiMrenZhengActivity.class);
                        intent.putExtra("type", "pop");
                        intent.putExtra("Flag", "0");
                        startActivity(intent);
                        imgPop.dismiss();
                        adHandler.removeMessages(0);
                    }
                }else{
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                    imgPop.dismiss();
                    adHandler.removeMessages(0);
                }

            }
        });

        imgPop.show();

    }

    /**
     * Requests READ_PHONE_STATE, then in the callback reports device model, system version and app
     * version name with reqCode 1022. The callback returns without a request when no token is
     * stored, so nothing is sent before a login. The user id is encrypted with PswUntils.en3des,
     * and the reply goes to hanlder_version.
     */
    private void getPermession() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach("android.permission.READ_PHONE_STATE")
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        String model = AndroidDeviceInfo.getPhoneModel();
                        String pr = AndroidDeviceInfo.getPhoneProducer();
                        String sysVersion = AndroidDeviceInfo.getSystemVersion();
                        String versionName = AndroidDeviceInfo.getAppVersionName(MainActivity.this);
                        // The random UUID appears only in this log line and is not sent to the
                        // server.
                        LogUtils.e("TAG",model+"--"+pr+"--"+sysVersion+"--"+versionName+"--"+ UUID.randomUUID().toString());
                        try {
                            String userId = SharePerenceUntil.getuserid(MainActivity.this);
                            String token = SharePerenceUntil.gettoken(MainActivity.this);
                            if(TextUtils.isEmpty(token)){
                                return ;
                            }
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("reqCode", "1022");
                            jsonObject.put("userId", PswUntils.en3des(userId));
                            jsonObject.put("token", token);
                            jsonObject.put("appVersionNo", versionName);
                            jsonObject.put("termModel", model);
                            jsonObject.put("termSys", "ANDROID");
                            jsonObject.put("termSysVersion", sysVersion);
                            // Utils.HttpRequestion wraps the JSON before XUtilsHelper posts it to
                            // AppConsts.url with the reply handler given to its constructor.
                            JSONObject requestion = Utils.HttpRequestion(jsonObject, MainActivity.this);
                            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, hanlder_version);
                            xUtilsHelper.addRequestParams1(requestion);
                            xUtilsHelper.sendPost(1, MainActivity.this);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reads the "first" extra, looks up the tab views, creates the three fragments and configures
     * the pager. VideoHandler must run before initVideo because initVideo passes handlerVideo to
     * XUtilsHelper; both run only when the extra is non-empty.
     */
    @Override
    public void init() {
        first = getIntent().getStringExtra("first");
        if(!TextUtils.isEmpty(first)){
            VideoHandler();
        }
        // One shared listener routes every indicator tap through iconchange, using the tapped
        // view's id.
        click = new MyOnClick();
        id_indicator_one = (LinearLayout) findViewById(R.id.id_indicator_one);
        id_indicator_two = (LinearLayout) findViewById(R.id.id_indicator_two);
        id_indicator_three = (LinearLayout) findViewById(R.id.id_indicator_three);



        id_indicator_one.setOnClickListener(click);
        id_indicator_two.setOnClickListener(click);
        id_indicator_three.setOnClickListener(click);
        // idIndicatorFour is a ButterKnife field, so onCreate binds before calling init.
        idIndicatorFour.setOnClickListener(click);

        id_viewpager = (MyViewPager) findViewById(R.id.id_viewpager);
        main_tx_index = (TextView) findViewById(R.id.main_tx_index);
        main_tx_mall = (TextView) findViewById(R.id.main_tx_mall);
        main_tx_citizen = (TextView) findViewById(R.id.main_tx_citizen);
        main_img_index = (ImageView) findViewById(R.id.main_img_index);
        main_img_citizen = (ImageView) findViewById(R.id.main_img_citizen);
        main_img_mall = (ImageView) findViewById(R.id.main_img_mall);

        fragmanager = getSupportFragmentManager();
        fragmentlist = new ArrayList<Fragment>();

        mainFragment = new MainFragment();
        merChantFragment = new MerChantActivity();
        myfragmeng = new MyFragment();

        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild the fragments.
        id_viewpager.setOffscreenPageLimit(4);
        id_viewpager.setOnPageChangeListener(null);

        if(!TextUtils.isEmpty(first)){
            initVideo();
        }

    }

    private void initUpate() {
        //获取本地的年月日
        getResources().getString(R.string.update_content_info);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());
        if(!isForce){
            formatter.format(curDate).equals(SharePerenceUntil.getData(this));
        }
    }

    /**
     * Sends the startup-video lookup (reqCode 6523); the reply is parsed by handlerVideo.
     */
    private void initVideo() {
        try {
            //启动视频网址地址
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "6523");
            JSONObject requestion = Utils.HttpRequestion(jsonObject, this);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handlerVideo);
            xUtilsHelper.addRequestParams1(requestion);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds handlerVideo. A 102 message is parsed as ADBean, and when startupType is "2" the
     * startup info URL is passed to getVideo. Any other message code shows a server connection
     * error toast.
     */
    private void VideoHandler() {
        handlerVideo = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    LogUtils.e("TAG", msg.obj.toString());
                    Gson g = new Gson();
                    ADBean bean = g.fromJson(msg.obj.toString(), ADBean.class);
                    startupType = bean.getStartupType();
                    if ("2".equals(startupType)) {
                        getVideo(bean.getStartupInfoUrl());
                    }
                } else {
                    ToastUtils.showLongToast(MainActivity.this, "服务器网络连接异常！");
                }
            }
        };
    }

    /**
     * Creates the reply handlers. onResume calls this again while the pop flag is set, replacing
     * the handler objects; requests already sent keep the handler instance they were given.
     */
    private void handler() {
        LogUtils.e("TAG", "handlerhandlerhandlerhandler");
        // Handles an update reply. Bodies containing "html" are ignored, result 999996 calls
        // Utils.showCricleDialog(0, ...), and result 990000 compares the installed version with
        // the server's version.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    Gson g = new Gson();
                    LogUtils.e("TAG", msg.obj.toString());
                    if (msg.obj.toString().contains("html")) {
                        return;
                    }
                    updateinfo = g.fromJson(msg.obj.toString(), UpdateAPPBean.class);
                    if (updateinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, MainActivity.this);
                    } else if (updateinfo.getResult().equals("990000")) {
                        // FileApp is the URL that downLoadApk later fetches, so it is set here
                        // before any install path can run.
                        FileApp = updateinfo.getAppFileUrl();
                        try {
                            int versionCode = getVersionCode();
                            int newVersionNum = Integer.parseInt(updateinfo.getNewVersionNum());
                            // Prompts only when the installed versionCode is lower than the
                            // server's newVersionNum. For example, installed 12 against server
                            // "15" shows a dialog, while server "12" shows nothing. A non-numeric
                            // value throws NumberFormatException, which the catch below logs.
                            if (versionCode < newVersionNum) {
                                RxPermissions rxPermissions = new RxPermissions(MainActivity.this);
                                rxPermissions.requestEach(PermissionManager.STORAGE)
                                        .subscribe(new Consumer<Permission>() {
                                            @Override
                                            public void accept(Permission permission) throws Exception {
                                                // The dialog appears only after storage permission
                                                // is granted; on denial only the rationale flag is
                                                // queried and nothing is shown.
                                                if (permission.granted) {
                                                    // A forceUpdate of "0" is the mandatory case here.
                                                    // The cancel area is hidden and the dialog is not
                                                    // cancelable, so the confirm button is the only way
                                                    // out.
                                                    if (updateinfo.getForceUpdate().equals("0")) {
                                                        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_update, null);
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                        builder.setView(view);
                                                        builder.setCancelable(false);
                                                        AlertDialog dialog = builder.create();
                                                        dialog.show();
                                                        RelativeLayout layout_cancel = (RelativeLayout) view.findViewById(R.id.dialog_cancel);
                                                        TextView txt_updateinfo = (TextView) view.findViewById(R.id.txt_updatecontent);
                                                        txt_updateinfo.setText(updateinfo.getVersionDesc());
                                                        layout_cancel.setVisibility(View.GONE);
                                                        RelativeLayout layout_sure = (RelativeLayout) view.findViewById(R.id.dialog_sure);
                                                        layout_cancel.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                dialog.dismiss();
                                                                MainActivity.this.finish();
                                                            }
                                                        });
                                                        layout_sure.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // NorUtils.DownLoadApp receives a callback. When
                                                                // that callback's lisner runs, installProcess starts
                                                                // only with a network connection; otherwise a toast
                                                                // asks the user to check the network.
                                                                NorUtils.DownLoadApp(MainActivity.this, new NorUtils.SetLinser() {
                                                                    @Override
                                                                    public void lisner() {
                                                                        if (IsNetwrok.isNetworkAvailable(MainActivity.this)) {
                                                                            installProcess();
                                                                            LogUtils.e("TAG", "强制升级");
                                                                        } else {
                                                                            ToastUtils.showLongToast(MainActivity.this, "请检查网络连接后进行操作!");
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        });
                                                    } else {
                                                        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_update, null);
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                        builder.setView(view);
                                                        builder.setCancelable(false);
                                                        AlertDialog dialog = builder.create();
                                                        dialog.show();
                                                        RelativeLayout layout_cancel = (RelativeLayout) view.findViewById(R.id.dialog_cancel);
                                                        TextView txt_updateinfo = (TextView) view.findViewById(R.id.txt_updatecontent);
                                                        txt_updateinfo.setText(updateinfo.getVersionDesc());
                                                        // In the optional branch the cancel area stays
                                                        // visible and only dismisses the dialog, leaving the
                                                        // activity open.
                                                        layout_cancel.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        RelativeLayout layout_sure = (RelativeLayout) view.findViewById(R.id.dialog_sure);
                                                        layout_sure.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                NorUtils.DownLoadApp(MainActivity.this, new NorUtils.SetLinser() {
                                                                    @Override
                                                                    public void lisner() {
                                                                        if (IsNetwrok.isNetworkAvailable(MainActivity.this)) {
                                                                            installProcess();
                                                                            LogUtils.e("TAG", "非强制升级");
                                                                        } else {
                                                                            ToastUtils.showLongToast(MainActivity.this, "请检查网络连接后进行操作!");
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        });

                                                    }
                                                } else {
                                                    rxPermissions.shouldShowRequestPermissionRationale(MainActivity.this,
                                                            PermissionManager.STORAGE);
                                                }
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        };
        // handler_update parses the reqCode 6301 reply sent by getnewupdate, keeping the download
        // URL and description in fields.
        handler_update = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    Gson g = new Gson();
                    LogUtils.e("TAG", "-----------" + msg.obj.toString());
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                    Date curDate = new Date(System.currentTimeMillis());
                    String date = formatter.format(curDate);
                    LogUtils.e("TAG","时间:"+date);
                    // Bodies containing "html" are dropped before Gson parsing, since they are not
                    // treated as JSON.
                    if (msg.obj.toString().contains("html")) {
                        return;
                    }
                    updateinfo = g.fromJson(msg.obj.toString(), UpdateAPPBean.class);
                    if (updateinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, MainActivity.this);
                    } else if (updateinfo.getResult().equals("990000")) {
                        updateUrl = updateinfo.getAppFileUrl();
                        updateDesc = updateinfo.getVersionDesc();
                        // With an empty description a default label is built from the version
                        // number; newVersionNo "2.3" gives "V2.3版本更新".
                        if (TextUtils.isEmpty(updateDesc)) {
                            updateDesc = "V" + updateinfo.getNewVersionNo() + "版本更新";
                        }
                        // Only updateFlag "0" continues. There, a forceUpdate of "0" sets isForce
                        // to true and any other value sets it to false before initUpate runs.
                        if ("0".equals(updateinfo.getUpdateFlag())) {
                            if (updateinfo.getForceUpdate().equals("0")) {
                                isForce = true;
                                initUpate();
                            } else {
                                isForce = false;
                                initUpate();
                            }

                        }
                    }


                }

            }
        };
        // handler_pop parses the checkPop reply. Result 990000 with popFlag "0" shows the popup
        // using the server's picture URL, jump type and display time; any message code other than
        // 102 shows a network toast.
        handler_pop = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    LogUtils.e("TAG", "弹窗：" + msg.obj.toString());
                    // This check looks for the literal "<html>" tag, a narrower match than the
                    // plain "html" used by the update handlers.
                    if (msg.obj.toString().contains("<html>")) {
                        return;
                    }
                    Gson g = new Gson();
                    PopBean popBean = g.fromJson(msg.obj.toString(), PopBean.class);
                    String result = popBean.result;
                    if ("990000".equals(result)) {
                        if ("0".equals(popBean.getPopFlag())) {
                            showPopImg(popBean.getPopPicUrl(), popBean.getPopJumpType(),popBean.getPopDisplayTime());
                        }
                    }
                } else {
                    ToastUtils.showLongToast(MainActivity.this, "请检查网络连接后进行操作！");
                }
            }
        };
        // hanlder_version parses the device-info reply from getPermession. On result 990000 it
        // saves sysSign, which getnewupdate reads from storage, and stores "false" under first,
        // which stops onCreate from calling getPermession again.
        hanlder_version = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    LogUtils.e("TAG", "版本：" + msg.obj.toString());
                    Gson g = new Gson();
                    VersionRespBean versionRespBean = g.fromJson(msg.obj.toString(), VersionRespBean.class);
                    if ("990000".equals(versionRespBean.getResult())) {
                        SharePerenceUntil.setSysSign(MainActivity.this, versionRespBean.getSysSign());
                        SharePerenceUntil.setFirst(MainActivity.this, "false");
                        LogUtils.e("TAG", "SysSign:" + versionRespBean.getSysSign());
                    }
                } else {
                    ToastUtils.showLongToast(MainActivity.this, "请检查网络连接后进行操作！");
                }
            }

        };
    }

    /**
     * Resolves a local path under external storage, in a folder named after the package, and
     * starts a background download only when that file does not exist yet. The name is the URL's
     * last segment including its leading slash: ".../media/intro.mp4" gives parent + "/intro.mp4".
     * A path with no "/" makes lastIndexOf return -1, and substring then throws.
     */
    private void getVideo(final String path) {

        String parent = Environment.getExternalStorageDirectory() + "/" + getPackageName();


        File file = new File(parent);
        if (!file.exists()) {
            // mkdir creates only the final folder, so the external storage root itself must
            // already exist.
            file.mkdir();
        }
        int lastIndexOf = path.lastIndexOf("/");
        String substring = path.substring(lastIndexOf, path.length());
        // fileName is a field that DOWNLOAD reads on the worker thread, so it is assigned before
        // the thread starts.
        fileName = parent + substring;
        LogUtils.e("TAG", "地址：" + fileName);
        if (!new File(fileName).exists()) {
            // Network I/O runs on a separate thread because Android rejects it on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DOWNLOAD(path);
                }
            }).start();
        }
    }

    /**
     * Streams the URL's body into fileName in 1024-byte chunks. Try-with-resources closes both
     * streams even when a read or write fails, and any exception is only logged.
     */
    private void DOWNLOAD(String path) {
        URL url = null;
        try {
            url = new URL(path);
            URLConnection connection = url.openConnection();
            try (InputStream is = connection.getInputStream();
                 OutputStream os = new FileOutputStream(fileName)) {
                byte[] bs = new byte[1024];
                int temp;
                while ((temp = is.read(bs)) != -1) {
                    os.write(bs, 0, temp);
                }
                LogUtils.e("TAG", "成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("TAG", "e.getMessage() --- " + e.getMessage());
        }
    }

    // 初始化首页布局
    private void initView() {
        // Two fragments go to the adapter: MainFragment at index 0 and MyFragment at index 1.
        fragmentlist.add(mainFragment);
        fragmentlist.add(myfragmeng);
        MainAdapter mainAdapter = new MainAdapter(fragmanager, fragmentlist);
        id_viewpager.setAdapter(mainAdapter);
        // iconchange first resets every tab to its idle look, then highlights the first tab and
        // shows page 0.
        iconchange(R.id.id_indicator_one);

        main_tx_index
                .setTextColor(getResources().getColor(R.color.main_bottom_press));
        main_img_index
                .setBackgroundResource(R.drawable.chengshi_2x);
        id_viewpager.setCurrentItem(0);
    }

    // 设置首页中下方各个按钮点击以后的图片背景变化及字体颜色变化

    public void iconchange(int i) {
        // Resetting all tabs first means at most one tab is highlighted afterwards. When a check
        // below fails (no network or not logged in), every tab is left idle.
        clearChoice();
        switch (i) {

            case R.id.id_indicator_one:
                main_tx_index
                        .setTextColor(getResources().getColor(R.color.main_bottom_press));
                main_img_index
                        .setBackgroundResource(R.drawable.chengshi_2x);
                id_viewpager.setCurrentItem(0);

                break;
            case R.id.id_indicator_two:

                // The second tab needs a network connection. On success it posts a sticky "true"
                // string through EventBus before switching to page 1, so a subscriber that
                // registers later still receives it.
                boolean yes_no2 = IsNetwrok.isNetworkAvailable(getApplicationContext());
                if (yes_no2) {
                    EventBus.getDefault().postSticky("true");
                    main_tx_mall
                            .setTextColor(getResources().getColor(R.color.main_bottom_press));
                    main_img_mall
                            .setBackgroundResource(R.drawable.wangdian_2x);
                    id_viewpager.setCurrentItem(1);
                } else {
                    ToastUtils.showLongToast(this, "请检查网络连接后进行操作!");
                }

                break;
            case R.id.id_indicator_four:
                boolean yes_no1 = IsNetwrok.isNetworkAvailable(getApplicationContext());
                if (yes_no1) {
                    // The fourth tab opens MingTaiActivity instead of a pager page, passing type
                    // "mall", jumpType "jumpType" and funcIconType "05", and it requires both
                    // network and login.
                    String flag = SharePerenceUntil.getLoginflag(getApplicationContext());

                    if (flag.equals("1")) {
                        mainTxFour
                                .setTextColor(getResources().getColor(R.color.main_bottom_press));
                        mainImgFour
                                .setBackgroundResource(R.drawable.icon_blue_mall);
                        Intent intent = new Intent(this, MingTaiActivity.class);
                        intent.putExtra("type", "mall");
                        intent.putExtra("jumpType", "jumpType");
                        intent.putExtra("funcIconType", "05");
                        startActivity(intent);
                        pointIv.setVisibility(View.GONE);
                        // Overwriting the stored point with a value other than "-1" keeps the red
                        // dot hidden on later launches, since onCreate shows it only for "-1".
                        SharePerenceUntil.setPoint(this,"7777777777777");
                    } else {
                        // Without a login this activity finishes before LoginActivity starts, so
                        // the home screen is not left underneath the login screen.
                        finish();
                        Intent i2 = new Intent(this, LoginActivity.class);
                        startActivity(i2);
                    }
                } else {
                    ToastUtils.showLongToast(this, "请检查网络连接后进行操作!");
                }

                break;
            case R.id.id_indicator_three:
                // The third tab also requires network and login; on success it highlights its icon
                // and asks the pager for item 2.
                boolean yes_no = IsNetwrok.isNetworkAvailable(getApplicationContext());
                if (yes_no) {
                    String loginflag = SharePerenceUntil.getLoginflag(getApplicationContext());

                    if (loginflag.equals("1")) {
                        main_tx_citizen
                                .setTextColor(getResources().getColor(R.color.main_bottom_press));
                        main_img_citizen
                                .setBackgroundResource(R.drawable.wo2x);
                        id_viewpager.setCurrentItem(2);
                    } else {
                        finish();
                        Intent i2 = new Intent(this, LoginActivity.class);
                        startActivity(i2);
                    }
                } else {
                    ToastUtils.showLongToast(this, "请检查网络连接后进行操作!");
                }

                break;
            default:
                break;
        }
    }

    // 清楚首页中下方各个按钮点击以后的图片背景变化及字体颜色变化
    public void clearChoice() {

        main_tx_index
                .setTextColor(getResources().getColor(R.color.main_bottom_no));

        main_img_index
                .setBackgroundResource(R.drawable.chengshi2_2x);

        main_tx_mall
                .setTextColor(getResources().getColor(R.color.main_bottom_no));
        main_img_mall
                .setBackgroundResource(R.drawable.wangdian1_2x);
        mainTxFour
                .setTextColor(getResources().getColor(R.color.main_bottom_no));
        mainImgFour
                .setBackgroundResource(R.drawable.icon_mall);
        main_tx_citizen
                .setTextColor(getResources().getColor(R.color.main_bottom_no));
        main_img_citizen
                .setBackgroundResource(R.drawable.wo1_2x);
    }

    MyOnClick click;

    /**
     * A single click listener shared by all four indicators; it forwards the view id to
     * iconchange, whose switch picks the tab.
     */
    private class MyOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            iconchange(v.getId());
        }

    }

    /**
     * Sends the update check (reqCode 6301) with the stored sysSign and the app's version name. It
     * builds the body with Utils.NewHttpRequestion rather than HttpRequestion, and the reply goes
     * to handler_update.
     */
    private void getnewupdate() {
        try {
            String sysSign = SharePerenceUntil.getSysSign(this);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "6301");
            jsonObject.put("termType", "2");
            jsonObject.put("rootFlag", "1");
            jsonObject.put("verifyMode", "0");
            jsonObject.put("sysSign", sysSign);
            jsonObject.put("versionNo", AndroidDeviceInfo.getAppVersionName(this));
            JSONObject requestion = Utils.NewHttpRequestion(jsonObject, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_update);
            xUtilsHelper.addRequestParams1(requestion);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first back press shows a "press again to exit" toast and records the time; a second
     * press within 2000 ms sets inStack to false and finishes. Presses at 10000 and 11500 ms
     * differ by 1500, so the second one exits; presses 2500 ms apart only show the toast again.
     * Because lastExitTime starts at 0, the very first press always shows the toast.
     */
    @Override
    public void setback() {
        //双击退出程序
        if (System.currentTimeMillis() - lastExitTime > 2000) {
            ToastUtils.showLongToast(MainActivity.this, "再按一次退出程序");
            lastExitTime = System.currentTimeMillis();
        } else {
            inStack = false;
            finish();
        }
    }

    private static final String apkName = "update";
    //视频存储地址
    private String fileName;


    /**
     * Starts true and is changed only by update replies in handler_update.
     */
    private boolean isForce = true;


    String firstUrl = "http://files.example/test/android_apk/2018101027122399.apk";


    /**
     * Returning from the unknown-sources settings screen with RESULT_OK under request code 107
     * calls installProcess again, which rechecks the install permission before downloading.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_INSTALL_PERMISSION) {
            installProcess();
            LogUtils.e("TAG", "onActivityResult------");
        }
    }

    /**
     * Request code shared by startInstallPermissionSettingActivity and onActivityResult to match
     * the settings round trip.
     */
    private static final int REQUEST_CODE_INSTALL_PERMISSION = 107;

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private int getVersionCode() throws Exception {
        // getPackageInfo throws NameNotFoundException for an unknown package; the exception
        // propagates to the caller, whose catch logs it.
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        int versionCode = packageInfo.versionCode;
        return versionCode;
    }

    /**
     * 从服务器中下载APK
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Runs only when external storage is mounted; otherwise the method returns null.
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set, at 5000 ms; reads use the connection's default.
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            // The download always goes to updata.apk in the external storage root, replacing any
            // earlier copy.
            File file = new File(Environment.getExternalStorageDirectory(), "updata.apk");
            try (InputStream is = conn.getInputStream();
                 FileOutputStream fos = new FileOutputStream(file);
                 BufferedInputStream bis = new BufferedInputStream(is)) {
                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                // total counts the bytes written so far, so the bar advances per chunk; after
                // three full 1024-byte reads it shows 3072 against the Content-Length set as its
                // maximum.
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    //获取当前下载量
                    pd.setProgress(total);
                }
            }
            return file;
        } else {
            // A null result reaches installApk, where file.exists() throws; downLoadApk's catch
            // then dismisses the progress dialog.
            return null;
        }
    }

    /**
     * 检查安装权限后下载安装包
     */

    private void installProcess() {
        // On Android 8.0 and later the app needs the unknown-sources install permission. Without
        // it, a dialog offers the settings screen and the flow resumes in onActivityResult. With
        // it, or on older versions, downLoadApk runs at most once per activity, guarded by
        // canDownload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0+系统需要处理未知应用来源权限问题
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {//没有未知来源应用安装权限
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("安装应用需要打开未知来源权限，请去设置中开启应用权限，以允许安装来自此来源的应用");

                builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This inner version check satisfies the @RequiresApi annotation on
                        // startInstallPermissionSettingActivity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startInstallPermissionSettingActivity();
                        }
                    }
                });
                builder.show();
            } else {
                LogUtils.e("TAG", "############");
                if (canDownload) {
                    downLoadApk();
                    // canDownload is cleared right after starting, so repeated confirm taps do not
                    // start parallel downloads.
                    canDownload = false;
                }
            }
        } else {//8.0以下无需处理
            if (canDownload) {
                downLoadApk();
                canDownload = false;
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // The package: URI opens this app's own setting page, and startActivityForResult routes
        // the return to onActivityResult with code 107.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, REQUEST_CODE_INSTALL_PERMISSION);
    }

    /**
     * Shows a horizontal progress dialog, downloads FileApp on a new thread and hands the file to
     * installApk. The dialog is dismissed both on success and on any exception.
     */
    protected void downLoadApk() {
        //显示无线进度条
        final ProgressDialog pd;    //进度条对话框
        pd = new ProgressDialog(MainActivity.this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.setCancelable(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        pd.show();

        // The download runs off the main thread, and getFileFromServer updates the dialog's
        // progress from this thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(FileApp, pd);
                    installApk(file);
                    pd.dismiss();// 结束掉进度条对话框
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                }
            }
        }.start();
    }

    /**
     * 安裝文件，一般固定寫法
     *
     * @param file
     */

    protected void installApk(File file) {

        LogUtils.e("TAG", "11111111111111");
        // A missing file ends here without an install prompt.
        if (!file.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From API 24 a file URI may not be shared with another app, so a FileProvider content URI
        // with a read grant is used; older versions pass the file URI with FLAG_ACTIVITY_NEW_TASK.
        // setFlags replaces rather than adds, so each branch ends with only the flag it sets.
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(MainActivity.this, ".fileProvider", file);
            //设置intent的data和Type属性。
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }

    /**
     * The popup check runs only while the application's pop flag is true, and the flag is cleared
     * afterwards, so returning to this screen from another activity does not query again.
     * handler() runs first so handler_pop is in place before checkPop hands it to XUtilsHelper.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        LogUtils.e("TAG", "调用了================="+myapplication.getPop());
        if(myapplication.getPop()){
            LogUtils.e("TAG", "调用了=================");
            handler();
            checkPop();
            myapplication.setPop(false);
        }
    }
    //查询有没有弹窗
    private void checkPop() {
        // Sends reqCode 7180 with the encrypted user id and the token; the reply goes to
        // handler_pop, which decides whether showPopImg runs.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "7180");
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(this)));
            jsonObject.put("token", SharePerenceUntil.gettoken(this));
            JSONObject requestion = Utils.HttpRequestion(jsonObject, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_pop);
            xUtilsHelper.addRequestParams1(requestion);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Re-arming the pop flag lets the next MainActivity instance run the popup check in
        // onResume.
        myapplication.setPop(true);
        EventBus.getDefault().unregister(this);
        // Pairs with the registerReceiver call at the end of onCreate.
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Red dot on the fourth tab. onCreate shows or hides it from the stored point value, and
     * opening that tab hides it.
     */
    @BindView(R.id.iv_red)
    ImageView pointIv;

    /**
     * Registered in onCreate for CONNECTIVITY_CHANGE. On each broadcast it posts a sticky
     * "connect" string through EventBus when the network is available, so subscribers registering
     * later also see it; otherwise it shows a short toast.
     */
    class NetworkChangeReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
            if (IsNetwrok.isNetworkAvailable(MainActivity.this)) {
                //网络已连接，通知刷新
                EventBus.getDefault().postSticky("connect");
            } else {
                Toast.makeText(context, "请检查网络连接后进行操作！", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
