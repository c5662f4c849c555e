/*
 * Shows a permission explanation dialog whose title and body are picked from the permission names
 * passed in. The constructor sets the layout and stores the array. findView then binds the four
 * text views and chooses the text. Callers attach their own handlers to the confirm and cancel
 * labels and call showDialog, which shows the dialog only if it is not already visible.
 */
package com.solrofen.wenlingsmk.function.weidget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;

public class AuthSystemDialog extends Dialog {
    private String[] authList;
    private TextView tv_dialog_title;
    private TextView tv_dialog_content;
    private TextView tv_dialog_cancel;//取消
    private TextView tv_dialog_submit;
    /**
     * Collects the joined permission names and starts empty so findView can append to it.
     */
    String auth = "";
    private Context mContext;

    public AuthSystemDialog(Context context, String[] authList) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_auth_system);
        mContext = context;
        this.authList = authList;
        findView();
    }


    private void findView() {

        tv_dialog_title = findViewById(R.id.tv_dialog_title);
        tv_dialog_content = findViewById(R.id.tv_dialog_content);
        tv_dialog_cancel = findViewById(R.id.tv_dialog_cancel);
        tv_dialog_submit = findViewById(R.id.tv_dialog_submit);
        // Joining all names into one string lets each check below use a plain substring test; for
        // example {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}
        // becomes one string that contains both.
        for (int i = 0; i < authList.length; i++) {
            auth = auth + authList[i];
        }
        // With an empty array, auth stays empty and the title and content keep whatever the layout
        // defines.
        if(!TextUtils.isEmpty(auth)){
            // The branches are checked in order and only the first match applies, so a request
            // with both CAMERA and ACCESS_FINE_LOCATION shows the camera text. A list with none of
            // these names leaves the layout text unchanged.
            if(auth.contains("CAMERA") && auth.contains("WRITE_EXTERNAL_STORAGE")){
                tv_dialog_title.setText("相机权限使用说明");
                tv_dialog_content.setText("扫码二维码,拍照上传图片,修改头像,实名认证,电子社保卡等功能需要申请相机权限");
            }else if(auth.contains("CAMERA")){
                tv_dialog_title.setText("相机权限使用说明");
                tv_dialog_content.setText("扫码二维码,拍照上传图片,修改头像,实名认证,电子社保卡等功能需要申请相机权限");
            }else if(auth.contains("ACCESS_FINE_LOCATION")){
                tv_dialog_title.setText("定位权限使用说明");
                tv_dialog_content.setText("网点查询,扫码租车,咪表停车等功能需要申请定位权限，同时地理位置也会作为应用的账号风险因素进行使用");
            }else if(auth.contains("WRITE_EXTERNAL_STORAGE")){
                tv_dialog_title.setText("存储权限使用说明");
                tv_dialog_content.setText("应用内更新,非用户隐私数据缓存以及相册上传图片等功能会申请存储权限");
            }else if(auth.contains("READ_PHONE_STATE")){
                tv_dialog_title.setText("电话权限");
                tv_dialog_content.setText("电话权限主要是获取设备信息，例如手机品牌，手机标识，根据设备信息对产生的错误进行排查");
            }

        }

    }


    /**
     * Neither label has a default action, so a click does nothing until the caller sets a listener
     * here or in setCancleClick.
     */
    public void setSumbitClick(View.OnClickListener listener) {
        tv_dialog_submit.setOnClickListener(listener);
    }

    public void setCancleClick(View.OnClickListener listener) {
        tv_dialog_cancel.setOnClickListener(listener);
    }


    /**
     * The isShowing check avoids a second show call on a dialog that is already visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

}
