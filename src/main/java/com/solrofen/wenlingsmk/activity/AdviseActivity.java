/*
 * Hosts a WebView that loads the URL passed in the "myh5" intent extra, or shows a placeholder
 * view when that extra is missing or empty. Each finished page sets its own title as the screen
 * title. Geolocation requests from the page go through a confirm dialog. File uploads are sent out
 * through startActivityForResult, and the page's pending callback is kept in a field until
 * onActivityResult delivers the picked file or null. init looks up views in the inflated layout,
 * so it must run after setContentView.
 */
package com.solrofen.wenlingsmk.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

public class AdviseActivity extends BaseActivity {
    private WebView adv_webview;
    private LinearLayout line_hidetitle;
    /**
     * Placeholder view shown instead of the WebView when no URL was passed in.
     */
    private RelativeLayout rl_shownobic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        initlayout();
        init();
    }


    @Override
    public void init() {
        line_hidetitle =  (LinearLayout)findViewById(R.id.line_hidetitle);
        rl_shownobic =  (RelativeLayout)findViewById(R.id.rl_shownobic);
        adv_webview= (WebView) findViewById(R.id.adv_webview);
        
        WebSettings settings = adv_webview.getSettings();
        settings.setJavaScriptEnabled(true); // 启用js脚本
        settings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 图片适应屏幕大小
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(true); // 显示原生的缩放控制
        settings.setDisplayZoomControls(false); // 不显示webview缩放按钮
        // Returning true after loadUrl keeps every link the user follows inside this WebView
        // rather than handing it to another app.
        adv_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 使用当前WebView加载新页面
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after each page load, including pages reached through links, so the screen
                // title always follows the page currently shown.
                setTitle(view.getTitle());
            }
        });

        adv_webview.setWebChromeClient(new WebChromeClient() {

            // The dialog cannot be cancelled, so the user must press one of the two buttons.
            // Either button answers for the same origin with retain set to false, so the choice is
            // not remembered and the page is asked again on its next request.
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                new AlertDialog.Builder(AdviseActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // Single-file chooser path: stores the page's callback in mUploadMessage and opens an
            // image-only GET_CONTENT chooser under FILECHOOSER_RESULTCODE, so onActivityResult can
            // send the result back to that callback.
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType)
            {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                AdviseActivity.this.startActivityForResult(Intent.createChooser(intent,"File Browser"), FILECHOOSER_RESULTCODE);

            }
            // A callback still pending from an earlier chooser is completed with null first, so
            // that page is not left waiting. The new callback is then kept until onActivityResult.
            // If no app can handle the chooser intent, the callback is dropped and false is
            // returned, which tells the WebView that no chooser was shown.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                if(uploadMessage!=null){
                    uploadMessage.onReceiveValue(null);
                    uploadMessage=null;
                }
                uploadMessage = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try
                {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    uploadMessage = null;
                    ToastUtils.showLongToast(getBaseContext(), "Cannot Open File Chooser");
                    return false;
                }
                return true;
            }
            // Same flow as the two-argument variant; the capture argument is ignored and the
            // chooser stays limited to images.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
            {
                mUploadMessage=uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                AdviseActivity.this.startActivityForResult(Intent.createChooser(intent,"File Browser"), FILECHOOSER_RESULTCODE);
            }
            // One-argument variant of the same single-file flow, again answered in
            // onActivityResult through mUploadMessage.
            protected void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                AdviseActivity.this.startActivityForResult( Intent.createChooser( intent, "File Chooser" ), FILECHOOSER_RESULTCODE );
            }

        });
        // A null or empty extra both lead to the placeholder, and in that case the WebView's
        // visibility is left as the layout declares it.
        if(getIntent().getStringExtra("myh5")!=null&&!getIntent().getStringExtra("myh5").equals("")){
            adv_webview.setVisibility(View.VISIBLE);
            rl_shownobic.setVisibility(View.GONE);
            adv_webview.loadUrl(getIntent().getStringExtra("myh5"));
        }else{
            rl_shownobic.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Pending single-Uri callback, paired with FILECHOOSER_RESULTCODE.
     */
    private ValueCallback<Uri> mUploadMessage;
    private final static int FILECHOOSER_RESULTCODE = 2;
    /**
     * Pending multi-Uri callback from onShowFileChooser, paired with REQUEST_SELECT_FILE.
     */
    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * On API 21 and above, only REQUEST_SELECT_FILE is handled. parseResult turns the result code
     * and intent into the chosen Uris, or null when the user cancelled, and other request codes
     * are ignored. Below API 21, FILECHOOSER_RESULTCODE gets intent.getData() only when the result
     * is RESULT_OK, and null otherwise; any other request code shows the failure toast. Each
     * callback is cleared after it is used, so it is answered once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if (Build.VERSION.SDK_INT >= 21)
        {
            Uri[] results = null;
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                uploadMessage.onReceiveValue(results);
                uploadMessage = null;
            }
        }
        else if (requestCode == FILECHOOSER_RESULTCODE)
        {
            if (mUploadMessage == null)
                return;
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
        else
        {
            ToastUtils.showLongToast(getBaseContext(), "Failed to Upload Image");
        }
    }


    @Override
    public void setback() {
        finish();
    }

}
