/*
 * Maps each key to a FastEqualsList, so one key can hold many values, backed by a HashMap or, on
 * request, a TreeMap. Map is implemented only in part. put appends instead of replacing, and
 * remove drops the whole list; both return null. get, values, entrySet, putAll and remove(key,
 * value) throw JcXNotImplementedMethodException. size counts keys, getItemCount counts values, and
 * iteration yields the value lists.
 */
package jc.lib.collection.map;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedMethodException;
import jc.lib.lang.string.JcStringBuilder;

public class JcMultiMap<K, V> implements Iterable<FastEqualsList<V>>, Serializable, Map<K, V> {
	private static final long		serialVersionUID	= -5957723898350358328L;

	/**
	 * A key's list is created on its first put and is not dropped when it becomes empty; only
	 * removeKey, remove, clear and removeAllItems drop lists.
	 */
	private final Map<K, FastEqualsList<V>>	mMap;

	public JcMultiMap() {
		this(false);
	}

	public JcMultiMap(boolean pTreeBackingMap) {
		// A TreeMap orders keys naturally, so its keys must be mutually comparable and non-null;
		// the HashMap default also accepts a null key, as main uses.
		mMap = pTreeBackingMap ? new TreeMap<>() : new HashMap<>();
	}

	/* (non-Javadoc)
	 * @see Map#put(java.lang.Object, java.lang.Object)
	 */
	@Override
	public V put(K pKey, V pValue) {
		FastEqualsList<V> list = mMap.get(pKey);
		if (list == null) {
			list = new FastEqualsList<>();
			mMap.put(pKey, list);
		}
		list.addItem(pValue);
		// Always null, because no value is ever replaced.
		return null;
	}

	public V putUnique(K pKey, V pValue) {
		FastEqualsList<V> list = mMap.get(pKey);
		if (list == null) {
			list = new FastEqualsList<>();
			mMap.put(pKey, list);
		}
		// Like put, but the value is appended only if the list does not already hold it.
		list.addItemUnique(pValue);
		return null;
	}

	/**
	 * Returns the FastEqualsList or null.
	 */
	public FastEqualsList<V> getValues(K pKey) {
		return mMap.get(pKey);
	}

	public HashSet<V> getUniqueValues(K pKey) {
		final FastEqualsList<V> list = mMap.get(pKey);
		// Unlike getValues, a missing key yields a new empty set instead of null, and the set is a
		// fresh copy.
		if (list == null)
			return new HashSet<>();
		return new HashSet<>(list.getCollectionAdapter()); // perhaps do a waterfall implementation?
	}

	/**
	 * Returns the first element or null if there is no list with index 0. Note: The index is the order as defined by put(K pKey, V pValue) calls.
	 */
	public V getFirstValue(K pKey) {
		final FastEqualsList<V> list = getValues(pKey);
		// Null covers a missing key, an empty list left behind by removeItem, and a stored null
		// value.
		if (list == null || list.getItemCount() < 1)
			return null;
		return list.getFirstItem();
	}

	public Set<K> getAllKeys() {
		return mMap.keySet();
	}

	public FastEqualsList<V> getAllValues() {
		final FastEqualsList<V> ret = new FastEqualsList<>();
		// Concatenates the lists in backing-map key order, which is unspecified for HashMap and
		// sorted for TreeMap; duplicates are kept.
		for (final FastEqualsList<V> list : mMap.values())
			ret.addItems(list);
		return ret;
	}

	public void removeAllItems() {
		mMap.clear();
	}

	@Override
	public Iterator<FastEqualsList<V>> iterator() {
		return mMap.values().iterator();
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		for (final K key : mMap.keySet()) {
			sb.append(key + ": [");
			final FastEqualsList<V> values = getValues(key);
			sb.append(JcStringBuilder.buildFromIterable(", ", values));
			sb.append("]\n");
		}
		// Cuts the newline after the last entry; an empty map leaves the builder empty, so nothing
		// is cut.
		if (sb.length() > 1)
			sb.setLength(sb.length() - 1);
		return sb.toString();
	}

