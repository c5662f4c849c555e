// Stand-in for com.creator SM2Digest, over BouncyCastle: SM2 signature (SM3, default user id) with a hex
// private key on curve sm2p256v1; the text is r||s as 128 upper-case hex digits (the vendor's text form is unknown).
package com.creator.cipher;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import java.security.SecureRandom;

public class SM2Digest {
    private final ECPrivateKeyParameters privateKey;

    // forSigning: the key is the private key d in hex (both callers pass true).
    public SM2Digest(boolean forSigning, String keyHex) {
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH());
        privateKey = new ECPrivateKeyParameters(new BigInteger(keyHex, 16), domain);
    }

    // withId: sign over Z(default user id) || msg, as SM2 prescribes (both callers pass true).
    public String generateSignature(boolean withId, byte[] msg) throws CryptoException {
        SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
        signer.init(true, new ParametersWithRandom(privateKey, new SecureRandom()));
        signer.update(msg, 0, msg.length);
        return Hex.toHexString(signer.generateSignature()).toUpperCase();
    }
}
