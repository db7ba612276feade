/*
 * Static helpers over Iterable, Collection and List values, with no shared state. Most are delta
 * builders, which index the new list by a string id or by equality, walk the old list once to
 * report items that are missing or matched, and then report whatever new items were left
 * unmatched. The rest cover index lookup and counting, copying into arrays and lists, emptiness
 * checks, first-match search and key-based de-duplication. Overloads are chosen by static type, so
 * a List typed as Iterable gets the slower walking version.
 */
package jc.lib.container.iterable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import jc.lib.collection.conversion.JcEnumerationToIterator;
import jc.lib.collection.iterable.JcExtendedListDelta;
import jc.lib.collection.iterable.JcExtendedListDeltaType;
import jc.lib.collection.iterable.JcListDelta;
import jc.lib.collection.iterable.JcListDeltaType;
import jc.lib.container.collection.array.JcArrayIterator;
import jc.lib.lang.JcULambda;

public class JcUIterable {
    /* Private c'tor because only static methods, never instanced */
    private JcUIterable() {}

    @SafeVarargs
    public static <T> JcArrayIterator<T> toIter(final T... pItems) {
        return new JcArrayIterator<>(pItems);
    }

    /**
     * Output order is old items in old-list order, then unmatched new items in HashMap order. If
     * two new items share an id, only the later one is kept. Example with toString ids: old [a,b]
     * and new [b,c] give OLD_MISSING(a), then NEW_ADDED(c); with pAddEquals, EQUAL(b,b) comes
     * between them.
     */
    public static <T> ArrayList<JcListDelta<T>> getDelta(final Iterable<T> pOldList, final Iterable<T> pNewList, final boolean pAddEquals, final JcULambda.JcLambda_TrU<T, String> pIdResolver) {
        final HashMap<String, T> map = new HashMap<>(); // id -> new item
        for (final T newItem : pNewList) {
            final String key = pIdResolver.run(newItem);
            map.put(key, newItem);
        }
        final ArrayList<JcListDelta<T>> ret = new ArrayList<>();
        for (final T oldItem : pOldList) {
            final String key = pIdResolver.run(oldItem);
            final T newItem = map.get(key);
            // HashMap.get also returns null for an id mapped to a null new item, so such a pair is
            // reported as OLD_MISSING.
            if (newItem == null) {
                ret.add(new JcListDelta<T>(oldItem, null, JcListDeltaType.OLD_MISSING));
            } else {
                if (pAddEquals) {
                    ret.add(new JcListDelta<T>(oldItem, newItem, JcListDeltaType.EQUAL));
                }
                // Removing the match leaves only unmatched new items for the final loop. A second
                // old item with the same id then finds nothing and is reported OLD_MISSING.
                map.remove(key, newItem);
            }
        }
        for (final T newItem : map.values()) {
            ret.add(new JcListDelta<T>(null, newItem, JcListDeltaType.NEW_ADDED));
        }
        return ret;
    }

    public static <T> ArrayList<JcListDelta<T>> getDelta(final Iterable<T> pOldList, final Iterable<T> pNewList) {
        // Ids come from toString, so a null item in either list throws NullPointerException here.
        return getDelta(pOldList, pNewList, false, pId -> pId.toString());
    }

    /**
     * Walks the items until the counter reaches pIndex. A negative or too-large index returns
     * null, which cannot be told apart from a stored null item.
     */
    public static <T> T getItemByIndex(final Iterable<T> pIterable, final int pIndex) {
        int index = -1;
        for (final T t : pIterable) {
            ++index;
            if (index == pIndex) return t;
        }
        return null;
    }

    /**
     * The range check uses size(), so the iterator is advanced pIndex times and then read once
     * without running past the end.
     */
    public static <T> T getItemByIndex(final Collection<T> pCollection, final int pIndex) {
        if (!isIndexOk(pCollection, pIndex)) return null;
        final Iterator<T> iter = pCollection.iterator();
        for (int i = 0; i < pIndex; ++i) {
            iter.next();
        }
        return iter.next();
    }

    public static <T> T getItemByIndex(final List<T> pList, final int pIndex) {
        if (!isIndexOk(pList, pIndex)) return null;
        return pList.get(pIndex);
    }

    /**
     * A Collection answers with size(); any other Iterable is walked in full.
     */
    public static <T> int getItemCount(final Iterable<T> pIterable) {
        if (pIterable instanceof Collection) {
            final Collection<T> list = (Collection<T>) pIterable;
            return list.size();
        }

        int count = 0;
        for (final @SuppressWarnings("unused") T t : pIterable) {
            ++count;
        }
        return count;
    }

