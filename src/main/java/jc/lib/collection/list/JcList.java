/*
 * Keeps items in a backing array whose first mItemCount slots form the list, and grows that array
 * through checkResize whenever an add needs more room. Removal either fills the hole with the last
 * item (FAST) or shifts the tail down (KEEP_ORDER), as chosen by mRemovalMode, so index order is
 * kept only in the second mode. Lookups and removals by value compare with Objects.equals, so null
 * items can be found and removed. JcList_Iterator, JcList_Collection and JcListModel are each
 * handed this instance rather than its items.
 */
package jc.lib.collection.list;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;
import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedException;
import jc.lib.lang.JcUArray;
import jc.lib.lang.JcULambda;
import jc.lib.lang.string.JcStringBuilder;

public class JcList<T> implements JcIList<T>, Serializable {
	private static final long serialVersionUID = -3722683443504509030L;
	/**
	 * Goes through the varargs constructor; a null or empty array yields an empty list with a
	 * zero-length backing array, which the first add grows to START_SIZE.
	 */
	public static <T> JcList<T> of(final T[] pValues) {
		return new JcList<>(pValues);
	}
	/**
	 * Smallest capacity checkResize grows to, and the capacity the no-argument constructor starts
	 * with.
	 */
	private static final int START_SIZE = 36;
	/**
	 * Its length is capacity, not size; only indices below mItemCount belong to the list.
	 */
	private T[] 				mArray;
	/**
	 * Number of items in the list; the next append writes at this index.
	 */
	private int 				mItemCount;
	/**
	 * Decides how removeItem(int) closes the gap; only the copy constructor takes it over, the
	 * other constructors keep FAST.
	 */
	private JcListRemovalMode 	mRemovalMode = JcListRemovalMode.FAST;


	/**
	 * Takes the count and removal mode from pOriginal, which clone relies on.
	 */
	public JcList(JcList<T> pOriginal) {
		mArray = JcUArray.copyOf(pOriginal.mArray);
		mItemCount = pOriginal.mItemCount;
		mRemovalMode = pOriginal.mRemovalMode;
	}
	@SafeVarargs
	public JcList(T... pArray) {
		if (pArray==null || pArray.length<1) {
			@SuppressWarnings("unchecked")
			T[] tmp = (T[]) new Object[0];
			mArray = tmp;
			mItemCount = 0;
		} else {
			mArray = JcUArray.copyOf(pArray);
			mItemCount = pArray.length;
		}
	}
	/**
	 * A null or empty source or a non-positive length gives an empty list of START_SIZE capacity;
	 * otherwise JcUArray.ensureValid checks the range and the backing array is exactly pLength
	 * long.
	 */
	public JcList(T[] pArray, int pOffset, int pLength) {
		if (pArray==null || pArray.length<1 || pLength<1) {
			@SuppressWarnings("unchecked")
			final T[] tmp = (T[]) new Object[START_SIZE];
			mArray = tmp;
			mItemCount = 0;
		} else {
			JcUArray.ensureValid(pArray, pOffset, pLength);
			@SuppressWarnings("unchecked")
			final T[] tmp = (T[]) new Object[pLength];
			mArray = tmp;
			System.arraycopy(pArray, pOffset, mArray, 0, pLength);
			mItemCount = pLength;
		}
	}
	/**
	 * Starts at START_SIZE capacity and appends in iteration order, growing as needed.
	 */
	public JcList(Iterable<T> pItems) {
		this();
		for (final T t : pItems) {
			addItem(t);
		}
	}
	/**
	 * Presizes to pItems.size(), so copying a collection whose size is correct needs no resize.
	 */
	public JcList(Collection<T> pItems) {
		this(pItems.size());
		for (final T t : pItems) {
			addItem(t);
		}
	}
	public JcList(Enumeration<T> pItems) {
		this();
		while (pItems.hasMoreElements()) {
			addItem(pItems.nextElement());
		}
	}
	/**
	 * pInitialSize is capacity only and the list starts empty; a negative value makes the
	 * allocation throw NegativeArraySizeException.
	 */
	public JcList(int pInitialSize) {
		@SuppressWarnings("unchecked")
		final T[] tmp = (T[]) new Object[pInitialSize];
		mArray = tmp;
		mItemCount=0;
	}
	public JcList() {
		this(START_SIZE);
	}

