/*
 * Keeps a running long count per key in a supplied map or a new HashMap, where an absent key
 * starts from zero, and returns the entries ordered by count.
 */
package jc.lib.collection.map;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jc.lib.math.JcUMath;

public class JcCountingMap<TKey> {
	private Map<TKey, Long> mMap;

	public JcCountingMap(Map<TKey, Long> pMap) {
		mMap = pMap;
	}

	public JcCountingMap() {
		this(new HashMap<>());
	}

	public Long increaseCounter(TKey pKey, long pChange) {
		System.out.println("Increase: " + pKey);
		final Long oldValue = mMap.get(pKey);
		System.out.println("\tOld: " + oldValue);
		// An absent key takes pChange itself; for example, decrementing a new key stores -1.
		final Long newValue = oldValue == null ? pChange : oldValue + pChange;
		System.out.println("\tNew: " + newValue);
		mMap.put(pKey, newValue);
		System.out.println("\tReg: " + mMap.get(pKey));
		return newValue;
	}

	public Long incrementCounter(TKey pKey) {
		return increaseCounter(pKey, 1);
	}

	public Long decrementCounter(TKey pKey) {
		return increaseCounter(pKey, -1);
	}

	public ArrayList<Map.Entry<TKey, Long>> getSortedList() {
		final ArrayList<Map.Entry<TKey, Long>> ret = new ArrayList<>(mMap.entrySet());
		// The arguments are swapped (q before p), so entries come out in the reverse of
		// compareLong's order.
		ret.sort((p, q) -> JcUMath.compareLong(q.getValue(), p.getValue()));
		return ret;
	}

	public JcCountingMap<TKey> addIterables(Iterable<TKey> pItems) {
		for (final TKey tKey : pItems)
			incrementCounter(tKey);
		return this;
	}

}
