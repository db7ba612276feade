/*
 * Wraps a JcList, forwards list operations to it, and raises events after each mutation the inner
 * list reports as effective. A mutating method calls the inner list first. If the return value
 * signals a change, it fires ITEM_ADDED or ITEM_REMOVED with a pair of this list and the item,
 * then ITEMS_CHANGED. Replacing the whole content and setItem fire only ITEMS_CHANGED. Queries,
 * searches, array conversion and removal mode delegate without any event.
 */
package jc.lib.collection.list;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import jc.lib.collection.tuples.JcPair;
import jc.lib.lang.JcULambda;
import jc.lib.lang.thread.event.JcEvent;

public class JcObservableList<T> implements JcIList<T> {
	/**
	 * Fired after every effective mutation, including right after each ADDED and REMOVED event;
	 * the argument is this list.
	 */
	public final JcEvent<JcObservableList<T>>		EVENT_ITEMS_CHANGED;
	/**
	 * Pairs this list with the added item, or with null when several items were added or one was
	 * inserted at an index.
	 */
	public final JcEvent<JcPair<JcObservableList<T>, T>>	EVENT_ITEM_ADDED;
	/**
	 * Pairs this list with the element the delegate returned for removeItem(Object) and the
	 * predicate variants; every other removal passes null.
	 */
	public final JcEvent<JcPair<JcObservableList<T>, T>>	EVENT_ITEM_REMOVED;

	/**
	 * Holds all storage and answers all lookups; changing it directly bypasses the events.
	 */
	private final JcList<T>				mList;

	/**
	 * Stores pList itself, not a copy. Each event is built from the matching argument, which the
	 * other constructors pass as null.
	 */
	public JcObservableList(JcList<T> pList, JcEvent<JcObservableList<T>> pEvChanged, JcEvent<JcPair<JcObservableList<T>, T>> pEvAdded, JcEvent<JcPair<JcObservableList<T>, T>> pEvRemoved) {
		mList = pList;
		EVENT_ITEMS_CHANGED = new JcEvent<>(pEvChanged);
		EVENT_ITEM_ADDED = new JcEvent<>(pEvAdded);
		EVENT_ITEM_REMOVED = new JcEvent<>(pEvRemoved);
	}

	public JcObservableList(JcObservableList<T> pOriginal, boolean pCopyListeners) {
		// A new JcList is built from the original's, so the two observable lists do not share a
		// backing list. Listeners are handed over only when pCopyListeners is true; otherwise
		// every event is built from null.
		this(new JcList<>(pOriginal.mList), //
				!pCopyListeners ? null : pOriginal.EVENT_ITEMS_CHANGED, //
				!pCopyListeners ? null : pOriginal.EVENT_ITEM_ADDED, //
				!pCopyListeners ? null : pOriginal.EVENT_ITEM_REMOVED //
		);
	}

	public JcObservableList(JcList<T> pList) {
		this(pList, null, null, null);
	}

	public JcObservableList(T[] pArray) {
		this(new JcList<>(pArray));
	}

	public JcObservableList(Iterable<T> pItems) {
		this(new JcList<>(pItems));
	}

	public JcObservableList(Collection<T> pItems) {
		this(new JcList<>(pItems));
	}

	public JcObservableList(int pInitialSize) {
		this(new JcList<>(pInitialSize));
	}

	public JcObservableList() {
		this(new JcList<>());
	}

	@Override
	public boolean addItem(T pItem) {
		// The event fires only after the inner list reports the item as added, so listeners
		// already see the new state.
		final boolean changed = mList.addItem(pItem);
		if (changed)
			notify_added(pItem);
		return changed;
	}

	@Override
	public boolean addItems(T... pItems) {
		final boolean changed = mList.addItems(pItems);
		// Bulk adds pass null as the item, so listeners must read the list to learn what arrived.
		if (changed)
			notify_added(null);
		return changed;
	}

	@Override
	public boolean addItems(Iterable<? extends T> pItems) {
		final boolean changed = mList.addItems(pItems);
		if (changed)
			notify_added(null);
		return changed;
	}

	@Override
	public boolean setItems(T... pItems) {
		// Replacing the content fires only ITEMS_CHANGED, with no per-item add or remove events.
		final boolean changed = mList.setItems(pItems);
		if (changed)
			notify_changed();
		return changed;
	}

	@Override
	public boolean setItems(Iterable<? extends T> pItems) {
		final boolean changed = mList.setItems(pItems);
		if (changed)
			notify_changed();
		return changed;
	}

	@Override
	public T removeItem(Object pItem) {
		// A null return counts as nothing removed, so removing a stored null element raises no
		// event either.
		final T item = mList.removeItem(pItem);
		if (item != null)
			notify_removed(item);
		return item;
	}

	@Override
	public T removeItem(T pItem, boolean pFromBack) {
		// One item is removed, yet listeners receive null instead of it.
		final T changed = mList.removeItem(pItem, pFromBack);
		if (changed != null)
			notify_removed(null);
		return changed;
	}

	@Override
	public T removeItems(T... pItems) {
		final T changed = mList.removeItems(pItems);
		if (changed != null)
			notify_removed(null);
		return changed;
	}

	@Override
	public boolean removeItems(Iterable<? extends T> pItems) {
		final boolean changed = mList.removeItems(pItems);
		if (changed)
			notify_removed(null);
		return changed;
	}

	@Override
	public boolean removeAllItems() {
		final boolean changed = mList.removeAllItems();
		// Clearing is reported as a removal with a null item, and only when the delegate reports a
		// change.
		if (changed)
			notify_removed(null);
		return changed;
	}

