package jc.lib.lang.variable;

public final class JcUInt {

	private JcUInt() {}

	/** null for null, NumberFormatException for bad text */
	public static Integer parseR(final String pText) {
		if (pText == null) return null;
		// Text beyond the int range, such as "2147483648", throws NumberFormatException. A leading
		// "+" is accepted.
		return Integer.valueOf(pText);
	}

}
