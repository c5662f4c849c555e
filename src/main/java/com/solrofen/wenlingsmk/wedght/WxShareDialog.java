/*
 * Shows a share sheet pinned to the bottom of the screen, with two share rows and a cancel row.
 * The constructor inflates the layout and wires the first listeners. On the first show(), onCreate
 * inflates again, rebinds the fields and installs handlers that call OnShareClickListener and then
 * dismiss. Custom click listeners and the cancel colour from the setters are kept in fields so
 * they survive that re-inflation, and they replace the default handlers when set.
 */
package com.solrofen.wenlingsmk.wedght;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solrofen.wenlingsmk.R;

public class WxShareDialog extends Dialog {
    private LinearLayout ll_share_wx, ll_share_pyq;
    private Context mContext;
    private RelativeLayout rl_cancelshare;
    private OnShareClickListener mListener;
    private View.OnClickListener mWxClick, mPyqClick, mNegativeClick;
    /**
     * Boxed so that null can mean no colour was set, which a plain int could not tell apart from
     * colour 0.
     */
    private Integer mNegativeColor;

    public WxShareDialog(Context context) {
        //设置 R.style.BottomDialogStyle，确保底部对齐
        super(context, R.style.BottomDialogStyle);
        // 直接绑定布局
        setContentView(R.layout.dialog_wxshare);
        this.mContext = context;
        // Binds the rows right away, so the setters below can be called before show() without
        // hitting null fields.
        findView();
    }

    // 分享按钮点击回调接口
    public interface OnShareClickListener {
        void onWechatShare();      // 微信好友分享
        void onMomentShare();      // 朋友圈分享
        void onCancel();           // 取消分享
    }

    // 设置点击监听器
    public void setOnShareClickListener(OnShareClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show(), and inflating the layout again creates fresh views.
        // That is why the fields are looked up again and listeners rebound. Listeners and the
        // cancel colour passed to the setters are applied again to the new views.
        setContentView(R.layout.dialog_wxshare);

        // 设置Dialog样式
        setDialogStyle();

        initView();
        initEvent();
        // Runs after initEvent, so a listener from setWxShareClick, setPyqShareClick or
        // setNegativeClick replaces that row's default handler: its OnShareClickListener callback
        // is then not called and the dialog is not dismissed automatically.
        if (mWxClick != null) ll_share_wx.setOnClickListener(mWxClick);
        if (mPyqClick != null) ll_share_pyq.setOnClickListener(mPyqClick);
        if (mNegativeClick != null) rl_cancelshare.setOnClickListener(mNegativeClick);
        if (mNegativeColor != null) rl_cancelshare.setBackgroundColor(mNegativeColor);
    }

    /**
     * Makes the window full width and only as tall as its content at the bottom edge; the
     * transparent window background leaves only the layout's own background drawn. A null window
     * skips all of it.
     */
    private void setDialogStyle() {
        Window window = getWindow();
        if (window != null) {
            // 设置显示在底部
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // 设置宽度占满屏幕
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // 高度根据内容自适应
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);

            // 设置底部弹出动画
            window.setWindowAnimations(R.style.BottomDialogAnimation);
            // 设置背景透明
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Looks up the views of the layout just inflated in onCreate, since the fields from the
     * constructor still point to the replaced views.
     */
    private void initView() {
        ll_share_wx = findViewById(R.id.ll_share_wx);
        ll_share_pyq = findViewById(R.id.ll_share_pyq);
        rl_cancelshare = findViewById(R.id.rl_cancelshare);
    }

    /**
     * Each default handler calls the matching listener method if one is registered, then
     * dismisses; onCancel is reached only through the cancel row, not when the dialog is closed
     * another way.
     */
    private void initEvent() {
        ll_share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onWechatShare();
                }
                dismiss();
            }
        });

        ll_share_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMomentShare();
                }
                dismiss();
            }
        });

        rl_cancelshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel();
                }
                dismiss();
            }
        });
    }
    private void findView() {
        ll_share_wx = findViewById(R.id.ll_share_wx);
        ll_share_pyq = findViewById(R.id.ll_share_pyq);
        rl_cancelshare = findViewById(R.id.rl_cancelshare);

        rl_cancelshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ll_share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxShare(1);
                dismiss();
            }
        });


        ll_share_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxShare(2);
                dismiss();
            }
        });
    }




    private void wxShare(int type) {
        wxShare(1);
    }
    /**
     * Stores the listener and sets it on the current row; passing null clears the row's handler
     * now, but after the next onCreate the default handler stays, because onCreate skips null
     * values.
     */
    public void setWxShareClick(View.OnClickListener listener) {
        mWxClick = listener;
        ll_share_wx.setOnClickListener(listener);
    }

    public void setPyqShareClick(View.OnClickListener listener) {
        mPyqClick = listener;
        ll_share_pyq.setOnClickListener(listener);
    }

    public void setNegativeClick(View.OnClickListener listener) {
        mNegativeClick = listener;
        rl_cancelshare.setOnClickListener(listener);
    }

    /**
     * Applies the colour at once; if called before show(), the stored value is painted again onto
     * the views that onCreate inflates.
     */
    public void setNegativeColor(int backgroundColor) {
        mNegativeColor = backgroundColor;
        rl_cancelshare.setBackgroundColor(backgroundColor);
    }


}