    /**
     * Stops as soon as the count passes pIndex. For example, index 2 returns true on the third
     * item without reading the rest.
     */
    public static <T> boolean isIndexOk(final Iterable<T> pIterable, final int pIndex) {
        if (pIndex < 0) return false;
        int count = 0;
        for (final @SuppressWarnings("unused") T t : pIterable) {
            if (pIndex < ++count) return true;
        }
        return false;
    }

    public static <T> boolean isIndexOk(final Collection<T> pCollection, final int pIndex) {
        if (pIndex < 0) return false;
        if (pIndex >= pCollection.size()) return false;
        return true;
    }

    /** @return the most specific class that all non-null items are instances of, Object when there are none */
    public static Class<?> getCommonClass(final Iterable<?> pItems) {
        // Starts from the class of the first non-null item and climbs superclasses until every
        // later item is an instance. For example, Integer and then Long climb to Number.
        // Interfaces are never chosen, and the climb always stops at Object.
        Class<?> ret = null;
        for (final Object o : pItems) {
            if (o == null) continue;
            if (ret == null) ret = o.getClass();
            while (!ret.isInstance(o)) ret = ret.getSuperclass();
        }
        return ret == null ? Object.class : ret;
    }

    /** @return the items in an array of their {@link #getCommonClass(Iterable) common class} */
    public static <T> T[] toArray(final Iterable<T> pItems) {
        // pItems is iterated three times (count, class, copy), so it must yield the same items on
        // each pass. All Strings give a String[]; no items give an empty Object[].
        final int count = getItemCount(pItems);
        @SuppressWarnings("unchecked")
        final T[] ret = (T[]) Array.newInstance(getCommonClass(pItems), count);
        int index = -1;
        for (final T t : pItems) {
            ret[++index] = t;
        }
        return ret;
    }

    public static <T> ArrayList<T> toArrayList(final Iterable<T> pItems) {
        final int count = getItemCount(pItems);
        // Presizing costs one extra pass for Iterables that are not Collections.
        final ArrayList<T> ret = new ArrayList<>(count);
        for (final T t : pItems) {
            ret.add(t);
        }
        return ret;
    }

    @SafeVarargs
    public static <T> ArrayList<T> toArrayList(final T... pItems) {
        final ArrayList<T> ret = new ArrayList<>(pItems.length);
        for (final T t : pItems) {
            ret.add(t);
        }
        return ret;
    }

    /**
     * Matching by id works as in getDelta, but a matched pair is judged by pItemComparer. A false
     * result always adds CHANGED, and a true result adds EQUAL only when pAddEquals is set.
     */
    public static <T extends Comparable<T>> ArrayList<JcExtendedListDelta<T>> getComparingExtendedDelta(final Iterable<T> pOldList, final Iterable<T> pNewList, final JcULambda.JcLambda_TrU<T, String> pListIdResolver, final JcULambda.JcLambda_TTrBool<T> pItemComparer,
            final boolean pAddEquals) {
        final HashMap<String, T> map = new HashMap<>(); // id -> new item
        for (final T newItem : pNewList) {
            final String key = pListIdResolver.run(newItem);
            map.put(key, newItem);
        }
        final ArrayList<JcExtendedListDelta<T>> ret = new ArrayList<>();
        for (final T oldItem : pOldList) {
            final String key = pListIdResolver.run(oldItem);
            final T newItem = map.get(key);
            if (newItem == null) {
                ret.add(new JcExtendedListDelta<T>(oldItem, null, JcExtendedListDeltaType.OLD_MISSING));
                continue;
            }
            final boolean eq = pItemComparer.run(oldItem, newItem);
            if (!eq) {
                ret.add(new JcExtendedListDelta<T>(oldItem, newItem, JcExtendedListDeltaType.CHANGED));
            } else if (pAddEquals) {
                ret.add(new JcExtendedListDelta<T>(oldItem, newItem, JcExtendedListDeltaType.EQUAL));
            }
            map.remove(key, newItem);
        }
        for (final T newItem : map.values()) {
            ret.add(new JcExtendedListDelta<T>(null, newItem, JcExtendedListDeltaType.NEW_ADDED));
        }
        return ret;
    }

    /**
     * Matching uses equals and hashCode through the HashSet instead of ids, and EQUAL is never
     * emitted. Duplicate new items collapse into one. After a match is removed, a repeated equal
     * old item is reported OLD_MISSING.
     */
    public static <T extends Comparable<T>> ArrayList<JcListDelta<T>> getComparingDelta(final Iterable<T> pOldList, final Iterable<T> pNewList) {
        final HashSet<T> set = new HashSet<>();
        for (final T newItem : pNewList) {
            set.add(newItem);
        }
        final ArrayList<JcListDelta<T>> ret = new ArrayList<>();
        for (final T oldItem : pOldList) {
            final boolean contains = set.contains(oldItem);
            if (!contains) {
                ret.add(new JcListDelta<T>(oldItem, null, JcListDeltaType.OLD_MISSING));
            } else {
                set.remove(oldItem);
            }
        }
        for (final T newItem : set) {
            ret.add(new JcListDelta<T>(null, newItem, JcListDeltaType.NEW_ADDED));
        }
        return ret;
    }

