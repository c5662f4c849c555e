/*
 * Holds an RSA-wrapped key and its encrypted data, built natively by generateEnc and opened
 * natively by getPlaintext or getPlaintextByMk; toString and parse convert it to and from a
 * key_data hex string.
 */
package cn.lanriza.security.encryption;

import android.content.Context;

import cn.lanriza.foundation.util.Hex;

/**
 * RSA数字信封
 */
public class RSADigitalEnvelope {
    private byte[] key;
    private byte[] data;

    public static native RSADigitalEnvelope generateEnc(byte[] data, byte[] key);

    public native byte[] getPlaintext(byte[] privateKey);

    public native String getPlaintextByMk(Context ctx, String keyName, byte[] encyptKey);

    public byte[] getKey() {
        return key;
    }

    public byte[] getData() {
        return data;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return Hex.encode(key) + "_" + Hex.encode(data);
    }

    public static RSADigitalEnvelope parse(String text) {
        RSADigitalEnvelope envelope = new RSADigitalEnvelope();
        // split drops trailing empty parts, so input with no "_" or nothing after it throws
        // ArrayIndexOutOfBoundsException at tmp[1].
        String[] tmp = text.split("_");
        envelope.setKey(Hex.decode(tmp[0]));
        envelope.setData(Hex.decode(tmp[1]));
        return envelope;
    }

    static {
        System.loadLibrary("union-jni");
    }

}
