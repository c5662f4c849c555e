/*
 * Byte-level crypto helpers: 3DES encrypt and decrypt with a key built from a string, RSA PKCS#1
 * decryption, and hex encoding in both directions. The 3DES pair throws to the caller, while
 * decryptMode prints the stack trace and returns null.
 */
package com.solrofen.wenlingsmk.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES (ECB, PKCS5) helpers. The key is the first 24 bytes of the key string.
 */
public class DES3Utils {

    private static SecretKey getKey(String key) throws Exception {
        // DESedeKeySpec throws InvalidKeyException when the UTF-8 bytes number fewer than 24; a
        // non-ASCII character takes several bytes.
        DESedeKeySpec spec = new DESedeKeySpec(key.getBytes("UTF-8"));
        return SecretKeyFactory.getInstance("desede").generateSecret(spec);
    }

    /**
     * 3DES加密
     */
    public static byte[] des3EncodeECB(byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
        // PKCS5 padding always adds 1 to 8 bytes, so 16 input bytes give 24 output bytes.
        return cipher.doFinal(data);
    }

    /**
     * 3DES解密
     */
    public static byte[] ees3DecodeECB(byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, getKey(key));
        return cipher.doFinal(data);
    }

    /**
     * RSA私钥解密, null on failure
     */
    public static byte[] decryptMode(byte[] data, Key key) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 字节数组转十六进制字符串(小写)
     */
    public static String bytes2Hex(byte[] bts) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bts) {
            // Masking with 0xFF stops sign extension, so byte -1 gives "ff" and not "ffffffff"; a
            // single digit gets a leading zero, e.g. 10 gives "0a".
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转字节数组(大小写均可)
     */
    public static byte[] HexString2Bytes(String src) {
        // An odd-length string drops its last character, and a pair that is not hex throws
        // NumberFormatException; e.g. "0AfF" gives the bytes 10 and -1.
        byte[] ret = new byte[src.length() / 2];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (byte) Integer.parseInt(src.substring(i * 2, i * 2 + 2), 16);
        }
        return ret;
    }
}
