/*
 * Activity that shows its layout and finishes at once in onCreate; it implements the WeChat SDK
 * event handler, but the intent is not passed to any API here, so onReq and onResp act only if
 * something else invokes them.
 */
package com.solrofen.wenlingsmk.wxapi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Mini-program launch responses are cast to WXLaunchMiniProgram.Resp to read extMsg; every
        // other response type is only logged for success or user cancel, and other error codes are
        // ignored.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData =launchMiniProgramResp.extMsg;

        } else {
            int errCode = baseResp.errCode;
            switch (errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    LogUtils.e("TAG", "正确返回");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    LogUtils.e("TAG", "用户取消");
                    break;
                default:

                    break;
            }
        }

    }
}
