/*
 * Follows the same key lifecycle and preference names as UnionSecurityWidget. The app key pair,
 * however, is created by generateRsaKeyPairWithMk under UNION_ZMK, and signing and envelope
 * decryption pass the stored private key together with that name to UnionEnc's native
 * signForHuarui and its mk-based decryption. Both classes read and write the same entries, so on
 * one device whichever class first runs loadInitialPublicKey decides which kind of private key is
 * stored. The fallback to the initial key and the behaviour of reset match the other class.
 */
package cn.lanriza.custom.huarui;

import android.content.Context;

import cn.lanriza.foundation.util.Hex;
import cn.lanriza.foundation.util.Padding;
import cn.lanriza.keypair.RSAKeyPair;
import cn.lanriza.security.encryption.RSACrypto;

import java.util.Map;

/**
 * 网络交易系统安全组件，应用私钥由 mk 保护.
 */
public class UnionSecurityWidgetForHR {
	
	public static final String UNION_INITIAL_PK = "union_initial_pk";
	public static final String UNION_APP_PK = "union_app_pk";
	public static final String UNION_APP_VK = "union_app_vk";
	public static final String UNION_CSSP_PK = "union_cssp_pk";
	/**
	 * This name is handed to the mk-based calls and is never stored or cleared by this class.
	 */
	public static final String UNION_ZMK = "union_zmk";
	public static final String UNION_ENVELOPE_KEY = "KeyCipher";
	public static final String UNION_ENVELOPE_MESSAGE = "MessageCipher";

	public static void loadInitialPublicKey(Context activity, String initialPublicKey) {
		// Converts the key to DER with exponent 65537, exactly as UnionSecurityWidget does.
		UnionEnc.saveData(activity, UNION_INITIAL_PK, Hex.encode(RSACrypto.pkToDerPk(Hex.decode(initialPublicKey), 65537)));

		String vk = UnionEnc.getData(activity, UNION_APP_VK);
		// A pair is generated only when no private key exists yet, and an empty string counts as
		// missing.
		if (vk == null || "".equals(vk)) {
			RSAKeyPair pair = UnionEnc.generateRsaKeyPairWithMk(activity, UNION_ZMK, 1024);
			UnionEnc.saveData(activity, UNION_APP_PK, pair.getPublicKey());
			UnionEnc.saveData(activity, UNION_APP_VK, pair.getPrivateKey());
		}
	}

	/**
	 * 签名.
	 */
	public static String sign(Context activity, String message) {
		// The stored private key is passed in the form generateRsaKeyPairWithMk produced, along
		// with the mk name.
		return UnionEnc.signForHuarui(activity, UNION_ZMK, message, UnionEnc.getData(activity, UNION_APP_VK));
	}

	/**
	 * 验签.
	 */
	public static boolean verify(Context activity, String message, String signature) {
		// There is no fallback to the initial key, unlike encryptDigitalEnvelope.
		return UnionEnc.verify(message, signature, UnionEnc.getData(activity, UNION_CSSP_PK));
	}

	/**
	 * 加密.
	 */
	public static Map encryptDigitalEnvelope(Context activity, String message) {
		String pk = UnionEnc.getData(activity, UNION_CSSP_PK);
		if (pk == null || "".equals(pk)) {
			pk = UnionEnc.getData(activity, UNION_INITIAL_PK);
		}

		// The message is padded with block size 8 and turned back into a String before enveloping.
		return UnionEnc.encryptDigitalEnvelope(new String(Padding.encodeWith0x00(message.getBytes(), 8)), pk);
	}

	/**
	 * 业务数据保存.
	 */
	public static void saveData(Context activity, String name, String value) {
		// The "data_" prefix keeps these entries out of reach of reset.
		UnionEnc.saveData(activity, "data_" + name, value);
	}

	/**
	 * 安全初始化状态判断.
	 */
	public static boolean getInitializationState(Context activity) {
		String inPk = UnionEnc.getData(activity, UNION_INITIAL_PK);
		String sign_pk = UnionEnc.getData(activity, UNION_APP_PK);
		String sign_pri = UnionEnc.getData(activity, UNION_APP_VK);

		// Same rule as UnionSecurityWidget: the cssp key is not needed for this to return true.
		return isNonEmpty(inPk) && isNonEmpty(sign_pk) && isNonEmpty(sign_pri);
	}

	/**
	 * 获取应用私钥.
	 */
	public static String getUnionAppVk(Context activity) {
		return UnionEnc.getData(activity, UNION_APP_VK);
	}

	/**
	 * 获取 cssp 公钥.
	 */
	public static String getUnionCsspPk(Context activity) {
		String pk = UnionEnc.getData(activity, UNION_CSSP_PK); // down cssp pk
		if (pk == null || "".equals(pk)) {
			pk = UnionEnc.getData(activity, UNION_INITIAL_PK); // 初始化 cssp pk
		}

		return pk;
	}

	/**
	 * 安全密钥信息重置.
	 */
	public static void reset(Context activity) {
		// The name UNION_ZMK is left untouched, since only the four key entries are cleared.
		UnionEnc.saveData(activity, UNION_INITIAL_PK, "");
		UnionEnc.saveData(activity, UNION_APP_PK, "");
		UnionEnc.saveData(activity, UNION_APP_VK, "");
		UnionEnc.saveData(activity, UNION_CSSP_PK, "");
	}

	/**
	 * 业务数据读取.
	 */
	public static String getData(Context activity, String name) {
		return UnionEnc.getData(activity, "data_" + name);
	}

	/**
	 * 解密.
	 */
	public static String decryptDigitalEnvelope(Context activity, String message) {
		// Returns whatever getPlaintextByMk yields, not hex of depadded bytes as in
		// UnionSecurityWidget.
		return UnionEnc.decryptDigitalEnvelope(activity, UNION_ZMK, message, UnionEnc.getData(activity, UNION_APP_VK));
	}

	/**
	 * 更新 cssp 公钥.
	 */
	public static void digitalEnvelopeDecryptCsspPublicKey(Context activity, String message) {
		String appVk = UnionEnc.getData(activity, UNION_APP_VK);
		String content = UnionEnc.decryptDigitalEnvelope(activity, UNION_ZMK, message, appVk);

		// Here the decrypted content is hex-decoded directly as the key, without the extra text
		// step that UnionSecurityWidget takes.
		byte[] pk = RSACrypto.pkToDerPk(Hex.decode(content), 65537);

		UnionEnc.saveData(activity, UNION_CSSP_PK, Hex.encode(pk));
	}

	/**
	 * 获取 app 公钥加密后的信封.
	 */
	public static Map digitalEnvelopeEncryptAppPublicKey(Context activity) {
		String initialPublicKey = UnionEnc.getData(activity, UNION_INITIAL_PK);
		String pk = UnionEnc.getData(activity, UNION_APP_PK);

		// Wraps the app public key hex under the initial key, without padding.
		return UnionEnc.encryptDigitalEnvelope(pk, initialPublicKey);
	}

	private static boolean isNonEmpty(String value) {
		return value != null && !"".equals(value);
	}
}
