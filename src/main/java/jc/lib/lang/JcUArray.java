package jc.lib.lang;

import java.util.Arrays;

public class JcUArray {

	private JcUArray() {}

	public static <T> T[] copyOf(final T[] pArray) {
		return Arrays.copyOf(pArray, pArray.length);
	}

	/** throws IllegalArgumentException when pOffset..pOffset+pLength is not inside pArray */
	public static <T> void ensureValid(final T[] pArray, final int pOffset, final int pLength) {
		// Written as pOffset > length - pLength so large values can't overflow int. Example:
		// length 5, offset 3, length 3 gives 3 > 2 and throws.
		if (pOffset < 0 || pLength < 0 || pOffset > pArray.length - pLength) {
			throw new IllegalArgumentException("Range [offset " + pOffset + ", length " + pLength + "] is not inside the array of length " + pArray.length + "!");
		}
	}

	/** not null, not empty */
	public static <T> boolean isValid(final T[] pArray) {
		return pArray != null && pArray.length > 0;
	}

	/** a new array: pArray's items (pArray may be null), then pItems */
	@SafeVarargs
	public static <T> T[] mergeInto(final T[] pArray, final T... pItems) {
		// This copies even when pArray is null, so the result never shares pItems.
		if (pArray == null) return Arrays.copyOf(pItems, pItems.length);
		// copyOf keeps pArray's runtime component type and pads the extra slots with null before
		// they are filled.
		final T[] ret = Arrays.copyOf(pArray, pArray.length + pItems.length);
		System.arraycopy(pItems, 0, ret, pArray.length, pItems.length);
		return ret;
	}

}
