/*
 * Shows a password field with a UnionSecurityKeyboard, which PwdKeyBoardEncrypUtils.showKeyboard
 * ties to the field in onCreate. show() opens this dialog first, which runs onCreate, and then
 * opens the keyboard; dismiss closes both. The window starts at the bottom and moves to the centre
 * once the keyboard appears. setTextCharge needs the field created in onCreate, so it must be
 * called after show().
 */
package com.solrofen.wenlingsmk.wedght;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.UpdatePayPwdActivity;
import com.solrofen.wenlingsmk.utils.PwdKeyBoardEncrypUtils;

public class PayPasswordDialog extends AppCompatDialog {
    private Context mContext;

    private PwdEditText pwdEditText;
    public UnionSecurityKeyboard pwdKeyboard;
    /**
     * 输入完成后回调给外部
     */
    private PayPwdCallBack pwdCallBack;

    private TextView image_back;

    public PayPasswordDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_password);

        pwdEditText = (PwdEditText) findViewById(R.id.et_pwd);
        image_back = (TextView) findViewById(R.id.image_back);
        pwdKeyboard = PwdKeyBoardEncrypUtils.showKeyboard(mContext,null,pwdEditText);

        //设置弹窗居底显示
        final Window window = getWindow();
        if (window != null) {
            //键盘显示后居中显示
            pwdKeyboard.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Runs when the keyboard dialog appears and moves this window from the bottom,
                    // where the next call puts it, to the centre.
                    setLayoutParam(window, Gravity.CENTER);
                }
            });
            setLayoutParam(window, Gravity.BOTTOM);
            //设置白色
            window.getDecorView().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            //去除内部的默认Padding
            window.getDecorView().setPadding(0, 0, 0, 0);

        }
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back label opens the pay-password change screen, then dismiss closes the
                // keyboard as well.
                Intent intent = new Intent(mContext, UpdatePayPwdActivity.class);
                mContext.startActivity(intent);
                dismiss();
            }
        });
    }

    /**
     * 设置参数
     * @param window
     */
    private void setLayoutParam(Window window,int Gravity) {
        // Each call sets half-strength dimming, full screen width in pixels and wrapped height, so
        // only the Gravity argument differs between the two calls.
        WindowManager.LayoutParams params = window.getAttributes();
        //设置遮盖区域
        params.dimAmount = 0.5f;
        //设置位置
        params.gravity = Gravity;
        //设置全屏宽度
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * 文本输入 callback
     *
     * @param payPwdCallBack
     */
    public void setTextCharge(PayPwdCallBack payPwdCallBack) {
        this.pwdCallBack = payPwdCallBack;
        //输入内容的回调监听
        pwdEditText.setOnTextChangeListener(new PwdEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // It fires only when the text reaches exactly six characters. Clearing pwdCallBack
                // makes it fire once, so retyping a deleted sixth digit calls nothing unless
                // setTextCharge runs again.
                if ((text.length()) == 6) {
                    if (pwdCallBack != null) {
                        pwdCallBack.callBack(pwdKeyboard);
                        pwdCallBack = null;
                    }
                }
            }
        });
    }

    /**
     * The listener is installed directly and replaces the six-character wrapper from the other
     * overload.
     */
    public void setTextCharge(PwdEditText.OnTextChangeListener onTextChangeListener) {
        pwdEditText.setOnTextChangeListener(onTextChangeListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        // super.show() must come first because it runs onCreate, which creates pwdKeyboard.
        super.show();
        pwdKeyboard.show();
        // The keyboard ignores back presses and outside touches, so it closes only through this
        // dialog's dismiss.
        pwdKeyboard.setCancelable(false);
        pwdKeyboard.setCanceledOnTouchOutside(false);
    }

    /**
     * The keyboard dialog can't be cancelled, so it closes with this one, whatever closes it.
     */
    @Override
    public void dismiss() {
        // The keyboard is still null if dismiss runs before onCreate.
        if (pwdKeyboard != null) {
            pwdKeyboard.dismiss();
        }
        super.dismiss();
    }

    public interface PayPwdCallBack {
        void callBack(UnionSecurityKeyboard pwdKeyboard);
    }
}
