package jc.lib.container;

/**
 * The order in which a data store hands back its elements.
 */
public enum EdataStoreMode {
	SINGLE_VALUE, // keeps only the last value pushed
	QUEUE, // first in, first out
	STACK, // last in, first out
}
