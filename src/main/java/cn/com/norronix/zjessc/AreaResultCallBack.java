/*
 * Decides how to continue once the area list arrives. With no area or a single area it opens the
 * service page at once; with several it shows a chooser screen and waits. It implements both
 * callback interfaces, so one object receives the lookup result and also, once registered under
 * "getArea", the area picked in the chooser. All caller state comes from the AreaLookupCallBack
 * that created it.
 */
package cn.com.norronix.zjessc;

import android.content.Intent;

import cn.com.norronix.zjessc.a.a;
import cn.com.norronix.zjessc.a.b;
import cn.com.norronix.zjessc.model.Area;
import cn.com.norronix.zjessc.tools.ZjEsscException;
import cn.com.norronix.zjessc.tools.c;
import cn.com.norronix.zjessc.ui.FunctionActivity;

import java.util.ArrayList;

/**
 * 区域信息回调
 */
class AreaResultCallBack implements a, c.b {

    final AreaLookupCallBack outer;

    AreaResultCallBack(AreaLookupCallBack outer) {
        this.outer = outer;
    }

    @Override
    public void a(Object o) {
        ArrayList<Area> data = (ArrayList<Area>) o;
        outer.callBack.onLoading(false);
        if (data == null || data.isEmpty()) {//没有区域信息 直接进入
            ZjEsscSDK.startSdk2(outer.activity, outer.aae135, outer.aac003
                    , outer.pwdValidate, outer.query, outer.callBack);
        } else if (data.size() == 1) {//单区域信息 直接进入
            ZjEsscSDK.startSdk2(outer.activity, outer.aae135, outer.aac003
                    , outer.pwdValidate, data.get(0).d, outer.callBack);
        } else {//多区域信息
            // Open pages are closed before the chooser starts; the list is passed to it as the
            // "data" extra.
            ZjEsscSDK.closeSDK();
            b.a().a("getArea", String.class, this);
            b.a().a("close", String.class, new AreaCloseCallBack(this));
            Intent intent = FunctionActivity.a(outer.activity, cn.com.norronix.zjessc.ui.a.a.class);
            intent.putParcelableArrayListExtra("data", data);
            outer.activity.startActivity(intent);
        }
    }

    @Override
    public void a(String code, ZjEsscException e) {
        outer.callBack.onLoading(false);
        outer.callBack.onError(code, e);
    }

    @Override
    public void b(Object obj) {//选择地区
        // The picked value must be a String; it becomes the query for the page.
        ZjEsscSDK.startSdk2(outer.activity, outer.aae135, outer.aac003
                , outer.pwdValidate, (String) obj, outer.callBack);
        b.a().b();
    }
}
