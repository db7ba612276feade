/*
 * Collects static object helpers: type checks and casts, validity tests where null or an empty
 * toString counts as invalid, null-tolerant equality, hashing and text conversion, and opening a
 * file with the desktop's default application. The compareTo overloads build on one another. The
 * keyed version and Comparatorr route through the null-aware generic version, the array version
 * applies it to toString values, and compareToCascading chains comparisons given as lambdas.
 */
package jc.lib.lang;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Comparator;
import java.util.Objects;
import java.util.function.Function;

import jc.lib.lang.string.JcUString;

public class JcUObject {

	public static void main(String[] args) { // TEST
		// Expected output: 0, then -17 (String.compareTo gives 'h' minus 'y', 104 - 121), then -1,
		// 1, 0.
		System.out.println(compareTo("hey", "hey"));
		System.out.println(compareTo("hey", "yo"));
		System.out.println(compareTo(null, "hey"));
		System.out.println(compareTo("hey", null));
		System.out.println(compareTo((Comparable) null, (Comparable) null));
	}

	public static <T> T as(Class<T> pClass, Object pObject) {
		// Returns null on mismatch instead of throwing; a null pObject also yields null, since
		// isInstance(null) is false.
		return pClass.isInstance(pObject) ? pClass.cast(pObject) : null;
	}

	public static <T> T ensureInstanceOf(Class<T> pClass, Object pObject) {
		if (!pClass.isInstance(pObject)) {
			throw new IllegalArgumentException("Class '" + (pObject == null ? null : pObject.getClass()) + "' is not of type '" + pClass + "'!");
		}
		return as(pClass, pObject);
	}

	public static <T> boolean isValid(T pObject) {
		if (pObject == null) return false;
		// An object is valid only if it is non-null with a non-empty toString: "" is invalid, " "
		// is valid.
		if (pObject.toString().length() <= 0) return false;
		return true;
	}

	public static <T> boolean isInvalid(T pObject) {
		return !isValid(pObject);
	}

	public static <T> boolean isValid(Collection<T> pCollection) {
		if (pCollection == null) return false;
		if (pCollection.size() <= 0) return false;
		return true;
	}

	public static <T> boolean isInvalid(Collection<T> pCollection) {
		return !isValid(pCollection);
	}

	public static boolean isValid_any(Object... pItems) {
		for (final Object o : pItems) {
			// Items are typed Object here, so the generic overload is chosen even for collections:
			// an empty ArrayList prints "[]" and counts as valid. With no arguments, any returns
			// false and all returns true.
			if (isValid(o)) return true;
		}
		return false;
	}

	public static boolean isValid_all(Object... pItems) {
		for (final Object o : pItems)
			if (!isValid(o)) return false;
		return true;
	}

	public static boolean isValidFile(String pText) {
		return new File(pText).exists();
	}

	public static <T> void ensureValid(T pObject) {
		if (pObject == null) throw new IllegalArgumentException("Invalid parameter!");
		if (pObject.toString().length() < 1) throw new IllegalArgumentException("Invalid parameter!");
	}

	public static <T> boolean equals_internal(T pThisObject, Object pOtherObject, JcULambda.JcLambda_TTrBool<T> pEqualizer) {
		if (pThisObject == pOtherObject) return true;
		if (pThisObject == null) {
			if (pOtherObject == null) return true;
			return false;
		}
		if (pOtherObject == null) return false;
		final Class<? extends Object> thisClass = pThisObject.getClass();
		// Accepts the other object when it is an instance of this object's runtime class, which
		// admits subclasses of that class.
		if (!thisClass.isInstance(pOtherObject)) return false;
		@SuppressWarnings("unchecked") final T other = (T) pOtherObject;
		return pEqualizer.run(pThisObject, other);
	}

	public static boolean equals(Object pO1, Object pO2) {
		return Objects.equals(pO1, pO2);
	}

	public static int hashCode(Object pObject) {
		if (pObject == null) return 0;
		return pObject.hashCode();
	}

	public static void openDefaultApp(String pFileName) throws IOException {
		// Returns silently when the name fails JcUString.isValid or no desktop is available;
		// errors from opening the file propagate as IOException.
		if (!JcUString.isValid(pFileName)) return;
		if (!Desktop.isDesktopSupported()) return;
		final Desktop d = Desktop.getDesktop();
		if (d == null) return;
		d.open(new File(pFileName));
	}

