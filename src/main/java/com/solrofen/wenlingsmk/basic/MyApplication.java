package com.solrofen.wenlingsmk.basic;

import android.app.Application;
import android.nfc.NfcAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.message.PushAgent;

import org.xutils.x;

/**
 * The application: image loader, xUtils, toasts, NFC and the push agent. SDKs that need the
 * user's consent are started by MyAppFirst.initSDK.
 */
public class MyApplication extends Application {
    // 微信 (registered in MyAppFirst after consent)
    public static IWXAPI api;
    public static PushAgent mPushAgent;
    public static NfcAdapter nfcAdapter;
    // 首页待办弹框
    private boolean pop = true;

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        x.Ext.init(this);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        mPushAgent = PushAgent.getInstance(this);
    }

    public boolean getPop() {
        return pop;
    }

    public void setPop(boolean pop) {
        this.pop = pop;
    }
}
