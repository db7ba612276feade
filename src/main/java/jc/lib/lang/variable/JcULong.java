package jc.lib.lang.variable;

public final class JcULong {

	private JcULong() {}

	/** null for null, NumberFormatException for bad text */
	public static Long parseR(final String pText) {
		if (pText == null) return null;
		// A trailing "L" as in "1L" is not accepted and throws NumberFormatException.
		return Long.valueOf(pText);
	}

}
