/*
 * Native SM3 hashing, HMAC, sm3e and uuid, plus a check value taken from the hash.
 */
package cn.lanriza.security.encryption;

public class SM3Crypto {
    public static native byte[] sm3e(byte[] userid, byte[] px, byte[] py);

    public static native byte[] hash(byte[] intext);

    public static native byte[] hmac(byte[] intext, byte[] key);

    public static native byte[] uuid(byte[] intext);

    public static byte[] generateCheckValue(byte[] intext) {
        // 生成校验值
        byte[] hash = hash(intext);
        // SM3 digests are 32 bytes, so this copies the whole hash into a new array.
        byte[] checkValue = new byte[32];
        System.arraycopy(hash, 0, checkValue, 0, 32);
        return checkValue;
    }

    static {
        System.loadLibrary("union-jni");
    }
}
