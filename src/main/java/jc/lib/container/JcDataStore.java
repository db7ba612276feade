/*
 * Forwards pushes, pops and emptiness checks to an inner store whose kind setDataStoreMode
 * chooses; it starts as a single-value store.
 */
package jc.lib.container;

import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;

public class JcDataStore<T> implements IDataStore<T> {
	
	IDataStore<T> mDataStore = new SingleValue<> ();
	
	/**
	 * Replacing the inner store drops whatever the previous one still held, and an unknown mode
	 * throws.
	 */
	public void setDataStoreMode (final EdataStoreMode pMode) {
		switch (pMode) {
		case SINGLE_VALUE:
			this.mDataStore = new SingleValue<> ();
			break;
		case QUEUE:
			this.mDataStore = new Queue<> ();
			break;
		case STACK:
			this.mDataStore = new Stack<> ();
			break;
		default:
			throw new JcXNotImplementedCaseException ();
			
		}
	}

	@Override
	public void push_element (final T pElement) {
		this.mDataStore.push_element (pElement);
	}

	@Override
	public T pop_element () {
		return this.mDataStore.pop_element ();
	}

	@Override
	public boolean isEmpty () {
		return this.mDataStore.isEmpty ();
	}
	
	
	
}
