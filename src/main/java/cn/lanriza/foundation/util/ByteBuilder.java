/*
 * Growable byte buffer with a fill count. The constructors seed it with formatted text or raw
 * bytes, append and appendFormat add bytes at the end and return the builder for chaining, and
 * subBytes copies a range out of the filled part. Capacity starts at 2048 bytes, or at the seed
 * length if that is larger.
 */
package cn.lanriza.foundation.util;

public final class ByteBuilder {

	private byte[] buffer;
	private int size = 0;

	public ByteBuilder() {
		buffer = new byte[2 * 1024];
	}

	public ByteBuilder(String format, Object... objects) {
		Preconditions.checkNotNull(format);
		// getBytes() with no argument encodes the formatted text in the platform default charset.
		byte[] temp = String.format(format, objects).getBytes();
		if (temp.length > 2 * 1024) {
			buffer = new byte[temp.length];
		} else {
			buffer = new byte[2 * 1024];
		}
		System.arraycopy(temp, 0, buffer, size, temp.length);
		size = temp.length;
	}

	public ByteBuilder(byte[] data) {
		Preconditions.checkNotNull(data);
		if (data.length > 2 * 1024) {
			buffer = new byte[data.length];
		} else {
			buffer = new byte[2 * 1024];
		}
		System.arraycopy(data, 0, buffer, size, data.length);
		size = data.length;
	}

	public final ByteBuilder appendFormat(String format, Object... objects) {
		Preconditions.checkNotNull(format);
		return append(String.format(format, objects).getBytes());
	}

	/**
	 * 添加字节
	 */
	public final ByteBuilder append(byte[] data) {
		Preconditions.checkNotNull(data);
		if (data.length + size > buffer.length) {
			// When the buffer overflows, capacity grows by the incoming length plus 2048. For
			// example, capacity 2048 holding 2000 bytes and given 100 more grows to 4196.
			byte[] temp = new byte[data.length + (2 * 1024) + buffer.length];
			System.arraycopy(buffer, 0, temp, 0, buffer.length);
			buffer = temp;
		}
		System.arraycopy(data, 0, buffer, size, data.length);
		size += data.length;
		return this;
	}

	/**
	 * 提取指定下标的范围的字节数组 [beginIndex,endIndex)
	 */
	public synchronized final byte[] subBytes(int beginIndex, int endIndex) {
		// Both indexes are checked against size, not capacity, so the spare zeroed bytes past the
		// filled part are never handed out.
		if (!(beginIndex <= size && endIndex <= size)) {
			throw new IllegalArgumentException(String.format("out of index[beginIndex=%d, endIndex=%d]", beginIndex, endIndex));
		}
		if (beginIndex == endIndex) {
			return new byte[0];
		}
		byte[] result = new byte[endIndex - beginIndex];
		System.arraycopy(buffer, beginIndex, result, 0, result.length);
		return result;
	}

}
