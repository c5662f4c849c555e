/*
 * Serves as the shared base for the app's screens. onCreate locks portrait, styles the status bar,
 * sets the layout and binds views, then hands off to initData. getP lazily creates a presenter and
 * attaches it to this view; onDestroy detaches it. EventBus registration runs from onStart to
 * onDestroy, so an OfflineEvent can overwrite the stored session values. The class also provides
 * the shared dialogs and the in-app update flow: showUpdateDialog checks storage access by API
 * level, the download listener drives the dialog's progress, and installApk hands the finished
 * file to the installer, with onActivityResult resuming after a permission settings screen.
 */
package com.solrofen.wenlingsmk.function.module.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.LoginActivity;
import com.solrofen.wenlingsmk.activity.SetZhifuPayPwdActivity;
import com.solrofen.wenlingsmk.function.bean.UpdateResp;
import com.solrofen.wenlingsmk.function.event.OfflineEvent;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.function.module.net.DownloadListener;
import com.solrofen.wenlingsmk.function.net.Api;
import com.solrofen.wenlingsmk.function.utils.PermissionsUtils;
import com.solrofen.wenlingsmk.function.weidget.UpdateDialog;
import com.solrofen.wenlingsmk.shiming.activity.ChooseTypeActivity;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.SharePerfUtils;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.wedght.CommonDialog;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.message.PushAgent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * getLayoutId, initData and newP are called here but not defined in this class, so each concrete
 * screen supplies them; P is the presenter type that getP attaches to this view.
 */
