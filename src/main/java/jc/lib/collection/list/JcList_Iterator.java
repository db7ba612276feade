package jc.lib.collection.list;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * ListIterator that works through the list's own methods, so removals respect its removal mode.
 */
public class JcList_Iterator<T> implements ListIterator<T> {
	private final JcIList<T>	mList;
	private int					mCursor		= 0;	// index of the item next() returns
	private int					mLastIndex	= -1;	// index of the item last returned, -1 if none

	public JcList_Iterator(final JcIList<T> pList) {
		mList = pList;
	}

	/**
	 * pIndex may be 0 to size inclusive. This also forgets the last returned item, so remove and
	 * set throw until the next call to next or previous.
	 */
	public void setIndex(final int pIndex) {
		if (pIndex < 0 || pIndex > mList.getItemCount()) throw new IndexOutOfBoundsException("Index: " + pIndex + ", Size: " + mList.getItemCount());
		mCursor = pIndex;
		mLastIndex = -1;
	}

	@Override
	public boolean hasNext() {
		return mCursor < mList.getItemCount();
	}

	@Override
	public T next() {
		if (!hasNext()) throw new NoSuchElementException();
		mLastIndex = mCursor++;
		return mList.getItem(mLastIndex);
	}

	@Override
	public boolean hasPrevious() {
		return mCursor > 0;
	}

	@Override
	public T previous() {
		if (!hasPrevious()) throw new NoSuchElementException();
		// The cursor now sits on the returned item, so a following next() returns that same item.
		mLastIndex = --mCursor;
		return mList.getItem(mLastIndex);
	}

	@Override
	public int nextIndex() {
		return mCursor;
	}

	@Override
	public int previousIndex() {
		return mCursor - 1;
	}

	@Override
	public void remove() {
		// remove is allowed once per next or previous, and not after add or setIndex.
		if (mLastIndex < 0) throw new IllegalStateException();
		mList.removeItem(mLastIndex);
		// KEEP_ORDER moves the following items up, FAST moves the last item into the hole: either way the hole holds the next unvisited item
		mCursor = mLastIndex;
		mLastIndex = -1;
	}

	@Override
	public void set(final T pItem) {
		if (mLastIndex < 0) throw new IllegalStateException();
		mList.setItem(mLastIndex, pItem);
	}

	@Override
	public void add(final T pItem) {
		// Inserts at the cursor and steps past the new item, so next() is unaffected and
		// previous() returns the new item.
		mList.addItem(mCursor++, pItem);
		mLastIndex = -1;
	}
}
