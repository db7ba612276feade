package jc.lib.lang;

public class JcUEnum {

	private JcUEnum() {}

	/** the constant named pName (exact, else ignoring case); pDefault when pName is null or unknown */
	public static <E extends Enum<E>> E resolve(final Class<E> pEnumClass, final String pName, final E pDefault) {
		if (pName == null) return pDefault;
		final E[] constants = pEnumClass.getEnumConstants();
		// Exact matches are tried first, so of constants differing only in case, the exact one
		// wins.
		for (final E e : constants) {
			if (e.name().equals(pName)) return e;
		}
		for (final E e : constants) {
			if (e.name().equalsIgnoreCase(pName)) return e;
		}
		return pDefault;
	}

}
