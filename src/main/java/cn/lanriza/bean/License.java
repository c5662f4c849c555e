/*
 * Reads a Base64 license string and verifies its RSA signature over the MD5 of the body, using an
 * embedded public key. It then splits the body into a title, a validity window, a holder name and
 * an optional bitmap name. All parsing and checking happens in the Builder constructor, which
 * throws IllegalArgumentException on any bad format or signature. build() copies the parsed fields
 * into an immutable License. verified() checks only that the current time has not passed endDate.
 */
package cn.lanriza.bean;

import android.util.Log;

import cn.lanriza.foundation.util.Hex;
import cn.lanriza.security.encryption.MD5Crypto;
import cn.lanriza.security.encryption.RSACrypto;
import cn.lanriza.utils.Base64;

import java.io.Serializable;
import java.util.Date;

/**
 * 用于标记可信应用权限的证书.
 * 
 */
public final class License implements Serializable {

	/**
	 * java serialVersion.
	 */
	private static final long serialVersionUID = 7851019245645870685L;

	private final String title;

	private final String bitmap;

	private final long startDate;

	private final long endDate;

	private final String holderName;

	private final byte[] signature;

	/**
	 * Hex-encoded public key that every Builder decodes with Hex.decode to check license
	 * signatures.
	 */
	private final static String pkStr = "3081890281810083CC82C89888442A6D6C72CA2F1451C3F975676A5644B1DF9F0EDE4963254D867FBF4F411007DD08D9085B6D45C8659CCBE595F013FA59543E1B44685E5457A63B669CA1BD1BA3546253BAC954EFBAB2A973724F3A742E1B92804F20E19F6FE2AEACC96FA66395DC713DD481C8B3B25BC7391465F4FCE2DCA0AD53CA564323B90203010001";

	/**
	 * 构造器.
	 *
	 * @param builder
	 *            构造内部使用的builder类，便于添加必要字段及字段合理性判断
	 */
	private License(Builder builder) {
		this.title = builder.title;
		this.bitmap = builder.bitmap;
		this.startDate = builder.startDate;
		this.endDate = builder.endDate;
		this.holderName = builder.holderName;
		this.signature = builder.signature;
	}

	/**
	 * 获取授权证书背后所放置图片的名称.
	 * 
	 * @return 授权证书的背后图片名
	 */
	public final String getBitmap() {
		return bitmap;
	}

	/**
	 * 获取证书的过期时间.
	 * 
	 * @return 证书过期时间，精确到毫秒
	 */
	public final long getEndDate() {
		return endDate;
	}

	/**
	 * 获取证书的持有者名称.
	 * 
	 * @return 证书的持有者名称
	 */
	public final String getHolderName() {
		return holderName;
	}

	/**
	 * 获取证书本身的签名数据.
	 * 
	 * @return 证书内容的签名数据
	 */
	public final byte[] getSignature() {
		return signature;
	}

	/**
	 * 获取证书的有效期起始时间.
	 * 
	 * @return 证书开始有效时间，精确到毫秒
	 */
	public final long getStartDate() {
		return startDate;
	}

	/**
	 * 获取证书的授权证书的标题.
	 * 
	 * @return 证书的标题
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * 验证证书是否过期的便捷方法.
	 * 
	 * @return 如果未过期返回true
	 */
	public final boolean verified() {
		Date now = new Date();
		// The comparison is strict, so a license whose endDate equals the current millisecond
		// still passes. startDate is never consulted, so a license that is not yet valid also
		// returns true.
		if (now.getTime() > endDate) {
			Log.e("--union--", "license overdue, please init with another license.");
			return false;
		}
		return true;
	}

	public static class Builder {
		private String title;
		private String bitmap;
		private long startDate;
		private long endDate;
		private String holderName;
		private byte[] signature;

		public Builder(String licenseContent) {
			String license;
			try {
				// Any decoding failure is rethrown as IllegalArgumentException, and the original
				// cause is dropped.
				license = new String(Base64.getDecoder().decode(licenseContent));
			} catch (Exception e) {
				throw new IllegalArgumentException("异常的 license 格式");
			}

			// The decoded text must hold exactly one '-', as in "body-sig". String.split drops
			// trailing empty strings, so "body-" yields one row and is rejected, and a '-' inside
			// the body makes three rows.
			String[] rows = license.split("-");
			if (rows.length != 2) {
				throw new IllegalArgumentException("异常的 license 格式");
			}

			// The signature is checked against these default-charset bytes, so the body must
			// encode identically on the signing side.
			byte[] data = rows[0].getBytes();
			byte[] signature = Base64.getDecoder().decode(rows[1]);

			// Verification runs before any field is parsed, so fields of an unverified license are
			// never read.
			if (!RSACrypto.doVerify(MD5Crypto.md5(data), signature, Hex.decode(pkStr))) {
				throw new IllegalArgumentException("无法验证此非法的 license ");
			}

			// The layout is title&start&end&holder[&bitmap]. More than five fields are accepted
			// and the extras are ignored.
			String[] fields = (new String(data)).split("&");
			if (fields.length < 4) {
				throw new IllegalArgumentException("异常的 license 内容");
			}

			this.title = fields[0];
			// A non-numeric date throws NumberFormatException, which is a subclass of
			// IllegalArgumentException.
			this.startDate = Long.parseLong(fields[1]);
			this.endDate = Long.parseLong(fields[2]);
			this.holderName = fields[3];
			// With exactly four fields the bitmap name is the empty string, not null.
			this.bitmap = fields.length == 4 ? "" : fields[4];

			this.signature = signature;
		}

		/**
		 * Each call builds a new License, but all of them share the builder's signature array, and
		 * getSignature returns that same array.
		 */
		public License build() {
			return new License(this);
		}
	}

}
