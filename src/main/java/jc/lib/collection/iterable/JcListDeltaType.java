package jc.lib.collection.iterable;

/**
 * The kinds of difference between an old and a new list item.
 */
public enum JcListDeltaType {
	$INVALID$, // Invalid delta
	OLD_MISSING, // Old value is missing
	NEW_ADDED, // New Item was added
	EQUAL, // Both values are equal
}
