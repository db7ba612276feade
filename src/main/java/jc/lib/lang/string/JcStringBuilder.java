/*
 * Joins items into one string, writing the separator only before the second and later items, so
 * "a", "b", "c" with ", " gives "a, b, c". buildFromIterable passes each item through
 * String.valueOf, so a null item shows as "null".
 */
package jc.lib.lang.string;

/** Joins items with a separator between them. */
public class JcStringBuilder {

	public static String buildFromIterable(final String pSeparator, final Iterable<?> pItems) {
		final JcStringBuilder sb = new JcStringBuilder(pSeparator);
		for (final Object item : pItems) {
			sb.appendItem(String.valueOf(item));
		}
		return sb.toString();
	}

	private final String		mSeparator;
	private final StringBuilder	mBuilder	= new StringBuilder();
	/**
	 * Becomes false on the first append, even when that item is an empty string.
	 */
	private boolean				mEmpty		= true;

	public JcStringBuilder(final String pSeparator) {
		mSeparator = pSeparator;
	}

	public JcStringBuilder appendItem(final String pItem) {
		if (!mEmpty) mBuilder.append(mSeparator);
		mBuilder.append(pItem);
		mEmpty = false;
		return this;
	}

	@Override
	public String toString() {
		return mBuilder.toString();
	}

}
