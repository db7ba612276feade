/*
 * Holds at most one value: push overwrites, and pop returns the value and empties the store. A
 * flag, not the value, drives isEmpty, so a pushed null still counts as present.
 */
package jc.lib.container;

/**
 * Keeps only the last value pushed.
 */
public class SingleValue<T> implements IDataStore<T> {
	private T		mValue;
	private boolean	mHasValue;

	@Override
	public void push_element(final T pElement) {
		mValue = pElement;
		mHasValue = true;
	}

	@Override
	public T pop_element() {
		final T ret = mValue;
		mValue = null;
		mHasValue = false;
		return ret;
	}

	@Override
	public boolean isEmpty() {
		return !mHasValue;
	}
}
