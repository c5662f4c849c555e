package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.function.utils.FunManager;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * QR code scanner. With "flag" 1 the code goes back to the caller as "result" (H5 pages);
 * otherwise the code itself decides: a merchant code "a|b|bizId|bizName|termNo" opens the payment,
 * a link goes to the e-bike service, anything else is taken as a parking meter's device code.
 */
public class TestScanActivity extends BaseActivity implements QRCodeView.Delegate {
    private ZXingView zxingview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_scan);
        setTitle("1".equals(getIntent().getStringExtra("bicscaner")) ? "扫码租车" : "扫一扫");
        initlayout();
        init();
    }

    @Override
    public void init() {
        zxingview = (ZXingView) findViewById(R.id.zxingview);
        zxingview.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        zxingview.startCamera();
        zxingview.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        zxingview.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zxingview.onDestroy();
        super.onDestroy();
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if (getIntent().getIntExtra("flag", 0) == 1) {
            Intent data = new Intent();
            data.putExtra("result", result);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        if (result.split("\\|").length >= 5) {
            // CostPriceActivity shows field 4 and sends fields 3 to 5 (5200).
            Intent intent = new Intent(this, CostPriceActivity.class);
            intent.putExtra("content", result);
            startActivity(intent);
            finish();
        } else if (result.startsWith("http")) {
            // Opens the e-bike page with this link and closes the scanner (7217).
            new FunManager().judegaebike(this, result);
        } else {
            Intent intent = new Intent(this, ChooseBerthActivity.class);
            intent.putExtra("deviceCode", result);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showLongToast(this, "打开相机出错，请检查相机权限");
    }
}
