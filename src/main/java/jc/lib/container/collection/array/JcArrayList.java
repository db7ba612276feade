/*
 * Keeps list items in an array whose first mItemCount slots are in use, doubling the array when it
 * is full. Removal either fills the hole with the last item (FAST, the default) or shifts later
 * items down (KEEP_ORDER), so under FAST removals change the item order. Most List and
 * IJcCollection methods funnel into silentlyAdd, silentlyRemove and silentlyRemoveAllItems, which
 * keep freed slots null.
 */
package jc.lib.container.collection.array;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import jc.lib.container.collection.IJcCollection;
import jc.lib.container.collection.IJcList;
import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;
import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedMethodException;
import jc.lib.lang.JcUObject;

/**
 * Note: adding items will modify the internal array size and not use the initial set size
 *
 */
@SuppressWarnings ({ "boxing", "deprecation", "null", "unused" })
public class JcArrayList<T> implements IJcList<T> {
	private static final int	NOT_FOUND	= -1;
	private static final int	START_SIZE	= 36;
	private T[]					mArray;
	// Number of used slots; slots from this index to the end of mArray are free.
	private int					mItemCount;
	private JcArrayListRemovalMode	mRemovalMode = JcArrayListRemovalMode.FAST;
	
	@SuppressWarnings ("unchecked")
	public JcArrayList (final JcArrayList<T> pOriginal) {
		// Keeps the original's capacity but copies only its used slots; the items themselves are
		// shared.
		this.mArray = (T[]) new Object[pOriginal.mArray.length];
		System.arraycopy (pOriginal.mArray, 0, this.mArray, 0, pOriginal.mItemCount);
		this.mItemCount = pOriginal.mItemCount;
		this.mRemovalMode = pOriginal.mRemovalMode;
	}
	public JcArrayList (final T... pArray) {
		if (pArray != null) {
			// The given array itself becomes the backing store. The item count is the index of the
			// last non-null slot plus one, so trailing nulls become free space while earlier nulls
			// count as items, e.g. {a, null, b, null} gives 3 items.
			this.mArray = pArray;
			for (int i = this.mArray.length - 1; i >= 0; i--) {
				if (this.mArray[i] != null) {
					this.mItemCount = i + 1;
					return;
				}
			}
		} else {
			@SuppressWarnings ("unchecked") final T[] array = (T[]) new Object[START_SIZE];
			this.mArray = array;
			this.mItemCount = 0;
		}
	}
	public JcArrayList (final Iterable<T> pItems) {
		// Resolves to the no-argument constructor, so the list starts with START_SIZE slots.
		this ();
		for (final T t : pItems) {
			silentlyAdd (t);
		}
	}
	public JcArrayList (final Collection<T> pItems) {
		// Uses the collection's size as capacity; a size of zero still works because checkResize
		// grows from at least one slot.
		this (pItems.size ());
		for (final T t : pItems) {
			silentlyAdd (t);
		}
	}
	/** Note: Modifies the set size to the actual size if needed
	 * @param pInitialSize
	 */
	@SuppressWarnings ("unchecked")
	public JcArrayList (final int pInitialSize) {
		this.mArray = (T[]) new Object[pInitialSize];
		this.mItemCount = 0;
	}
	public JcArrayList () {
		this (START_SIZE);
	}
	public JcArrayListRemovalMode getRemovalMode() {
		return this.mRemovalMode;
	}
	public void setRemovalMode (final JcArrayListRemovalMode pRemovalMode) {
		this.mRemovalMode = pRemovalMode;
	}
	public JcArrayListIterator<T> getIterator() {
		return new JcArrayListIterator<> (this, 0);
	}

	// IJcCollection
	@Override
	public int size () {
		return this.mItemCount;
	}
	@Override
	public boolean isEmpty () {
		if (size () < 1) return true;
		return false;
	}
	@Override
	public boolean contains (final Object pO) {
		final int index = indexOf (pO);
		if (index != NOT_FOUND) return true;
		return false;
	}
	@Override
	public Iterator<T> iterator () {
		return getIterator();
	}
	@Override
	public Object[] toArray () {
		final Object[] ret = new Object[this.mItemCount];
		System.arraycopy (this.mArray, 0, ret, 0, this.mItemCount);
		return ret;
	}
	@Override
	public <U> U[] toArray (final U[] pA) {
		// returns the specified array if possible: more efficient
		final U[] ret = pA.length >= this.mItemCount ? pA : (U[]) java.lang.reflect.Array.newInstance (pA.getClass().getComponentType(), this.mItemCount);
		int index = 0;
		for (final T t : this) {
			ret[index++] = (U) t;
		}
		return ret;
	}
	@Override
	public boolean add (final T pE) {
		return addItem(pE);
	}
	@Override
	public boolean remove (final Object pO) {
		return removeItem((T) pO);
	}
	@Override
	public boolean containsAll (final Collection<?> pCollection) {
		if (pCollection == null) return false;
		for (final Object o : pCollection) {
			if (!this.contains (o)) { return false; }
		}
		return true;
	}
	@Override
	public boolean addAll (final Collection<? extends T> pC) {
		return addItems (pC);
	}
	@Override
	@Deprecated
	public boolean addAll (final int pIndex, final Collection<? extends T> pC) {
		return false; // not supported
	}
	@Override
	public boolean removeAll (final Collection<?> pC) {
		boolean removed = false;
		for (final Object o : pC) {
			// Removes at most one occurrence for each element of pC.
			removed |= removeItem ((T) o);
		}
		return removed;
	}
	@Override
	@Deprecated
	public boolean retainAll (final Collection<?> pC) {
		if (pC == null) return false;
		boolean changed = false;
		for (int removeIndex = this.mItemCount - 1; removeIndex >= 0; removeIndex--) { // backwards, so FAST mode only moves checked items into the hole
			if (!pC.contains (this.mArray[removeIndex])) {
				silentlyRemove (removeIndex);
				changed = true;
			}
		}
		return changed;
	}
	@Override
	public void clear () {
		removeAllItems ();
	}

