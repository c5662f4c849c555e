/*
 * Reacts to the "close" event that AreaResultCallBack registers for its multi-area chooser,
 * reporting a close result with actionType 111 to the caller's SdkCallBack through the two outer
 * links.
 */
package cn.com.norronix.zjessc;

import cn.com.norronix.zjessc.a.a;
import cn.com.norronix.zjessc.a.b;

/**
 * 区域关闭回调
 */
final class AreaCloseCallBack implements a {
    private AreaResultCallBack outer;

    AreaCloseCallBack(AreaResultCallBack outer) {
        this.outer = outer;
    }

    public void b(Object data) {
        outer.outer.callBack.onResult("{\"actionType\":\"111\"}");//关闭
        b.a().b();
    }
}
