package jc.lib.collection.list;

/**
 * How a list closes the gap left by a removed item.
 */
public enum JcListRemovalMode {
	FAST, // the last item moves into the hole
	KEEP_ORDER, // the following items move up
}
