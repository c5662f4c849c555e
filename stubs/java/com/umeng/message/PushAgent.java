// Stand-in for Umeng PushAgent: there is no push service here; nothing is registered or sent, and no
// callback is called.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void register(UPushRegisterCallback callback) {
    }

    public void onAppStart() {
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
    }
}
