/*
 * Drives the settings screen: init wires each row to one onClick switch that opens other screens,
 * clears stored data, or repoints the static AppConsts.url that later requests read. Account
 * cancellation takes two server round trips: the reply to checkLogout reaches logoutCheckHandler,
 * which may open showLogoutDialog; confirming calls logout, whose reply reaches logoutHandler,
 * which drops the push alias, resets the login flag and restarts at LoginActivity on a fresh task.
 * The three Handlers are built in handelr before any click can fire, so replies and background
 * work are handled on the main thread.
 */
package com.solrofen.wenlingsmk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.LogoutBean;
import com.solrofen.wenlingsmk.function.utils.Usualtils;
import com.solrofen.wenlingsmk.shiming.activity.ChooseTypeActivity;
import com.solrofen.wenlingsmk.ticket.activity.MingTaiActivity;
import com.solrofen.wenlingsmk.utils.Config;
import com.solrofen.wenlingsmk.utils.IsNetwrok;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.SharePerfUtils;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CommonDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.File;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.FileUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_aboutus;
    private RelativeLayout rl_chageoff;
    private RelativeLayout rl_uploginpsw;
    private RelativeLayout rl_uploginpwd, rl_person, rl_third, rl_system, rl_user1;
    private RelativeLayout rl_clearcache;
    private RelativeLayout rl_changeon;
    private RelativeLayout rl_dengchu;
    private RelativeLayout my_order;
    private TextView txt_change;
    private TextView txt_clearc;
    private TextView tvVersion;
    private RelativeLayout rl_mycard;
    private RelativeLayout rl_logout;
    private RelativeLayout rl_extend;
    static Random rand = new Random();//就是一个随机数
    private static int CACHE_MEMORY = rand.nextInt(30);
    /**
     * Each Handler is created with no Looper argument while onCreate runs, so it binds to the main
     * thread's Looper and its handleMessage may touch views.
     */
    private Handler logoutCheckHandler;
    private Handler logoutHandler;
    private Handler handler;
 @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysetting);
        // Binding must follow setContentView: the generated binding looks up rl_private and
        // rl_user in the decor view and throws if either is missing.
        ButterKnife.bind(this);
     setTitle("设置");
        // Handlers are created before init so that every click path that posts a request or starts
        // background work already has a non-null Handler to report to.
        handelr();
        initlayout();
        init();
    }
    private void handelr(){
     // Finishes the cache clear started by showCricleDialog(1): the worker thread sends what 102
     // after its pause, and the ImageLoader disc cache is wiped here on the main thread before the
     // label is reset and the progress dialog closed.
     handler = new Handler() {
       @Override
       public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 102) {
           ImageLoader.getInstance().getDiscCache().clear();
         txt_clearc.setText("0M");

         Hidedialog(SettingActivity.this);
        }
       }
      };
        // Handles the reply to request 1023, parsing the message body as JSON into LogoutBean.
        // Result 999996 opens the circle dialog of Utils with type 0; result 990000 leads to the
        // confirmation dialog when cancelErrCode is "00" and shows cancelErrMsg otherwise; any
        // other result does nothing. A what other than 102 gives a long toast instead.
        logoutCheckHandler = new Handler()
     {
      @Override
      public void handleMessage(Message msg) {
       super.handleMessage(msg);
       if (msg.what == 102) {
        Gson gson = new Gson();
        LogoutBean logoutBean = gson.fromJson(
          msg.obj.toString(), LogoutBean.class);
        if (logoutBean.getResult().equals("999996")) {
         Utils.showCricleDialog(0, SettingActivity.this);
        } else if (logoutBean.getResult().equals(
          "990000")) {
         // The constant-first equals keeps a null cancelErrCode on the error-message branch
         // instead of throwing.
         if ("00".equals(logoutBean.getCancelErrCode())) {
          showLogoutDialog();
         } else {
          showCommonDialog(logoutBean.getCancelErrMsg());
         }
        }
       } else {
        ToastUtils.showLongToast(SettingActivity.this,"服务器网络连接异常!");
       }
      }
     };
        // Handles the reply to request 1024; the 999996 branch matches the one above, only result
        // 990000 performs the local sign-out, and other results are ignored.
        logoutHandler = new Handler()
     {
      @SuppressWarnings("deprecation")
      @Override
      public void handleMessage(Message msg) {
       super.handleMessage(msg);
       if (msg.what == 102) {
        Gson gson = new Gson();
        LogoutBean logoutBean = gson.fromJson(
          msg.obj.toString(), LogoutBean.class);
        if (logoutBean.getResult().equals("999996")) {
         Utils.showCricleDialog(0, SettingActivity.this);
        } else if (logoutBean.getResult().equals(
          "990000")) {
         unbindAlias();
         SharePerenceUntil.setLoginflag(
           getApplicationContext(),"-1");
         finish();
         Intent intent = new Intent(
           SettingActivity.this,
           LoginActivity.class);
         // NEW_TASK with CLEAR_TASK drops every activity of the old task, so back cannot return
         // into the signed-out screens; the "logout" extra is passed along for LoginActivity to
         // read.
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
         intent.putExtra("logout", "true");
         startActivity(intent);
        }
       } else {
        ToastUtils.showLongToast(SettingActivity.this,"服务器网络连接异常!");
       }
      }
     };
    }
    @Override
    public void init() {
        txt_change = (TextView) findViewById(R.id.txt_change);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        String appVersion = Config.getVersionName(getApplicationContext());
        tvVersion.setText("V" + appVersion);
        rl_dengchu = (RelativeLayout) findViewById(R.id.rl_dengchu);
        rl_dengchu.setOnClickListener(this);
        // Only the cache-size lookup is guarded: if getTotalCacheSize throws, the exception is
        // swallowed and the label keeps the layout's text, while txt_clearc itself is already
        // assigned.
        try {
            txt_clearc = (TextView) findViewById(R.id.txt_clearc);
            txt_clearc.setText(Usualtils.getTotalCacheSize(this));
        }catch (Exception e){}
        rl_mycard = (RelativeLayout) findViewById(R.id.rl_mycard);
        rl_mycard.setOnClickListener(this);
        my_order = (RelativeLayout) findViewById(R.id.my_order);
        my_order.setOnClickListener(this);
        rl_clearcache = (RelativeLayout) findViewById(R.id.rl_clearcache);
        rl_clearcache.setOnClickListener(this);
        rl_aboutus = (RelativeLayout) findViewById(R.id.rl_aboutus);
        rl_aboutus.setOnClickListener(this);
        rl_uploginpwd = (RelativeLayout) findViewById(R.id.rl_uploginpwd);
        rl_uploginpwd.setOnClickListener(this);
        rl_extend = (RelativeLayout) findViewById(R.id.rl_extend);
        rl_extend.setOnClickListener(this);
        txt_change.setOnClickListener(this);
        rl_changeon = (RelativeLayout) findViewById(R.id.rl_changeon);
        rl_changeon.setOnClickListener(this);
        rl_chageoff = (RelativeLayout) findViewById(R.id.rl_chageoff);
        rl_chageoff.setOnClickListener(this);
        rl_uploginpsw = (RelativeLayout) findViewById(R.id.rl_uploginpsw);
        rl_uploginpsw.setOnClickListener(this);
        rl_logout = (RelativeLayout)findViewById(R.id.rl_logout);
        rl_logout.setOnClickListener(this);
        rl_person=findViewById(R.id.rl_person);
        rl_person.setOnClickListener(this);
        rl_system=findViewById(R.id.rl_system);
        rl_system.setOnClickListener(this);
        rl_third=findViewById(R.id.rl_third);
        rl_third.setOnClickListener(this);
        rl_user1=findViewById(R.id.rl_user1);
        rl_user1.setOnClickListener(this);
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_order:
                // Needs a network, then a shiming flag of "0" to go on; otherwise
                // showCricleDialog() offers ChooseTypeActivity. When the pay-password flag is not
                // "0" the tap has no visible effect.
                if (IsNetwrok.isNetworkAvailable(this)) {
                    if (SharePerenceUntil.getisshiming(this).equals("0")) {
                        if (SharePerenceUntil.getispaypwd(this).equals("0")) {
                            startActivity(new Intent(this, UpdatePayPwdActivity.class));
                        }
                    } else {
                        showCricleDialog();
                    }
                } else {
                    ToastUtils.showLongToast(this, "请检查网络连接后进行操作!");
                }
                break;
            case R.id.rl_logout:
                // Starts the two-step cancellation; nothing changes locally until logoutHandler
                // sees an accepted reply.
                checkLogout();
                break;
            case R.id.rl_aboutus:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.rl_uploginpwd:
                startActivity(new Intent(this, BackPwdActivity.class));
                break;
            case R.id.rl_uploginpsw:
                startActivity(new Intent(this, UpLoginPhoneActivity.class));
                break;
            case R.id.rl_dengchu:
                // Type 0 asks to confirm a local sign-out; no request through XUtilsHelper is sent
                // on that path.
                showCricleDialog(0);
                break;
            case R.id.rl_clearcache:
                // Runs at once, without the confirmation that showCricleDialog(1) asks for;
                // txt_clearc is handed to cleanApplicationData along with the context.
                SharePerfUtils.putList(SettingActivity.this, "charge", null);
                SharePerenceUntil.setDate(this, "");
                Usualtils.cleanApplicationData(this, txt_clearc);

                SharePerenceUntil.setHomeMeun(getApplicationContext(), null);
                SharePerenceUntil.setLogin2(getApplicationContext(), "0");
                break;
            case R.id.rl_changeon:
                // Repoints the static AppConsts.url, which every later request in this class
                // reads, then forces a new login by setting the flag to "-1" and restarting
                // LoginActivity on a cleared task.
                AppConsts.url = "http://203.0.113.20:8000/json/platformServer";
                SharePerenceUntil.setLoginflag(getApplicationContext(), "-1");
                finish();
                Intent intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.rl_extend:
                // Same network and shiming checks as my_order, but with no pay-password check.
                if (IsNetwrok.isNetworkAvailable(this)) {
                    if (SharePerenceUntil.getisshiming(this).equals("0")) {
                            startActivity(new Intent(this, ExtendActivity.class));
                    } else {
                        showCricleDialog();
                    }
                } else {
                    ToastUtils.showLongToast(this, "请检查网络连接后进行操作!");
                }
                break;
            case R.id.rl_chageoff:
                // Same steps as rl_changeon with the other fixed endpoint.
                AppConsts.url = "http://203.0.113.10:8886/json/platformServer";
                SharePerenceUntil.setLoginflag(getApplicationContext(), "-1");
                finish();
                Intent intent2 = new Intent(this, LoginActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
                break;
            case R.id.rl_person:
                // These three rows open the same MingTaiActivity and differ only in the commonUrl
                // extra taken from AppConsts.
                Intent person = new Intent(SettingActivity.this, MingTaiActivity.class);
                person.putExtra("commonUrl", AppConsts.person_info);
                startActivity(person);
                break;
            case R.id.rl_system:
                Intent system = new Intent(SettingActivity.this, MingTaiActivity.class);
                system.putExtra("commonUrl", AppConsts.system_pre);
                startActivity(system);
                break;
            case R.id.rl_third:
                Intent third = new Intent(SettingActivity.this, MingTaiActivity.class);
                third.putExtra("commonUrl", AppConsts.third_info);
                startActivity(third);
                break;
            case R.id.rl_user1:
                Intent user1=new Intent(this,ZhuCeXYActivity.class);
                startActivity(user1);
                break;
            default:
                break;
        }
    }
    /**
     * Shows msg in a CommonDialog with an empty title and only the positive button, which just
     * dismisses it; used when cancelErrCode is not "00".
     */
    private void showCommonDialog(String msg) {
        final CommonDialog dialog = new CommonDialog(this, "", msg);
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveColor(getResources().getColor(
                R.color.mytitle));
        dialog.setNagetiveGone();
        dialog.show();
    }
    /**
     * Builds request 1023 with the stored user id encrypted by PswUntils.en3des and the plain
     * token, wraps it with Utils.HttpRequestion and posts it to the current AppConsts.url; the
     * reply arrives at logoutCheckHandler, not here.
     */
    private void checkLogout() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "1023");
            jsonObject.put("userId", PswUntils.en3des(
                    SharePerenceUntil.getuserid(this)));
            jsonObject.put("token", SharePerenceUntil.gettoken(this));
            JSONObject json = Utils.HttpRequestion(jsonObject, this);
            XUtilsHelper xUtilHelp = new XUtilsHelper(
                    AppConsts.url, logoutCheckHandler);
            xUtilHelp.addRequestParams1(json);
            xUtilHelp.sendPost(1,this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Confirming sends request 1024 through logout; setNagetiveGone is not called here, so unlike
     * showCommonDialog both buttons show.
     */
    private void showLogoutDialog() {
        final CommonDialog dialog = new CommonDialog(this, "",
                "注销后，您将无法再登录本平台，如需继续使用，需重新注册，是否继续？");
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        dialog.setPositiveColor(getResources().getColor(
                R.color.mytitle));
        dialog.show();

    }

    /**
     * Same request shape as checkLogout with reqCode 1024; logoutHandler receives the reply and
     * performs the local sign-out.
     */
    private void logout() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "1024");
            jsonObject.put("userId", PswUntils.en3des(
                    SharePerenceUntil.getuserid(this)));
            jsonObject.put("token", SharePerenceUntil.gettoken(this));
            JSONObject json = Utils.HttpRequestion(jsonObject, this);
            XUtilsHelper xUtilHelp = new XUtilsHelper(
                    AppConsts.url, logoutHandler);
            xUtilHelp.addRequestParams1(json);
            xUtilHelp.sendPost(1,this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Prompt used when the shiming flag is not "0"; its text stays as the dialog_shimingmsg layout
     * gives it, the close row dismisses it, and the confirm row opens ChooseTypeActivity and then
     * dismisses.
     */
    public void showCricleDialog() {
        final Dialog payDialog = new Dialog(this, R.style.loadingDialog);
        payDialog.setContentView(R.layout.dialog_shimingmsg);// 设置内容
        Display d = getWindowManager().getDefaultDisplay();
        Window window = payDialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // Width is 75% of the display width, truncated to int: a 1080-pixel-wide display gives
        // 810.
        p.width = (int) (d.getWidth() * 0.75);
        window.setGravity(Gravity.CENTER);
        // 此处可以设置dialog显示的位置

        TextView txt_re = (TextView) payDialog.findViewById(R.id.dialog_content);
        TextView cancel_tv = (TextView) payDialog.findViewById(R.id.cancel_tv);
        TextView commit_tv = (TextView) payDialog.findViewById(R.id.commit_tv);

        RelativeLayout btn_close = (RelativeLayout) payDialog.findViewById(R.id.dialog_cancel);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });

        // 确定按键响应函数
        RelativeLayout bt_ok = (RelativeLayout) payDialog.findViewById(R.id.dialog_sure);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(SettingActivity.this,ChooseTypeActivity.class);
                startActivity(in);
                payDialog.dismiss();


            }
        });

        payDialog.show();
    }
    /**
     * Removes the push alias of type "userId" registered under the stored user id; a null id skips
     * the call, and the callback ignores the result, so sign-out goes on whether or not removal
     * succeeds.
     */
    public void unbindAlias() {
        String userId = SharePerenceUntil.getuserid(getApplicationContext());
        if (null != userId) {
            PushAgent mPushAgent = PushAgent.getInstance(this);
            mPushAgent.deleteAlias(userId, "userId", new UTrack.ICallBack() {

                @Override
                public void onMessage(boolean isSuccess, String message) {

                }
            });
        }
    }
    /**
     * One dialog for three cases chosen by type: 0 confirms a local sign-out, 1 confirms clearing
     * the image disc cache, and any other value sends the user to identity screens on confirm.
     * Only types 0 and 1 set the texts; others keep the layout's text.
     */
    public void showCricleDialog(final int type) {

        final Dialog payDialog = new Dialog(this, R.style.loadingDialog);
        payDialog.setContentView(R.layout.dialog_shimingmsg);// 设置内容
        Display d = getWindowManager().getDefaultDisplay();
        Window window = payDialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.getWidth() * 0.75);
        window.setGravity(Gravity.CENTER);
        // 此处可以设置dialog显示的位置

        RelativeLayout btn_close = (RelativeLayout) payDialog.findViewById(R.id.dialog_cancel);
        TextView txt_re = (TextView) payDialog.findViewById(R.id.dialog_content);
        TextView cancel_tv = (TextView) payDialog.findViewById(R.id.cancel_tv);
        TextView commit_tv = (TextView) payDialog.findViewById(R.id.commit_tv);
        final TextView tvTitle = (TextView) payDialog.findViewById(R.id.tv_title);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });
        if (type == 0) {
            txt_re.setText("    您是否要退出登录？");
            cancel_tv.setText("取消");
            commit_tv.setText("确定");
        }
        if (type == 1) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("温馨提示");
            // Size in whole megabytes by integer division: 5,767,168 bytes / 1024 / 1024 = 5, so
            // anything under 1 MB shows as 0M.
            long length = FileUtil.getFileOrDirSize(new File(ImageLoader.getInstance().getDiscCache().getDirectory().getAbsolutePath())) / 1024 / 1024;
            txt_re.setText("是否要清除" + length + "M");
            cancel_tv.setText("取消");
            commit_tv.setText("确定");
        }

        // 确定按键响应函数
        RelativeLayout bt_ok = (RelativeLayout) payDialog.findViewById(R.id.dialog_sure);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    // Local sign-out: clears stored lists, cert number, phone and home menu and
                    // drops the push alias, then restarts LoginActivity on a cleared task.
                    SharePerfUtils.putList(SettingActivity.this, "charge", null);
                    unbindAlias();
                    SharePerenceUntil.setLoginflag(getApplicationContext(),"-1");
                    SharePerenceUntil.setBusCodeInfoList(getApplicationContext(), null);
                    SharePerenceUntil.setEatCodeInfoList(getApplicationContext(), null);
                    SharePerenceUntil.setmycertno(getApplicationContext(),"");

                    SharePerenceUntil.setphone(getApplicationContext(),"");
                    SharePerenceUntil.setHomeMeun(getApplicationContext(), null);
                    finish();
                    Intent intent = new Intent(SettingActivity.this,
                            LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    payDialog.dismiss();
                } else if (type == 1) {
                    payDialog.dismiss();
                    // The progress dialog is shown first; a worker thread waits 1.5 s and then
                    // posts what 102 to handler, so the cache clear and the view updates run on
                    // the main thread, where views may be touched.
                    Showdialog(SettingActivity.this, "正在清除缓存");
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1500);
                                Message message = new Message();
                                message.what = 102;
                                handler.sendMessage(message);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    new Thread(runnable).start();
                } else {
                    // A dzsbkFailedFlag of "0" opens ChooseTypeActivity; any other value, null
                    // included thanks to the constant-first equals, opens ShiMrenZhengActivity
                    // with Flag "0" and type "main".
                    if ("0".equals(SharePerenceUntil.getdzsbkFailedFlag(SettingActivity.this))) {
                        Intent intent = new Intent(SettingActivity.this,ChooseTypeActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent=new Intent(SettingActivity.this,ShiMrenZhengActivity.class);
                        intent.putExtra("Flag", "0");
                        intent.putExtra("type", "main");
                        startActivity(intent);
                    }
                    payDialog.dismiss();


                }


            }
        });

        payDialog.show();
    }

    /**
     * Wired by SettingActivity_ViewBinding rather than init, so these two rows get debounced
     * clicks; both open MingTaiActivity with a title and a commonUrl from AppConsts.
     */
    @OnClick({R.id.rl_private, R.id.rl_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //隐私 协议
            case R.id.rl_private:
                Intent intent1 = new Intent(SettingActivity.this, MingTaiActivity.class);
                intent1.putExtra("title","隐私协议");
                intent1.putExtra("commonUrl", AppConsts.PRIVATE);
                startActivity(intent1);
                break;
            //用户 协议
            case R.id.rl_user:
                Intent intent = new Intent(SettingActivity.this, MingTaiActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("commonUrl", AppConsts.USER);
                startActivity(intent);

                break;
        }
    }
}