	/**
	 * Doubles from the larger of the current capacity and START_SIZE until pNeededSize fits: with
	 * capacity 36 and pNeededSize 100, newSize goes 36, 72, 144. Only the first mItemCount slots
	 * are copied, so callers resize before writing past mItemCount.
	 */
	private void checkResize(int pNeededSize) {
		if (pNeededSize>mArray.length) {
			int newSize=Math.max(mArray.length, START_SIZE);
			while (newSize<pNeededSize) {
				newSize*=2;
			}
			@SuppressWarnings("unchecked")
			T[] newArray = (T[]) new Object[newSize];
			System.arraycopy(mArray, 0, newArray, 0, mItemCount);
			mArray = newArray;
		}
	}
	@Override public void setRemovalMode(JcListRemovalMode pRemovalMode) { mRemovalMode = pRemovalMode; }
	@Override public JcListRemovalMode getRemovalMode() { return mRemovalMode; }

	@Override
	public JcList_Iterator<T> getIterator() {
		return new JcList_Iterator<>(this);
	}

	@Override public int 	getItemCount() 					{ return mItemCount;	}
	/**
	 * Follows the Collection.toArray contract: a null or too short array returns a new array of
	 * exactly mItemCount items, otherwise the items are copied into a and a null marks the end if
	 * room remains.
	 */
	@SuppressWarnings("unchecked")
	@Override public <U> U[] toArray(U... a) {
		if (a==null)
			return (U[]) Arrays.copyOf(mArray, mItemCount, mArray.getClass());
        if (a.length < mItemCount)
            return (U[]) Arrays.copyOf(mArray, mItemCount, a.getClass());

        System.arraycopy(mArray, 0, a, 0, mItemCount);
        if (a.length > mItemCount)
            a[mItemCount] = null;

        return a;
	}

	@SuppressWarnings("unchecked")
	@Override public <U> U[] toArray(Class<U> pClassInArray) {
		// The array is exactly mItemCount long, so toArray(U...) takes the copy-into-a path and
		// writes no trailing null.
		U[] ret = (U[]) Array.newInstance(pClassInArray, mItemCount);
		return toArray(ret);
	}

	@Override public boolean isEmpty() {
		if (mItemCount<1)	return true;
		else 				return false;
	}

	@Deprecated
	@Override public List<T> getSubList(int pFromIndex, int pToIndex) {
		throw new JcXNotImplementedException();
	}


	@Override public Iterator<T> iterator() {
		return getIterator();
	}

	@Override public JcList_Collection<T> getCollectionAdapter() {
		return new JcList_Collection<>(this);
	}
	/**
	 * Goes through the adapter so that any Collection's addAll can read this list.
	 */
	@Override public void copyTo(Collection<T> pCollection) {
		pCollection.addAll(getCollectionAdapter());
	}

	@Override
	public boolean addItem(T pItem) {
		// Room is reserved before the post-increment write, so the new item lands at the old
		// mItemCount.
		checkResize(mItemCount+1);
		mArray[mItemCount++] = pItem;
		return true;
	}

