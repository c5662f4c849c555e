/*
 * WebChromeClient bound to an Activity for an H5 face-verification page. On API levels above 21 it
 * shows a dialog before answering a page's camera or microphone permission request. File-chooser
 * requests go to the WBH5FaceVerifySDK singleton: both openFileChooser overloads use its below-21
 * recording call, and onShowFileChooser uses its API 21 call. The prompt, confirm and console
 * callbacks only pass through to the superclass.
 */
package com.solrofen.wenlingsmk.function.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 自定义WebChromeClient
 */
public class H5FaceWebChromeClient extends WebChromeClient {

    private static final String TAG = "H5FaceWebChromeClient";

    /**
     * Serves as the dialog's context and is handed to every WBH5FaceVerifySDK call, so it must
     * stay a live Activity while the page is shown.
     */
    private Activity activity;

    public H5FaceWebChromeClient(Activity activity){
        this.activity = activity;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // 询问用户后再授权H5页面请求的权限（如摄像头），并说明是哪个网站在请求
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // The dialog cannot be cancelled, so the request always ends in exactly one grant or
            // deny; allowing grants every resource the page asked for.
            new AlertDialog.Builder(activity).setMessage(request.getOrigin() + " 请求使用摄像头或麦克风")
                    .setPositiveButton("允许", (dialog, which) -> request.grant(request.getResources()))
                    .setNegativeButton("拒绝", (dialog, which) -> request.deny()).setCancelable(false).show();
        } else {
            super.onPermissionRequest(request);
        }
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    /**
     * 选择文件（旧版WebView回调）
     * @param uploadMsg
     * @param acceptType
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        // No superclass method is overridden here; older WebViews look this method up by its name
        // and signature.
        WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType, activity);
    }


    /**
     * 选择文件（旧版WebView回调）
     * @param uploadMsg
     * @param acceptType
     * @param capture
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The capture hint is dropped and the call is the same as the two-argument overload.
        WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType, activity);
    }


    /**
     * Android 5.0以上调用该方法
     * @param webView
     * @param filePathCallback
     * @param fileChooserParams
     * @return
     */
    public boolean onShowFileChooser (
            WebView webView,
            ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {

        WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, activity, fileChooserParams);

        // Returning true tells the WebView that this client will answer through filePathCallback,
        // so the SDK call is responsible for delivering the result.
        return true;
    }

}
