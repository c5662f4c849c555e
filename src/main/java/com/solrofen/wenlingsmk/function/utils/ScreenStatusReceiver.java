/*
 * Forwards screen-on and screen-off broadcasts to a ChangeState callback given at construction. It
 * must be registered from code with a filter for these actions, because they are not delivered to
 * manifest receivers.
 */
package com.solrofen.wenlingsmk.function.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//监听屏幕状态
public class ScreenStatusReceiver extends BroadcastReceiver {

    String SCREEN_ON = "android.intent.action.SCREEN_ON";
    String SCREEN_OFF = "android.intent.action.SCREEN_OFF";
    ChangeState changeState;
    public ScreenStatusReceiver(ChangeState changeState){
        this.changeState = changeState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Two separate checks, but an intent's action can match at most one of them.
        if (SCREEN_ON.equals(intent.getAction())){
            changeState.open();
        }
       if( SCREEN_OFF.equals(intent.getAction())){
           changeState.close();
        }
    }

    public interface ChangeState{
        void open();
        void close();
    }
}
