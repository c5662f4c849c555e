/*
 * Computes MD5 natively and, for signing, puts a fixed prefix, held as hex in digestInfoPrefix, in
 * front of the raw digest.
 */
package cn.lanriza.security.encryption;

import cn.lanriza.foundation.util.Hex;

public class MD5Crypto {
    public static native byte[] md5(byte[] intext);

    public static byte[] md5ForSign(byte[] plaintext) {
        byte[] digest = md5(plaintext);
        byte[] prefix = Hex.decode(digestInfoPrefix);
        // The result is the prefix bytes followed directly by the digest.
        byte[] digestInfo = new byte[prefix.length + digest.length];
        System.arraycopy(prefix, 0, digestInfo, 0, prefix.length);
        System.arraycopy(digest, 0, digestInfo, prefix.length, digest.length);
        return digestInfo;
    }

    private static String digestInfoPrefix = "3020300C06082A864886F70d020505000410";

    static {
        System.loadLibrary("union-jni");
    }
}
