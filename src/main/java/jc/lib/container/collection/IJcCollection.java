package jc.lib.container.collection;

import java.util.Collection;

/**
 * Extends Collection, so implementations also carry the standard add, remove and contains methods
 * alongside these named ones.
 */
public interface IJcCollection<T> extends Collection<T> {
	IJcCollection<T> cloneFull();

	IJcCollection<T> cloneData();

	/**
	 * Replaces all items with pItem.
	 */
	boolean setItem(T pItem);

	boolean setItems(T... pItems);

	boolean setItems(Iterable<? extends T> pItems);

	boolean addItem(T pItem);

	boolean addItems(T... pItems);

	boolean addItems(Iterable<? extends T> pItems);

	/**
	 * Removes the first item equal to pItem.
	 */
	boolean removeItem(T pItem);

	/**
	 * Removes every item equal to pItem when pCompletely, else the first one.
	 */
	boolean removeItem(T pItem, boolean pCompletely);

	boolean removeItemId(T pItem);

	boolean removeItemId(T pItem, boolean pCompletely);

	boolean removeAllItems();

	boolean removeItems(T... pItems);

	boolean removeItems(Iterable<? extends T> pItems);

	boolean removeItemsId(T... pItems);

	boolean removeItemsId(Iterable<? extends T> pItems);

	boolean containsId(Object pOther);

	int getItemCount();

	<U> U[] toArray(Class<U> pClassInArray);
}
