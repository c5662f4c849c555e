/*
 * Pairs of static helpers that add padding to a byte array up to a block size, or remove that
 * padding. The schemes are trailing zero bytes, a 0x80 marker followed by zeros, PKCS5 byte
 * counts, and LV0, which is a four-digit ASCII length header followed by the data and ASCII '0'
 * filler. The encode methods check their arguments through Preconditions. The LV0 methods build
 * and slice through ByteBuilder.
 */
package cn.lanriza.foundation.util;

/**
 * 填充与去除填充字符(串)
 */
public final class Padding {

	private Padding() {
	}

	/**
	 * 返回去除'0x00'填充后的结果.
	 * 
	 * @param data
	 *            填充'0x00'的数据
	 */
	public static byte[] decodeWith0x00(byte[] data) {
		int count = 0;
		// Every trailing 0x00 is stripped, so data whose real content ends in zero bytes also
		// loses those bytes.
		for (int i = data.length - 1; i >= 0; i--) {
			if (data[i] == 0x00) {
				count++;
			} else {
				break;
			}
		}
		byte[] result = new byte[data.length - count];
		System.arraycopy(data, 0, result, 0, result.length);
		return result;
	}

	/**
	 * 返回去除'0x80'填充后的结果.
	 * 
	 * @param data
	 *            填充'0x80'的数据
	 */
	public static byte[] decodeWith0x80(byte[] data) {
		// 初始计数1用于去除'0x80'标记字节
		int count = 1;
		for (int i = data.length - 1; i >= 0; i--) {
			if (data[i] == 0x00 || data[i] == 0x80) {
				count++;
			} else {
				break;
			}
		}
		byte[] result = new byte[data.length - count];
		System.arraycopy(data, 0, result, 0, result.length);
		return result;
	}

	/**
	 * 返回LV0格式解码后的结果.
	 * 
	 * @param data
	 *            LV0格式的数据
	 */
	public static byte[] decodeWithLV0(byte[] data) {
		// The first four bytes are read as a decimal length, and that many bytes after them are
		// returned. For example, "0003abc0" parses 3 and returns bytes 4 to 7, "abc".
		return new ByteBuilder(data).subBytes(4, 4 + Integer.parseInt(new String(new ByteBuilder(data).subBytes(0, 4))));
	}

	/**
	 * 返回不填充的结果.
	 * 
	 * @param data
	 *            无填充的数据
	 */
	public static byte[] decodeWithNoPadding(byte[] data) {
		return data;
	}

	/**
	 * 返回去除PKCS5Padding填充后的结果.
	 * 
	 * @param data
	 *            PKCS5Padding填充的数据
	 */
	public static byte[] decodeWithPKCS5(byte[] data) {
		// The last byte gives the number of bytes to drop. With 5 data bytes in an 8-byte block,
		// three bytes of value 3 are removed.
		byte[] result = new byte[data.length - data[data.length - 1]];
		System.arraycopy(data, 0, result, 0, result.length);
		return result;
	}

	/**
	 * 返回'0x00'填充后的结果.
	 */
	public static byte[] encodeWith0x00(byte[] data, int blockSize) {
		Preconditions.checkNotNullWithMessage(data, "data must not be null.");
		Preconditions.checkArgument(blockSize > 0, "block size must be more than zero.");
		// At least one byte is always added, and a whole extra block when the length is already a
		// multiple. For example, 16 bytes with block size 8 become 24.
		int len = data.length + blockSize - data.length % blockSize;
		byte[] result = new byte[len];
		System.arraycopy(data, 0, result, 0, data.length);
		for (int i = len - 1; i >= data.length; i--) {
			result[i] = 0x00;
		}
		return result;
	}

	/**
	 * 返回'0x80'填充后的结果.
	 * 
	 * @param data
	 *            原始数据
	 * @param blockSize
	 *            块大小
	 */
	public static byte[] encodeWith0x80(byte[] data, int blockSize) {
		Preconditions.checkNotNullWithMessage(data, "data must not be null.");
		Preconditions.checkArgument(blockSize > 0, "block size must be more than zero.");
		int len = data.length + blockSize;
		// The length is rounded down from length plus block size. For 5 bytes and block 8: 13
		// becomes 8. For 8 bytes: 16 stays 16. Either way there is always room for the 0x80 marker
		// at index data.length.
		len -= len % blockSize;
		byte[] result = new byte[len];
		System.arraycopy(data, 0, result, 0, data.length);
		result[data.length] = (byte) 0x80;
		for (int i = data.length + 1; i < len; i++) {
			result[i] = 0x00;
		}
		return result;
	}

	/**
	 * 返回LV0格式填充后的结果.
	 * 
	 * @param data
	 *            原始数据
	 * @param blockSize
	 *            块大小
	 */
	public static byte[] encodeWithLV0(byte[] data, int blockSize) {
		Preconditions.checkNotNullWithMessage(data, "data must not be null.");
		Preconditions.checkArgument(blockSize > 0, "block size must be more than zero.");
		int len = data.length + 4;
		// The length is rounded up past the 4-byte header, always adding at least one byte. For 3
		// data bytes with block size 8: 7 becomes 8.
		len = len + blockSize - len % blockSize;
		// A header, then the data, then blockSize '0' characters are built, which always covers
		// len; the result is cut to len. For "abc" with block size 8 this yields "0003abc0".
		return new ByteBuilder("%04d", data.length).append(data).appendFormat("%0" + blockSize + "d", 0).subBytes(0, len);
	}

	/**
	 * 返回无填充的结果.
	 * 
	 * @param data
	 *            原始数据
	 */
	public static byte[] encodeWithNoPadding(byte[] data) {
		return data;
	}

	/**
	 * 返回PKCS5Padding填充后的结果.
	 * 
	 * @param data
	 *            数据
	 * @param blockSize
	 *            数据块大小
	 */
	public static byte[] encodeWithPKCS5(byte[] data, int blockSize) {
		Preconditions.checkNotNullWithMessage(data, "data must not be null.");
		Preconditions.checkArgument(blockSize > 0, "block size must be more than zero.");
		// pad ranges from 1 to blockSize, and each pad byte holds that count. For 5 bytes with
		// block size 8, three bytes of 0x03 are added. For 8 bytes, a full block of 0x08 is added.
		int pad = blockSize - data.length % blockSize;
		byte[] result = new byte[data.length + pad];
		System.arraycopy(data, 0, result, 0, data.length);
		for (int i = data.length; i < result.length; i++) {
			result[i] = (byte) (pad & 0xff);
		}
		return result;
	}

}
