package com.solrofen.wenlingsmk.bean;

/**
 * Generic reply; register also returns userId (3DES-encrypted) and token.
 */
public class VRegisterBean extends BaseResponBean {

    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
