/*
 * Checks the list-difference helpers of JcUIterable on two small lists of key=value strings, using
 * the first character as the id. Plain deltas report old-only items as MISSING and new-only items
 * as NEW. The extended form also reports EQUAL and CHANGED items.
 */
package jc.lib.collection.iterable;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import jc.lib.container.iterable.JcUIterable;

class JcListDeltaTest {
	private static final List<String>	OLD	= List.of("a=1", "b=2", "c=3");
	private static final List<String>	NEW	= List.of("b=2", "c=9", "d=4");

	/**
	 * Casts each element to whichever delta type it is and collects the short strings in a
	 * TreeSet, so the checks ignore order and duplicates collapse.
	 */
	private static TreeSet<String> shorts(final List<?> pDeltas) {
		final TreeSet<String> ret = new TreeSet<>();
		for (final Object d : pDeltas)
			ret.add(d instanceof JcListDelta ? ((JcListDelta<?>) d).toShortString() : ((JcExtendedListDelta<?>) d).toShortString());
		return ret;
	}

	@Test void deltaOfTwoLists() {
		final ArrayList<JcListDelta<String>> d = JcUIterable.getDelta(List.of("a", "b", "c"), List.of("b", "c", "d"));
		assertEquals(2, d.size());
		assertEquals(JcListDeltaType.OLD_MISSING, d.get(0).mType);
		assertEquals("a", d.get(0).getValue());
		assertEquals(JcListDeltaType.NEW_ADDED, d.get(1).mType);
		assertEquals("d", d.get(1).getValue());
		assertEquals("MISSING: a", d.get(0).toShortString());
		assertEquals("NEW: d", d.get(1).toShortString());
	}

	@Test void deltasByIdWithEqualsAndChanges() {
		final ArrayList<JcListDelta<String>> byId = JcUIterable.getDelta(OLD, NEW, true, s -> s.substring(0, 1));
		// Matching by first character, b and c each count as OK, and the set folds these into one
		// entry. That is why four deltas give three short strings.
		assertEquals(new TreeSet<>(List.of("MISSING: a=1", "NEW: d=4", "OK")), shorts(byId));
		assertEquals(4, byId.size());
		// The OK for c carries the new value c=9.
		assertEquals("c=9", byId.get(2).getValue());
		// Without an id function whole strings are compared, so the changed c shows as MISSING c=3
		// plus NEW c=9.
		assertEquals(new TreeSet<>(List.of("MISSING: a=1", "MISSING: c=3", "NEW: c=9", "NEW: d=4")), shorts(JcUIterable.getComparingDelta(OLD, NEW)));
		final ArrayList<JcExtendedListDelta<String>> ext = JcUIterable.getComparingExtendedDelta(OLD, NEW, s -> s.substring(0, 1), String::equals, true);
		// b is EQUAL by String::equals, and c is CHANGED: same id, different text. The short
		// string shows the old value c=3.
		assertEquals(new TreeSet<>(List.of("MISSING: a=1", "EQUAL: b=2", "CHANGED: c=3", "NEW: d=4")), shorts(ext));
		final JcExtendedListDelta<String> changed = ext.stream().filter(e -> e.mType == JcExtendedListDeltaType.CHANGED).findFirst().get();
		assertEquals("c=9", changed.getValue());
		// Passing false as the last argument yields three deltas instead of four.
		assertEquals(3, JcUIterable.getComparingExtendedDelta(OLD, NEW, s -> s.substring(0, 1), String::equals, false).size());
		@SuppressWarnings("deprecation") final ArrayList<JcExtendedListDelta<String>> old = JcUIterable.getExtendedDelta(OLD, NEW, true, s -> s.substring(0, 1));
		// The deprecated getExtendedDelta must give the same short strings as
		// getComparingExtendedDelta.
		assertEquals(shorts(ext), shorts(old));
		// getValue on a delta of type $INVALID$ throws a RuntimeException.
		assertThrows(RuntimeException.class, () -> new JcListDelta<>("x", "y", JcListDeltaType.$INVALID$).getValue());
	}
}
