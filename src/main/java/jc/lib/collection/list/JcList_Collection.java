/*
 * Presents a JcIList as a java.util.List by forwarding each call to the matching JcIList method,
 * and keeps no state besides the wrapped list. Every read and write goes straight to that list, so
 * the two views never drift apart.
 */
package jc.lib.collection.list;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedException;

public class JcList_Collection<T> implements List<T> {


	private final JcIList<T> mList;

	public JcList_Collection(JcIList<T> pList) {
		mList = pList;
	}


	@Override
	public int size() { return mList.getItemCount(); }

	@Override
	public boolean isEmpty() { return mList.isEmpty(); }

	@Override
	public boolean contains(Object pO) { return mList.containsItem(pO); }

	@Override
	public Iterator<T> iterator() { return mList.getIterator(); }

	/**
	 * The empty Object array lets toArray allocate a new array sized to the list.
	 */
	@Override
	public Object[] toArray() { return mList.toArray(new Object[0]); }

	@Override
	public <U> U[] toArray(U[] pA) { return mList.toArray(pA); }

	@Override
	public boolean add(T pE) { return mList.addItem(pE); }

	@Override
	public boolean remove(Object pO) {
		final T res = mList.removeItem(pO);
		if (res != null) return true;
									return false;
	}

	@Override
	public boolean containsAll(Collection<?> pC) { return mList.containsItems(pC); }

	@Override
	public boolean addAll(Collection<? extends T> pC) { return mList.addItems(pC); }

	@Override
	public boolean addAll(int pIndex, Collection<? extends T> pC) { return mList.addItems(pIndex, pC); }

	@SuppressWarnings("unchecked")
	@Override
	public boolean removeAll(Collection<?> pC) {
		Iterable<? extends T> iterables = (Collection<? extends T>) pC;
		return mList.removeItems(iterables);
	}

	@Override
	public boolean retainAll(Collection<?> pC) { return mList.retainItems(pC); }

	@Override
	public void clear() { mList.removeAllItems(); }

	@Override
	public T get(int pIndex) { return mList.getItem(pIndex); }

	@Override
	public T set(int pIndex, T pElement) { return mList.setItem(pIndex, pElement); }

	@Override
	public void add(int pIndex, T pElement) { mList.addItem(pIndex, pElement); }

	@Override
	public T remove(int pIndex) { return mList.removeItem(pIndex); }

	@Override
	public int indexOf(Object pO) { return mList.getIndexOf(pO); }

	@Override
	public int lastIndexOf(Object pO) { return mList.getLastIndexOf(pO); }

	@Override
	public ListIterator<T> listIterator() { return mList.getIterator(); }

	/**
	 * Positions the fresh iterator at pIndex before returning it.
	 */
	@Override
	public ListIterator<T> listIterator(int pIndex) { JcList_Iterator<T> ret = mList.getIterator(); ret.setIndex(pIndex); return ret; }




	@Deprecated	@Override public List<T> subList(int pFromIndex, int pToIndex) { throw new JcXNotImplementedException(); }
}
