// Stand-in for Umeng InAppMessageManager: there are no in-app messages here, so no card is shown.
package com.umeng.message.inapp;

import android.app.Activity;
import android.content.Context;

public class InAppMessageManager {
    public interface CloseCallback {
        void onClose();
    }

    private static final InAppMessageManager INSTANCE = new InAppMessageManager();

    public static InAppMessageManager getInstance(Context context) {
        return INSTANCE;
    }

    public void showCardMessage(Activity activity, String label, CloseCallback callback) {
    }
}
