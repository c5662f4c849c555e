/*
 * Gives every legacy screen one shared title bar, a single reusable loading dialog, confirm and
 * notice dialogs and a few helpers. The title bar back area and the hardware back key both route
 * to the subclass's setback, so that method alone decides whether the screen closes. The
 * right-hand title button is one view, txt_yijianbujiao, which each right-button getter relabels
 * and shows, so the last getter called sets its label. The lookups in initlayout, setTitle,
 * HideBack and the getters need the subclass layout to be set first, since they use findViewById
 * results directly.
 */
package com.solrofen.wenlingsmk.basic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.DislogValue;
import com.solrofen.wenlingsmk.activity.LoginActivity;
import com.solrofen.wenlingsmk.function.utils.PermissionsUtils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.function.utils.FunManager;
import com.solrofen.wenlingsmk.wedght.CommonDialog;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the legacy screens: common title bar (action_title, back area rl_my_banck, right-hand
 * txt_yijianbujiao), loading dialog and shared dialogs. Subclasses call setContentView, setTitle,
 * initlayout and init themselves; back (title bar or hardware key) calls setback().
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Built lazily by Showdialog and set back to null by Hidedialog, so a screen holds at most one
     * loading dialog at a time.
     */
    private Dialog progressDialog;
    /**
     * Kept in a field so the dialog's own click listeners can dismiss it.
     */
    private CommonDialog android11Dialog;

    /**
     * 找控件, 绑定事件
     */
    public abstract void init();

    /**
     * 返回
     */
    public abstract void setback();

    /**
     * 标题栏: push start-up count and the back area
     */
    public void initlayout() {
        // Reports an app start to the push agent each time a screen sets up its title bar.
        PushAgent.getInstance(this).onAppStart();
        RelativeLayout rlmybank = (RelativeLayout) findViewById(R.id.rl_my_banck);
        // Needs rl_my_banck in the current layout; without it findViewById returns null and this
        // line throws.
        rlmybank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setback();
            }
        });
    }

    public void setTitle(String title) {
        TextView textView = (TextView) findViewById(R.id.action_title);
        textView.setText(title);
    }

    public void HideBack() {
        findViewById(R.id.rl_my_banck).setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key stops the default finish, so a subclass whose setback does not
        // call finish keeps its screen open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 标题栏右侧按钮
     */
    private TextView getRightText(String text) {
        // Every right-button getter shares this one view, so each call overwrites the label set by
        // the previous one.
        TextView right = (TextView) findViewById(R.id.txt_yijianbujiao);
        right.setVisibility(View.VISIBLE);
        right.setText(text);
        return right;
    }

    public TextView GetBujiao() {
        return getRightText("一键补缴");
    }

    public TextView Getbind() {
        return getRightText("绑定");
    }

    public TextView GetGuahao() {
        TextView right = getRightText("挂号记录");
        // After the id changes, later lookups of txt_yijianbujiao return null, so no other
        // right-button getter may follow this one on the same screen; GetManage does the same with
        // txt_manage.
        right.setId(R.id.img_pen);
        return right;
    }

    public TextView GetMynotice() {
        return getRightText("编辑");
    }

    public TextView GetManage() {
        TextView right = getRightText("管理");
        right.setId(R.id.txt_manage);
        return right;
    }

    public TextView GetWater() {
        return getRightText("管理");
    }

    public TextView gettxt_lqzx() {
        return getRightText("领取中心");
    }

    public TextView GetMycall() {
        return getRightText("我的叫号");
    }

    /**
     * 加载框, on the given context (LoginPresenter passes its Activity)
     */
    public void Showdialog(Context context, String msg) {
        // The dialog is built once per show cycle; calling this again while it exists only
        // replaces the message text.
        if (progressDialog == null) {
            progressDialog = new Dialog(context, R.style.loadingDialog);
            progressDialog.setContentView(R.layout.progress_dialog_layout);
            ImageView loadingImg = (ImageView) progressDialog.findViewById(R.id.loadingImg);
            Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
            loadingImg.startAnimation(operatingAnim);
            // Not cancelable, so the back key cannot close it; only Hidedialog or onDestroy
            // removes it.
            progressDialog.setCancelable(false);
        }
        TextView tv = (TextView) progressDialog.findViewById(R.id.msgTV);
        tv.setText(msg);
        // Skips show when already visible, so a second call leaves the visible dialog in place.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void Hidedialog(Context context) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Dropping the reference means the next Showdialog builds a fresh dialog on whatever
        // context it is given.
        progressDialog = null;
    }

    public void showPremissonDialog(Context context, String message) {
        new FunManager().showPremissonDialog(context, message);
    }

    /**
     * 确认框: type 1 delete water accounts, 2 balance too low, other types show content;
     * confirm calls onOk.GetValue()
     */
    public void showCricleDialog(int type, final DislogValue onOk, String content) {
        final Dialog dialog = new Dialog(this, R.style.loadingDialog);
        dialog.setContentView(R.layout.dialog_shimingmsg);
        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is three quarters of the display width, truncated: a 1079 px wide display
        // gives 809 px.
        lp.width = (int) (display.getWidth() * 0.75);
        dialogWindow.setGravity(Gravity.CENTER);
        TextView dialog_content = (TextView) dialog.findViewById(R.id.dialog_content);
        // Types 1 and 2 use fixed texts and ignore content; any other type, such as 0, shows
        // content as given.
        if (type == 1) {
            dialog_content.setText("确定删除所选的水费账户吗？");
        } else if (type == 2) {
            dialog_content.setText("账户余额不足，是否前往充值？");
        } else {
            dialog_content.setText(content);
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
                // Dismissing before the callback lets the callback open another screen or dialog
                // without this one remaining on top.
                dialog.dismiss();
                // onOk must not be null, since confirm calls it without a check.
                onOk.GetValue();
            }
        });
        dialog.show();
    }

    public void hideSoftInputs(Context context, EditText editText) {// 隐藏软键盘
        // Hiding goes through the EditText's window token, so the field must be attached to a
        // window for this to have an effect.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Android 11+: all-files access; asks for it when missing
     */
    public boolean judgeAndroid11() {
        // Environment.isExternalStorageManager exists only from API 30, so callers must check the
        // SDK level before calling this method.
        if (Environment.isExternalStorageManager()) {
            return true;
        }
        android11Dialog = new CommonDialog(this, "温馨提示", "为了正常使用该功能，需要申请文件管理权限。");
        // The positive button is labelled cancel and only dismisses; the negative button, in the
        // theme colour, opens the settings page.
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
                android11Dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                // Request code 2000 marks the return from the settings page; this method has
                // already returned false, so the caller has to check again after that result.
                startActivityForResult(intent, 2000);
            }
        });
        android11Dialog.show();
        return false;
    }

    public void showLoginOutTimeDialog(String message) {
        final CommonDialog dialog = new CommonDialog(this, "温馨提示", message);
        // Neither back nor an outside tap closes this notice, so the user must press OK, which
        // always logs out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNagetiveGone();
        dialog.setPositiveText("确定");
        dialog.setPositiveColor(getResources().getColor(R.color.theme_color));
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Resets the login flag to "-1", stores null for both code-info lists and the home
                // menu and empty strings for the cert number and phone, before opening the login
                // screen.
                SharePerenceUntil.setLoginflag(getApplicationContext(), "-1");
                SharePerenceUntil.setBusCodeInfoList(getApplicationContext(), null);
                SharePerenceUntil.setEatCodeInfoList(getApplicationContext(), null);
                SharePerenceUntil.setmycertno(getApplicationContext(), "");
                SharePerenceUntil.setphone(getApplicationContext(), "");
                SharePerenceUntil.setHomeMeun(getApplicationContext(), null);
                startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                // Only this screen is finished; other screens already in the back stack are not
                // closed here.
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 姓名是否为汉字 (middle dot allowed between parts)
     */
    public boolean checkNameChese(String name) {
        // Matches one or more characters in U+4E00 to U+9FA5, optionally followed by further such
        // runs each after a middle dot: a two-character name or one split by a dot passes, while a
        // space, Latin letters, a leading dot or an empty string fail.
        return name != null && name.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$");
    }

    public String gettime() {
        // Uses the device's default time zone and locale and gives a 19-character text with a
        // 24-hour clock.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes every result on to the shared PermissionsUtils instance after the framework call.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its Activity is destroyed leaks its window, so it is
        // dismissed first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
