package jc.lib.lang.variable;

public final class JcUByte {

	private JcUByte() {}

	/** null for null, NumberFormatException for bad text */
	public static Byte parseR(final String pText) {
		if (pText == null) return null;
		// Text outside -128..127, such as "128", also throws NumberFormatException.
		return Byte.valueOf(pText);
	}

}
