/*
 * Static precondition helpers that throw a standard unchecked exception when a check fails. Where
 * a message is given, it is turned into text with String.valueOf.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

public final class Assertions {
	public static void checkArgument(boolean expression) {
		if (!expression) {
			throw new IllegalArgumentException();
		}
	}
	public static void checkState(boolean expression) {
		if (!expression) {
			throw new IllegalStateException();
		}
	}
	public static void checkArgument(boolean expression, Object errorMessage) {
		if (!expression) {
			throw new IllegalArgumentException(String.valueOf(errorMessage));
		}
	}
	public static void checkState(boolean expression, Object errorMessage) {
		if (!expression) {
			throw new IllegalStateException(String.valueOf(errorMessage));
		}
	}
	/**
	 * Start is inclusive and limit is exclusive. Example: with start 0 and limit 5, an index of 5
	 * throws.
	 */
	public static int checkElementIndex(int index, int start, int limit) {
		if (index < start || index >= limit) {
			throw new IndexOutOfBoundsException();
		}
		return index;
	}
	/**
	 * A null reference here raises IllegalStateException, not NullPointerException.
	 */
	@EnsuresNonNull("#1")
	public static <T> T checkNotNull(@Nullable T reference) {
		if (reference == null) {
			throw new IllegalStateException();
		}
		return reference;
	}
	@EnsuresNonNull("#1")
	public static <T> T checkNotNull(@Nullable T reference, Object errorMessage) {
		if (reference == null) {
			throw new IllegalStateException(String.valueOf(errorMessage));
		}
		return reference;
	}
	@EnsuresNonNull("#1")
	public static <T> T requireNonNull(@Nullable T reference) {
		if (reference != null) {
			return reference;
		}
		// Throwing a null reference raises a NullPointerException.
		throw null;
	}
	@EnsuresNonNull("#1")
	public static String checkNotEmpty(@Nullable String string) {
		// Both null and "" fail this check.
		if (TextUtils.isEmpty(string)) {
			throw new IllegalArgumentException();
		}
		return string;
	}
}
