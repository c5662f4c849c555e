/*
 * Encrypts a PIN with a public key through the PinEnc routines, choosing the routine from the
 * algorithm, PIN-type and fill-mode codes given at construction. The constructor normalises the
 * key once. encrypt then delegates to encryptData, which dispatches on the stored codes. Null or
 * empty PINs, and any combination of codes that no branch matches, yield an empty string.
 */
package cn.lanriza.keyboard.security;

import cn.lanriza.security.encryption.PinEnc;

public class UnionCommonPINCrypto implements PinEncrypter {
    /**
     * 公钥算法: RSA
     */
    public final static int ALGORITHM_TYPE_RSA = 0x65;
    /**
     * 公钥算法: SM2
     */
    public final static int ALGORITHM_TYPE_SM2 = 0x66;

    /**
     * 加密密码类型: 登入密码
     */
    public final static int PIN_TYPE_LOGIN = 0xC9;
    /**
     * 加密密码类型: 交易密码
     */
    public final static int PIN_TYPE_PAY = 0xCA;

    /**
     * 填充方式: 固定填充字符
     */
    public final static int FILL_MODE_FIX = 0x12D;
    /**
     * 填充方式: 根据密码按位异或后填充
     */
    public final static int FILL_MODE_XOR = 0x12E;
    /***
     * 填充方式: 随机填充字符
     */
    public final static int FILL_MODE_FIX_RANDOM = 0x12F;

    /**
     * 公钥算法(RSA 或 SM2)表示(见上 ALGORITHM_TYPE)
     */
    private int algorithmType = 0;
    /**
     * 公钥数据
     */
    private String publicKey = "";
    /**
     * 密码类别
     */
    private int pinType = 0;
    /**
     * 密码填充方式
     */
    private int fillMode = 0;

    public UnionCommonPINCrypto(final int algorithmType,
                                final String publicKey,
                                final int pinType,
                                final int fillMode) {
        // The key is upper-cased for every algorithm, so the prefix and suffix checks below and
        // the SM2 substring split all see one case.
        String temp = publicKey.toUpperCase();
        this.algorithmType = algorithmType;
        // 0x65 is ALGORITHM_TYPE_RSA. A 256-character key gets the fixed prefix and suffix added
        // unless it already carries both. Keys of any other length pass through unchanged.
        if (this.algorithmType == 0x65) {
            if ((temp.length() == 256)
                    && (!((temp.startsWith("30818902818100"))
                    && (temp.endsWith("0203010001"))))) {
                temp = "30818902818100" + temp + "0203010001";
            }
        }
        this.publicKey = temp;
        this.pinType = pinType;
        this.fillMode = fillMode;
    }

    private String encryptData(String pindata) {
        String cryptedPindata = "";
        if (pindata == null || "".equals(pindata)) {
            return cryptedPindata;
        }

        if (algorithmType == ALGORITHM_TYPE_RSA) {
            // Each RSA login or pay pairing with FIX or XOR maps to one routine. For example,
            // login with FIX calls rsaEncA, and pay with XOR calls rsaEncC. FILL_MODE_FIX_RANDOM
            // is tested last and applies whatever the PIN type.
            if (pinType == PIN_TYPE_LOGIN && fillMode == FILL_MODE_FIX) {
                cryptedPindata = PinEnc.rsaEncA(pindata, publicKey);
            } else if (pinType == PIN_TYPE_LOGIN && fillMode == FILL_MODE_XOR) {
                cryptedPindata = PinEnc.rsaEncD(pindata, publicKey);
            } else if (pinType == PIN_TYPE_PAY && fillMode == FILL_MODE_FIX) {
                cryptedPindata = PinEnc.rsaEncB(pindata, publicKey);
            } else if (pinType == PIN_TYPE_PAY && fillMode == FILL_MODE_XOR) {
                cryptedPindata = PinEnc.rsaEncC(pindata, publicKey);
            } else if (fillMode == FILL_MODE_FIX_RANDOM) {
                cryptedPindata = PinEnc.rsaEncE(pindata, publicKey);
            }
        } else if (algorithmType == ALGORITHM_TYPE_SM2) {
            String xq = "";
            String yq = "";
            // An SM2 key must be exactly 128 hex characters. The first 64 become xq and the last
            // 64 become yq. SM2 has no random-fill branch, so that mode returns an empty string.
            if (this.publicKey.length() != 128) return "";
            xq = this.publicKey.substring(0, 64);
            yq = this.publicKey.substring(64, 128);
            if (pinType == PIN_TYPE_LOGIN) {
                if (this.fillMode == FILL_MODE_FIX) {
                    cryptedPindata = PinEnc.sm2EncA(pindata, xq, yq);
                } else if (this.fillMode == FILL_MODE_XOR) {
                    cryptedPindata = PinEnc.sm2EncD(pindata, xq, yq);
                }
            } else if (pinType == PIN_TYPE_PAY) {
                if (this.fillMode == FILL_MODE_FIX) {
                    cryptedPindata = PinEnc.sm2EncB(pindata, xq, yq);
                } else if (this.fillMode == FILL_MODE_XOR) {
                    cryptedPindata = PinEnc.sm2EncC(pindata, xq, yq);
                }
            }
        }
        return cryptedPindata;
    }

    @Override
    public String encrypt(String pin) {
        return encryptData(pin);
    }
}
