/*
 * Full-screen promotional popup. It loads an image URL from the intent with Glide and either
 * closes itself after a timed delay or shows a close button. Tapping the image sends a signed-in
 * user to real-name verification when the jump type is "001", and sends a signed-out user to
 * login. ButterKnife fills the two ImageView fields and routes both views' clicks to click().
 */
package com.solrofen.wenlingsmk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;

public class PopActivity extends Activity {


    @BindView(R.id.iv_img)
    ImageView popIv;
    @BindView(R.id.iv_false)
    ImageView falseIv;

    /**
     * Main-thread Handler used only to post the delayed auto-close; onDestroy removes the pending
     * post.
     */
    private Handler handler = new Handler();
    String popPicUrl;
    String popDisplayTime;
    String popJumpType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pop);

        //绑定控件
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending auto-close so finish is not posted to an activity that is already
        // being destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void init() {
        popPicUrl = getIntent().getStringExtra("popPicUrl");
        popJumpType = getIntent().getStringExtra("popJumpType");
        popDisplayTime = getIntent().getStringExtra("popDisplayTime"); //0 不自动关闭
        // "0" means no auto-close, so only then is the close button shown. Any other value must be
        // an integer number of seconds, or Integer.valueOf throws. For example, "5" schedules
        // finish after 5 * 1000 = 5000 ms.
        if ("0".equals(popDisplayTime)) {
            falseIv.setVisibility(View.VISIBLE);
        } else {
            handler.postDelayed(runnable, Integer.valueOf(popDisplayTime) * 1000);
        }
        Glide.with(this).load(popPicUrl).into(popIv);
    }

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            update();
        }

        void update() {
            finish();
        }
    };

    @OnClick({R.id.iv_false, R.id.iv_img})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_img: //跳转
                if (SharePerenceUntil.getLoginflag(this).equals("1")) {
                    // A signed-in user is routed only for jump type "001"; any other type leaves
                    // the popup open.
                    if("001".equals(popJumpType)){
                        Intent shiming = new Intent(this, ShiMrenZhengActivity.class);
                        shiming.putExtra("type", "pop");
                        shiming.putExtra("Flag", "0");
                        startActivity(shiming);
                        finish();
                    }

                } else {
                    Intent login = new Intent(this, LoginActivity.class);
                    startActivity(login);
                    finish();
                }
                break;
            case R.id.iv_false: //关闭
                finish();
                break;
            default:
                break;
        }
    }
}