	@Override
	public boolean addItems(T... pItems) {
		// Returns false only for null or empty input; one resize covers the whole batch.
		if (pItems==null || pItems.length<1)
			return false;
		checkResize(mItemCount+pItems.length);
		for (final T t : pItems) {
			mArray[mItemCount++] = t;
		}
		return true;
	}
	@Override
	public boolean addItems(Collection<? extends T> pItems) {
		if (pItems==null || pItems.size()<1)
			return false;
		// Capacity is reserved from size(), so size() must match the number of items iterated.
		checkResize(mItemCount+pItems.size());
		for (final T t : pItems) {
			mArray[mItemCount++] = t;
		}
		return true;
	}
	@Override
	public boolean addItems(Iterable<? extends T> pItems) {
		if (pItems==null)
			return false;
		// The size is unknown, so each item goes through addItem; true means at least one item
		// came from pItems.
		boolean changed = false;
		for (final T t : pItems) {
			addItem(t);
			changed = true;
		}
		return changed;
	}
	@Override
	public boolean addItems(int pIndex, Collection<? extends T> pItems) {
		if (pIndex<0)
			throw new IllegalArgumentException("Index must be greater or equal to zero!");
		if (pItems==null || pItems.size()<1)
			return false;
		// With 3 items, pIndex 1 and 2 new items, maxIndex is 5; items at 1 and 2 move to 3 and 4,
		// and the new ones fill 1 and 2.
		final int maxIndex = Math.max(mItemCount, pIndex)+pItems.size();
		checkResize(maxIndex);
		if (pIndex<=mItemCount) {
			final int itemsToCopy = mItemCount-pIndex;
			System.arraycopy(mArray, pIndex, mArray, pIndex+pItems.size(), itemsToCopy); // shift items behind insertion point further
		}
		int index=pIndex;
		for (final T t : pItems) { // insert items
			mArray[index++] = t;
		}
		mItemCount+=pItems.size();
		return true;
	}
	@Override
	public boolean addItem(int pIndex, T pItem) {
		if (pIndex<0)
			throw new IllegalArgumentException("Index must be greater or equal to zero!");
		final int maxIndex = Math.max(mItemCount, pIndex)+1;
		checkResize(maxIndex);
		// Same shifting as the collection insert, for one item: inserting at 0 into [a,b] moves
		// both one slot right, then writes index 0.
		if (pIndex<=mItemCount) {
			final int itemsToCopy = mItemCount-pIndex;
			System.arraycopy(mArray, pIndex, mArray, pIndex+1, itemsToCopy); // shift items behind insertion point further
		}
		mArray[pIndex] = pItem;
		mItemCount++;
		return true;
	}

	@Override
	public boolean addItemUnique(T pItem) {
		// containsItem is a linear scan, so each unique add costs O(n); equality is by
		// Objects.equals.
		if (containsItem(pItem)) {
			return false;
		}
		else {
			return addItem(pItem);
		}
	}
	/**
	 * Counts only items actually added; a repeat within pItems is skipped too, because each add
	 * sees the earlier ones.
	 */
	public int addItemsUnique(Iterable<T> pItems) {
		int counter=0;
		for (final T t:pItems) {
			final boolean done = addItemUnique(t);
			if (done)
				counter++;
		}
		return counter;
	}
	public int addItemsUnique(T... pItems) {
		if (pItems==null || pItems.length<1)
			return 0;
		int counter=0;
		for (final T t:pItems) {
			final boolean done = addItemUnique(t);
			if (done)
				counter++;
		}
		return counter;
	}

	@Override
	public boolean setItems(T... pItems) {
		// Clears, then appends; true if the list had items before or gained any, so setting an
		// empty list to nothing returns false.
		boolean changed = removeAllItems();
		changed |= addItems(pItems);
		return changed;
	}
	@Override
	public boolean setItems(Collection<T> pItems) {
		boolean changed = removeAllItems();
		changed |= addItems(pItems);
		return changed;
	}

	@Override
	public boolean setItems(Iterable<? extends T> pItems) {
		boolean changed = removeAllItems();
		changed |= addItems(pItems);
		return changed;
	}
	@Override
	public T setItem(int pIndex, T pItem) {
		// The index must lie inside the backing array, or ArrayIndexOutOfBoundsException is
		// thrown; the previous item is returned.
		final T old = mArray[pIndex];
		mArray[pIndex] = pItem;
		return old;
	}
	@Override
	public T getItem(int pIndex) {
		return mArray[pIndex];
	}
	public T getFirstItem() {
		// Null both for an empty list and for a stored null first item.
		if (getItemCount()<1)		return null;
		else 						return getItem(0);
	}
	public T getLastItem() {
		if (getItemCount()<1)		return null;
		else 						return getItem(getItemCount()-1);
	}
	@Override
	public T getItem(JcULambda.JcIndexedPredicate<T> pPredicate) {
		for (int i=0; i<mItemCount; i++) {
			final T item = mArray[i];
			final boolean ok = pPredicate.run(item, i);
			if (ok)
				return item;
		}
		return null;
	}

