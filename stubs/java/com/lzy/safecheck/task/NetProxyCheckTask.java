// Stand-in for safe-check NetProxyCheckTask: finds whether an HTTP proxy is set; a proxy is unsafe unless allowed.
package com.lzy.safecheck.task;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.safecheck.ISafeCheck;
import com.lzy.safecheck.TaskEvent;

public class NetProxyCheckTask implements ISafeCheck {
    private final boolean allowProxy;

    public NetProxyCheckTask(Context context, boolean allowProxy) {
        this.allowProxy = allowProxy;
    }

    @Override
    public TaskEvent check() {
        boolean proxy = !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
        return new TaskEvent(!proxy || allowProxy, proxy ? "proxy in use" : "no proxy");
    }
}
