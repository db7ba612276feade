package jc.lib.lang;

import java.util.Iterator;
import java.util.Set;

public class JcUSet {

	// TODO: check for speed, possibly use stream --> depends on treeset / IndexedTreeSet or similar ?

	/** NOTE: returns null for a null or empty set, but also if the first element itself is null */
	public static <T> T getFirst(Set<T> pSet) {
		if (pSet == null) return null;
		final Iterator<T> iter = pSet.iterator();
		if (iter == null) return null;
		if (!iter.hasNext()) return null;
		return iter.next();
	}

	/**
	 * A null first element cannot be told apart from an empty set, so nothing is removed then.
	 */
	public static <T> T removeFirst(Set<T> pSet) {
		final T first = getFirst(pSet);
		if (first == null) return null;
		pSet.remove(first);
		return first;
	}
}
