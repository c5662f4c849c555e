/*
 * Base activity that records each new instance in ActivityStack. It colours the status bar from
 * EsscSDK settings, picks light or dark status-bar icons, and prepares an indeterminate,
 * non-dismissable "please wait" dialog.
 */
package cn.com.norronix.zjessc.ui.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import hc.mhis.paic.com.essclibrary.EsscSDK;

public class BaseActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cn.com.norronix.zjessc.tools.ActivityStack.getStack();
        cn.com.norronix.zjessc.tools.ActivityStack.push(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Color.parseColor throws IllegalArgumentException if the configured title colour is
            // not a valid colour string.
            getWindow().setStatusBarColor(Color.parseColor(EsscSDK.getInstance().getTitleColor()));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When getStateLight is true, all flags are cleared and icons stay light. When it is
            // false, the light-status-bar flag gives dark icons.
            getWindow().getDecorView().setSystemUiVisibility(EsscSDK.getInstance().getStateLight()
                            ? 0
                            : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
        }
        // The dialog is created and configured here but not shown.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
    }
}
