/*
 * Decodes Base64 text for callers written against java.util.Base64.
 */
package cn.lanriza.utils;

/**
 * java.util.Base64 的解码部分, 供 API 26 以下使用
 */
public class Base64 {

    public static Decoder getDecoder() {
        return new Decoder();
    }

    public static class Decoder {
        public byte[] decode(String src) {
            // Throws IllegalArgumentException when the text is bad Base64.
            return android.util.Base64.decode(src, android.util.Base64.DEFAULT);
        }
    }
}
