/*
 * Loads an RSA public key from PEM text and encrypts short byte arrays with it; the hex helper
 * hands its work to DES3Utils.
 */
package com.solrofen.wenlingsmk.utils;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA helpers (RSA/ECB/PKCS1Padding; a bare "RSA" means NoPadding on Android).
 */
public class RSAUtils {

    /**
     * 从PEM (X.509 SubjectPublicKeyInfo) 读取公钥
     */
    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
            // Dropping every line that starts with five dashes removes the BEGIN/END armour. The
            // remaining base64 lines are joined with their whitespace trimmed before decoding.
            if (!line.startsWith("-----")) {
                sb.append(line.trim());
            }
        }
        br.close();
        byte[] buffer = Base64.decode(sb.toString(), Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(buffer));
    }

    /**
     * 公钥加密
     */
    public static byte[] encryptData(byte[] data, PublicKey publicKey) throws Exception {
        // PKCS#1 v1.5 padding limits each call to the key size in bytes minus 11, for example 245
        // bytes with a 2048-bit key. Longer data makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }

    public static byte[] HexString2Bytes(String src) {
        return DES3Utils.HexString2Bytes(src);
    }
}
