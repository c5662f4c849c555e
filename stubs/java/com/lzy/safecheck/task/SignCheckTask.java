// Stand-in for safe-check SignCheckTask: compares the SHA-1 fingerprint of the app's signing certificate
// ("AA:BB:...") with the expected one.
package com.lzy.safecheck.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.lzy.safecheck.ISafeCheck;
import com.lzy.safecheck.TaskEvent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignCheckTask implements ISafeCheck {
    private final Context context;
    private final String expectedSha1;

    public SignCheckTask(Context context, String expectedSha1) {
        this.context = context;
        this.expectedSha1 = expectedSha1;
    }

    @SuppressWarnings("deprecation")
    @Override
    public TaskEvent check() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures != null) {
                for (Signature signature : info.signatures) {
                    byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
                    StringBuilder sb = new StringBuilder();
                    for (byte b : digest) {
                        sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
                    }
                    if (sb.toString().equalsIgnoreCase(expectedSha1)) {
                        return new TaskEvent(true, "signature matches");
                    }
                }
            }
            return new TaskEvent(false, "signature does not match");
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return new TaskEvent(false, e.toString());
        }
    }
}
