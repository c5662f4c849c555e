package cn.lanriza.keypair;

/**
 * Mutable holder for an SM2 private key and the X and Y public key coordinates as strings;
 * SM2Crypto.generate returns this type.
 */
public class SM2KeyPair {
    private String privateKey;
    private String publicKeyX;
    private String publicKeyY;

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKeyX() {
        return publicKeyX;
    }

    public String getPublicKeyY() {
        return publicKeyY;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setPublicKeyX(String publicKeyX) {
        this.publicKeyX = publicKeyX;
    }

    public void setPublicKeyY(String publicKeyY) {
        this.publicKeyY = publicKeyY;
    }
}
