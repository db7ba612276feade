package jc.lib.collection.tree;

import java.util.ArrayList;
import java.util.HashMap;

import jc.lib.lang.JcULambda;

public class JcUTree {
	/* Private c'tor because only static methods, never instanced */
	private JcUTree() {}

	/**
	 * Resolves the parent of an item, null for a top level item.
	 */
	public static interface JcTreeParentResolver<T> extends JcULambda.JcLambda_TrT<T> {}

	/**
	 * @return pRoot's descendants in depth-first order, each followed by its own descendants; pRoot's children have depth 0.
	 *         With pRoot null the items whose parent is null are the top level.
	 */
	public static <T> ArrayList<JcTreeListItem<T>> toList_tree(final Iterable<T> pItems, final T pRoot, final JcULambda.JcLambda_TrT<T> pParentResolver) {
		// A single pass groups the items by parent. Parents are matched by equals and hashCode,
		// and a null parent is a valid HashMap key.
		final HashMap<T, ArrayList<T>> children = new HashMap<>(); // parent -> its children in item order
		for (final T item : pItems) {
			final T parent = pParentResolver.run(item);
			ArrayList<T> list = children.get(parent);
			if (list == null) {
				list = new ArrayList<>();
				children.put(parent, list);
			}
			list.add(item);
		}
		final ArrayList<JcTreeListItem<T>> ret = new ArrayList<>();
		// Items whose parent chain never reaches pRoot are left out. For example, a(null), b(a),
		// c(null) with pRoot null gives a/0, b/1, c/0.
		addSubtree(ret, children, pRoot, 0);
		return ret;
	}

	private static <T> void addSubtree(final ArrayList<JcTreeListItem<T>> pTarget, final HashMap<T, ArrayList<T>> pChildren, final T pParent, final int pDepth) {
		final ArrayList<T> list = pChildren.get(pParent);
		// A leaf has no entry in the map.
		if (list == null) return;
		for (final T child : list) {
			pTarget.add(new JcTreeListItem<>(child, pDepth));
			// The parent relation must be acyclic below pRoot, or this recursion never ends.
			addSubtree(pTarget, pChildren, child, pDepth + 1);
		}
	}
}