	public static boolean isPrimitiveOrPrimitiveWrapperOrString(Class<?> type) {
		if (type.isPrimitive() && type != void.class ||
				isPrimitiveWrapper(type) ||
				type == String.class) {
			return true;
		}
		return false;
	}

	public static boolean isPrimitiveWrapper(Class<?> pClass) {
		if (
				pClass == Byte.class ||
				pClass == Short.class ||
				pClass == Integer.class ||
				pClass == Long.class ||
				pClass == Float.class ||
				pClass == Double.class ||
				pClass == Character.class ||
				pClass == Boolean.class
				) return true;
		return false;
	}

	public static String toString(Object pObject) {
		if (pObject == null) return "";
		return pObject.toString();
	}

	public static <T, U> U valueOf(T pNullObj, U pDefault, JcULambda.JcLambda_TrU<T, U> pLambda) {
		if (pNullObj == null) return pDefault;
		return pLambda.run(pNullObj);
	}

	public static int compareTo(long pT1, long pT2) {
		if (pT1 < pT2) return -1;
		if (pT1 > pT2) return 1;
		return 0;
	}

	public static int compareTo(double pT1, double pT2) {
		// NaN fails both tests, so compareTo(NaN, 1.0) returns 0.
		if (pT1 < pT2) return -1;
		if (pT1 > pT2) return 1;
		return 0;
	}

	/** Compares two objects, handles equality and null */
	public static <T extends Comparable<T>> int compareTo(T pT1, T pT2) {
		// Reference equality also covers the both-null case; otherwise null sorts before any
		// non-null value.
		if (pT1 == pT2) return 0;
		if (pT1 == null) return -1;
		if (pT2 == null) return 1;
		return pT1.compareTo(pT2);
	}

	public static <T, U extends Comparable<U>> int compareTo(T pT1, T pT2, Function<T, U> pLambda) {
		U u1 = null;
		U u2 = null;
		// Exceptions from the key function are swallowed and that key becomes null, so the element
		// sorts first: if pT1 throws and pT2 maps to "a", the result is -1.
		try {
			u1 = pLambda.apply(pT1);
		} catch (final Exception e) {}
		try {
			u2 = pLambda.apply(pT2);
		} catch (final Exception e) {}

		return compareTo(u1, u2);
	}

	public static int compareTo(Object[] pValues1, Object[] pValues2) {
		// Unlike the generic overload, a null array sorts after a non-null one.
		if (pValues1 == null) {
			if (pValues2 == null) return 0;
			return 1;
		}
		if (pValues2 == null) return -1;

		// Longer arrays sort first: lengths 3 and 5 give 5 - 3 = 2, placing the 3-element array
		// after.
		final int sizes = pValues2.length - pValues1.length;
		if (sizes != 0) return sizes;
		for (int i = 0; i < pValues1.length; i++) {
			final Object o1 = pValues1[i];
			final Object o2 = pValues2[i];
			// Null elements sort after non-null ones; non-null elements compare by their toString
			// text, so Integer 10 and "10" are equal.
			if (o1 == null) {
				if (o2 != null) return 1;
			} else {
				if (o2 == null) return -1;
				final int diff = compareTo(o1.toString(), o2.toString());
				if (diff != 0) return diff;
			}
		}
		return 0;
	}

	public static class Comparatorr<T, U extends Comparable<U>> implements Comparator<T> {
		private final Function<T, U> mLambda;

		public Comparatorr(Function<T, U> pLambda) {
			this.mLambda = pLambda;
		}

		@Override
		public int compare(T pO1, T pO2) {
			return JcUObject.compareTo(pO1, pO2, this.mLambda);
		}
	}

	@SafeVarargs
	public static <T> T getFirstNotNull(T... pItems) {
		if (pItems != null) {
			for (final T item : pItems)
				if (item != null) return item;
			return null;
		}
		return null;
	}

	@SafeVarargs
	public static <T> T getFirstNotNull_throwEx(T... pItems) {
		final T ret = getFirstNotNull(pItems);
		if (ret == null) throw new IllegalArgumentException("You only provided null items!");
		return ret;
	}

	public static int compareToCascading(JcULambda.JcLambda_rInt... pLambdas) {
		// Lambdas run lazily in order and the first non-zero result wins: results 0, -3, 5 return
		// -3 without running the third; no lambdas gives 0.
		for (final JcULambda.JcLambda_rInt l : pLambdas) {
			final int result = l.run();
			if (result != 0) return result;
		}
		return 0;
	}

}
