/*
 * Encrypts or decrypts whole 8-byte blocks with DES or triple DES, chosen from the key length, and
 * makes random keys; any failure comes back as null, never as an exception.
 */
package cn.lanriza.security.encryption;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/3DES加解密 (ECB, 不填充: 调用方自行补齐8字节)
 */
public class DESCrypto {

    public static byte[] encryptWithECB(byte[] in, byte[] key) {
        return crypt(Cipher.ENCRYPT_MODE, in, key);
    }

    public static byte[] decryptWithECB(byte[] in, byte[] key) {
        return crypt(Cipher.DECRYPT_MODE, in, key);
    }

    // 随机密钥, bits/8 字节
    public static byte[] generate(int bits) {
        // generate(128) gives 16 bytes; a bit count not divisible by 8 is rounded down, so
        // generate(60) gives 7.
        byte[] key = new byte[bits / 8];
        new SecureRandom().nextBytes(key);
        return key;
    }

    // 8字节密钥用DES, 16/24字节用3DES (16字节时 K3 = K1)
    private static byte[] crypt(int mode, byte[] in, byte[] key) {
        try {
            String alg = key.length == 8 ? "DES" : "DESede";
            byte[] k = key;
            // Example: a 16-byte key K1K2 becomes the 24 bytes K1K2K1, with bytes 0 to 7 copied
            // again into 16 to 23.
            if (key.length == 16) {
                k = new byte[24];
                System.arraycopy(key, 0, k, 0, 16);
                System.arraycopy(key, 0, k, 16, 8);
            }
            Cipher cipher = Cipher.getInstance(alg + "/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(k, alg));
            return cipher.doFinal(in);
        } catch (Exception e) {
            // A key of any length but 8, 16 or 24, an input whose length is not a multiple of 8,
            // or a null argument all end here.
            return null;
        }
    }
}
