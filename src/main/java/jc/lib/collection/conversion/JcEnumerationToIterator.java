/*
 * Wraps an Enumeration as both Iterator and Iterable. iterator() hands back this same object, so
 * the elements can be walked only once.
 */
package jc.lib.collection.conversion;

import java.util.Enumeration;
import java.util.Iterator;

public class JcEnumerationToIterator<T> implements Iterator<T>, Iterable<T> {
	private final Enumeration<T> mEnumeration;

	public JcEnumerationToIterator(final Enumeration<T> pEnumeration) {
		mEnumeration = pEnumeration;
	}

	@Override
	public Iterator<T> iterator() {
		return this;
	}

	@Override
	public boolean hasNext() {
		return mEnumeration.hasMoreElements();
	}

	@Override
	public T next() {
		return mEnumeration.nextElement();
	}
}