	@Override
	public T getItemSafe(int pIndex) {
		// Checked against mItemCount rather than capacity, so any index outside 0..mItemCount-1
		// gives null.
		if (pIndex<0 || mItemCount<=pIndex)		return null;
		else 									return getItem(pIndex);
	}


	@Override
	public JcList<T> getItems(int pMinIndex, int pMaxIndex) {
		// (2,5) gives the three items at 2, 3 and 4 in a new list of exactly that capacity, in
		// FAST mode.
		final int newSize = pMaxIndex-pMinIndex; // pMaxIndex is exclusive, as in List.subList
		JcList<T> ret = new JcList<>(newSize);
		System.arraycopy(mArray, pMinIndex, ret.mArray, 0, newSize);
		ret.mItemCount = newSize;
		return ret;
	}


	@Override
	public T removeItem(int pIndex) {
		final T ret = mArray[pIndex];
		switch(mRemovalMode) {
		case FAST:
			mArray[pIndex] = mArray[--mItemCount];
			mArray[mItemCount] = null;
			return ret;
		case KEEP_ORDER:
			if (pIndex < mItemCount-1)
				System.arraycopy(mArray, pIndex+1, mArray, pIndex, mItemCount-pIndex-1);
			mArray[--mItemCount] = null;
			return ret;
		default:
			throw new JcXNotImplementedCaseException(mRemovalMode);
		}
	}
	/**
	 * Single mode removes the first match from the front. Complete mode walks backwards, so in
	 * FAST mode the item moved into a hole, and in KEEP_ORDER mode the shifted tail, has already
	 * been tested; it returns the last item removed, which is the lowest-index match, or null when
	 * nothing matched.
	 */
	private T removeItem(Predicate<T> pPredicate, boolean pCompletely) {
		if (!pCompletely) { // the first match
			final int index = getIndexOf(pPredicate::test);
			return index < 0 ? null : removeItem(index);
		}
		T removed = null;
		for (int i=mItemCount-1; i >= 0; i--) {
			final T t = mArray[i];
			if (pPredicate.test(t)) {
				removed = removeItem(i);
			}
		}
		return removed;
	}
	@SuppressWarnings("unlikely-arg-type")
	@Override
	public T removeItem(Object pItem) {
		return removeItem(p->Objects.equals(p, pItem), false);
	}

	@SuppressWarnings("unlikely-arg-type")
	@Override public T removeItem(T pItem, boolean pFromBack) {
		if (!pFromBack) return removeItem(pItem);
		final int index = getLastIndexOf(pItem);
		return index < 0 ? null : removeItem(index);
	}
	@Override public T removeItem(Predicate<T> pPredicate) {
		return removeItem(pPredicate, false);
	}

	@Override
	public T removeItems(T... pItems) {
		if (pItems==null || pItems.length<1)
			return null;
		T removed = null;
		for (final T t : pItems) {
			removed = removeItem(p->Objects.equals(p, t), true);
		}
		return removed;
	}
	@Override
	public boolean removeItems(Iterable<? extends T> pItems) {
		if (pItems==null)
			return false;
		boolean removed = false;
		for (final T t : pItems) {
			final T item = removeItem(p->Objects.equals(p, t), true);
			removed |= item!=null;
		}
		return removed;
	}
	@Override public T removeItems(Predicate<T> pPredicate) {
		return removeItem(pPredicate, true);
	}

	@Override
	public boolean removeAllItems() {
		final boolean ret=mItemCount>0;
		mItemCount=0;
		return ret;
	}

