/*
 * Tests the request plumbing under Robolectric, with the application Context as the only shared
 * state. Fields are encrypted with 3DES, and the session key is RSA-wrapped and unwrapped again
 * with the server's private key. Session values are kept in the "userInfo" preferences, and
 * Utils.HttpRequestion builds the request body. serverUnwrap reads its PEM file by a relative
 * path, so tests must run from the project root. The second test expects the default token "-1" at
 * its start, so it relies on Robolectric giving each test fresh preferences.
 */
package com.solrofen.wenlingsmk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solrofen.wenlingsmk.bean.ErCodeBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

// The rules every request rests on: field crypto, the session key the server unwraps, the stored
// session, and the envelope Utils.HttpRequestion builds.
@RunWith(RobolectricTestRunner.class)
public class RequestBaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** What the stand-in server does with "key": RSA-decrypt it with its private key. */
    private static String serverUnwrap(String hexKey) throws Exception {
        // Strips the BEGIN/END armour lines and all whitespace, which leaves only the Base64 body
        // of the key.
        String pem = new String(Files.readAllBytes(Paths.get("stubs/server/resources/stubserver/rsa_private_key.pem")),
                StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----|\\s", "");
        // PKCS8EncodedKeySpec accepts only a PKCS#8 key, so a PEM in PKCS#1 form would fail here
        // with InvalidKeySpecException.
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(DES3Utils.HexString2Bytes(hexKey)), StandardCharsets.UTF_8);
    }

    @Test
    public void fieldsRoundTripAndTheServerReadsThemWithTheUnwrappedKey() throws Exception {
        String cipherText = PswUntils.en3des("13800138000");
        // The ciphertext must be uppercase hex.
        assertTrue(cipherText.matches("[0-9A-F]+"));
        assertEquals("13800138000", PswUntils.de3des(cipherText));
        // Decryption must also accept lowercase hex.
        assertEquals("13800138000", PswUntils.de3des(cipherText.toLowerCase()));

        // Unwrapping the wrapped key must give back exactly PswUntils.key, the key that en3des
        // used above.
        String sessionKey = serverUnwrap(PswUntils.enRSA("1", context));
        assertEquals(PswUntils.key, sessionKey);
        // Decrypting with the plain JCE DESede/ECB/PKCS5Padding shows the server needs nothing but
        // the unwrapped key. DESedeKeySpec takes the first 24 bytes of the key and throws if there
        // are fewer.
        Cipher des = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede")
                .generateSecret(new DESedeKeySpec(sessionKey.getBytes(StandardCharsets.UTF_8))));
        assertEquals("13800138000", new String(des.doFinal(DES3Utils.HexString2Bytes(cipherText)), StandardCharsets.UTF_8));
    }

    @Test
    public void sessionValuesAreStoredObfuscatedAndReadBack() {
        assertEquals("-1", SharePerenceUntil.gettoken(context));
        SharePerenceUntil.settoken(context, "tok-1");
        SharePerenceUntil.setuserid(context, "10086");
        assertEquals("tok-1", SharePerenceUntil.gettoken(context));
        assertEquals("10086", SharePerenceUntil.getuserid(context));
        // Reads the stored entry directly, so it can check that the plain id is not what lands on
        // disk.
        String raw = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userid", null);
        assertNotEquals("10086", raw);

        ErCodeBean code = new ErCodeBean();
        code.setCardNo("3310001");
        SharePerenceUntil.setBusCodeInfoList(context, Collections.singletonList(code));
        List<ErCodeBean> back = SharePerenceUntil.getBusCodeInfoList(context);
        assertEquals("3310001", back.get(0).getCardNo());
    }

    @Test
    public void envelopeKeepsTheCallersFieldsAndAddsTheKeyAndSysSign() throws Exception {
        JSONObject params = new JSONObject();
        params.put("reqCode", "1004");
        params.put("token", "tok-1");
        // userId is passed in already encrypted. The check below shows HttpRequestion passes it
        // through without encrypting it again.
        params.put("userId", PswUntils.en3des("10086"));
        JSONObject body = Utils.HttpRequestion(params, context);
        assertEquals("1004", body.getString("reqCode"));
        assertEquals("tok-1", body.getString("token"));
        assertEquals("10086", PswUntils.de3des(body.getString("userId")));
        assertEquals(PswUntils.key, serverUnwrap(body.getString("key")));
        // No sysSign has been stored yet in this test, so none is added.
        assertFalse(body.has("sysSign"));

        // Once a sysSign is stored it is copied into every body. token and userId appear only when
        // the caller supplies them.
        SharePerenceUntil.setSysSign(context, "SIGN1");
        JSONObject open = Utils.HttpRequestion(new JSONObject().put("reqCode", "6000"), context);
        assertEquals("SIGN1", open.getString("sysSign"));
        assertFalse(open.has("token"));
        assertFalse(open.has("userId"));
    }
}