	// List
	@Override
	public T get (final int pIndex) {
		// Bounds are those of the backing array, not of size(), so an index in the free part
		// returns null instead of throwing.
		return this.mArray[pIndex];
	}
	@Override
	public T set (final int pIndex, final T pElement) {
		// Same bounds rule as get; the item count does not change.
		final T ret = this.mArray[pIndex];
		this.mArray[pIndex] = pElement;
		return ret;
	}
	@Override
	public void add (final int pIndex, final T pElement) {
		throw new JcXNotImplementedMethodException ("JcArrayList.add()");
	}
	@Override
	public T remove (final int pIndex) {
		return silentlyRemove(pIndex);
	}
	@Override
	public int indexOf (final Object pO) {
		for (int i = 0; i < this.mItemCount; i++) {
			// Returns the first index where JcUObject.equals holds.
			if (JcUObject.equals (this.mArray[i], pO)) return i;
		}
		return NOT_FOUND;
	}
	@Override
	public int lastIndexOf (final Object pO) {
		// Nulls are handled separately so that equals is only called on non-null items.
		if (pO == null) {
			for (int i = this.mItemCount - 1; i >= 0; i--) {
				if (this.mArray[i] == null) return i;
			}
			return NOT_FOUND;
		}
		for (int i = this.mItemCount - 1; i >= 0; i--) {
			final T item = this.mArray[i];
			if (item != null && item.equals (pO)) return i;
		}
		return NOT_FOUND;
	}
	@Override
	public ListIterator<T> listIterator () {
		return new JcArrayListIterator<> (this, 0);
	}
	@Override
	public ListIterator<T> listIterator (final int pIndex) {
		return new JcArrayListIterator<> (this, pIndex);
	}
	@SuppressWarnings ("deprecation")
	@Override
	public List<T> subList (final int pFromIndex, final int pToIndex) {
		// Copies the range from pFromIndex up to, but not including, pToIndex into a separate
		// array, so later changes to either list do not reach the other.
		final int size = pToIndex - pFromIndex;
		final Object[] array = new Object[size];
		System.arraycopy (this.mArray, pFromIndex, array, 0, size);
		return new JcArrayList<> ((T[]) array);
	}

	// IJcCollection
	@SuppressWarnings ("boxing")
	@Override
	public IJcCollection<T> cloneFull() {
		// Both clone methods go through the copy constructor, so the clone has its own array but
		// shares the items.
		return new JcArrayList<> (this);
	}
	@SuppressWarnings ("boxing")
	@Override
	public IJcCollection<T> cloneData () {
		return new JcArrayList<> (this);
	}
	@Override
	public boolean setItem (final T pItem) {
		// addItem always returns true, so this returns true as well.
		boolean changed = removeAllItems ();
		changed |= addItem (pItem);
		return changed;
	}
	@Override
	public boolean setItems (final T... pItems) {
		boolean changed = removeAllItems ();
		changed |= addItems (pItems);
		return changed;
	}
	@Override
	public boolean setItems (final Iterable<? extends T> pItems) {
		boolean changed = removeAllItems ();
		changed |= addItems (pItems);
		return changed;
	}
	@Override
	public boolean addItem (final T pItem) {
		silentlyAdd (pItem);
		return true;
	}
	@Override
	public boolean addItems (final T... pItems) {
		if (pItems == null || pItems.length < 1) return false;
		boolean changed = false;
		for (final T t : pItems) {
			silentlyAdd(t);
			changed = true;
		}
		return changed;
	}
	@Override
	public boolean addItems (final Iterable<? extends T> pItems) {
		if (pItems == null) return false;
		boolean changed = false;
		for (final T t : pItems) {
			silentlyAdd (t);
			changed = true;
		}
		return changed;
	}	
	
