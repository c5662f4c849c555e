/*
 * Wraps a native EER2 PIN encryption: the seed arrives Base64-encoded and the public key
 * hex-encoded, and the native map's "rc" and "pin" byte arrays come back as two Base64 strings
 * joined by "_".
 */
package cn.lanriza.security.encryption;

import android.util.Base64;

import cn.lanriza.foundation.util.Hex;

import java.util.Map;

/**
 * PIN加密
 */
public class PINCrypto {
    private static native Map encryptPinForEER2(byte[] pin, byte[] seed, byte[] publickey);

    /**
     * EER2加密
     * @param pin       PIN
     * @param seed      密码种子
     * @param publickey 密码控件公钥
     * @return RC_PIN
     */
    public static String encryptPinForEER2(String pin, String seed, String publickey) {
        // A null or empty key or seed yields an empty string, as does a map lacking either entry.
        if (publickey == null || "".equals(publickey) || seed == null || "".equals(seed)) {
            return "";
        }

        Map data = encryptPinForEER2(pin.getBytes(), Base64.decode(seed, Base64.DEFAULT), Hex.decode(publickey));
        byte[] rc = (byte[]) data.get("rc");
        byte[] enc_pin = (byte[]) data.get("pin");

        if (rc == null || enc_pin == null) {
            return "";
        }

        // Base64.DEFAULT wraps long output with newlines; removing them keeps the joined result on
        // one line.
        String base_rc = Base64.encodeToString(rc, Base64.DEFAULT).replace("\n", "");
        String base_pin = Base64.encodeToString(enc_pin, Base64.DEFAULT).replace("\n", "");

        return base_rc + "_" + base_pin;
    }

    static {
        System.loadLibrary("union-jni");
    }
}
