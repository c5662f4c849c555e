// Stand-in for the e-social-security-card SDK's EsscSDK: keeps the address given to init (read through
// Biap); the card service and its face check are not here, so startSdk reports a cancelled run: an empty
// result, posted to the main thread.
package hc.mhis.paic.com.essclibrary;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import essclib.pingan.ai.request.biap.Biap;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

public class EsscSDK {
    private static final EsscSDK INSTANCE = new EsscSDK();

    public static void init(Application application, String url) {
        Biap.getInstance().setConfig(url);
    }

    public static EsscSDK getInstance() {
        return INSTANCE;
    }

    public void startSdk(Context context, String url, final ESSCCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onESSCResult("");
            }
        });
    }

    // Nothing is open to close.
    public void closeSDK() {
    }

    // The SDK screens' status bar: white with dark icons.
    public String getTitleColor() {
        return "#FFFFFF";
    }

    public boolean getStateLight() {
        return true;
    }
}
