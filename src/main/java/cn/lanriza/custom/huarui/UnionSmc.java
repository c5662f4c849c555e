package cn.lanriza.custom.huarui;

import android.content.Context;

import cn.lanriza.foundation.util.Hex;
import cn.lanriza.foundation.util.Padding;
import cn.lanriza.keypair.SM2KeyPair;
import cn.lanriza.security.encryption.SM2Crypto;
import cn.lanriza.security.encryption.SM2DigitalEnvelope;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于国密算法的安全组件.
 *
 */
public class UnionSmc {
	
	static {
		System.loadLibrary("union-jni");
	}

	/**
	 * 生成 SM2 密钥对.
	 * 
	 * @return SM2KeyPair
	 */
	public static SM2KeyPair generateSM2KeyPair() {
		return SM2Crypto.generate();
	}

	/**
	 * 基于指定对称密钥获取数字信封（SM2）.
	 * 
	 * @param message
	 *            待加密原文
	 * @param publicKey
	 *            国密公钥（16 进制字符串）
	 * @param secretKey
	 *            对称密钥（16 进制字符串）
	 * 
	 * @return Map 数字信封键值对（16 进制字符串）：KeyCipher， MessageCipher
	 */
	public static Map encryptDigitalEnvelope(String message, String publicKey, String secretKey) {
		SM2DigitalEnvelope digitalEnvelope = SM2DigitalEnvelope.generateSmc(Padding.encodeWith0x00(message.getBytes(), 16), Hex.decode(publicKey), Hex.decode(secretKey));

		Map<String, String> map = new HashMap<String, String>();
		map.put("KeyCipher", Hex.encode(digitalEnvelope.getKey()));
		map.put("MessageCipher", Hex.encode(digitalEnvelope.getData()));
		return Collections.unmodifiableMap(map);
	}

	/**
	 * 使用私钥解密数字信封（SM2），activity 与 mkName 不参与解密。
	 * 
	 * @param activity
	 *            调用 activity
	 * @param mkName
	 *            mk 名称
	 * @param digitalEnvelope
	 *            数字信封
	 * @param enPrivateKey
	 *            私钥（16 进制字符串）
	 * 
	 * @return String 数字信封解密后明文
	 */
	public static String decryptDigitalEnvelope(Context activity, String mkName, String digitalEnvelope, String enPrivateKey) {
		// 对数字信封进行解析
		SM2DigitalEnvelope de = SM2DigitalEnvelope.parse(digitalEnvelope);
		return de.getPlaintext(Hex.decode(enPrivateKey));
	}

}
