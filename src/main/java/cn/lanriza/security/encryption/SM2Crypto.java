/*
 * Java front for native SM2 encryption, decryption, signing and key generation. The overloads
 * split or join the public key as X and Y halves, and the userid overloads first derive a value
 * with SM3Crypto.sm3e.
 */
package cn.lanriza.security.encryption;

import cn.lanriza.keypair.SM2KeyPair;

import java.util.Arrays;

/**
 * SM2加解密
 * C1C3C2 -> C1C2C3
 */
public class SM2Crypto {
    public static native byte[] encrypt(byte[] plaintext, byte[] publicKeyX, byte[] publicKeyY);

    public static byte[] encrypt(byte[] plaintext, byte[] publicKey) {
        // The key is read as X followed by Y, so a 64-byte key gives two 32-byte halves; with an
        // odd length Y gets the extra byte.
        byte[] x = Arrays.copyOfRange(publicKey, 0, publicKey.length / 2);
        byte[] y = Arrays.copyOfRange(publicKey, publicKey.length / 2, publicKey.length);

        return encrypt(plaintext, x, y);
    }

    public static native byte[] decrypt(byte[] ciphertext, byte[] privateKey);

    /**
     * SM2数字签名
     *
     * @param intext     原文
     * @param privateKey 签名私钥
     * @return byte[]
     */
    public static native byte[] doSign(byte[] intext, byte[] privateKey);

    /**
     * SM2签名验证
     *
     * @param intext    原文
     * @param sign      数字签名
     * @param publicKey 签名公钥
     * @return boolean
     */
    public static native boolean doVerify(byte[] intext, byte[] sign, byte[] publicKey);

    public static byte[] sign(byte[] intext, byte[] privateKey) {
        return doSign(intext, privateKey);
    }

    /**
     * Signs the sm3e value derived from userid and the two public key coordinates.
     */
    public static byte[] sign(byte[] userid, byte[] privateKey, byte[] publicKeyX, byte[] publicKeyY) {
        byte[] e = SM3Crypto.sm3e(userid, publicKeyX, publicKeyY);
        return doSign(e, privateKey);
    }

    public static boolean verify(byte[] intext, byte[] sign, byte[] publicKey) {
        return doVerify(intext, sign, publicKey);
    }

    public static boolean verify(byte[] userid, byte[] sign, byte[] publicKeyX, byte[] publicKeyY) {
        byte[] e = SM3Crypto.sm3e(userid, publicKeyX, publicKeyY);
        // Rebuilds the X-then-Y layout that the single-key overloads use.
        byte[] publicKey = Arrays.copyOf(publicKeyX, publicKeyX.length + publicKeyY.length);
        System.arraycopy(publicKeyY, 0, publicKey, publicKeyX.length, publicKeyY.length);
        return doVerify(e, sign, publicKey);
    }

    public native static SM2KeyPair generate();

    /**
     * Assumes a 64-byte C1 and a 32-byte C3. For a 100-byte input, bytes 0-63 stay, bytes 96-99
     * move to 64-67, and bytes 64-95 move to 68-99; input under 96 bytes throws.
     */
    public static byte[] C1C3C2ToC1C2C3(byte[] c1c3c2) {
        byte[] c1c2c3 = new byte[c1c3c2.length];
        System.arraycopy(c1c3c2, 0, c1c2c3, 0, 64);
        System.arraycopy(c1c3c2, 64 + 32, c1c2c3, 64, c1c3c2.length - (64 + 32));
        System.arraycopy(c1c3c2, 64, c1c2c3, c1c3c2.length - 32, 32);
        return c1c2c3;

    }


    static {
        System.loadLibrary("union-jni");
    }
}