public abstract class XActivity<P extends IPresent> extends RxAppCompatActivity implements IView<P> {
    /**
     * Set to this activity in onCreate and used as the Context for every dialog, toast and intent
     * below.
     */
    protected Activity context;
    /**
     * Stays null until the first getP call that gets a non-null result from newP, and is set back
     * to null in onDestroy.
     */
    private P p;
    /**
     * One loading dialog is shared by both showLoadDialog overloads; hideProgressDialog nulls it,
     * so the next show builds a new one.
     */
    private Dialog progressDialog;
    private CommonDialog dialog;
    /**
     * Holds the latest bean passed to showUpdateDialog; onActivityResult reads it to restart the
     * download once all-files access has been granted.
     */
    UpdateResp updateResp;
    /**
     * The toast is reused so that repeated showToast calls replace its text instead of queueing
     * new toasts.
     */
    Toast toast;
    /**
     * Keeps the downloaded apk while the user is in the unknown-sources settings screen, so
     * onActivityResult can retry the install.
     */
    private File apkFile;
    /**
     * getLayoutManager compares its type against TYPE_HORIZONTAL only; any other value, not just
     * TYPE_VERTICAL, gives a vertical list.
     */
    protected int TYPE_HORIZONTAL=0;//横向
    protected int TYPE_VERTICAL=1;
    /**
     * Created on the first showUpdateDialog call and reused after that; downloadListener writes
     * progress and button state into it.
     */
    private UpdateDialog updateDialog;
    CommonDialog android11Dialog;
    private CommonDialog installDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止横屏
        try {
            // Any exception from locking the orientation is swallowed, so creation continues
            // unlocked rather than failing.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        context = this;
        String isFirstLogin = SharePerenceUntil.getisfistlogin(this);
        // The push agent is started only when the stored first-login value is exactly "1"; a null
        // or any other value skips it.
        if(isFirstLogin!=null&&isFirstLogin.equals("1")){
            PushAgent.getInstance(this).onAppStart();
        }
        // NewMainActivity is left out so it keeps its own status bar styling; every other screen
        // gets a white bar.
        if(!(context instanceof NewMainActivity)){
            setBarColor(R.color.white);
        }
        // A layout id of 0 or less means the subclass builds its own content, so both
        // setContentView and view binding are skipped, but initData still runs.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            bindUI(null);
        }
        initData(savedInstanceState);
    }

    /**
     * Delivered on the main thread because it opens a dialog, and only while registered, from
     * onStart until onDestroy. It overwrites the stored login2 and token values before showing the
     * type-0 prompt from Utils.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(OfflineEvent event){
        SharePerenceUntil.setLogin2(context, "1");
        SharePerenceUntil.settoken(context, "-1");
        showCommonDialog();
    }
    /**
     * colorid is a color resource id. fitsSystemWindows keeps the content from being drawn under
     * the status bar, and autoDarkModeEnable lets the icon tint follow the bar color.
     */
    public void setBarColor(int colorid) {
        ImmersionBar.with(this)
                .statusBarColor(colorid)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void bindUI(View rootView) {
        // rootView is ignored; binding always targets this activity.
        KnifeKit.bind(this);
    }

    /**
     * 获取Presenter并关联生命周期,该方法为保护方法，只能在子类中使用
     *
     * @return Presenter实例
     */
    protected P getP() {
        // If newP returns null, p stays null, and each later call tries newP again instead of
        // caching the null.
        if (p == null) {
            p = newP();
            if (p != null) {
                p.attachV(this);
            }
        }
        return p;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen comes back to the foreground, but unregistering
        // happens only in onDestroy. Without this check a second register call would make EventBus
        // throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialogs are dismissed before super.onDestroy so their windows do not outlive the
        // activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // If no presenter was ever created, getP may create one through newP here just to detach
        // it; p is cleared afterwards either way.
        if (getP() != null) {
            getP().detachV();
        }
        p = null;
    }

    public void showToast(String text) {
        //防止子线程中调用ui提示出现异常
        try{
            if(toast!=null){
                toast.setText(text);
            }else{
                toast=Toast.makeText(context, text, Toast.LENGTH_SHORT);
            }
            toast.show();
        }catch(Exception e){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The first call builds the dialog with the fixed loading text and background; later calls
     * only show it again. It is not cancelable, so only hideProgressDialog or onDestroy can close
     * it.
     */
    public void showLoadDialog() {
        if (progressDialog == null) {
            progressDialog = new Dialog(context, R.style.loadingDialog);
            progressDialog.setContentView(R.layout.progress_dialog_layout);
            TextView tv = (TextView) progressDialog.findViewById(R.id.msgTV);
            ImageView loadingImg = (ImageView) progressDialog.findViewById(R.id.loadingImg);
            loadingImg.setBackgroundResource(R.drawable.loading_bg);
            tv.setText("加载中...");
            Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
            loadingImg.startAnimation(operatingAnim);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public void hideProgressDialog() {
        // Nothing is done while finishing, because onDestroy dismisses the dialog anyway.
        if (isFinishing()) return;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Clearing the reference means the next call of either overload rebuilds the dialog
            // with its own text and setup.
            progressDialog = null;
        }
    }

    /**
     * Unlike the no-argument version, this updates the message of an existing dialog and returns
     * it. The passed context is used only when the dialog is first built, and the loading_bg
     * background is not applied.
     */
    public Dialog showLoadDialog(Context context, String msg) {
        if (progressDialog == null) {
            progressDialog = new Dialog(context, R.style.loadingDialog);
            progressDialog.setContentView(R.layout.progress_dialog_layout);
            TextView tv = (TextView) progressDialog.findViewById(R.id.msgTV);
            tv.setText(msg);
            ImageView loadingImg = (ImageView) progressDialog.findViewById(R.id.loadingImg);
            Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
            loadingImg.startAnimation(operatingAnim);
            progressDialog.setCancelable(false);
        } else {
            TextView tv = (TextView) progressDialog.findViewById(R.id.msgTV);
            tv.setText(msg);
        }
        if (!progressDialog.isShowing())
            progressDialog.show();
        return progressDialog;
    }

    public void showCommonDialog() {
        Utils.showCricleDialog(0, context);
    }

    public LinearLayoutManager getLayoutManager(int type,boolean isScrollEnable) {
        // canScrollVertically returns isScrollEnable whatever the orientation; for example
        // getLayoutManager(TYPE_VERTICAL, false) gives a vertical list that will not scroll on its
        // own.
        LinearLayoutManager layoutManager=new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return isScrollEnable;
            }
        };
        if(type==TYPE_HORIZONTAL){
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }else{
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        return layoutManager;
    }
    
    public void showExitDialog(){
        // The positive button is labelled cancel and its submit click only dismisses; the
        // confirming action is attached to the negative button.
        final CommonDialog dialog=new CommonDialog(context,"提示","是否退出登录？");
        dialog.setPositiveText("取消");
        dialog.setNegativeText("确认");
        dialog.setNegativeColor(R.color.theme_color);
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("退出成功");
                dialog.dismiss();
                // Stored preferences are wiped before finish, so the login state is gone when the
                // screen closes.
                SharePerfUtils.clearPref(context);
                finish();
            }
        });
        dialog.show();
    }
    
    public void showPremissonDialog(String tips){
        // The same button layout as showExitDialog: the submit click only dismisses, and the
        // negative button opens the app's permission settings through the permission library's
        // helper.
        final CommonDialog dialog=new CommonDialog(context,"温馨提示",tips);
        dialog.setPositiveText("取消");
        dialog.setNegativeText("设置权限");
        dialog.setNegativeColor(R.color.theme_color);
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                com.increator.permisson.utils.Utils.jumpSeting(context);
            }
        }); 
        dialog.show();
    }
    /**
     * The dialog is kept in a field so onActivityResult can dismiss it when the user returns. Its
     * negative click opens the all-files access screen with request code 2000 and leaves the
     * dialog open.
     */
    public void showAndroid11Dialog(){
        android11Dialog=new CommonDialog(context,"温馨提示","为了保证用户的APP使用体验，我们会进行应用内版本升级,APP升级会申请文件管理权限。");
        android11Dialog.setPositiveText("取消");
        android11Dialog.setNegativeText("设置权限");
        android11Dialog.setNegativeColor(R.color.theme_color);
        android11Dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               android11Dialog.dismiss();
            }
        });
        android11Dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // The package: URI opens the access screen for this app directly rather than the
                // list of all apps.
                intent.setData(Uri.parse("package:" + getApplication().getPackageName()));
                startActivityForResult(intent, 2000);
            }
        });
        android11Dialog.show();
    }




    public void hideSoftInputs(Context context, View view) {// 隐藏软件盘
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    @Override
    public Resources getResources() {
        // Each call resets the configuration to defaults, including a font scale of 1, so the
        // system font-size setting does not enlarge the app's text.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();

        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    /**
     * Only edits to editText trigger the check, and editText itself is checked only if it is also
     * in others. The button is enabled only when every field in others is non-blank after
     * trimming; with an empty others array, any edit enables it.
     */
    public void setEditTextListener(EditText editText, EditText[] others, Button btn) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean flag = true;
                for (EditText other : others) {
                    // The first blank field disables the button and stops the scan.
                    if (other.getText().toString().trim().equals("")) {
                        btn.setEnabled(false);
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    btn.setEnabled(true);
                }
            }
        });
    }

    public void hideBottomUIMenu(Activity activity) {
        //隐藏虚拟按键
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = activity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = activity.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);

            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * With type 0 the layout's default text stays, and the confirm button opens
     * ChooseTypeActivity. With type 1 the text asks for a payment password, and confirm opens
     * SetZhifuPayPwdActivity with Flag "0". With any other type, confirm does nothing and only
     * cancel closes the dialog.
     */
    public void showCricleDialog(int type) {
        final Dialog dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setContentView(R.layout.dialog_shimingmsg);
        Display display = context.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数
        // The width is three quarters of the screen width; for example, a 1080-pixel-wide display
        // gives 810.
        lp.width = (int) (display.getWidth() * 0.75); //宽度为屏幕宽度的0.75
        dialogWindow.setGravity(Gravity.CENTER);
        TextView dialog_content = (TextView) dialog.findViewById(R.id.dialog_content);
        if (type == 1) {
            dialog_content.setText("为保证账户安全请先设置您的支付密码");
        }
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
                if (type == 0) {
                    Intent ownIntent = new Intent(context, ChooseTypeActivity.class);
                    startActivity(ownIntent);
                    dialog.dismiss();
                } else if (type == 1) {
                    Intent ownIntent = new Intent(context, SetZhifuPayPwdActivity.class);
                    ownIntent.putExtra("Flag", "0");
                    startActivity(ownIntent);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Returns true only when the stored login flag is "1"; otherwise it opens LoginActivity and
     * returns false so the caller can stop its action.
     */
    public Boolean judgeLogin() {
        String loginResp = SharePerenceUntil.getLoginflag(context);
        Boolean isShow = TextUtils.isEmpty(loginResp);
        if (!loginResp.equals("1") | isShow == true) {
            Intent dialogIntent = new Intent(context, LoginActivity.class);
            context.startActivity(dialogIntent);
            return false;
        } else {
            return true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to the PermissionsUtils singleton, which holds the callbacks
        // registered in judgeWrite.
        if (context!=null)
            PermissionsUtils.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }
    
    /**
     * updateResp takes the newest bean on every call, but the dialog and its click listener are
     * built only once, so the listener keeps the bean from the first call.
     */
    public void showUpdateDialog(UpdateResp updateBean){
        this.updateResp=updateBean;
            if (updateDialog==null){
                updateDialog = new UpdateDialog(context,updateBean);
                updateDialog.setSumbitClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Android 11 (R) and above need all-files access; older versions use the
                        // runtime read and write storage permissions.
                        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.R){
                            judgeWrite1(true,updateBean);
                        }else {
                            judgeWrite(true,updateBean);
                        }
                    }
                });
            }
            updateDialog.show();
    }
    private void judgeWrite1(boolean flag,UpdateResp dataresp){
        // Once access is granted, the download gets the "wlsmk" argument and a file name built
        // from the version; for example, version 3.2.0 becomes 3.2.0.apk. Without access, the
        // settings prompt is shown instead.
        if (Environment.isExternalStorageManager()){//已获取权限
            Api.getDownloadCall(true,dataresp.getAppFileUrl(),"wlsmk",dataresp.getNewVersionNo()+".apk",downloadListener);
        }else {
            showAndroid11Dialog();
        }
    }
    private void judgeWrite(boolean flag,UpdateResp updateBean){
        // If both storage permissions are granted, the download starts. Either denial callback
        // shows the settings prompt with the same text.
        PermissionsUtils.getInstance().chekPermissions(this,new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                Api.getDownloadCall(true,updateBean.getAppFileUrl(),"wlsmk",updateBean.getNewVersionNo()+".apk",downloadListener);
            }

            @Override
            public void forbitedPermissons(String[] permission) {
                showPremissonDialog("修改个人头像需要获取相机权限和存储权限，拒绝相机权限和存储权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
            }

            @Override
            public void forbitPermissons() {
                showPremissonDialog("修改个人头像需要获取相机权限和存储权限，拒绝相机权限和存储权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
            }
        });
    }
    /**
     * One listener is shared by every download path. onStart and onProgress touch the dialog's
     * views directly, while onFinish posts its view changes to the UI thread.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart() {
            if (updateDialog != null) {
                updateDialog.progress.setVisibility(View.VISIBLE);
                updateDialog.tv_ok.setEnabled(false);
                updateDialog.setSumbitText("正在下载...");
            }
        }

        @Override
        public void onProgress(int progress) {
            if (updateDialog != null) {
                updateDialog.setProgress(progress);
                updateDialog.tv_ok.setEnabled(false);
                updateDialog.setSumbitText("正在下载...");
            }
        }

        @Override
        public void onFinish(boolean success, final String path) {
            if (updateDialog != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateDialog.tv_ok.setEnabled(true);
                        updateDialog.setProgress(100);
                        updateDialog.progress.setVisibility(View.INVISIBLE);
                        updateDialog.setSumbitText("下载完成");
                    }
                });
            }
            // Installing happens only on success, and path is turned into a File for installApk.
            if (success) {
                installApk(new File(path));
            }
        }

        @Override
        public void onFail(String errMsg) {
            // The button is enabled again so that tapping it reruns the permission check and the
            // download.
            updateDialog.tv_ok.setEnabled(true);
            updateDialog.setSumbitText("错误，请重试");
            showToast(errMsg);
        }
    };
    /**
     * On Android 8 and above, the app must be allowed to install unknown apps. If it is not, the
     * file is kept, a prompt is shown, and uri stays null, so nothing launches yet. Android 7.x
     * uses a FileProvider URI with a read grant, and below 7 a plain file URI is used. The
     * authority string must match the provider declared for this app.
     */
    private  void installApk(File file){
        Intent intent=new Intent(Intent.ACTION_VIEW);
        Uri uri=null;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            if (getPackageManager().canRequestPackageInstalls()){
                uri= FileProvider.getUriForFile(context,"com.solrofen.wenlingsmk.fileprovider",file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }else {
                apkFile=file;
                installDialog=new CommonDialog(context,"提示","安装应用需要打开未知来源权限，请去设置中开启权限");
                installDialog.setCancelable(false);
                // The negative button is hidden and the dialog is not cancelable, so the user's
                // only choice is to go to the install-permission settings.
                installDialog.setNagetiveGone();
                installDialog.setSumbitClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        installDialog.dismiss();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startInstallPermissionSettingActivity();
                        }
                    }
                });
                installDialog.show();
            }
        }else if (Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
            //< 7
            uri=Uri.fromFile(file);
        }else {
            // >=7
            uri= FileProvider.getUriForFile(context,"com.solrofen.wenlingsmk.fileprovider",file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (uri!=null){
            intent.setDataAndType(uri,"application/vnd.android.package-archive");
            startActivity(intent);
        }
    }
    private  void startInstallPermissionSettingActivity(){
         Uri packageURI = Uri.parse("package:" + getPackageName());
            //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // The same request code is checked in onActivityResult to resume the install.
        startActivityForResult(intent,19710);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK, so the install is retried only when the settings
        // screen reports success and a file was kept.
        if (requestCode==19710&&resultCode==-1){
            if (apkFile!=null){
                installApk(apkFile);
            }
        }
        // When the all-files access screen returns, the prompt is closed. If access was granted
        // and a download URL is known, the download restarts; if not, the prompt is shown again,
        // repeating until access is granted or the user cancels.
        if (requestCode == 2000
                && Build.VERSION.SDK_INT >=  Build.VERSION_CODES.R) {
            if(android11Dialog!=null&&android11Dialog.isShowing()){
                android11Dialog.dismiss();
            }
            if (Environment.isExternalStorageManager()) {
                if (updateResp!=null&& !TextUtils.isEmpty(updateResp.getAppFileUrl())){
                    Api.getDownloadCall(true,updateResp.getAppFileUrl(),"wlsmk",updateResp.getNewVersionNo()+".apk",downloadListener);
                }
            } else {
               showAndroid11Dialog();
            }
        }
    }
    /**
     * A single-button dialog that cannot be cancelled. Its confirm click clears the login flag and
     * the stored user and menu data, then opens LoginActivity and finishes this screen.
     */
    public void showLoginOutTimeDialog(String message){
        final CommonDialog dialog = new CommonDialog(this,"温馨提示",message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNagetiveGone();
        dialog.setPositiveText("确定");
        dialog.setPositiveColor(getResources().getColor(R.color.theme_color));
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharePerenceUntil.setLoginflag(getApplicationContext(),"-1");
                SharePerenceUntil.setBusCodeInfoList(getApplicationContext(),null);
                SharePerenceUntil.setEatCodeInfoList(getApplicationContext(),null);
                SharePerenceUntil.setmycertno(getApplicationContext(),"");
                SharePerenceUntil.setphone(getApplicationContext(),"");
                SharePerenceUntil.setHomeMeun(getApplicationContext(),null);
                Intent intent=new Intent(context,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }
}
