/*
 * Main screen with a bottom tab bar that swaps HomeFragment and UserFragment inside fl_main, plus
 * login-gated buttons that open scanner screens. initData registers the activity on EventBus and
 * shows the home tab. It also has the MainPresent presenter check for updates once per process,
 * request a launch ad when the "first" extra is set, and show a guide overlay. The public result
 * handlers (queryScuess, updataScuess, checkPopScuess, checkLaunchAd, authScuess) take response
 * objects. They store user fields in SharePerenceUntil, show update or pop-up dialogs, download a
 * launch file, or open a WeChat mini program. onResume re-queries user data whenever a token is
 * stored, and onDestroy stops the pop-up countdown and leaves EventBus.
 */
package com.solrofen.wenlingsmk.function.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.BuScannerActivity;
import com.solrofen.wenlingsmk.activity.LoginActivity;
import com.solrofen.wenlingsmk.activity.ShiMrenZhengActivity;
import com.solrofen.wenlingsmk.basic.MyApplication;
import com.solrofen.wenlingsmk.bean.VpersoninfoBean;
import com.solrofen.wenlingsmk.function.bean.AuthResp;
import com.solrofen.wenlingsmk.function.bean.LaunchAdResp;
import com.solrofen.wenlingsmk.function.bean.MainPopResp;
import com.solrofen.wenlingsmk.function.bean.UpdateResp;
import com.solrofen.wenlingsmk.function.home.fragment.HomeFragment;
import com.solrofen.wenlingsmk.function.home.fragment.UserFragment;
import com.solrofen.wenlingsmk.function.home.model.MainPresent;
import com.solrofen.wenlingsmk.function.module.base.XActivity;
import com.solrofen.wenlingsmk.function.utils.FunManager;
import com.solrofen.wenlingsmk.ticket.activity.MingTaiActivity;
import com.solrofen.wenlingsmk.ticket.bean.UpdateEvent;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CommonDialog;
import com.solrofen.wenlingsmk.wedght.GuideView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMainActivity extends XActivity<MainPresent> {
    /**
     * Static flag; the only assignment here sets it false on a confirmed double-back exit.
     */
    public static boolean inStack;
    @BindView(R.id.iv_code_img)
    ImageView ivCode;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_life)
    TextView tvLife;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.fl_main)
    FrameLayout flMain;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.ll_foot)
    LinearLayout llFoot;

    HomeFragment homeFragment;
    UserFragment userFragment;
    MyApplication myapplication;
    private String first;

    private CommonDialog imgPop;
    private GuideView guideView;

    /**
     * Time in milliseconds of the back press that showed the exit toast. It starts at 0, so the
     * first press always shows the toast.
     */
    private double lastExitTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.act_new_main;
    }

    @Override
    public MainPresent newP() {
        return new MainPresent();
    }

    //是否是强制更新
    private boolean isForce = true;
    private String updateUrl = "";
    private String updateDesc = "";
    /**
     * Because the counter is static, it survives activity recreation inside one process. Only the
     * first NewMainActivity created runs the update check; later ones see 2 and skip it.
     */
    private static int COUNT = 1;




    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration lets MainEventBus receive UpdateEvent posts, and onDestroy undoes it;
        // registering a second time on the same instance would throw.
        EventBus.getDefault().register(this);
        first = getIntent().getStringExtra("first");
        // Creating the home fragment here also makes homeFragment non-null before the guide
        // overlay below can call into it.
        showFragments(0);
        setTabSelector(0);
        myapplication = (MyApplication) getApplication();
        if (COUNT == 1){
            COUNT++;
            getP().upDate(this);
        }
        if (!TextUtils.isEmpty(first)){
            getP().checkLaunchAd(this);
        }
        // The guide runs only while the stored tip flag reads "-1".
        if (SharePerenceUntil.getIsShowImgTips(this).equals("-1")){
            showOneImgTips();
        }
    }

    /**
     * Overlays a circular highlight on the scan button with the first guide image. Tapping the
     * overlay hides it and passes the button's Y position to homeFragment.showTwoImgTips, which
     * chains the second tip.
     */
    public void showOneImgTips(){
        ImageView imageView = new ImageView(this);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.guide_1));
        guideView = GuideView.Builder
                .newInstance(this)
                .setTargetView(ivCode)
                .setCustomGuideView(imageView)
                .setOffset(-100, -25)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.CIRCULAR)   // 设置透明区域形状为圆形
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener((new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView.hide();
                        homeFragment.showTwoImgTips(ivCode.getY());
                    }
                }))
                .build();
        guideView.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty token or "-1" is treated as logged out, and then no user query, pop-up check or
        // phone submission happens.
        String logflag = SharePerenceUntil.gettoken(context);
        if (!TextUtils.isEmpty(logflag)&&!logflag.equals("-1")){
            getP().queryuserInfo(this);
            // The application-wide pop flag is cleared straight after the check, so the pop-up
            // query runs at most once until something sets the flag again.
            if (myapplication.getPop()) {
                getP().checkPop(this);
                myapplication.setPop(false);
            }
            // Phone data is submitted on each resume while the stored value is still empty or
            // "-1".
            String tryMessage = SharePerenceUntil.getFirst(this);
            if (TextUtils.isEmpty(tryMessage)||tryMessage.equals("-1")){
                getP().sumbitPhoneMessage(this);
            }
        }
        MobclickAgent.onResume(this);
    }

    /**
     * Each tab except home first reads getLogion2. If it is "1", the code shows dialog type 0 and
     * stops; otherwise judgeLogin decides whether the action runs. Only the home and user tabs
     * swap fragments; life, scan and money open other flows without changing the selected tab.
     */
    @OnClick({R.id.tv_home, R.id.tv_life, R.id.iv_code_img, R.id.tv_money, R.id.tv_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_home:
                showFragments(0);
                setTabSelector(0);

                break;
            case R.id.tv_life:
                if (!TextUtils.isEmpty(SharePerenceUntil.getLogion2(context))){
                    if (SharePerenceUntil.getLogion2(context).equals("1")){
                        Utils.showCricleDialog(0,context);
                        return;
                    }
                }
                if (judgeLogin()) {
                    new FunManager().judegaebike(context,null);
                }
                break;
            case R.id.iv_code_img:
                if (!TextUtils.isEmpty(SharePerenceUntil.getLogion2(context))){
                    if (SharePerenceUntil.getLogion2(context).equals("1")){
                        Utils.showCricleDialog(0,context);
                        return;
                    }
                }
                if (judgeLogin()) {
                    MobclickAgent.onEvent(context,"event_sy_fkm");
                    Intent intent = new Intent(context, BuScannerActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_money:
                if (!TextUtils.isEmpty(SharePerenceUntil.getLogion2(context))){
                    if (SharePerenceUntil.getLogion2(context).equals("1")){
                        Utils.showCricleDialog(0,context);
                        return;
                    }
                }
                if (judgeLogin()) {
                    // Only a canteen flag of exactly "0" opens the scanner in "eat" mode. Any
                    // other value, including empty, shows the no-card toast.
                    if ("0".equals(SharePerenceUntil.getcanteenOpenFlag(context))) {
                        Intent intent2 = new Intent(context, BuScannerActivity.class);
                        intent2.putExtra("type", "eat");
                        startActivity(intent2);
                    } else {
                        ToastUtils.showLongToast(context, "未检测到可用卡片，请联系食堂管理员处理!");
                    }
                }
                break;
            case R.id.tv_user:
                if (!TextUtils.isEmpty(SharePerenceUntil.getLogion2(context))){
                    if (SharePerenceUntil.getLogion2(context).equals("1")){
                        Utils.showCricleDialog(0,context);
                        return;
                    }
                }
                if (judgeLogin()) {
                    showFragments(1);
                    setTabSelector(1);
                }
                break;
            default:
                break;
        }
    }



    /**
     * Copies the queried user fields into SharePerenceUntil. The no-pay flag becomes "1" only when
     * openFlag is "1" or "2", and "0" otherwise, including when openFlag is null. Dialog type 1 is
     * shown only when verifyFlag is "0" and payPwdFlag is "1".
     */
    public void queryScuess(VpersoninfoBean vpersoninfoBean) {
        SharePerenceUntil.setUserInfo(this,vpersoninfoBean);
        SharePerenceUntil.setName(this, vpersoninfoBean.getName());
        if (vpersoninfoBean.getOpenFlag() != null && (vpersoninfoBean.getOpenFlag().equals("1") || vpersoninfoBean.getOpenFlag().equals("2"))) {
            SharePerenceUntil.setisnopay(this, "1");
        } else {
            SharePerenceUntil.setisnopay(this, "0");
        }
        SharePerenceUntil.setphone(this, vpersoninfoBean.getMobileNo());
        SharePerenceUntil.setUrl(this, vpersoninfoBean.getAvatarPath());
        SharePerenceUntil.setmyinnername(this, vpersoninfoBean.getName());
        SharePerenceUntil.setisshiming(this, vpersoninfoBean.getVerifyFlag());
        SharePerenceUntil.setispaypwd(this, vpersoninfoBean.getPayPwdFlag());
        SharePerenceUntil.setmycertno(this, vpersoninfoBean.getCertNo());
        SharePerenceUntil.setdzsbkFlag(this, vpersoninfoBean.getDzsbkFlag());
        SharePerenceUntil.setdzsbkFailedFlag(this, vpersoninfoBean.getDzsbkFailedFlag());
        SharePerenceUntil.setcanteenOpenFlag(this, vpersoninfoBean.getCanteenOpenFlag());
        if (vpersoninfoBean.getVerifyFlag() != null && vpersoninfoBean.getVerifyFlag().equals("0")) {
            if (vpersoninfoBean.getPayPwdFlag().equals("1")) {
                new FunManager().showCricleDialog(1,null, this);
            }
        }
    }

    /**
     * A second back press within 2000 ms finishes the activity. For example, a press at 10000
     * stores 10000; a press at 11500 gives 1500, which is within the window, so the activity
     * finishes. A press at 12500 instead gives 2500 and shows the toast again. Returning true
     * consumes the key, so the default back handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            //获取当前按键时间
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
                lastExitTime = System.currentTimeMillis();
            } else {
                inStack = false;
                finish();
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * All existing fragments are hidden first, and then the chosen one is added on first use or
     * shown again, so at most one is visible in fl_main. Any index other than 0 or 1 leaves every
     * fragment hidden.
     */
    private void showFragments(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragment(ft);
        switch (index)//根据状态值显示布局
        {
            case 0:
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                    ft.add(R.id.fl_main, homeFragment);
                } else {
                    ft.show(homeFragment);
                }
                break;

            case 1:
                if (userFragment == null) {
                    userFragment = UserFragment.newInstance();
                    ft.add(R.id.fl_main, userFragment);
                } else {
                    ft.show(userFragment);
                }
                break;

            default:
                break;

        }
        ft.commit();
    }

    private void hideFragment(FragmentTransaction ft) {

        if (homeFragment != null)
            ft.hide(homeFragment);

        if (userFragment != null)
            ft.hide(userFragment);


    }

    /**
     * Life and money are never marked selected, since those buttons open other screens instead of
     * switching tabs.
     */
    private void setTabSelector(int index) {
        switch (index) {
            case 0:
                tvHome.setSelected(true);
                tvLife.setSelected(false);
                tvMoney.setSelected(false);
                tvUser.setSelected(false);
                break;
            case 1:
                tvHome.setSelected(false);
                tvLife.setSelected(false);
                tvMoney.setSelected(false);
                tvUser.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * 启动微信小程序
     *
     * @param resp
     */
    public void authScuess(AuthResp resp) {
        String ticket = resp.getWeChatProgramAuth().getWpUsername();
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        final WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = ticket; // 填小程序 gh 号， “gh_XXX”
        req.path = resp.getWeChatProgramAuth().getWpPath();  //填小程序页面路径,需要与小程序 app.json 内的 page 路径匹配， 如首页是“pages/index/index”
        req.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        api.sendReq(req);
    }

    /**
     * When the FragmentManager re-attaches fragments after the activity is recreated, they are
     * recovered into the fields here. This way showFragments shows the existing fragment instead
     * of adding a second copy.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (homeFragment == null && fragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) fragment;
        }
        if (userFragment == null && fragment instanceof UserFragment) {
            userFragment = (UserFragment) fragment;
        }

        super.onAttachFragment(fragment);
    }

    private static final String apkName = "update";
    /**
     * Result "999996" shows dialog type 0. Result "990000" with updateFlag "0" shows the update
     * dialog. A forced update (forceUpdate "1") is shown only when today's "yyyy年MM月dd日" string
     * differs from the stored one, which is then saved, so it appears at most once per calendar
     * day; other updates are shown every time.
     */
    public void updataScuess(UpdateResp resp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(System.currentTimeMillis());
        LogUtils.e("TAG","时间:"+simpleDateFormat.format(date));
        if (resp.getResultCode().equals("999996")){
            Utils.showCricleDialog(0,this);
        }else if (resp.getResultCode().equals("990000")&&"0".equals(resp.getUpdateFlag())){
            if (!TextUtils.isEmpty(resp.getForceUpdate())&&resp.getForceUpdate().equals("1")){
                if (!simpleDateFormat.format(date).equals(SharePerenceUntil.getData(this))){
                    showUpdateDialog(resp);
                    SharePerenceUntil.setDate(this,simpleDateFormat.format(date));
                }
            }else {
                showUpdateDialog(resp);
            }
        }
    }

    /**
     * The pop-up is shown only for result "990000" together with popFlag "0".
     */
    public void checkPopScuess(MainPopResp resp){
        if ("990000".equals(resp.getResultCode())&&"0".equals(resp.getPopFlag())){
            showPopImg(resp.getPopPicUrl(),resp.getPopJumpType(),resp.getPopDisplayTime(),resp.getPopUrl());
        }
    }

    private TextView timeTv;
    /**
     * Shows a non-cancellable image dialog. A displayTime of "0" shows the close icon and hides
     * the countdown text; other values hide the icon. A positive numeric displayTime starts the
     * countdown one second later.
     */
    private void showPopImg(final String picUrl, final String popJumpType, final String displayTime, final String popUrl) {
        imgPop = new CommonDialog(this,picUrl,popJumpType,displayTime);
        imgPop.setCancelable(false);
        imgPop.setCanceledOnTouchOutside(false);

        timeTv = imgPop.getTimeView();
        ImageView pop_img = imgPop.getImgView();
        ImageView falseImg = imgPop.getFalseView();
        if ("0".equals(displayTime)){
            falseImg.setVisibility(View.VISIBLE);
            timeTv.setVisibility(View.GONE);
        }else {
            falseImg.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(picUrl)){
            Glide.with(this).load(picUrl).into(pop_img);
        }
        if(!TextUtils.isEmpty(displayTime)){
            time = Integer.valueOf(displayTime);
            if (time>0){
                adHandler.postDelayed(runnable,1000);
            }
        }
        // Tapping the countdown text closes the dialog early.
        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgPop.dismiss();
                adHandler.removeMessages(0);
            }
        });
        // Logged-in users (loginflag "1") with type "001" open verification and the dialog closes.
        // Type "000" opens MingTaiActivity only for a non-empty popUrl and leaves the dialog open.
        // Any other type does nothing. Users who are not logged in go to login and the dialog
        // closes.
        pop_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String type = SharePerenceUntil.getLoginflag(NewMainActivity.this);
                if (type.equals("1")) {
                    if ("001".equals(popJumpType)) {
                        Intent intent = new Intent(NewMainActivity.this, ShiMrenZhengActivity.class);
                        intent.putExtra("type", "pop");
                        intent.putExtra("Flag", "0");
                        startActivity(intent);
                        imgPop.dismiss();
                        adHandler.removeMessages(0);
                    } else if ("000".equals(popJumpType)) {
                        if (popUrl != null && !popUrl.equals("")) {
                            Intent intent = new Intent(context, MingTaiActivity.class);
                            intent.putExtra("commonUrl", popUrl);
                            startActivity(intent);
                        }

                    }
                }else {
                    Intent intent = new Intent(NewMainActivity.this, LoginActivity.class);
                    startActivity(intent);
                    imgPop.dismiss();
                    adHandler.removeMessages(0);
                }
            }
        });
        imgPop.show();
    }

    /**
     * Seconds left on the pop-up countdown, written by showPopImg and counted down by the
     * runnable.
     */
    private int time;
    private Handler adHandler = new Handler();

    /**
     * Re-posts itself every second before updating the label. With displayTime "3", the label
     * shows 3, 2 and then 1 on successive ticks; at the third tick time reaches 0 and the dialog
     * is dismissed.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            adHandler.postDelayed(this,1000);
            timeTv.setText("跳过："+time+"S");
            time--;
            if (time == 0){
                imgPop.dismiss();
                adHandler.removeMessages(0);
            }
        }

    };

    /**
     * Result "999986" shows the login-timeout dialog with the server message. Otherwise a
     * non-empty startup URL is downloaded.
     */
    public void checkLaunchAd(LaunchAdResp resp) {
        if(resp.result.equals("999986")) {
            showLoginOutTimeDialog(resp.msg);
        }else{
            if(!TextUtils.isEmpty(resp.getStartupInfoUrl())) {
                //启动广告路径
                getVideo(resp.getStartupInfoUrl());
            }
        }
    }


    /**
     * Target path shared with the download thread; getVideo sets it before starting that thread.
     */
    private String fileName ;

    /**
     * The local name is the app files directory plus "/" plus the package name, followed by the
     * URL's last segment including its slash. For example, a path ending in "/ad/start.mp4" gives
     * dirPath + "/start.mp4". The download runs on a new thread, and only if that file does not
     * exist yet.
     */
    private void getVideo(final String path){
        String dirPath = context.getFilesDir() + "/" + getPackageName();
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdir();
        }
        fileName = dirPath + path.substring(path.lastIndexOf("/"), path.length());
        LogUtils.e("TAG","地址："+fileName);
        if (!new File(fileName).exists()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DOWNLOAD(path);
                }
            }).start();
        }
    }

    /**
     * Copies the response in 1024-byte chunks. On any exception the partial file is deleted, so
     * the existence check in getVideo will retry instead of treating a broken file as complete.
     */
    private void DOWNLOAD(String path) {
        try {
            URL url = new URL(path);
            URLConnection con = url.openConnection();
            // Both streams are closed before the catch below deletes a partial file.
            try (InputStream inputStream = con.getInputStream();
                 OutputStream outputStream = new FileOutputStream(fileName)) {
                byte[] b = new byte[1024];
                int len;
                while ((len = inputStream.read(b)) != -1) {
                    outputStream.write(b, 0, len);
                }
                LogUtils.e("TAG","成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("TAG","e.getMessage() --- "+e.getMessage());
            new File(fileName).delete();
        }
    }

    /**
     * Applies the same getLogion2 and login gate as the user tab before switching to it.
     */
    private void toMy() {
        if (!TextUtils.isEmpty(SharePerenceUntil.getLogion2(context))){
            if (SharePerenceUntil.getLogion2(context).equals("1")){
                Utils.showCricleDialog(0,context);
                return;
            }
        }
        if (judgeLogin()) {
            showFragments(1);
            setTabSelector(1);
        }
    }

    /**
     * Removing the runnable stops pending countdown ticks from touching a dismissed dialog.
     * removeAllStickyEvents clears sticky events for the whole default bus, not only for this
     * subscriber.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        adHandler.removeCallbacks(runnable);
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; only an UpdateEvent whose message is "My" switches to the user
     * tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainEventBus(UpdateEvent event){
        if (event != null){
            if ("My".equals(event.getMsg())){
                toMy();
            }
        }
    }
}
