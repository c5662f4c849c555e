package cn.lanriza.custom.huarui;

import android.content.Context;

import cn.lanriza.foundation.storage.PreferenceStore;
import cn.lanriza.foundation.util.Hex;
import cn.lanriza.foundation.util.Padding;
import cn.lanriza.keypair.RSAKeyPair;
import cn.lanriza.security.encryption.DESCrypto;
import cn.lanriza.security.encryption.MD5Crypto;
import cn.lanriza.security.encryption.RSACrypto;
import cn.lanriza.security.encryption.RSADigitalEnvelope;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UnionEnc {
	
	public static native String signForHuarui(Context context, String zmk, String content, String privateKey);

	private static byte[] cipherKey;

	static {
		System.loadLibrary("union-jni");
		cipherKey = Hex.decode("6A4341225E891B2BFFAFAFF57887CE56");
	}

	/**
	 * 保存数据，非空值先加密再存储
	 * 
	 * @param activity
	 *            调用 activity
	 * @param name
	 *            数据名称
	 * @param value
	 *            数据值
	 */
	public static void saveData(Context activity, String name, String value) {
		if (null != value && !"".equals(value)) {
			byte[] data = Padding.encodeWith0x00(value.getBytes(), 16);
			value = Hex.encode(DESCrypto.encryptWithECB(data, cipherKey));
		}

		PreferenceStore prefs = new PreferenceStore(activity);
		prefs.setValue(name, value);
	}

	/**
	 * 读取并解密已保存的数据
	 * 
	 * @param activity
	 *            调用 activity
	 * @param name
	 *            数据名称
	 * 
	 * @return String 数据值，不存在时为空字符串
	 */
	public static String getData(Context activity, String name) {
		PreferenceStore prefs = new PreferenceStore(activity);
		String value = prefs.getValue(name);

		if (null != value && !"".equals(value)) {
			byte[] plain = DESCrypto.decryptWithECB(Hex.decode(value), cipherKey);
			value = new String(Padding.decodeWith0x00(plain));
		} else {
			value = "";
		}

		return value;
	}
	
	/**
	 * 对明文做 MD5（byte[] 明文输入）
	 * 
	 * @param content
	 *            具体明文内容
	 * @return 返回对应的 MD5 密文（16 进制字符串）
	 */
	public static String md5(byte[] content) {
		return Hex.encode(MD5Crypto.md5(content));
	}
	
	/**
	 * 对明文做 MD5 （String 明文输入）
	 * 
	 * @param content
	 *            具体明文内容
	 * @return 返回对应的 MD5 密文（16 进制字符串）
	 */
	public static String md5(String content) {
		return Hex.encode(MD5Crypto.md5(content.getBytes()));
	}

	/**
	 * 生成 rsa 密钥对
	 * 
	 * @param bits
	 *            模长
	 * @param pe
	 *            公钥指数
	 * @return RSAKeyPair rsa 密钥对（16 进制字符串）
	 */
	public static RSAKeyPair generateRSAKeyPair(int bits, int pe) {
		return RSACrypto.generate(bits, pe);
	}

	/**
	 * 私钥签名操作（RSA 算法,md5）
	 * 
	 * @param content
	 *            原文
	 * @param vk
	 *            RSA 私钥（16 进制字符串）
	 * @return String RSA 签名操作结果（16 进制字符串）
	 */
	public static String sign(String content, String vk) {
		byte[] signature = RSACrypto.signWithMd5(content.getBytes(), Hex.decode(vk));
		return Hex.encode(signature);
	}

	/**
	 * 公钥验签操作（RSA 算法,md5）
	 * 
	 * @param content
	 *            原文
	 * @param signature
	 *            已签名（16 进制字符串）
	 * @param pk
	 *            RSA 公钥（16 进制字符串）
	 * @return boolean 验签操作结果
	 */
	public static boolean verify(String content, String signature, String pk) {
		return RSACrypto.verifyWithMd5(content.getBytes(), Hex.decode(signature), Hex.decode(pk));
	}

	/**
	 * 获取 RSA 数字信封
	 * 
	 * @param message
	 *            待加密原文
	 * @param publicKey
	 *            RSA 公钥（16 进制字符串）
	 * 
	 * @return Map 数字信封键值对（16 进制字符串）：KeyCipher， MessageCipher
	 */
	public static Map encryptDigitalEnvelope(String message, String publicKey) {
		RSADigitalEnvelope digitalEnvelope = RSADigitalEnvelope.generateEnc(message.getBytes(), Hex.decode(publicKey));

		Map<String, String> map = new HashMap<String, String>();
		map.put("KeyCipher", Hex.encode(digitalEnvelope.getKey()));
		map.put("MessageCipher", Hex.encode(digitalEnvelope.getData()));
		return Collections.unmodifiableMap(map);
	}

	/**
	 * 解密 RSA 数字信封
	 * 
	 * @param digitalEnvelope
	 *            数字信封
	 * @param privateKey
	 *            RSA 私钥（16 进制字符串）
	 * @return String 去除填充后的明文（16 进制字符串）
	 */
	public static String decryptDigitalEnvelope(String digitalEnvelope, String privateKey) {
		return Hex.encode(Padding.decodeWith0x00(RSADigitalEnvelope.parse(digitalEnvelope).getPlaintext(Hex.decode(privateKey))));
	}
	
	/**
	 * 基于 mk 解密数字信封，其中私钥用 mk 解密
	 * 
	 * @param activity
	 *            调用 activity
	 * @param mkName
	 *            mk 名称
	 * @param digitalEnvelope
	 *            数字信封
	 * @param enPrivateKey
	 *            加密的私钥（16 进制字符串）
	 * @return String 数字信封解密后明文
	 */
	 public static String decryptDigitalEnvelope(Context activity, String mkName, String digitalEnvelope, String enPrivateKey) {
		// 对数字信封进行解析
		RSADigitalEnvelope de = RSADigitalEnvelope.parse(digitalEnvelope);
		return de.getPlaintextByMk(activity, mkName, Hex.decode(enPrivateKey));
	}
	
	/**
	 * 生成使用 mk 加密私钥的 RSA 密钥对
	 * 
	 * @param activity
	 *            调用 activity
	 * @param mkName
	 *            mk 名 称
	 * @param bits
	 *            模长
	 * @return RSAKeyPair rsa 密钥对
	 */
	public static RSAKeyPair generateRsaKeyPairWithMk(Context activity, String mkName, int bits) {
		return RSACrypto.generateWithMk(activity, mkName, bits);
	}

	public static byte[] hexStringToBytes(String val) {
		return Hex.decode(val);
	}

	public static String bytesToHexString(byte[] val) {
		return Hex.encode(val);
	}

}
