/*
 * Holds a year, month and day as plain ints stored as given, with value equality and chronological
 * ordering, so it works as a HashMap key and in a TreeSet.
 */
package jc.lib.lang.date;

/** One calendar day, immutable */
public final class JcDay implements Comparable<JcDay> {

	private final int	mYear;
	private final int	mMonth;
	private final int	mDayOfMonth;

	/** @param pMonth 1 = January */
	public JcDay(final int pYear, final int pMonth, final int pDayOfMonth) {
		mYear = pYear;
		mMonth = pMonth;
		mDayOfMonth = pDayOfMonth;
	}

	@Override
	public int compareTo(final JcDay pOther) {
		if (mYear != pOther.mYear) return Integer.compare(mYear, pOther.mYear);
		if (mMonth != pOther.mMonth) return Integer.compare(mMonth, pOther.mMonth);
		return Integer.compare(mDayOfMonth, pOther.mDayOfMonth);
	}

	@Override
	public boolean equals(final Object pObj) {
		if (this == pObj) return true;
		if (!(pObj instanceof JcDay)) return false;
		final JcDay other = (JcDay) pObj;
		return mYear == other.mYear && mMonth == other.mMonth && mDayOfMonth == other.mDayOfMonth;
	}

	@Override
	public int hashCode() {
		// Worked example: 2021-03-05 gives (2021*13+3)*32+5 = 26276*32+5 = 840837.
		return (mYear * 13 + mMonth) * 32 + mDayOfMonth;
	}

	@Override
	public String toString() {
		// Zero-padded: year 2021, month 3, day 5 prints as "2021-03-05".
		return String.format("%04d-%02d-%02d", Integer.valueOf(mYear), Integer.valueOf(mMonth), Integer.valueOf(mDayOfMonth));
	}

}
