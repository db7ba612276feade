/*
 * First-in, first-out IDataStore on a LinkedList: push appends at the end, and pop takes from the
 * front, giving null when empty.
 */
package jc.lib.container;

import java.util.LinkedList;

/**
 * First in, first out.
 */
public class Queue<T> implements IDataStore<T> {
	private final LinkedList<T> mElements = new LinkedList<>();

	@Override
	public void push_element(final T pElement) {
		mElements.addLast(pElement);
	}

	@Override
	public T pop_element() {
		return mElements.pollFirst();
	}

	@Override
	public boolean isEmpty() {
		return mElements.isEmpty();
	}
}
