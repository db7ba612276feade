package jc.lib.lang.variable;

public final class JcUDouble {

	private JcUDouble() {}

	/** null for null, NumberFormatException for bad text */
	public static Double parseR(final String pText) {
		if (pText == null) return null;
		// Double.valueOf accepts surrounding whitespace, "NaN" and "Infinity", and gives infinity
		// for values too large.
		return Double.valueOf(pText);
	}

}
