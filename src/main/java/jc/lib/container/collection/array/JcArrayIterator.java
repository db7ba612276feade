/*
 * Walks the given array once and acts as its own Iterable, so it fits one for-each loop. A null
 * array counts as empty, and next past the end throws NoSuchElementException.
 */
package jc.lib.container.collection.array;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class JcArrayIterator<T> implements Iterator<T>, Iterable<T> {

	private final T[]	mItems;
	private int			mIndex	= 0;

	@SafeVarargs
	public JcArrayIterator(final T... pItems) {
		this.mItems = pItems;
	}

	@Override
	public Iterator<T> iterator() {
		return this;
	}

	@Override
	public boolean hasNext() {
		return this.mItems != null && this.mIndex < this.mItems.length;
	}

	@Override
	public T next() {
		if (!hasNext()) throw new NoSuchElementException();
		return this.mItems[this.mIndex++];
	}
}