    /** use getComparingExtendedDelta() instead */
    @Deprecated
    public static <T> ArrayList<JcExtendedListDelta<T>> getExtendedDelta(final Iterable<T> pOldList, final Iterable<T> pNewList, final boolean pAddEquals, final JcULambda.JcLambda_TrU<T, String> pIdResolver, final JcULambda.JcLambda_TTrBool<T> pComparator) {
        // Each simple delta is converted one to one, so the result has exactly as many entries as
        // getDelta returned.
        final ArrayList<JcListDelta<T>> simpleDeltas = getDelta(pOldList, pNewList, pAddEquals, pIdResolver);
        final ArrayList<JcExtendedListDelta<T>> ret = new ArrayList<>(simpleDeltas.size());
        for (final JcListDelta<T> sd : simpleDeltas) {
            final JcExtendedListDelta<T> ed = JcExtendedListDelta.of(sd, pComparator);
            ret.add(ed);
        }
        return ret;
    }

    /** use getComparingExtendedDelta() instead */
    @Deprecated
    public static <T> ArrayList<JcExtendedListDelta<T>> getExtendedDelta(final Iterable<T> pOldList, final Iterable<T> pNewList, final JcULambda.JcLambda_TTrBool<T> pComparator) {
        return getExtendedDelta(pOldList, pNewList, false, pId -> pId.toString(), pComparator);
    }

    /** use getComparingExtendedDelta() instead */
    @Deprecated
    public static <T extends Comparable<T>> ArrayList<JcExtendedListDelta<T>> getExtendedDelta(final Iterable<T> pOldList, final Iterable<T> pNewList, final boolean pAddEquals, final JcULambda.JcLambda_TrU<T, String> pIdResolver) {
        // Two items count as equal when compareTo returns 0.
        return getExtendedDelta(pOldList, pNewList, pAddEquals, pIdResolver, (pItem1, pItem2) -> pItem1.compareTo(pItem2) == 0);
    }

    /** use getComparingExtendedDelta() instead */
    @Deprecated
    public static <T extends Comparable<T>> ArrayList<JcExtendedListDelta<T>> getExtendedDelta(final Iterable<T> pOldList, final Iterable<T> pNewList) {
        return getExtendedDelta(pOldList, pNewList, false, pId -> pId.toString());
    }

    /**
     * Returns null for an empty Iterable or a null first item.
     */
    public static <T> T getFirstItem(final Iterable<T> pItems) {
        return getItemByIndex(pItems, 0);
    }

    public static <T> boolean isValid(final Iterable<T> pItems) {
        if (pItems == null) return false;
        // Asks a fresh iterator, so the check reads no items.
        return pItems.iterator().hasNext();
    }

    public static <T> boolean isValid(final Collection<T> pItems) {
        if (pItems == null) return false;
        return !pItems.isEmpty();
    }

    public static <T> Iterable<T> of(final Enumeration<T> pEnum) {
        return new JcEnumerationToIterator<>(pEnum);
    }

    public static <T> boolean hasItems(final HashSet<T> pItems) {
        if (pItems == null) return false;
        final Iterator<T> iter = pItems.iterator();
        if (iter == null) return false;
        return iter.hasNext();
    }

    @SuppressWarnings("null")
    public static boolean isEmpty(final Iterable<?> pIDs) {
        // pIDs is dereferenced without a check, so null throws NullPointerException instead of
        // returning true.
        final Iterator<?> iterator = pIDs.iterator();
        if (iterator.hasNext()) {
            iterator.next();
            return false;
        }
        return true;
    }

    /**
     * Returns the first item that passes pPredicate, in iteration order, or null when none does.
     */
    public static <T> T find(final Iterable<T> pItems, final Predicate<T> pPredicate) {
        for (final T item : pItems) {
            if (pPredicate.test(item)) return item;
        }
        return null;
    }

    /** Filters the provided pItems so that they contain a single item for each pEqualityFunction() result */
    public static <TItem, TEqualityProperty> ArrayList<TItem> filter(final Iterable<TItem> pItems, final Function<TItem, TEqualityProperty> pEqualityFunction) {
        // putIfAbsent keeps the first item seen for each key. The returned list follows HashMap
        // order, not input order. For example, with a key of length, ["ab","cd","e"] keeps "ab"
        // and "e".
        final HashMap<TEqualityProperty, TItem> ret = new HashMap<>();
        for (final TItem t : pItems) {
            final TEqualityProperty key = pEqualityFunction.apply(t);
            ret.putIfAbsent(key, t);
        }
        return new ArrayList<>(ret.values());
    }
}
