package jc.lib.collection.iterable;

import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;
import jc.lib.lang.JcULambda;

/**
 * Mirrors the constants of JcListDeltaType and adds CHANGED, which exists only after a comparator
 * has checked an EQUAL delta.
 */
public enum JcExtendedListDeltaType {
	$INVALID$, // Invalid delta
	OLD_MISSING, // Old value is missing
	NEW_ADDED, // New Item was added
	EQUAL, // Both values are equal
	CHANGED; // Both values are not equal

	public static <T> JcExtendedListDeltaType of(final JcListDelta<T> pDelta, final JcULambda.JcLambda_TTrBool<T> pComparator) {
		switch (pDelta.mType) {
			case $INVALID$:
				return $INVALID$;
			case OLD_MISSING:
				return OLD_MISSING;
			case NEW_ADDED:
				return NEW_ADDED;
			case EQUAL:
				// A comparator returning true keeps EQUAL; false turns it into CHANGED.
				return pComparator.run(pDelta.mOldValue, pDelta.mNewValue) ? EQUAL : CHANGED;
			default:
				throw new JcXNotImplementedCaseException(pDelta.mType);
		}
	}

	public static <T extends Comparable<T>> JcExtendedListDeltaType of(final JcListDelta<T> pDelta) {
		// Equality here means compareTo returns 0, not equals. A null old value in an EQUAL delta
		// throws NullPointerException.
		return of(pDelta, (p, q) -> p.compareTo(q) == 0);
	}
}