	public int getItemCount() {
		// Sums the list lengths, so keys with 3 and 1 values give 4, while size() gives 2.
		int counter = 0;
		for (final FastEqualsList<V> x : mMap.values()) {
			counter += x.getItemCount();
		}
		return counter;
	}

	public void removeKey(K pHash) {
		mMap.remove(pHash);
	}

	public void removeItem(K pKey, V pItem) {
		final FastEqualsList<V> values = mMap.get(pKey);
		// The key stays even if its list becomes empty, so size() and containsKey still count it.
		if (values != null) values.removeItem(pItem);
	}

	/* (non-Javadoc)
	 * @see Map#clear()
	 */
	@Override
	public void clear() {
		mMap.clear();
	}

	/* (non-Javadoc)
	 * @see Map#entrySet()
	 */
	@Override
	@Deprecated
	public Set<Entry<K, V>> entrySet() {
		throw new JcXNotImplementedMethodException();
	}

	/* (non-Javadoc)
	 * @see Map#get(java.lang.Object)
	 */
	@Override
	@Deprecated
	public V get(Object pKey) {
		throw new JcXNotImplementedMethodException();
	}

	/* (non-Javadoc)
	 * @see Map#isEmpty()
	 */
	@Override
	public boolean isEmpty() {
		return mMap.isEmpty();
	}

	/* (non-Javadoc)
	 * @see Map#keySet()
	 */
	@Override
	public Set<K> keySet() {
		return mMap.keySet();
	}

	/* (non-Javadoc)
	 * @see Map#putAll(java.util.Map)
	 */
	@Override
	@Deprecated
	public void putAll(Map<? extends K, ? extends V> pMap) {
		throw new JcXNotImplementedMethodException();
	}

	/* (non-Javadoc)
	 * @see Map#remove(java.lang.Object)
	 */
	@Override
	public V remove(Object pKey) {
		mMap.remove(pKey);
		return null;
	}

	/* (non-Javadoc)
	 * @see Map#size()
	 */
	@Override
	public int size() {
		return mMap.size();
	}

	/* (non-Javadoc)
	 * @see Map#values()
	 */
	@Override
	@Deprecated
	public Collection<V> values() {
		throw new JcXNotImplementedMethodException();
	}

	/* (non-Javadoc)
	 * @see Map#containsKey(java.lang.Object)
	 */
	@Override
	public boolean containsKey(Object pKey) {
		return mMap.containsKey(pKey);
	}

	/* (non-Javadoc)
	 * @see Map#containsValue(java.lang.Object)
	 */
	@Override
	public boolean containsValue(Object pValue) {
		for (final FastEqualsList<V> list : mMap.values())
			for (final V value : list)
				if (pValue.equals(value))
					return true;
		return false;
	}

	public static void main(String[] args) {
		JcMultiMap<String, String> map = new JcMultiMap<>();
		map.put("Doe", "Alice");
		map.put("Doe", "Bob");
		map.put("Doe", "Carol");
		map.put("Doe", "Dave");
		map.put("Roe", "Eve");
		map.put("Roe", "Frank");
		map.put("Poe", "Grace");
		map.put("Poe", "Heidi");
		map.put("", "Ivan");
		map.put("", "Judy");
		map.put(null, "Mallory");
		map.put(null, "Oscar");
		map.put(null, "Peggy");

		for (final String key : map.getAllKeys()) {
			final FastEqualsList<String> values = map.getValues(key);
			System.out.println("Key: " + key + " (" + values.getItemCount() + ")");
			for (final String value : values)
				System.out.println("\t" + value);
		}

		System.out.println("Done.");
	}

	@Override
	@Deprecated
	public boolean remove(Object pKey, Object pValue) {
		throw new JcXNotImplementedMethodException();
	}
}
