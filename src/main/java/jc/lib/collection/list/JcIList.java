package jc.lib.collection.list;

import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import jc.lib.lang.JcULambda;

/**
 * List interface with some extra functionality
 */

public interface JcIList<T> extends Iterable<T> {

	/**
	 * Changes the behavior of <code>remove</code> calls.
	 */
	void setRemovalMode(JcListRemovalMode pMode);

	/**
	 * @return the way <code>remove</code> calls behave.
	 */
	JcListRemovalMode getRemovalMode();

	/**
	 * Gives you control how the iteration is working.
	 */
	JcList_Iterator<T> getIterator();

	/**
	 * Non-Null item count.
	 */
	int getItemCount();

	/**
	 * Creates an array of the items in the list with the components retyped into the parameters component
	 */
	<U> U[] toArray(U... pExample);

	/**
	 * Creates an array of the items in the list with the components retyped into the parameters component
	 */
	<U> U[] toArray(Class<U> pClass);

	/**
	 * @return whether the list is empty; the exact meaning depends on the list implementation.
	 */
	boolean isEmpty();

	/**
	 * Adds the item to the list.
	 */
	boolean addItem(T pItem);

	/**
	 * Use this to fill your list with items
	 */
	boolean addItem(int pIndex, T item);

	/**
	 * Use this to fill your list with items
	 * 
	 * @param pItems
	 * @return true if any item was added
	 */
	boolean addItems(T... pItems);

	/**
	 * @param pCollection
	 * @return true if any item was added
	 */
	boolean addItems(Collection<? extends T> pCollection);

	/**
	 * A Collection argument binds to the more specific addItems(Collection) overload, and an array
	 * of T binds to the varargs form. This one receives only other Iterables.
	 */
	boolean addItems(Iterable<? extends T> pIterable);

	boolean addItems(int pIndex, Collection<? extends T> pCollection);

	boolean setItems(T... pCollection);

	/**
	 * Takes exactly Collection<T>, not Collection<? extends T>. A collection of a subtype of T
	 * therefore binds to setItems(Iterable) instead.
	 */
	boolean setItems(Collection<T> pCollection);

	boolean setItems(Iterable<? extends T> pCollection);

	/**
	 * Set the Item to the index position
	 * 
	 * @param pIndex
	 * @param pItem
	 * @return the replaced item
	 */
	T setItem(int pIndex, T pItem);

	/**
	 * @param pIndex
	 * @return null if the index is out of range
	 */
	T getItem(int pIndex);

	/**
	 * Finds the first item that matches the predicate
	 */
	T getItem(JcULambda.JcIndexedPredicate<T> pPredicate);

	/**
	 * Like {@link List#subList(int, int)} but instead of a view a copy is returned.
	 *
	 * @param pFromIndex
	 * @param pToIndex
	 * @return a copy of this part of the list.
	 */
	JcList<T> getItems(int pFromIndex, int pToIndex);

	/**
	 * Removes the item at the specified position, returns null if missing
	 */
	T removeItem(int pIndex);

	/**
	 * Removes the requested item.
	 * If two items are equivalent, only the first one will be removed!!
	 */
	T removeItem(Object pItem);

	/**
	 * Removes the first item that matches the predicate!
	 * 
	 * @param pPredicate
	 * @return the removed item or null when no match was removed
	 */
	T removeItem(Predicate<T> pPredicate);

	/**
	 * Removes the first item that satisfies the input parameters.<br>
	 * If <code>fromBack == true</code> searches beginning from the end and returns the first match aka last item. <br>
	 * Otherwise searches for the first item in the list!
	 */
	T removeItem(T pItem, boolean pFromBack);

	/**
	 * Removes the given items.
	 */
	T removeItems(T... pItems);

	/**
	 * Removes all elements that matches the predicate!
	 * 
	 * @param pPredicate
	 * @return the last removed item or null when no match was removed
	 */
	T removeItems(Predicate<T> pPredicate);

	/**
	 * Removes the given items.
	 */
	boolean removeItems(Iterable<? extends T> pIterable);

	/**
	 * Removes all items.
	 */
	boolean removeAllItems();

	/**
	 * Retains all elements in this collection that are contained in the specified collection.
	 * In other words, removes from this collection all of its elements that are not contained in the specified collection.
	 */
	boolean retainItems(Iterable<?> pIterable);

	/**
	 * Ways of getting the index via equals
	 */
	int getIndexOf(Object pObject);

	int getLastIndexOf(Object pObject);

	/**
	 * A lambda cannot target Object, so a lambda argument always binds here rather than to
	 * getIndexOf(Object). A filter held in an Object-typed variable binds to the equals form.
	 */
	int getIndexOf(JcULambda.JcLambda_TrBool<T> pFilter);

	JcList_int getIndicesOf(JcULambda.JcLambda_TrBool<T> pIsItem);

	/**
	 * A Predicate passed as Predicate<T> binds to containsItem(Predicate) and is applied to the
	 * items. Cast it to Object to search for the predicate object itself.
	 */
	boolean containsItem(Object pObject);

	boolean containsItem(Predicate<T> pPredicate);

	/**
	 * Checks whether the given items are contained in this list.
	 */
	boolean containsItems(Collection<?> pCollection);

	/**
	 * Testet sich durch die komplette Liste und prüft ob mindestens ein Item dem Filter entspricht.
	 */
	boolean containsItems(Predicate<T> pFilter);

	/**
	 * Like {@link List#subList(int, int)}.
	 * 
	 * @param pFromIndex
	 * @param pToIndex
	 * @return a backed list reference to this - works like a tied state!!
	 */
	List<T> getSubList(int pFromIndex, int pToIndex);

	JcList_Collection<T> getCollectionAdapter();

	/**
	 * Provides a copy of all items inside the collection
	 */
	void copyTo(Collection<T> pTarget);

	/**
	 * Adds the item to the list if it is not already inside the list.
	 */
	boolean addItemUnique(T pItem);

	/**
	 * @param pIndex
	 * @return null if the index is out of range
	 */
	T getItemSafe(int pIndex);

	/**
	 * Interface methods are public, so implementations must override Object.clone as public. The
	 * return type narrows to JcIList<T>.
	 */
	JcIList<T> clone();
}
