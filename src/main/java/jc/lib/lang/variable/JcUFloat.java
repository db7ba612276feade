package jc.lib.lang.variable;

public final class JcUFloat {

	private JcUFloat() {}

	/** null for null, NumberFormatException for bad text */
	public static Float parseR(final String pText) {
		if (pText == null) return null;
		// Float.valueOf accepts surrounding whitespace, "NaN" and "Infinity". Too large values
		// give infinity rather than an exception.
		return Float.valueOf(pText);
	}

}
