/*
 * Walks a jagged two-dimensional array row by row as one flat sequence, skipping null and empty
 * rows. The object is its own Iterable, so it can be traversed only once. skipUsedRows keeps the
 * position either on a real element or past the last row, which lets hasNext just check bounds.
 */
package jc.lib.container.collection.array;

import java.util.Iterator;

public class JcArrayIterator2D<T> implements Iterator<T>, Iterable<T> { // TODO add append and prepend array or element

	private final T[][]	mItems;
	private int			mYIndex	= 0;
	private int			mXIndex	= 0;

	@SafeVarargs
	public JcArrayIterator2D (final T[]... pItems) {
		this.mItems = pItems;
		// Done here so that leading null or empty rows are already passed before the first
		// hasNext.
		skipUsedRows ();
	}

	@Override
	public Iterator<T> iterator () {
		return this;
	}

	@Override
	public boolean hasNext () {
		if (this.mItems != null && this.mYIndex < this.mItems.length && this.mItems[this.mYIndex] != null && this.mXIndex < this.mItems[this.mYIndex].length) return true;
		return false;
	}

	@Override
	public T next () {
		// There is no check here, so call next only after hasNext returned true.
		final T ret = this.mItems[this.mYIndex][this.mXIndex];

		this.mXIndex++;
		skipUsedRows ();
		return ret;
	}

	/** moves on past used up, empty and null rows */
	private void skipUsedRows () {
		while (this.mItems != null && this.mYIndex < this.mItems.length && (this.mItems[this.mYIndex] == null || this.mItems[this.mYIndex].length <= this.mXIndex)) {
			this.mXIndex = 0;
			this.mYIndex++;
		}
	}

	public static void main (final String[] args) {
		final String[] col1 = { "1a", "1b" };
		final String[] col2 = { "2a" };
		final String[] col3 = {};
		final String[] col4 = { "4a", "4b", "4c" };
		final String[][] test1 = { col1, col2, col3, col4, null };

		final String[] col5 = {};
		final String[] col7 = {};
		final String[] col8 = {};
		final String[][] test2 = { col5, null, col7, col8 };

		final String[][] test3 = {};
		final String[][] test4 = { null };

		test (new JcArrayIterator2D<String> ());
		test (new JcArrayIterator2D<String> (test4));
		// Lists 1a, 1b, 2a, 4a, 4b, 4c; the empty row and the null row produce nothing.
		test (new JcArrayIterator2D<String> (test1));
		test (new JcArrayIterator2D<String> (test2));
		test (new JcArrayIterator2D<String> (test3));
		test (new JcArrayIterator2D<String> (test4));
	}
	private static void test (final JcArrayIterator2D<?> pJcArrayIterator) {
		System.out.println ("Listing:");
		while (pJcArrayIterator.hasNext ()) {
			final Object string = pJcArrayIterator.next ();
			System.out.println ("\t" + string);
		}
		System.out.println ("Done.\n");
	}

}
