/*
 * A hospital-services menu with four entries. Appointment forwards hospital extras received from
 * the caller to ChooseKeRoomActivity. The report and queue entries open only when the stored
 * getisshiming and getispaypwd values are both "0"; otherwise showCricleDialog offers a way
 * forward. The settlement entry only shows a toast.
 */
package com.solrofen.wenlingsmk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.shiming.activity.ChooseTypeActivity;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

/**
 * 智慧医疗
 */
public class WisdomMedicalActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout line_yuyueguahao, line_baogaodan, line_jiesuan, line_jiaohao;
    /**
     * Selects the dialog text and where its confirm button leads; TYPE_SET_PSW also replaces the
     * layout's default message.
     */
    private int TYPE_NORMAL = 0;
    private int TYPE_SET_PSW = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wisdommedical);
        initlayout();
        setTitle("智慧医疗");
        init();
    }

    @Override
    public void init() {
        line_yuyueguahao = (LinearLayout) findViewById(R.id.line_yuyueguahao);
        line_baogaodan = (LinearLayout) findViewById(R.id.line_baogaodan);
        line_jiesuan = (LinearLayout) findViewById(R.id.line_jiesuan);
        line_jiaohao = (LinearLayout) findViewById(R.id.line_jiaohao);
        line_yuyueguahao.setOnClickListener(this);
        line_baogaodan.setOnClickListener(this);
        line_jiesuan.setOnClickListener(this);
        line_jiaohao.setOnClickListener(this);
    }

    @Override
    public void setback() {
        finish();
    }

    private final int CAMERA_REQUEST_CODE = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_yuyueguahao:
                // Each extra is copied from this activity's own intent; an extra the caller did
                // not supply arrives as null.
                Intent chooserKe=new Intent(WisdomMedicalActivity.this, ChooseKeRoomActivity.class);
                chooserKe.putExtra("hospitalNo",getIntent().getStringExtra("hospitalNo"));
                chooserKe.putExtra("hospitalIntr",getIntent().getStringExtra("hospitalIntr"));
                chooserKe.putExtra("hospitalRules",getIntent().getStringExtra("hospitalRules"));
                chooserKe.putExtra("hospitallevel",getIntent().getStringExtra("hospitallevel"));
                chooserKe.putExtra("hospitalphone",getIntent().getStringExtra("hospitalphone"));
                chooserKe.putExtra("hosaddress",getIntent().getStringExtra("hosaddress"));
                startActivity(chooserKe);
                break;
            case R.id.line_baogaodan:
                // The getisshiming check comes first, so it decides the dialog. For example,
                // getisshiming "1" with getispaypwd "0" still gives the TYPE_NORMAL dialog, and
                // only getisshiming "0" with getispaypwd "1" gives TYPE_SET_PSW.
                if (SharePerenceUntil.getisshiming(WisdomMedicalActivity.this).equals("0")) {
                    if (SharePerenceUntil.getispaypwd(WisdomMedicalActivity.this).equals("0")) {
                                Intent intgetzd=new Intent(WisdomMedicalActivity.this, HospitalResultSerchActivity.class);
                                // Only hospitalNo and hospitalName are forwarded here;
                                // hospitalName is not among the extras sent to the appointment
                                // screen.
                                intgetzd.putExtra("hospitalNo",getIntent().getStringExtra("hospitalNo"));
                                intgetzd.putExtra("hospitalName",getIntent().getStringExtra("hospitalName"));
                                startActivity(intgetzd);
                    } else {
                        showCricleDialog(TYPE_SET_PSW);
                    }
                } else {
                    showCricleDialog(TYPE_NORMAL);
                }
                break;
            case R.id.line_jiesuan:
                ToastUtils.showLongToast(WisdomMedicalActivity.this, "功能正在开发中..");
                break;
            case R.id.line_jiaohao:
                if (SharePerenceUntil.getisshiming(WisdomMedicalActivity.this).equals("0")) {
                    if (SharePerenceUntil.getispaypwd(WisdomMedicalActivity.this).equals("0")) {
                        // The queue screen is opened with no extras, unlike the report screen.
                        startActivity(new Intent(WisdomMedicalActivity.this, WaitDocCallActivity.class));
                    } else {
                        showCricleDialog(TYPE_SET_PSW);
                    }
                } else {
                    showCricleDialog(TYPE_NORMAL);
                }

                break;
        }
    }


    /**
     * The dialog's width is derived as 75% of the display width, truncated to int: a display 1080
     * pixels wide gives 810. Cancel only dismisses the dialog. Confirm starts ChooseTypeActivity
     * for TYPE_NORMAL, or SetZhifuPayPwdActivity with Flag "0" for TYPE_SET_PSW, and then
     * dismisses. Any other Type leaves confirm doing nothing.
     */
    public void showCricleDialog(final int Type) {
        final Dialog dialog = new Dialog(WisdomMedicalActivity.this, R.style.loadingDialog);
        dialog.setContentView(R.layout.dialog_shimingmsg);
        Display dp = getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams wl = window.getAttributes();
        int width = dp.getWidth();
        wl.width = (int) (width * 0.75);
        window.setGravity(Gravity.CENTER);
        TextView textview = (TextView) dialog.findViewById(R.id.dialog_content);
        // For TYPE_NORMAL the message stays whatever dialog_shimingmsg defines.
        if (Type == TYPE_SET_PSW) {
            textview.setText("为保证账户安全请先设置您的支付密码");
        }
        RelativeLayout rl_diaog_cancel = (RelativeLayout) dialog.findViewById(R.id.dialog_cancel);
        rl_diaog_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RelativeLayout rl_diaog_sure = (RelativeLayout) dialog.findViewById(R.id.dialog_sure);
        rl_diaog_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Type == TYPE_NORMAL) {
                    Intent intent = new Intent(WisdomMedicalActivity.this, ChooseTypeActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                } else if (Type == TYPE_SET_PSW) {
                    Intent intent = new Intent(WisdomMedicalActivity.this, SetZhifuPayPwdActivity.class);
                    intent.putExtra("Flag", "0");
                    startActivity(intent);
                    dialog.dismiss();
                }

            }
        });
        dialog.show();
    }


}
