/*
 * Extends UnionKeyboard with three views of the typed text: a cipher from an optional
 * PinEncrypter, a hex-encoded result of SM3Crypto.uuid, and a plaintext view replaced by asterisks
 * when the inherited extraFlag is set. getCipher and getUUID read super.getPlaintext, so they work
 * on the real input even while the override masks it.
 */
package cn.lanriza.keyboard.view;

import android.app.Activity;

import cn.lanriza.foundation.util.Hex;
import cn.lanriza.keyboard.security.PinEncrypter;
import cn.lanriza.security.encryption.SM3Crypto;

/**
 *
 * 银联安全键盘，提供密文及UUID获取
 *
 */
public final class UnionSecurityKeyboard extends UnionKeyboard {

    private PinEncrypter cipherEngine;

    public UnionSecurityKeyboard(Activity activity, int keyboardType, boolean singleLayout, int maxLength,
                                 UnionKeyboardListener listener) {
        super(activity, keyboardType, singleLayout, maxLength, listener);
    }

    public UnionSecurityKeyboard(Activity activity, int keyboardType, boolean singleLayout, int maxLength,
                                 UnionKeyboardListener listener, boolean flag) {
        super(activity, keyboardType, singleLayout, maxLength, listener, flag);
    }

    public String getCipher() {
        String plaintext = super.getPlaintext();
        // Without a valid license the caller gets this fixed message instead of a cipher; with no
        // encrypter set, the raw text is returned.
        if (!this.checkLicense()) {
            return "please init with a license";
        }
        if (cipherEngine != null) {
            plaintext = cipherEngine.encrypt(plaintext);
        }
        return plaintext;
    }

    @Override
    public String getPlaintext() {
        String plaintext = super.getPlaintext();
        if (!extraFlag) {
            return plaintext;
        }
        // 以等长的星号代替明文
        StringBuilder masked = new StringBuilder();
        // One asterisk per character, so "abc" becomes "***".
        while (masked.length() < plaintext.length()) {
            masked.append("*");
        }
        return masked.toString();
    }

    public String getUUID() {
        String plaintext = super.getPlaintext();
        byte[] byte1 = new byte[plaintext.length()];
        for(int i = 0; i < plaintext.length(); i++){
            // & binds tighter than ^, so each character is XORed with the constant and with the
            // low byte of its index; parseByte throws for any result above 127.
            byte1[i] = Byte.parseByte(String.valueOf(plaintext.charAt(i) ^ 0x53 ^ i & 0xFF));
        }

        return Hex.encode(SM3Crypto.uuid(byte1));
    }

    public boolean match () {
        return super.matchesRegex(super.getPlaintext());
    }

    public void setCrypto(PinEncrypter cipherEngine) {
        this.cipherEngine = cipherEngine;
    }


}