	@Override
	public boolean retainItems(Iterable<?> pItems) {
		boolean changed = false;
		final JcList<?> keep = new JcList<>(pItems); // read once, pItems may be a one-pass iterable
		for (int index=mItemCount-1; index>=0; index--) { // backwards, so FAST mode only moves already checked items into the hole
			// Membership is tested on the copy with containsItem, so each check is linear in the
			// number of kept items.
			if (!keep.containsItem(mArray[index])) {
				removeItem(index);
				changed|=true;
			}
		}
		return changed;
	}

	@Override
	public int getIndexOf(Object pItem) {
		for (int i=0; i<mItemCount; i++) {
			if (Objects.equals(pItem, mArray[i]))
				return i;
		}
		return -1;
	}
	@Override
	public int getLastIndexOf(Object pItem) {
		for (int i=mItemCount-1; i>=0; i--) {
			if (Objects.equals(pItem, mArray[i]))
				return i;
		}
		return -1;
	}
	@Override
	public int getIndexOf(JcULambda.JcLambda_TrBool<T> pLambda) {
		for (int i=0; i<getItemCount(); i++) {
			final T item=getItem(i);
			final boolean ok = pLambda.run(item);
			if (ok)
				return i;
		}
		return -1;
	}
	@Override
	public JcList_int getIndicesOf(JcULambda.JcLambda_TrBool<T> pLambda) {
		final JcList_int ret = new JcList_int();
		for (int i=0; i<getItemCount(); i++) {
			final T item=getItem(i);
			final boolean ok = pLambda.run(item);
			if (ok)
				ret.addItem(i);
		}
		return ret;
	}

	@Override public boolean containsItem(Object pItem) 			{ if (getIndexOf(pItem)>=0) 	return true; else 								return false; }
	@Override public boolean containsItem(Predicate<T> pPredicate) 	{
		for (int i=0; i<getItemCount(); i++) {
			final T item=getItem(i);
			final boolean ok = pPredicate.test(item);
			if (ok)
				return true;
		}
		return false;
	}
	/**
	 * True for an empty pItems; stops at the first item not found.
	 */
	@Override public boolean containsItems(Collection<?> pItems) 	{
		for (Object object : pItems) {
			final boolean contains = containsItem(object);
			if (!contains)
				return false;
		}
		return true;
	}
	/**
	 * Like containsItem(Predicate), true as soon as one item matches.
	 */
	@Override public boolean containsItems(Predicate<T> pPredicate) {
		for (int i=0; i<getItemCount(); i++) {
			final T item=getItem(i);
			final boolean ok = pPredicate.test(item);
			if (ok)
				return true;
		}
		return false;
	}

	@Override public String toString() {
		return toString(", ");
	}
	public String toString(String pSeparator) {
		return JcStringBuilder.buildFromIterable(pSeparator, this);
	}
	/**
	 * Same items, count and removal mode through the copy constructor.
	 */
	@Override public JcList<T> clone() {
		return new JcList<>(this);
	}


	/**
	 * Converts two strings to a String array and prints its length 2, then calls call with no
	 * arguments, which passes an empty array and prints 0.
	 */
	public static void main(String[] args) {
		final JcList<String> l = new JcList<>();
		l.addItems("Haha", "lol");
		String[] arr = l.toArray(new String[0]);
		JcList.call(arr);
		JcList.call();
	}
	@SuppressWarnings("unused")
	@SafeVarargs
	private static <T>void call(T... pI) {
		System.out.println("JcList.call() " + (pI==null ? "[null]" : pI.length));
	}
	public ArrayList<T> sort(Comparator<T> pComparator) {
		// copies the items into a new ArrayList and sorts that copy
		ArrayList<T> ret= new ArrayList<>(getItemCount());
		for (T t : this) {
			ret.add(t);
		}
		// The list itself is untouched; Collections.sort is stable, so equal items keep their
		// iteration order.
		Collections.sort(ret, pComparator);
		return ret;
	}

	public JcListModel<T> getListModel() {
		return new JcListModel<>(this);
	}

}
