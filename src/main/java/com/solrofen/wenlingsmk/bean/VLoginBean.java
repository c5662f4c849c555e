/*
 * Login reply adding token, userId, mobile and password Strings, all read-only through getters.
 */
package com.solrofen.wenlingsmk.bean;

/**
 * Login reply; userId arrives 3DES-encrypted.
 */
public class VLoginBean extends BaseResponBean {

    private String token;
    private String userId;
    private String mobile;
    private String password;

    public String getToken() {
        return token;
    }

    /**
     * Decrypt this before using it as a plain id.
     */
    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }
}