	@Override
	public T removeItem(Predicate<T> pPredicate) {
		final T changed = mList.removeItem(pPredicate);
		if (changed != null)
			notify_removed(changed);
		return changed;
	}

	@Override
	public T removeItems(Predicate<T> pPredicate) {
		final T changed = mList.removeItems(pPredicate);
		if (changed != null)
			notify_removed(changed);
		return changed;
	}

	@Override
	public int getItemCount() {
		return mList.getItemCount();
	}

	@Override
	public <U> U[] toArray(U... pArray) {
		return mList.toArray(pArray);
	}

	@Override
	public <U> U[] toArray(Class<U> pClassInArray) {
		return mList.toArray(pClassInArray);
	}

	@Override
	public boolean isEmpty() {
		return mList.isEmpty();
	}

	private void notify_changed() { // A shortcut.
		EVENT_ITEMS_CHANGED.trigger(this);
	}

	private void notify_added(T pItem) { // A shortcut.
		// ADDED is triggered before ITEMS_CHANGED, and notify_removed keeps the same order, so a
		// listener on both sees the specific event first.
		EVENT_ITEM_ADDED.trigger(new JcPair<>(this, pItem));
		notify_changed();
	}

	private void notify_removed(T pItem) { // A shortcut.
		EVENT_ITEM_REMOVED.trigger(new JcPair<>(this, pItem));
		notify_changed();
	}

	@Override
	public void setRemovalMode(JcListRemovalMode pRemovalMode) {
		mList.setRemovalMode(pRemovalMode);
	}

	@Override
	public JcListRemovalMode getRemovalMode() {
		return mList.getRemovalMode();
	}

	@Override
	public JcList_Iterator<T> getIterator() {
		// The iterator is built over this wrapper, not over mList.
		return new JcList_Iterator<>(this);
	}

	@Override
	public boolean addItems(Collection<? extends T> pItems) {
		final boolean changed = mList.addItems(pItems);
		if (changed)
			notify_added(null);
		return changed;
	}

	@Override
	public boolean addItems(int pIndex, Collection<? extends T> pItems) {
		final boolean changed = mList.addItems(pIndex, pItems);
		if (changed)
			notify_added(null);
		return changed;
	}

	@Override
	public boolean addItem(int pIndex, T pItem) {
		// An indexed insert reports null as the added item, unlike addItem(T).
		final boolean changed = mList.addItem(pIndex, pItem);
		if (changed)
			notify_added(null);
		return changed;
	}

	@Override
	public boolean setItems(Collection<T> pItems) {
		final boolean changed = mList.setItems(pItems);
		if (changed)
			notify_changed();
		return changed;
	}

	@Override
	public T setItem(int pIndex, T pItem) {
		final T changed = mList.setItem(pIndex, pItem);
		// Compares references. The change event is skipped only when the returned previous element
		// is the same object as pItem; replacing it with an equal but distinct object still fires.
		if (changed != pItem)
			notify_changed();
		return changed;
	}

	@Override
	public T getItem(int pIndex) {
		return mList.getItem(pIndex);
	}

	@Override
	public JcList<T> getItems(int pMinIndex, int pMaxIndex) {
		return mList.getItems(pMinIndex, pMaxIndex);
	}

	@Override
	public T removeItem(int pIndex) {
		final T changed = mList.removeItem(pIndex);
		if (changed != null)
			notify_removed(null);
		return changed;
	}

	@Override
	public boolean retainItems(Iterable<?> pItems) {
		final boolean changed = mList.retainItems(pItems);
		// Retaining can only drop elements, so it is reported as a removal with a null item.
		if (changed)
			notify_removed(null);
		return changed;
	}

	@Override
	public int getIndexOf(Object pItem) {
		return mList.getIndexOf(pItem);
	}

	@Override
	public int getLastIndexOf(Object pItem) {
		return mList.getLastIndexOf(pItem);
	}

	@Override
	public boolean containsItem(Object pItem) {
		return mList.containsItem(pItem);
	}

	@Override
	public boolean containsItem(Predicate<T> pPredicate) {
		return mList.containsItem(pPredicate);
	}

	@Override
	public boolean containsItems(Collection<?> pItems) {
		return mList.containsItems(pItems);
	}

	@Override
	public boolean containsItems(Predicate<T> pPredicate) {
		return mList.containsItems(pPredicate);
	}

	@Override
	@Deprecated
	public List<T> getSubList(int pFromIndex, int pToIndex) {
		return mList.getSubList(pFromIndex, pToIndex);
	}

	@Override
	public Iterator<T> iterator() {
		return getIterator();
	}

	@Override
	public JcList_Collection<T> getCollectionAdapter() {
		return new JcList_Collection<>(this);
	}

	@Override
	public void copyTo(Collection<T> pCollection) {
		mList.copyTo(pCollection);
	}

	@Override
	public boolean addItemUnique(T pItem) {
		final boolean changed = mList.addItemUnique(pItem);
		if (changed)
			notify_added(pItem);
		return changed;
	}

	@Override
	public T getItemSafe(int pIndex) {
		return mList.getItemSafe(pIndex);
	}

	@Override
	public JcObservableList<T> clone() {
		// Passes true, so the clone's events are built from this list's events rather than from
		// null.
		return new JcObservableList<>(this, true);
	}

	@Override
	public int getIndexOf(JcULambda.JcLambda_TrBool<T> pLambda) {
		return mList.getIndexOf(pLambda);
	}

	@Override
	public JcList_int getIndicesOf(JcULambda.JcLambda_TrBool<T> pLambda) {
		return mList.getIndicesOf(pLambda);
	}

	@Override
	public T getItem(JcULambda.JcIndexedPredicate<T> pPredicate) {
		return mList.getItem(pPredicate);
	}
}
