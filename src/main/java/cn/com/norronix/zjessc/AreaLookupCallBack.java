/*
 * Holds the arguments of ZjEsscSDK.startSdk while its first request runs, then, on success, issues
 * the area query with pwdValidate and query. It passes itself to an AreaResultCallBack so the
 * later steps can read every stored argument. On failure it ends the loading state and passes the
 * error on unchanged.
 */
package cn.com.norronix.zjessc;

import android.app.Activity;

import cn.com.norronix.zjessc.callback.SdkCallBack;
import cn.com.norronix.zjessc.tools.ZjBiap;
import cn.com.norronix.zjessc.tools.ZjEsscException;
import cn.com.norronix.zjessc.tools.c;

/**
 * startSdk 第一步请求的回调，成功后查询地区信息
 */
final class AreaLookupCallBack implements c.b {

    final String pwdValidate;
    final String query;
    final SdkCallBack callBack;
    final Activity activity;
    final String aae135;
    final String aac003;

    AreaLookupCallBack(String pwdValidate, String query, SdkCallBack callBack, Activity activity, String aae135, String aac003) {
        this.pwdValidate = pwdValidate;
        this.query = query;
        this.callBack = callBack;
        this.activity = activity;
        this.aae135 = aae135;
        this.aac003 = aac003;
    }

    @Override
    public void a(Object o) {
        // The second argument is derived from pwdValidate by ZjBiap.getType; the result object o
        // is not used.
        c.a(pwdValidate, ZjBiap.getType(pwdValidate), query, new AreaResultCallBack(this));
    }


    @Override
    public void a(String code, ZjEsscException e) {
        // startSdk switched loading on before this request, so it is cleared before the error goes
        // out.
        callBack.onLoading(false);
        callBack.onError(code, e);
    }
}
