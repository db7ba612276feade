package jc.lib.lang.string;

public class JcUString {

	private JcUString() {}

	/** not null and not blank */
	public static boolean isValid(final String pText) {
		// Whitespace-only text counts as invalid, just like null.
		return pText != null && !pText.isBlank();
	}

	/** null for null, "" for a count below 1 */
	public static String repeat(final String pText, final int pCount) {
		if (pText == null) return null;
		// A count of 0 or less gives "" instead of reaching String.repeat, which throws for
		// negative counts.
		if (pCount < 1) return "";
		return pText.repeat(pCount);
	}

	/** same as {@link #repeat(String, int)} */
	public static String createString(final String pText, final int pCount) {
		return repeat(pText, pCount);
	}

	/** the text between the first pStart and the next pEnd after it, both excluded; null when either is absent */
	public static String getBetween(final String pText, final String pStart, final String pEnd) {
		// A null pText throws a NullPointerException here.
		final int startPos = pText.indexOf(pStart);
		if (startPos < 0) return null;
		// The search for pEnd starts after pStart, so the same marker can open and close:
		// getBetween("a\"b\"c", "\"", "\"") gives "b".
		final int from = startPos + pStart.length();
		final int endPos = pText.indexOf(pEnd, from);
		if (endPos < 0) return null;
		return pText.substring(from, endPos);
	}

	/** splits at \r\n, \r and \n */
	public static String[] toLines(final String pText) {
		// \r\n comes first in the alternation so it counts as one break, not two. Limit -1 keeps
		// trailing empty lines: "a\n" gives {"a", ""}.
		return pText.split("\r\n|\r|\n", -1);
	}

	/** \r\n and \r become \n */
	public static String toNLineBreak(final String pText) {
		// \r\n must be replaced before lone \r. Otherwise "\r\n" would become "\n\n".
		return pText.replace("\r\n", "\n").replace('\r', '\n');
	}

}
