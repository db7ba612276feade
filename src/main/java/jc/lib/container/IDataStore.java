package jc.lib.container;

public interface IDataStore<T> {
	/**
	 * Null elements are accepted, so a null from pop_element doesn't prove emptiness. Use isEmpty
	 * for that.
	 */
	void push_element(T pElement);

	/**
	 * @return the next element, removed from the store; null when the store is empty
	 */
	T pop_element();

	boolean isEmpty();
}
