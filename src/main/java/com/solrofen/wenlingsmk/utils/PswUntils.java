/*
 * Encrypts and decrypts strings with Triple DES in ECB mode and hex-encodes the ciphertext in
 * upper case. It also wraps a per-process random key with an RSA public key read from the app's
 * assets. The static key is created once when the class loads, so en3des, the one-argument de3des
 * and enRSA all share it until the process restarts, and text encrypted with it cannot be
 * decrypted by a later process. Each method except deRSA catches its exceptions, prints the trace
 * and returns null.
 */
package com.solrofen.wenlingsmk.utils;

import android.content.Context;
import android.content.res.Resources;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.Random;

public class PswUntils {

    /**
     * 47 characters from SecureRandom, built before any method here can run.
     */
    public static String key = getRandomString(47);
    //加密密码
    public static  String en3des(String msg){
        try {
            String tem= DES3Utils.bytes2Hex(DES3Utils
                   .des3EncodeECB(msg.getBytes("utf-8"), key)).toUpperCase();
            return tem;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when encoding or encryption threw, so callers must handle null.
        return null;
    }
   //加密密码byKey
    public static  String en3desbykey(String key,String msg){
        try {
            String tem= DES3Utils.bytes2Hex(DES3Utils
                    .des3EncodeECB(msg.getBytes("utf-8"), key)).toUpperCase();
            return tem;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String de3des(String msg){

        try {
            // msg must be the hex form that en3des produces; the decrypted bytes are turned back
            // into text with the platform default charset.
            byte[] buf=DES3Utils.ees3DecodeECB(DES3Utils.HexString2Bytes(msg), key);

            return new String(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    public static String de3des(String msg,String key){
        try {
            byte[] buf=DES3Utils.ees3DecodeECB(DES3Utils.HexString2Bytes(msg), key);
            return new String(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 公钥加密
     * @param data
     * @return 经过hex转化的字符串
     */
    public static String enRSA(String data, Context context) {

        try {
            // The asset is reopened on every call; a missing file or unreadable key ends in the
            // catch and null.
            PublicKey mPublicKey = RSAUtils.loadPublicKey(getResources(context).getAssets().open("rsa_public_key.pem"));

            // Encrypts the shared static key, so the returned hex lets a holder of the matching
            // private key recover it.
            byte[] encryptByte = RSAUtils.encryptData(key.getBytes(), mPublicKey);

            return DES3Utils.bytes2Hex(encryptByte).toUpperCase();
        } catch (Exception e) {
          e.printStackTrace();
          return null;
        }
    }

    /**
     *私钥解密
     * @param key
     * @param msg hex字符串形式的密文
     */
    public static String deRSA(Key key, String msg){
        byte[] buf=DES3Utils.decryptMode(RSAUtils.HexString2Bytes(msg),key);
        return new String(buf);
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    /**
     * 随机指定范围内N个字符
     *
     * @param:[length]
     * @return:java.lang.String
     */
    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // nextInt(36) yields 0 to 35, exactly the indexes of the 36-character alphabet; for
            // example 26 picks '0'.
            int number = random.nextInt(36);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

}
