/*
 * Pairs an old and a new value with a JcListDeltaType; getValue picks the one the list actually
 * holds, and toShortString gives a compact label. The constructor stores all three fields without
 * checking that the type matches which values are null.
 */
package jc.lib.collection.iterable;

import jc.lib.java.lang.annotation.Nullable;
import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;

public class JcListDelta<T> {
	public final JcListDeltaType	mType;
	public final T					mOldValue;
	public final T					mNewValue;

	public JcListDelta(final @Nullable T pOldValue, final @Nullable T pNewValue, final JcListDeltaType pType) {
		mOldValue = pOldValue;
		mNewValue = pNewValue;
		mType = pType;
	}

	/**
	 * Returns the actual value the list contains, based off the delta
	 */
	public T getValue() {
		// An $INVALID$ delta reaches the default branch and throws, just like any unhandled type.
		switch (mType) {
			case OLD_MISSING:
				return mOldValue;
			case NEW_ADDED:
				return mNewValue;
			case EQUAL:
				return mNewValue;
			default:
				throw new JcXNotImplementedCaseException(mType);
		}
	}

	@Override
	public String toString() {
		return "JcListDelta [mType=" + mType + ", mOldValue=" + mOldValue + ", mNewValue=" + mNewValue + "]";
	}

	public String toShortString() {
		switch (mType) {
			case $INVALID$:
				return "ERROR: " + toString();
			case OLD_MISSING:
				return "MISSING: " + mOldValue;
			case NEW_ADDED:
				return "NEW: " + mNewValue;
			case EQUAL:
				// EQUAL prints only "OK", omitting both values.
				return "OK";
			default:
				throw new JcXNotImplementedCaseException(mType);
		}
	}


}
