/*
 * Acts as the launch screen. It runs a signing-certificate check and a network-proxy check, and
 * only when that queue completes does it build the screen and the response handler. A stored
 * first-login flag picks the path. When the flag is "1", a background thread waits 1.5 seconds,
 * then either requests startup-ad settings (reqCode 6523) or, with no network, opens home; the
 * handler then routes by the reply. Otherwise a five-image guide pager appears under a consent
 * dialog, whose agree button starts the map, WeChat, push and EsscSDK libraries and stores the
 * flag so later launches take the ad path.
 */
package com.solrofen.wenlingsmk.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.MyApplication;
import com.solrofen.wenlingsmk.bean.ADBean;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.function.utils.PermissionsUtils;
import com.solrofen.wenlingsmk.ticket.activity.MingTaiActivity;
import com.solrofen.wenlingsmk.utils.IsNetwrok;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.PushHelper;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CommonDialog;
import com.solrofen.wenlingsmk.wedght.ZoomOutPageTransformer;
import com.intcreator.commmon.android.util.AppUtils;
import com.lzy.safecheck.ISafeCheck;
import com.lzy.safecheck.SafeCheckService;
import com.lzy.safecheck.TaskEvent;
import com.lzy.safecheck.TaskQueue;
import com.lzy.safecheck.listener.OnTaskListener;
import com.lzy.safecheck.task.NetProxyCheckTask;
import com.lzy.safecheck.task.SignCheckTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAppFirst extends FragmentActivity {
    /**
     * Guide page drawables in display order; their count is the pager's page count, and the fifth
     * entry (index 4) is the page whose tap leaves the guide.
     */
    private int[] mImgIds = {R.drawable.ydone_2x, R.drawable.ydtwo_2x, R.drawable.ydthree_2x, R.drawable.ydfour_2x, R.drawable.ydfive_2x};
    private ImageView img_myfirtshow;
    private ViewPager myviewpage;
    /**
     * Created by handler() only after the check queue completes; initAD passes it to XUtilsHelper,
     * so replies come back to it as Messages.
     */
    private Handler handler;
    /**
     * One ImageView per entry of mImgIds, filled by initData; the adapter hands out these same
     * instances rather than building a view per page.
     */
    private List<ImageView> mImageViews = new ArrayList<>();
    // 签名证书 SHA1 指纹
    String RIGHT_CER = "F0:B5:8F:07:85:89:0B:84:06:03:F0:90:26:1B:D2:25:E0:35:79:AF";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myapp);
        // 签名与网络代理检测，完成后再初始化
        TaskQueue taskQueue = new TaskQueue();
        taskQueue.addTask(new SignCheckTask(this, RIGHT_CER));
        taskQueue.addTask(new NetProxyCheckTask(this, false));
        // onStart and onTaskEvent take no action, so nothing here reacts to a single task's
        // outcome; the screen is built only from onComplete.
        SafeCheckService.startCheck(taskQueue, new OnTaskListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onTaskEvent(ISafeCheck task, TaskEvent event) {

            }

            @Override
            public void onComplete() {
                // init runs before handler(), but the first-login path reaches initAD, which reads
                // handler, only after a 1.5-second sleep on a background thread, and the guide
                // path never reads it.
                init();
                handler();
            }
        });
    }


    //获取广告信息
    private void initAD() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("reqCode", "6523");
            String userId = SharePerenceUntil.getuserid(MyAppFirst.this);
            // userId, passed through PswUntils.en3des, and the token are added only when a user id
            // is stored, so a signed-out user sends the request code alone.
            if (!TextUtils.isEmpty(userId)) {
                obj.put("userId", PswUntils.en3des(userId));
                obj.put("token", SharePerenceUntil.gettoken(MyAppFirst.this));
            }
            // The object returned by Utils.HttpRequestion is what gets posted to AppConsts.url;
            // the reply arrives as a Message on handler.
            JSONObject request = Utils.HttpRequestion(obj, MyAppFirst.this);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(request);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void init() {
        img_myfirtshow = (ImageView) findViewById(R.id.img_myfirtshow);
        // The consent dialog's agree button stores "1" here; any other stored value shows the
        // guide and consent dialog instead.
        if (SharePerenceUntil.getisfistlogin(getApplicationContext()).equals("1")) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // During the pause img_myfirtshow stays visible, since only the other
                        // branch hides it; an interrupt skips both the request and the navigation.
                        Thread.sleep(1500);
                        //判断当前网络是否可用
                        if (IsNetwrok.isNetworkAvailable(MyAppFirst.this)) {
                            //可用则请求
                            initAD();
                        } else {
                            //不可用则直接跳转首页
                            Intent intent = new Intent(MyAppFirst.this, NewMainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            img_myfirtshow.setVisibility(View.GONE);
            // initData must fill mImageViews before the adapter is set, since instantiateItem and
            // the get(4) below read from it.
            initData();
            myviewpage = (ViewPager) findViewById(R.id.myviewpage);
            myviewpage.setPageTransformer(true, new ZoomOutPageTransformer());
            myviewpage.setAdapter(new MyPageadapter());
            // Index 4 is the last of the five guide images; tapping it opens home with advflag "1"
            // and first "first".
            mImageViews.get(4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    Intent intent = new Intent(MyAppFirst.this, NewMainActivity.class);
                    // NEW_TASK with CLEAR_TASK drops this activity and anything else in the task
                    // before home starts.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("advflag", "1");
                    intent.putExtra("first", "first");
                    startActivity(intent);
                    finish();
                }
            });
            // On this path the consent dialog opens over the guide; declining it finishes the
            // activity.
            showLawPrivate();
        }
    }

    /**
     * Serves the cached views from mImageViews by position; isViewFromObject works because
     * instantiateItem returns the view itself as the page key.
     */
    public class MyPageadapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // The count comes from mImgIds while the views come from mImageViews, so both must
            // have the same length.
            return mImgIds.length;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each position always maps to the same ImageView, so destroyItem must remove it
            // first: adding a View that already has a parent throws IllegalStateException.
            container.addView(mImageViews.get(position));
            return mImageViews.get(position);
        }

        /**
         * Removes exactly the cached view for this position so it can be added again when the page
         * returns.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mImageViews.get(position));

        }
    }

    /**
     * All three callbacks are empty, so the outcome of the storage permission request changes
     * nothing in this activity.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
        }

        @Override
        public void forbitPermissons() {

        }

        @Override
        public void forbitedPermissons(String[] forbitPermissons) {

        }
    };

    /**
     * Asks for external-storage write access through PermissionsUtils, which reports to
     * permissionsResult.
     */
    private void judgePermission() {
        String[] permissions =
                {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsUtils.getInstance().chekPermissions(this, permissions, permissionsResult);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system result is forwarded so PermissionsUtils can settle its pending check and call
        // permissionsResult.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void showLawPrivate() {
        final CommonDialog commonDialog = new CommonDialog(this);
        // Neither back nor an outside touch closes it, so the user must choose agree or decline.
        commonDialog.setCancelable(false);
        TextView textView = commonDialog.getView();
        SpannableString spannableString = new SpannableString(
                "        感谢您使用温岭市民卡。根据我国《信息技术安全_个人信息安全规范》（GB/T35273-2017）及网络信息安全相关法律法规的要求，为此制定了用户协议和隐私政策各条款，对使用过程中可能出现的个人信息收集、使用、共享和保护等情况进行了相关说明。为了您更好地了解并使用相关服务，请在使用前认真阅读并理解《用户协议》和《隐私政策》。如你同意，请点击“同意”开始接受我们的服务。");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.defaultColor));
        // Offsets count back from the end of the text. The last 23 characters are
        // "。如你同意，请点击“同意”开始接受我们的服务。", so length-29..length-23 is 《隐私政策》, the single character at
        // length-30 is 和, and length-36..length-30 is 《用户协议》, each title six characters with its
        // brackets. Editing the text after these titles shifts every range.
        spannableString.setSpan(foregroundColorSpan, spannableString.length() - 36, spannableString.length() - 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The user-agreement link opens ZhuCeXYActivity and covers the same range as the color
        // span above it.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(MyAppFirst.this, ZhuCeXYActivity.class);
                startActivity(intent);
            }
        }, spannableString.length() - 36, spannableString.length() - 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.defaultColor)), spannableString.length() - 29, spannableString.length() - 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The privacy link opens MingTaiActivity with a title and AppConsts.PRIVATE as commonUrl.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(MyAppFirst.this, MingTaiActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("commonUrl", AppConsts.PRIVATE);
                startActivity(intent);
            }
        }, spannableString.length() - 29, spannableString.length() - 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the titles
        // would only be colored.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);
        commonDialog.setAgreeTv(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                // Consent is recorded with the map SDK before initialize is called, then the other
                // SDKs start, and the flag is stored last, so a failure during SDK setup leaves
                // the flag unset and the dialog returns on the next launch.
                SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
                SDKInitializer.initialize(getApplicationContext());
                initSDK();
                SharePerenceUntil.setisfistlogin(getApplicationContext(), "1");
            }
        });
        commonDialog.setCancelLaw(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining only finishes this activity; no SDK is started and the first-login
                // flag stays unset.
                finish();
            }
        });
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();


    }

    private void initSDK() {

        // 注册到微信
        MyApplication.api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID");
        MyApplication.api.registerApp("YOUR_WX_APP_ID");


        // Push setup runs only in the main process, and on its own thread, so it does not hold up
        // the agree click handler.
        if (PushHelper.isMainProcess(MyAppFirst.this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.init(getApplicationContext());
                }
            }).start();
        }

        // The native library is loaded just before EsscSDK.init, which receives the Application
        // and a base URL.
        System.loadLibrary("nllvm1717052779924");
        EsscSDK.init(getApplication(), "https://ssc.mohrss.gov.cn");

    }

    private void initData() {

        // Images are appended in order, so a list index equals the page position the adapter asks
        // for.
        for (int i = 0; i < mImgIds.length; i++) {
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(mImgIds[i]);
            mImageViews.add(imageView);
        }
    }

    private void handler() {
        // new Handler() binds to the Looper of the thread that runs onComplete, and replies are
        // handled there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 102 carries the reply body as obj; any other value shows a network-error
                // toast and opens home with advflag "1".
                if (msg.what == 102) {
                    LogUtils.e("TAG", msg.obj.toString());
                    Gson gson = new Gson();
                    ADBean adBean = gson.fromJson(msg.obj.toString(), ADBean.class);
                    // On "990000", startupUseType picks the route: "1" with state "0" opens
                    // AdvertisementActivity, "1" with any other state opens home, "2" opens
                    // SplashActivity and "9" opens home; any other type starts nothing and leaves
                    // this screen open.
                    if (adBean.getResult().equals("990000")) {
                        String state = adBean.getState();
                        String startupUseType = adBean.getStartupUseType();
                        if ("1".equals(startupUseType)) {
                            if ("0".equals(state)) {
                                LogUtils.e("TAG", "启动了。。。");
                                Intent intent = new Intent(MyAppFirst.this, AdvertisementActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(MyAppFirst.this, NewMainActivity.class);
                                intent.putExtra("advflag", "1");
                                startActivity(intent);
                                finish();
                            }

                        } else if ("2".equals(startupUseType)) {
                            Intent intent = new Intent(MyAppFirst.this, SplashActivity.class);
                            startActivity(intent);
                            finish();
                        } else if ("9".equals(startupUseType)) {
                            Intent intent = new Intent(MyAppFirst.this, NewMainActivity.class);
                            intent.putExtra("advflag", "1");
                            startActivity(intent);
                            finish();
                        }


                    } else {
                        // "999986" shows the server's msg in a dialog that signs the user out;
                        // every other result goes straight home with advflag "1".
                        if (adBean.getResult().equals("999986")) {
                            showLoginOutTimeDialog(adBean.msg);
                        } else {
                            Intent intent = new Intent(MyAppFirst.this, NewMainActivity.class);
                            intent.putExtra("advflag", "1");
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    ToastUtils.showLongToast(MyAppFirst.this, "服务器网络连接异常！");
                    Intent intent = new Intent(MyAppFirst.this, NewMainActivity.class);
                    intent.putExtra("advflag", "1");
                    startActivity(intent);
                    finish();
                }
            }
        };
    }

    /**
     * The single button clears the stored login state (flag set to "-1", user id, token, bus and
     * eat code lists, cert number, phone, home menu) and opens LoginActivity; the dialog cannot be
     * closed any other way.
     */
    private void showLoginOutTimeDialog(String msg) {
        final CommonDialog dialog = new CommonDialog(MyAppFirst.this, "温馨提示", msg);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNagetiveGone();
        dialog.setPositiveText("确定");
        dialog.setPositiveColor(getResources().getColor(R.color.theme_color));
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharePerenceUntil.setLoginflag(getApplicationContext(), "-1");
                SharePerenceUntil.setuserid(getApplicationContext(), null);
                SharePerenceUntil.settoken(getApplicationContext(), null);
                SharePerenceUntil.setBusCodeInfoList(getApplicationContext(), null);
                SharePerenceUntil.setEatCodeInfoList(getApplicationContext(), null);
                SharePerenceUntil.setmycertno(getApplicationContext(), "");
                SharePerenceUntil.setphone(getApplicationContext(), "");
                SharePerenceUntil.setHomeMeun(getApplicationContext(), null);
                Intent intent = new Intent(MyAppFirst.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Uses the same one-button dialog with a fixed environment-check message; confirming exits the
     * whole app through AppUtils.exitApp.
     */
    private void showtips() {
        final CommonDialog dialog = new CommonDialog(MyAppFirst.this, "温馨提示", "应用环境检测异常");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNagetiveGone();
        dialog.setPositiveText("确定");
        dialog.setPositiveColor(getResources().getColor(R.color.theme_color));
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppUtils.exitApp();
            }
        });
        dialog.show();
    }

}
