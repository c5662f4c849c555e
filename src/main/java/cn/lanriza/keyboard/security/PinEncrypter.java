/*
 * Single-method contract that turns a plain PIN string into an encrypted string.
 */
package cn.lanriza.keyboard.security;

/**
 * PIN加密器
 */
public interface PinEncrypter {
    String encrypt(final String pin);
}
