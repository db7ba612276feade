package jc.lib.collection.tree;

/**
 * An item of a tree flattened into a list, with its depth below the top level.
 */
public class JcTreeListItem<T> {
	public final T		mItem;
	/**
	 * 0 for the top level, one more per level below it.
	 */
	public final int	mDepth;

	public JcTreeListItem(final T pItem, final int pDepth) {
		mItem = pItem;
		mDepth = pDepth;
	}
}
