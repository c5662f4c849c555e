/*
 * Extends BaseResp with two key strings, which the getters return exactly as received, with no
 * decoding.
 */
package com.solrofen.wenlingsmk.function.bean;

import com.solrofen.wenlingsmk.function.net.BaseResp;

/**
 * QR-code key pair; prikey arrives 3DES-encrypted.
 */
public class PrivateKeyResp extends BaseResp {

    private String prikey;
    private String pubkey;

    public String getPrikey() {
        return prikey;
    }

    public String getPubkey() {
        return pubkey;
    }
}
