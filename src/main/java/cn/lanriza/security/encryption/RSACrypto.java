package cn.lanriza.security.encryption;

import android.content.Context;

import cn.lanriza.keypair.RSAKeyPair;

/**
 * RSA加解密
 */
public class RSACrypto {
    public static native byte[] encrypt(byte[] intext, byte[] publicKey);

    public static native byte[] decrypt(byte[] intext, byte[] privateKey);

    /**
     * 私钥加密,公钥解密
     *
     * @param intext    密文
     * @param publicKey 公钥
     */
    public static native byte[] decryptByPublicKey(byte[] intext, byte[] publicKey);

    public static native byte[] doSign(byte[] intext, byte[] privateKey);

    public static native boolean doVerify(byte[] intext, byte[] sign, byte[] publicKey);

    /**
     * 数字签名
     *
     * @param intext     原文
     * @param privateKey 签名私钥
     * @return byte[]
     */
    public static byte[] sign(byte[] intext, byte[] privateKey) {
        return doSign(intext, privateKey);
    }

    /**
     * 数字签名
     *
     * @param intext     原文
     * @param privateKey 签名私钥
     * @return byte[]
     */
    public static byte[] signWithMd5(byte[] intext, byte[] privateKey) {
        byte[] digest = MD5Crypto.md5(intext);
        return doSign(digest, privateKey);
    }

    /**
     * 验证数字签名
     *
     * @param intext    原文
     * @param sign      数字签名
     * @param publicKey 签名公钥
     * @return boolean
     */
    public static boolean verify(byte[] intext, byte[] sign, byte[] publicKey) {
        return doVerify(intext, sign, publicKey);
    }

    /**
     * 验证数字签名
     *
     * @param intext    原文
     * @param sign      数字签名
     * @param publicKey 签名公钥
     * @return boolean
     */
    public static boolean verifyWithMd5(byte[] intext, byte[] sign, byte[] publicKey) {
        byte[] digest = MD5Crypto.md5(intext);
        return doVerify(digest, sign, publicKey);
    }

    public native static RSAKeyPair generate(int bits, int expo);

    public native static byte[] pkToDerPk(byte[] modulus, int exponent);

    public native static RSAKeyPair generateWithMk(Context ctx, String alias, int expo);

    static {
        System.loadLibrary("union-jni");
    }
}
