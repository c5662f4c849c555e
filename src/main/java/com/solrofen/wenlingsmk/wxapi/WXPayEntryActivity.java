/*
 * Shows the outcome of a WeChat payment. onCreate inflates the result layout, binds the buttons in
 * init, then hands the launching intent to MyApplication.api, which calls back onResp; onNewIntent
 * does the same when the running instance gets a new intent. onResp keeps the response in resp1
 * and picks which panel to show, and setback and the buttons finish the screen, two of them
 * returning to NewMainActivity.
 */
package com.solrofen.wenlingsmk.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.basic.MyApplication;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.ticket.bean.UpdateEvent;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private IWXAPI api;

    private LinearLayout line_showfail_weixin;
    private LinearLayout line_showsuccess_weixinpay;
    private Button bind_surechangemycard_weixinpay;
    private Button btn_backmyback_weixinpay;
    private Button btn_mypatback_weixin;

    /**
     * Assigned only in onResp; setback reads its errCode, so it relies on a response having been
     * delivered first.
     */
    BaseResp resp1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        setTitle("支付结果");
        initlayout();
        init();
        MyApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this intent rather than the one that
        // first started the activity.
        setIntent(intent);
        MyApplication.api.handleIntent(intent, this);
    }

    /**
     * Any incoming request only shows a toast and is otherwise ignored.
     */
    @Override
    public void onReq(BaseReq req) {
        ToastUtils.showLongToast(WXPayEntryActivity.this, "1");
    }

    @Override
    public void onResp(BaseResp resp) {
        resp1 = resp;
        // errCode 0 means success: the success panel shows and an UpdateEvent is posted, and when
        // AppConsts.YAJIN_FLAG is 1 both return-home buttons are hidden, leaving only the one that
        // just finishes. -1 closes the screen with a toast listing configuration causes, and any
        // other code, such as a user cancel, shows the failure panel.
        if (resp.errCode == 0) {
            line_showsuccess_weixinpay.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new UpdateEvent("充值"));
            if (AppConsts.YAJIN_FLAG == 1) {
                btn_mypatback_weixin.setVisibility(View.GONE);
                btn_backmyback_weixinpay.setVisibility(View.GONE);
            }
        } else if (resp.errCode == -1) {
            finish();
            ToastUtils.showLongToast(WXPayEntryActivity.this, "签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、您的微信账号异常等。");
        } else {
            line_showfail_weixin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void init() {
        line_showfail_weixin = (LinearLayout) findViewById(R.id.line_showfail_weixin);
        line_showsuccess_weixinpay = (LinearLayout) findViewById(R.id.line_showsuccess_weixinpay);
        bind_surechangemycard_weixinpay = (Button) findViewById(R.id.bind_surechangemycard_weixinpay);
        btn_backmyback_weixinpay = (Button) findViewById(R.id.btn_backmyback_weixinpay);
        btn_mypatback_weixin = (Button) findViewById(R.id.btn_mypatback_weixin);

        bind_surechangemycard_weixinpay.setOnClickListener(this);
        btn_backmyback_weixinpay.setOnClickListener(this);
        btn_mypatback_weixin.setOnClickListener(this);

        bind_surechangemycard_weixinpay.setBackgroundColor(getResources().getColor(R.color.all_back));
        btn_backmyback_weixinpay.setBackgroundColor(getResources().getColor(R.color.all_back));
        btn_mypatback_weixin.setBackgroundColor(getResources().getColor(R.color.all_back));
    }

    @Override
    public void setback() {
        // A successful payment posts a second UpdateEvent here, so listeners get both 充值 from
        // onResp and 自行车 when setback runs.
        if (resp1.errCode == 0)
            EventBus.getDefault().post(new UpdateEvent("自行车"));

        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_surechangemycard_weixinpay:
                finish();
                break;
            case R.id.btn_backmyback_weixinpay:
                finish();
                // Both back-to-home buttons finish this screen and then start NewMainActivity with
                // the same flags.
                Intent intent2 = new Intent(this, NewMainActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity in the task before
                // NewMainActivity starts, so it becomes the root and back does not return here.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
                break;
            case R.id.btn_mypatback_weixin:
                finish();
                Intent intent3 = new Intent(this, NewMainActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent3);
                break;
        }

    }
}
