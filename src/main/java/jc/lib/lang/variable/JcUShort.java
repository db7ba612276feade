package jc.lib.lang.variable;

public final class JcUShort {

	private JcUShort() {}

	/** null for null, NumberFormatException for bad text */
	public static Short parseR(final String pText) {
		if (pText == null) return null;
		// Text outside -32768..32767 throws NumberFormatException.
		return Short.valueOf(pText);
	}

}
