// Stand-in for the SenseTime motion liveness activity: there is no camera liveness check here, so it
// finishes at once with RESULT_CANCELED and writes no image.
package com.sensetime.liveness.motion;

import android.app.Activity;
import android.os.Bundle;

public class MotionLivenessActivity extends Activity {
    // Folder (under the cache dir) where a passed check would leave its images.
    public static final String RESULT_PATH = "/liveness/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
