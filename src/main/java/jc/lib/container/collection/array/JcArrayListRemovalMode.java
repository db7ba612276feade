package jc.lib.container.collection.array;

/**
 * How an array list closes the gap left by a removed item.
 */
public enum JcArrayListRemovalMode {
	FAST, // the last item moves into the hole
	KEEP_ORDER, // the following items move up
}
