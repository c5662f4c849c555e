/*
 * Holds an SM2-wrapped key and data, built natively by generateSmc from the X and Y key
 * coordinates and opened natively by getPlaintext; toString and parse convert it to and from
 * key_data hex.
 */
package cn.lanriza.security.encryption;

import cn.lanriza.foundation.util.Hex;

public class SM2DigitalEnvelope {
    private byte[] key;
    private byte[] data;

    public static native SM2DigitalEnvelope generateSmc(byte[] intext, byte[] publicKeyX, byte[] publicKeyY);

    public native String getPlaintext(byte[] privateKey);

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

    public static SM2DigitalEnvelope parse(String t) {
        SM2DigitalEnvelope rde = new SM2DigitalEnvelope();
        // Splits at the first "_" only, so later underscores stay in the data part; input without
        // one makes substring(0, -1) throw.
        String k = t.substring(0, t.indexOf("_"));
        String d = t.substring(t.indexOf("_") + 1);
        rde.setKey(Hex.decode(k));
        rde.setData(Hex.decode(d));
        return rde;
    }

    static {
        System.loadLibrary("union-jni");
    }

}
