/*
 * Parses boolean text strictly: only "true" or "false", in any case, are accepted. parse throws
 * for null, while parseR maps null to null.
 */
package jc.lib.lang.variable;

public final class JcUBool {

	private JcUBool() {}

	/** "true" or "false" in any case, anything else throws */
	public static boolean parse(final String pText) {
		if ("true".equalsIgnoreCase(pText)) return true;
		if ("false".equalsIgnoreCase(pText)) return false;
		throw new IllegalArgumentException("Invalid boolean value: '" + pText + "'");
	}

	public static Boolean parseR(final String pText) {
		if (pText == null) return null;
		return Boolean.valueOf(parse(pText));
	}

}
