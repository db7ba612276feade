package jc.lib.collection.tree.dependency;

import java.util.LinkedHashSet;

public class DependencyNode<T> {
	public final T								mItem;
	/**
	 * LinkedHashSet keeps insertion order, which is the order toString lists the dependencies in.
	 */
	private final LinkedHashSet<DependencyNode<T>>	mDependencies	= new LinkedHashSet<>();	// open dependencies: nodes this one waits for
	private final LinkedHashSet<DependencyNode<T>>	mDependents		= new LinkedHashSet<>();	// nodes that wait for this one

	public DependencyNode(final T pItem) {
		mItem = pItem;
	}

	/**
	 * Links both directions. Adding the same dependency twice changes nothing, because both sides
	 * are sets.
	 */
	public void addDependency(final DependencyNode<T> pDependsOn) {
		mDependencies.add(pDependsOn);
		pDependsOn.mDependents.add(this);
	}

	/**
	 * @return true when this node has no open dependency
	 */
	public boolean isSatisfied() {
		return mDependencies.isEmpty();
	}

	/**
	 * Removes pNode from this node's open dependencies.
	 * Passing this node itself takes it out: it is removed from the open dependencies of every node that depends on it.
	 */
	public void removeDependency(final DependencyNode<T> pNode) {
		mDependencies.remove(pNode);
		pNode.mDependents.remove(this);
		// Only removing itself goes on to detach this node from the whole graph.
		if (pNode != this) return;

		// Every waiting node loses this one as an open dependency, which may leave it satisfied.
		for (final DependencyNode<T> dependent : mDependents) {
			dependent.mDependencies.remove(this);
		}
		mDependents.clear();
		for (final DependencyNode<T> dependency : mDependencies) {
			dependency.mDependents.remove(this);
		}
		mDependencies.clear();
	}

	@Override
	public String toString() {
		if (isSatisfied()) return mItem + " (satisfied)";
		final StringBuilder sb = new StringBuilder();
		for (final DependencyNode<T> dependency : mDependencies) {
			if (sb.length() > 0) sb.append(", ");
			sb.append(dependency.mItem);
		}
		return mItem + " -> [" + sb + "]";
	}
}
