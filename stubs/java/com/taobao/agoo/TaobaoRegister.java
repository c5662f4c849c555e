// Stand-in for Taobao Agoo TaobaoRegister: no push registration.
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    public static void setAccsConfigTag(Context context, String tag) {
    }
}
