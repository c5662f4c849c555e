/*
 * Declares one method with the same signature as WebChromeClient.onShowFileChooser, for classes
 * that handle WebView file picks.
 */
package com.solrofen.wenlingsmk.function.common;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface LoanInterFace {
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

}
