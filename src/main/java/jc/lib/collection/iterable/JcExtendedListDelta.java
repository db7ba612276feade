package jc.lib.collection.iterable;

import jc.lib.java.lang.annotation.Nullable;
import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;
import jc.lib.lang.JcULambda;

/**
 * A {@link JcListDelta} whose matching entries are further split into equal and changed ones.
 *
 * @param <T>
 */
public class JcExtendedListDelta<T> {
	/**
	 * The comparator has already been applied by the time these are set, so a matching entry
	 * arrives as either EQUAL or CHANGED.
	 */
	public final T					mOldValue;
	public final T					mNewValue;
	public final JcExtendedListDeltaType	mType;

	/**
	 * Creates a JcExtendedListDelta from a {@link JcListDelta}, using the comparator to decide between EQUAL and CHANGED.
	 */
	public static <T> JcExtendedListDelta<T> of(final JcListDelta<T> pDelta, final JcULambda.JcLambda_TTrBool<T> pComparator) {
		// The comparator only runs when the source delta is EQUAL, so a missing or added entry
		// with a null side never reaches it.
		final JcExtendedListDeltaType newType = JcExtendedListDeltaType.of(pDelta, pComparator);
		return new JcExtendedListDelta<>(pDelta.mOldValue, pDelta.mNewValue, newType);
	}

	/**
	 * Creates a JcExtendedListDelta without validating whether the input fulfills the expected input.
	 * <p>
	 * <b>Only use this if you know what you are doing.</b>
	 */
	public JcExtendedListDelta(final @Nullable T pOldValue, final @Nullable T pNewValue, final JcExtendedListDeltaType pType) {
		mOldValue = pOldValue;
		mNewValue = pNewValue;
		mType = pType;
	}

	/**
	 * Same result as the static of factory.
	 */
	public JcExtendedListDelta(final JcListDelta<T> pListDelta, final JcULambda.JcLambda_TTrBool<T> pComparator) {
		this.mOldValue = pListDelta.mOldValue;
		this.mNewValue = pListDelta.mNewValue;
		this.mType = JcExtendedListDeltaType.of(pListDelta, pComparator);
	}

	/**
	 * A missing entry exists only in the old list, so its old value is returned; every other type
	 * returns the new value. $INVALID$ has no case here and throws JcXNotImplementedCaseException.
	 */
	public T getValue() {
		switch (this.mType) {
			case OLD_MISSING:
				return this.mOldValue;
			case NEW_ADDED:
				return this.mNewValue;
			case EQUAL:
				return this.mNewValue;
			case CHANGED:
				return this.mNewValue;
			default:
				throw new JcXNotImplementedCaseException(this.mType);
		}
	}

	@Override
	public String toString() {
		return "JcExtendedListDelta [mOldValue=" + this.mOldValue + ", mNewValue=" + this.mNewValue + ", mType=" + this.mType + "]";
	}

	/**
	 * Unlike getValue, $INVALID$ is handled here and yields the full toString behind an ERROR
	 * prefix. EQUAL and CHANGED both print the old value.
	 */
	public String toShortString() {
		switch (this.mType) {
			case $INVALID$:
				return "ERROR: " + toString();
			case OLD_MISSING:
				return "MISSING: " + this.mOldValue;
			case NEW_ADDED:
				return "NEW: " + this.mNewValue;
			case EQUAL:
				return "EQUAL: " + this.mOldValue;
			case CHANGED:
				return "CHANGED: " + this.mOldValue;
			default:
				throw new JcXNotImplementedCaseException(this.mType);
		}
	}


}
