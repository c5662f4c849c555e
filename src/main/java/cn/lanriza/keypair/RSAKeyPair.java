/*
 * Holds a public and a private key as strings; both start null and each is set and read on its
 * own, with no checks.
 */
package cn.lanriza.keypair;

public class RSAKeyPair {
    private String publicKey;
    private String privateKey;

    public String getPublicKey() {
        return publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }
}
