/*
 * Native SM4 in ECB and CBC modes with key generation, plus Java helpers that add and strip
 * padding around the ECB calls and derive a key check value.
 */
package cn.lanriza.security.encryption;

import java.util.Arrays;

/**
 * SM4加解密
 */
public class SM4Crypto {
    // 加解密-ECB
    public native static byte[] encrypt(byte[] in, byte[] key);

    public native static byte[] decrypt(byte[] in, byte[] key);

    public static byte[] encryptWithECB(byte[] in, byte[] key) {
        // Always pads by 1 to 16 bytes, each holding the pad count: 5 bytes get eleven 0x0B bytes,
        // while 16 bytes get a full extra block of 0x10.
        int paddingSize = 0x10 - (in.length % 0x10);
        byte[] newin = new byte[in.length + paddingSize];
        Arrays.fill(newin, (byte) (paddingSize & 0xFF));
        System.arraycopy(in, 0, newin, 0, in.length);
        return encrypt(newin, key);
    }


    public static byte[] decryptWithECB(byte[] in, byte[] key) {
        byte[] text = decrypt(in, key);
        // The last decrypted byte is read as the pad length, and that many bytes are dropped from
        // the end.
        int paddingSize = (text[text.length - 1]);
        byte[] newText = new byte[text.length - paddingSize];
        System.arraycopy(text, 0, newText, 0, text.length - paddingSize);
        return newText;
    }

    public static byte[] generateCheckValue(byte[] key) {
        // 生成校验值
        int len = key.length;
        byte[] plaintext = new byte[len];
        Arrays.fill(plaintext, (byte) 0x0);
        // Encrypts a zero-filled block as long as the key and keeps the first half of the
        // ciphertext: a 16-byte key gives an 8-byte check value.
        byte[] ct = encrypt(plaintext, key);
        byte[] checkValue = new byte[len / 2];
        System.arraycopy(ct, 0, checkValue, 0, len / 2);
        return checkValue;
    }

    // 加解密-CBC
    public native static byte[] encryptWithCBC(byte[] in, byte[] key, byte[] iv);

    public native static byte[] decryptWithCBC(byte[] in, byte[] key, byte[] iv);

    public native static byte[] generate(int bits);

    static {
        System.loadLibrary("union-jni");
    }
}
