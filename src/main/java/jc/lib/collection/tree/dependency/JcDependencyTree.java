/*
 * Records which items depend on which, one node per item, and hands out items whose node reports
 * itself satisfied, so a caller can take items in dependency order. addDependency creates any
 * missing nodes through getValidNode and links them. Callers then fetch an independent item and
 * remove it, again and again, until the tree is empty.
 */
package jc.lib.collection.tree.dependency;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JcDependencyTree<T> {
	public static boolean		DISPLAY_DEBUG_MESSAGES	= false;
/*
 * TODO: could linear search for more than 10 dependencies and then build a tree form that
 */
	/**
	 * Map<the object that requires dependencies, node holding the dependencies it requires>
	 */
	private final HashMap<T, DependencyNode<T>>	mMap		= new HashMap<> ();
	
	public void addDependency (final T pObject, final T pDependsOn) {
		if (DISPLAY_DEBUG_MESSAGES) {
			System.out.println ("JcDependencyTree.addDependency(" + pObject + " -> " + pDependsOn + ")");
		}
		// Both ends get a node, so an item that is only ever named as a dependency is still in the
		// map and can be returned and removed.
		final DependencyNode<T> objectNode = getValidNode (pObject);
		final DependencyNode<T> dependsOnNode = getValidNode (pDependsOn);
		objectNode.addDependency (dependsOnNode);
	}
	
	public T getIndependentItem () {
		// HashMap iteration order is unspecified, so when several items are satisfied, which one
		// comes back can differ between runs.
		for (final DependencyNode<T> node : this.mMap.values ()) {
			if (node.isSatisfied ()) { return node.mItem; }
		}
		return null;
	}
	public T getIndependentItem_throwEx () {
		final T ret = getIndependentItem ();
		// A null result while items remain means no remaining node is satisfied, which the message
		// reports as a cycle.
		if (ret == null && !isEmpty ()) { throw new IllegalStateException ("This dependency tree has a cyclic dependency that cannot be resolved!"); }
		return ret;
	}

	public T getDependentItem () {
		for (final DependencyNode<T> node : this.mMap.values ()) {
			if (!node.isSatisfied ()) { return node.mItem; }
		}
		return null;
	}
	
	public DependencyNode<T> removeIndependentItem (final T pItem) {
		final DependencyNode<T> node = this.mMap.get (pItem);
		if (node == null) return null;
		node.removeDependency (node);
		// Returns the removed node, or null through the check above when the item was never added.
		return this.mMap.remove (pItem);
	}
	
	public boolean isEmpty () {
		if (this.mMap.size () < 1) return true;
		return false;
	}
	
	private DependencyNode<T> getValidNode (final T pObject) {
		DependencyNode<T> ret = this.mMap.get (pObject);
		if (ret == null) {
			ret = new DependencyNode<> (pObject);
			this.mMap.put (pObject, ret);
		}
		return ret;
	}
	
	public void printSatisfaction () {
		if (DISPLAY_DEBUG_MESSAGES) {
			System.out.println ("JcDependencyTree.printSatisfaction() *** START ***");
		}
		for (final Map.Entry<T, DependencyNode<T>> entry : this.mMap.entrySet ()) {
			System.out.println ("\t" + entry.getValue ());
		}
		if (DISPLAY_DEBUG_MESSAGES) {
			System.out.println ("JcDependencyTree.printSatisfaction() *** END ***");
		}
	}
}
