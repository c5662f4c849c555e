/*
 * Splash advertisement shown before the main screen. initData posts a request with reqCode 6523,
 * and the handler reads the reply into ADBean; when the state is "0" it shows an image or a
 * locally stored video, picks the Umeng event id, and may start a one-second countdown kept in
 * time. The countdown reaching 0, a tap on the skip text, and a tap on the ad all leave the
 * screen, and each of these removes runnable from adHandler. onDestroy removes it as well.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.ADBean;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.ticket.activity.MingTaiActivity;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CustomVideoView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisementActivity extends BaseActivity {
    @BindView(R.id.iv_ad)
    ImageView adIv;
    @BindView(R.id.tv_time)
    TextView timeTv;

    @BindView(R.id.mVideoView)
    CustomVideoView videoView;

    /**
     * Receives the server reply, while adHandler only drives the countdown.
     */
    private Handler handler;

    private Handler adHandler = new Handler();
    // 每秒刷新倒计时，到 0 时进入主界面
    private Runnable runnable= new Runnable() {
        @Override
        public void run() {
            update();
            // The next run is queued before the check below, so reaching 0 needs the
            // removeCallbacks that follows to cancel it.
            AdvertisementActivity.this.adHandler.postDelayed(this,1000);
            timeTv.setText(""+time+"");
            // Trace with displayTime 5: the first run, one second after start, shows 5 and leaves
            // 4; later runs show 4, 3, 2 and 1, and the run that shows 1 drops time to 0 and opens
            // NewMainActivity about five seconds in.
            time--;

            if(time == 0) {
                Intent intent=new Intent(AdvertisementActivity.this, NewMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("advflag","1");
                startActivity(intent);
                adHandler.removeCallbacks(this);
                finish();

            }
        }

        void update() {

        }
    };
    /**
     * These are filled by the handler, and click reads jumpFlag, jumpUrl and umengOpenEventId; a
     * tap on the ad before the reply does nothing because jumpFlag is still null.
     */
    String displayTime,jumpFlag,jumpUrl,startupType,fileName,umengOpenEventId;
    /**
     * Seconds left in the countdown; runnable shows the value and then decrements it.
     */
    int time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        ButterKnife.bind(this);
        // handler() must come before initData, since XUtilsHelper receives the handler field when
        // it is constructed.
        handler();
        init();
        initData();

    }
    private void initData() {
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("reqCode","6523");
            JSONObject object = Utils.HttpRequestion(jsonObject, AdvertisementActivity.this);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(object);
            xUtilsHelper.sendPost(1, AdvertisementActivity.this);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    @OnClick({R.id.tv_time,R.id.iv_ad,R.id.mVideoView})
    public void click(View view){
        switch (view.getId()){
            case R.id.iv_ad:
            case R.id.mVideoView:
                // Only a jumpFlag of "0" makes a tap open jumpUrl in MingTaiActivity, logging the
                // chosen Umeng event first; with any other value the tap is ignored.
                if("0".equals(jumpFlag)){
                    MobclickAgent.onEvent(AdvertisementActivity.this, umengOpenEventId);
                    Intent intent2=new Intent(AdvertisementActivity.this, MingTaiActivity.class);
                    intent2.putExtra("commonUrl",jumpUrl);
                    intent2.putExtra("jumpType","");
                    startActivity(intent2);
                    adHandler.removeCallbacks(runnable);
                    finish();
                }

                break;
            case R.id.tv_time:
                // Stops the countdown before leaving, because otherwise it would open the main
                // screen a second time.
                adHandler.removeCallbacks(runnable);
                Intent intent2=new Intent(AdvertisementActivity.this, NewMainActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent2.putExtra("advflag","1");
                startActivity(intent2);
                finish();
                break;
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void setback() {

    }

    private void handler(){
        handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 102:
                        LogUtils.e("TAG",msg.obj.toString());
                        Gson gson = new Gson();
                        ADBean adBean = gson.fromJson(msg.obj.toString(), ADBean.class);
                        if (adBean.getResult().equals("")) {
                            //重新登录
                            showLoginOutTimeDialog(adBean.msg);
                        }else {

                            // Only state "0" shows an ad, and any other state goes straight to
                            // NewMainActivity.
                            if("0".equals(adBean.getState())){
                                displayTime =adBean.getDisplayTime();
                                // Integer.valueOf throws NumberFormatException when displayTime is
                                // missing or not a whole number.
                                time=Integer.valueOf(displayTime);
                                startupType = adBean.getStartupType();
                                jumpFlag = adBean.getJumpFlag();
                                jumpUrl = adBean.getJumpUrl();
                                //事件id存储
                                if(SharePerenceUntil.getLoginflag(AdvertisementActivity.this).equals("1")){
                                    //登录实名非实名
                                    if(SharePerenceUntil.getisshiming(AdvertisementActivity.this).equals("0")){
                                        // Logged-in users whom getisshiming marks "0" get the
                                        // verify event id, and everyone else, logged in or not,
                                        // gets the unverify id.
                                        umengOpenEventId= adBean.getUmengEventIdVerify();
                                    }else {
                                        umengOpenEventId= adBean.getUmengEventIdUnverify();
                                    }

                                }else {
                                    //未登录
                                    umengOpenEventId= adBean.getUmengEventIdUnverify();
                                }
                                // startupType "1" loads the image into adIv with Glide, "2"
                                // replaces adIv with the video view, and any other value leaves
                                // both as laid out.
                                if("1".equals(startupType)){
                                    //图片
                                    Glide.with(AdvertisementActivity.this).load(adBean.getStartupInfoUrl()).into(adIv);
                                }else if("2".equals(startupType)){
                                    //视频
                                    videoView.setVisibility(View.VISIBLE);
                                    adIv.setVisibility(View.GONE);

                                    String videoUrl = adBean.getStartupInfoUrl();
                                    File filePath = new File(getFilesDir()+"/"+getPackageName());
                                    if(!filePath.exists()){
                                        filePath.mkdir();
                                    }
                                    // The name keeps the slash found by lastIndexOf, so a URL
                                    // ending in /a.mp4 maps to filesDir/packageName/a.mp4.
                                    int position = videoUrl.lastIndexOf("/");
                                    String substring = videoUrl.substring(position, videoUrl.length());
                                    fileName =getFilesDir()+"/"+getPackageName()+substring;
                                    LogUtils.e("TAG",""+fileName);
                                    File file = new File(fileName);
                                    // The video plays only when a file of that name already exists
                                    // on the device; otherwise the video view is shown but not
                                    // started.
                                    if(file.exists()){
                                        videoView.setVideoPath(fileName);
                                        videoView.requestFocus();
                                        videoView.start();
                                    }
                                }
                                // A displayTime of "0" starts no countdown, so the screen stays
                                // until the skip text or the ad is tapped.
                                if("0".equals(displayTime)){
                                    timeTv.setText("");
                                }else {
                                    // The first tick comes after one second, and runnable then
                                    // queues itself again every second.
                                    adHandler.postDelayed(runnable, 1000);
                                }

                            }else {
                                // This path sets no task flags and does not finish this activity.
                                Intent intent=new Intent(AdvertisementActivity.this, NewMainActivity.class);
                                intent.putExtra("advflag","1");
                                startActivity(intent);
                            }
                        }

                        break;

                    default:
                        ToastUtils.showLongToast(AdvertisementActivity.this, "");
                        break;
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so that Umeng analytics records when this screen is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The countdown stops with the screen (closed by the system, or recreated on a rotation),
        // so it neither opens the main screen later nor keeps this activity.
        adHandler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