	@Override
	public boolean removeItem (final T pItem) {
		final int index = this.indexOf (pItem);
		if (index == NOT_FOUND) return false;
		this.silentlyRemove (index);
		return true;
	}

	@Override
	@Deprecated
	public boolean removeItemId (final T pItem) {
		return removeItem(pItem);
	}

	@Override
	@Deprecated
	public boolean removeItemId (final T pItem, final boolean pCompletely) {
		return removeItem(pItem,pCompletely);
	}
	
	@Override
	public boolean removeItem (final T pItem, final boolean pCompletely) {
		if (pCompletely) {
			boolean removed = false;
			// Under FAST removal, [a, b, a] minus every a goes like this: i=2 removes the last a,
			// i=1 keeps b, i=0 moves b into the hole, leaving [b]. Matching here uses
			// Objects.equals.
			for (int i=this.mItemCount-1; i >= 0; i--) {
				final T t = this.mArray[i];
				if (Objects.equals(t, pItem)) {
					this.silentlyRemove(i);
					removed=true;
				}
			}
			return removed;
		}
		// Otherwise only the first match is removed.
		return this.removeItem(pItem);
	}
	@Override
	public boolean removeAllItems() {
		return this.silentlyRemoveAllItems();
	}

	@Override
	public boolean removeItems (final T... pItems) {
		if (pItems == null || pItems.length < 1) return false;
		boolean removed = false;
		for (final T t : pItems) {
			// Every occurrence of each given item is removed.
			removed |= this.removeItem( t, true);
		}
		return removed;
	}
	@Override
	@Deprecated
	public boolean removeItemsId (final T... pItems) {
		return this.removeItems(pItems);
	}
	@Override
	public boolean removeItems (final Iterable<? extends T> pItems) {
		if (pItems == null) return false;
		boolean removed = false;
		for (final T t : pItems) {
			removed |= this.removeItem( t, true);
		}
		return removed;
	}

	@Override
	public boolean removeItemsId (final Iterable<? extends T> pItems) {
		return this.removeItems(pItems);
	}
	@Override
	@Deprecated
	public boolean containsId (final Object pOther) {
		return this.contains(pOther);
	}
	@Override
	public int getItemCount () {
		return this.mItemCount;
	}
	
	@SuppressWarnings ("unchecked")
	@Override
	public <U> U[] toArray (final Class<U> pClassInArray) {
		final U[] ret = (U[]) Array.newInstance (pClassInArray, this.mItemCount);
		return toArray (ret);
	}

	
	private boolean silentlyRemoveAllItems () {
		final boolean ret = this.mItemCount > 0; // any items to remove
		// Nulling the used slots lets their items be collected, while the capacity stays the same.
		Arrays.fill (this.mArray, 0, this.mItemCount, null);
		this.mItemCount = 0;
		return ret;
	}
	private void silentlyAdd (final T pItem) {
		// Runs before the write so the slot at mItemCount exists.
		checkResize (this.mItemCount + 1);
		
		this.mArray[this.mItemCount++] = pItem;
	}
	private T silentlyRemove (final int pIndex) {
		final T ret = this.mArray[pIndex];

		switch (this.mRemovalMode) {
		// Example: removing index 1 from [a, b, c, d] gives [a, d, c]. Removing the last index
		// copies that slot onto itself and then nulls it.
		case FAST:
			this.mArray[pIndex] = this.mArray[--this.mItemCount];
			this.mArray[this.mItemCount] = null;
			break;
		// Example: removing index 1 from [a, b, c, d] gives [a, c, d].
		case KEEP_ORDER:
			if (pIndex < this.mItemCount-1) {
				System.arraycopy (this.mArray, pIndex+1, this.mArray, pIndex, this.mItemCount - pIndex -1);
			}
			// The freed last slot is nulled so the array holds no stale reference.
			this.mArray[--this.mItemCount] = null;
			break;
		default:
			throw new JcXNotImplementedCaseException (this.mRemovalMode);		
		}

		return ret;
	}
	@SuppressWarnings ("unchecked")
	private void checkResize (final int pNeededSize) {
		if (pNeededSize > this.mArray.length) {
			// start from at least 1 so that doubling can grow an empty array
			int newSize = Math.max (this.mArray.length, 1);
			// For example, 36 slots needing 37 grow to 72, and an empty array needing 1 grows to
			// 1.
			while (newSize < pNeededSize) {
				newSize *= 2;
			}
			final Object[] newArray = new Object[newSize];
			System.arraycopy (this.mArray, 0, newArray, 0, this.mItemCount);
			this.mArray = (T[]) newArray;
		}
	}
	@Override
	public String toString () {
		// Prints the whole backing array, free null slots included.
		return "JcArrayList ["
				+ "mArray="
				+ Arrays.toString(mArray)
				+ ", mItemCount="
				+ mItemCount
				+ ", mRemovalMode="
				+ mRemovalMode
				+ "]";
	}
}
