package jc.lib.container.collection.array;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * ListIterator over a JcArrayList, removing through the list so its removal mode applies.
 */
public class JcArrayListIterator<T> implements ListIterator<T> {

	private final JcArrayList<T>	mList;
	private int						mCursor;			// index of the item next() returns
	private int						mLastIndex	= -1;	// index of the item last returned, -1 if none

	/**
	 * pStartIndex may equal size, which places the cursor after the last item.
	 */
	public JcArrayListIterator(final JcArrayList<T> pList, final int pStartIndex) {
		if (pStartIndex < 0 || pStartIndex > pList.size()) throw new IndexOutOfBoundsException("Index: " + pStartIndex + ", Size: " + pList.size());
		this.mList = pList;
		this.mCursor = pStartIndex;
	}

	@Override
	public boolean hasNext() {
		return this.mCursor < this.mList.size();
	}

	@Override
	public T next() {
		if (!hasNext()) throw new NoSuchElementException();
		this.mLastIndex = this.mCursor++;
		return this.mList.get(this.mLastIndex);
	}

	@Override
	public boolean hasPrevious() {
		return this.mCursor > 0;
	}

	@Override
	public T previous() {
		if (!hasPrevious()) throw new NoSuchElementException();
		// The cursor now sits on the returned item, so a following next() returns that same item
		// again.
		this.mLastIndex = --this.mCursor;
		return this.mList.get(this.mLastIndex);
	}

	@Override
	public int nextIndex() {
		return this.mCursor;
	}

	@Override
	public int previousIndex() {
		return this.mCursor - 1;
	}

	@Override
	public void remove() {
		// remove and set need a preceding next or previous with no add or remove since.
		if (this.mLastIndex < 0) throw new IllegalStateException();
		this.mList.remove(this.mLastIndex);
		// KEEP_ORDER moves the following items up, FAST moves the last item into the hole: either way the hole holds the next unvisited item
		this.mCursor = this.mLastIndex;
		this.mLastIndex = -1;
	}

	@Override
	public void set(final T pItem) {
		if (this.mLastIndex < 0) throw new IllegalStateException();
		this.mList.set(this.mLastIndex, pItem);
	}

	@Override
	public void add(final T pItem) {
		// Inserts at the cursor and steps past the new item, so next() is unaffected and
		// previous() returns the new item.
		this.mList.add(this.mCursor++, pItem);
		this.mLastIndex = -1;
	}
}
