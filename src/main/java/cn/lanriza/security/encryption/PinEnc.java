/*
 * Calls into native code that encrypts a PIN, either under an RSA public key given as a string or
 * under an SM2 public key given as its two coordinates, and returns a string.
 */
package cn.lanriza.security.encryption;

/**
 * PIN加密 (native): A 登录固定, B 支付固定, C 支付异或, D 登录异或, E 随机填充
 */
public class PinEnc {
    public native static String rsaEncA(String pin, String publicKey);

    public native static String rsaEncB(String pin, String publicKey);

    public native static String rsaEncC(String pin, String publicKey);

    public native static String rsaEncD(String pin, String publicKey);

    public native static String rsaEncE(String pin, String publicKey);

    public native static String sm2EncA(String pin, String xq, String yq);

    public native static String sm2EncB(String pin, String xq, String yq);

    public native static String sm2EncC(String pin, String xq, String yq);

    public native static String sm2EncD(String pin, String xq, String yq);

    static {
        // Runs when the class is first initialized; if the library cannot be loaded, that first
        // use throws UnsatisfiedLinkError.
        System.loadLibrary("union-jni");
    }
}
