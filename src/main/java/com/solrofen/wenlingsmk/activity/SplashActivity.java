/*
 * Schedules one delayed jump to the home screen, which a tap on skip brings forward and which
 * destroying the activity cancels.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;

/**
 * Start screen chosen by the server (startupUseType "2"): shows the app name for 2 s, or until
 * "跳过" is tapped, then opens the home screen.
 */
public class SplashActivity extends AppCompatActivity {
    private static final int SHOW_TIME = 2000;
    /**
     * Created while the activity is built, so it is bound to that thread's looper and goHome runs
     * there.
     */
    private Handler handler = new Handler();
    private Runnable goHome = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(SplashActivity.this, NewMainActivity.class);
            // The flag is only passed on to NewMainActivity; finish() then removes the splash from
            // the back stack.
            intent.putExtra("advflag", "1");
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        TextView txt_skip = (TextView) findViewById(R.id.txt_skip);
        txt_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending post first stops the timer from opening the home screen a
                // second time after the skip.
                handler.removeCallbacks(goHome);
                goHome.run();
            }
        });
        handler.postDelayed(goHome, SHOW_TIME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the 2000 ms are up, for example with back, cancels the jump, so the home
        // screen does not open afterwards.
        handler.removeCallbacks(goHome);
    }
}
