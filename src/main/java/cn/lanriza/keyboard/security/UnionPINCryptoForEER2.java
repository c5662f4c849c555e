/*
 * Hands PIN encryption to PINCrypto.encryptPinForEER2, passing rs and pk. These are set through
 * the constructors or setters, and a field never set is passed as null.
 */
package cn.lanriza.keyboard.security;

import cn.lanriza.security.encryption.PINCrypto;

public class UnionPINCryptoForEER2 implements PinEncrypter {
    private String pk;
    private String rs;

    public UnionPINCryptoForEER2() {
    }

    public UnionPINCryptoForEER2(String pk) {
        this.pk = pk;
    }

    public UnionPINCryptoForEER2(String pk, String rs) {
        this.pk = pk;
        this.rs = rs;
    }

    @Override
    public String encrypt(String pin) {
        return PINCrypto.encryptPinForEER2(pin, rs, pk);
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }
}
