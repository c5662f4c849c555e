/*
 * An app update dialog built from an UpdateResp that shows the new version and its notes. It
 * exposes the confirm label, cancel label, description and progress bar so the caller can drive
 * the download. findView binds the views and decides whether the user may dismiss the dialog. The
 * caller then sets the confirm action, can relabel it, and pushes download progress through
 * setProgress.
 */
package com.solrofen.wenlingsmk.function.weidget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.function.bean.UpdateResp;

public class UpdateDialog extends Dialog {
    public TextView tv_ok;
    public ProgressBar progress;
    private UpdateResp bean;
    private Context mContext;

    public TextView tv_cancel;
    public TextView tv_desc;

    public UpdateDialog(Context context, UpdateResp bean) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_update2);
        mContext = context;
        this.bean = bean;
        findView();
    }


    private void findView() {

        progress = findViewById(R.id.progress);
        tv_ok = findViewById(R.id.tv_ok);
        tv_desc = findViewById(R.id.tv_desc);
        tv_cancel = findViewById(R.id.tv_cancel);

        // When forceUpdate equals "0", the cancel label is hidden and neither the back key nor an
        // outside tap can close the dialog, so confirm is the only way forward.
        if (!TextUtils.isEmpty(bean.getForceUpdate()) && bean.getForceUpdate().equals("0")) {
            tv_cancel.setVisibility(View.GONE);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
        if (!TextUtils.isEmpty(bean.getVersionDesc())) {
            // For example, version "2.3.0" with notes "修复问题" shows "V2.3.0版本更新" on one line and
            // the notes below it. With empty notes the layout's own text stays.
            tv_desc.setText("V" + bean.getNewVersionNo() + "版本更新\n" + bean.getVersionDesc());
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setSumbitClick(View.OnClickListener listener) {
        tv_ok.setOnClickListener(listener);
    }

    public void setSumbitText(String str) {
        tv_ok.setText(str);
    }

    public void setProgress(int prNum) {
        // The value goes straight to the ProgressBar, which clamps it to its own range.
        progress.setProgress(prNum);
    }

}
