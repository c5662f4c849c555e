/*
 * Builds and opens a hybrid envelope. encrypt pads the plaintext as config.pad selects and
 * generates a fresh symmetric key as config.symmetricAlg selects. It wraps that key with RSA or
 * SM2 using the hex-decoded public key, then encrypts the padded data with DES ECB or SM4. decrypt
 * runs the same choices backwards with the hex-decoded private key, so both sides must use equal
 * Config values.
 */
package cn.lanriza.security.encryption;

import cn.lanriza.foundation.util.Hex;
import cn.lanriza.foundation.util.Padding;

/**
 * 数字信封加解密
 */
public class DigitalEnvelope {
    private byte[] key;
    private byte[] data;

    private DigitalEnvelope() {
    }

    public DigitalEnvelope(byte[] data, byte[] key) {
        this.data = data;
        this.key = key;
    }

    /**
     * 异/对称加密
     *
     * @param plaintext 明文
     * @param publicKey 非对称加密公钥
     * @param config    配置信息
     */
    public static DigitalEnvelope encrypt(byte[] plaintext, String publicKey, Config config) {
        DigitalEnvelope envelope = new DigitalEnvelope();
        byte[] payload = null;
        // 数据拼接
        switch (config.pad) {
            // Values 31 to 34 pick the PKCS5, LV0, 0x00 and 0x80 encoders of Padding with a
            // 16-byte block size; any other value goes through encodeWithNoPadding.
            case 31:
                payload = Padding.encodeWithPKCS5(plaintext, 16);
                break;
            case 32:
                payload = Padding.encodeWithLV0(plaintext, 16);
                break;
            case 33:
                payload = Padding.encodeWith0x00(plaintext, 16);
                break;
            case 34:
                payload = Padding.encodeWith0x80(plaintext, 16);
                break;
            default:
                payload = Padding.encodeWithNoPadding(plaintext);
        }
        // 生成密钥
        byte[] aesKey = new byte[16];
        // Every branch replaces the placeholder array: 11 and unknown values give a 128-bit SM4
        // key, 12 a 64-bit DES key, 13 and 15 128 bits, 14 and 16 192 bits, 17 256 bits.
        switch (config.symmetricAlg) {
            case 11:
                aesKey = SM4Crypto.generate(128);
                break;
            case 12:
                aesKey = DESCrypto.generate(64);
                break;
            case 13:
            case 15:
                aesKey = DESCrypto.generate(128);
                break;
            case 14:
            case 16:
                aesKey = DESCrypto.generate(192);
                break;
            case 17:
                aesKey = DESCrypto.generate(256);
                break;
            default:
                aesKey = SM4Crypto.generate(128);
        }

        byte[] content = null;
        // 异/对称加密encryptKey
        switch (config.asymmetricAlg) {
            // Only 1 picks RSA; every other value, including 0, wraps the key with SM2, which
            // splits the decoded key into X and Y halves.
            case 1:
                content = RSACrypto.encrypt(aesKey, Hex.decode(publicKey));
                break;
            default:
                content = SM2Crypto.encrypt(aesKey, Hex.decode(publicKey));
                break;
        }

        // 数据加密
        byte[] encryptData = null;
        // Must match the key choice above: 12 to 17 produced DES keys and use DES ECB, while 11
        // and any other value produced an SM4 key.
        switch (config.symmetricAlg) {
            // DES系列算法
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                encryptData = DESCrypto.encryptWithECB(payload, aesKey);
                break;
            default:
                encryptData = SM4Crypto.encrypt(payload, aesKey);

                break;
        }

        envelope.setKey(content);
        envelope.setData(encryptData);
        return envelope;
    }

    /**
     * 非/对称解密
     *
     * @param envelope   数字信封
     * @param privateKey 非对称密钥私钥
     * @param config     配置信息
     */
    public static String decrypt(DigitalEnvelope envelope, String privateKey, Config config) {
        byte[] key = null;
        // Unwraps the key by the same rule as encrypt: 1 for RSA, anything else SM2.
        switch (config.asymmetricAlg) {
            case 1:
                key = RSACrypto.decrypt(envelope.getKey(), Hex.decode(privateKey));
                break;
            default:
                key = SM2Crypto.decrypt(envelope.getKey(), Hex.decode(privateKey));
                break;
        }

        byte[] payload = envelope.getData();
        byte[] plainText = null;
        // 数据解密
        switch (config.symmetricAlg) {
            // DES系列算法
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                plainText = DESCrypto.decryptWithECB(payload, key);
                break;
            default:
                plainText = SM4Crypto.decrypt(payload, key);
                break;
        }
        // 拆包
        byte[] rps = null;
        switch (config.pad) {
            case 31:
                rps = Padding.decodeWithPKCS5(plainText);

                break;
            case 32:
                rps = Padding.decodeWithLV0(plainText);
                break;
            case 33:
                rps = Padding.decodeWith0x00(plainText);
                break;
            case 34:
                rps = Padding.decodeWith0x80(plainText);
                break;
            default:
                rps = Padding.decodeWithNoPadding(plainText);
                break;
        }

        // The unpadded bytes come back hex-encoded, not as text, so a caller needing the bytes
        // must decode them again.
        return Hex.encode(rps);
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getData() {
        return data;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    static {
        // Loads the union-jni native library once, when the class initializes.
        System.loadLibrary("union-jni");
    }
}
