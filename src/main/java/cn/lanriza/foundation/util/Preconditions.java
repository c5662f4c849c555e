/*
 * Argument guards. A null reference raises NullPointerException, and a false condition raises
 * IllegalArgumentException. Messages are turned into text with String.valueOf, so a null message
 * reads "null".
 */
package cn.lanriza.foundation.util;

import java.util.Objects;

public final class Preconditions {

	public static Object checkNotNull(Object reference) {
		return Objects.requireNonNull(reference);
	}

	public static Object checkNotNullWithMessage(Object reference, Object errorMessage) {
		if (reference == null) {
			throw new NullPointerException(String.valueOf(errorMessage));
		}
		return reference;
	}

	public static void checkArgument(boolean expression, Object errorMessage) {
		if (!expression) {
			throw new IllegalArgumentException(String.valueOf(errorMessage));
		}
	}

}
