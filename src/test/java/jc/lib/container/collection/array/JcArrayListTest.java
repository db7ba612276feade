/*
 * Tests JcArrayList through the java.util.List interface and through its own FAST and KEEP_ORDER
 * removal modes, including removal during iteration. Also tests removeItem and removeItems, and
 * JcArrayIterator2D over a ragged array with empty and null rows.
 */
package jc.lib.container.collection.array;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.junit.jupiter.api.Test;

import jc.lib.JcTestOut;
import jc.lib.container.collection.IJcCollection;

class JcArrayListTest {
	/**
	 * The items are added before the mode is set.
	 */
	private static JcArrayList<String> list(final JcArrayListRemovalMode pMode, final String... pItems) {
		final JcArrayList<String> ret = new JcArrayList<>();
		ret.addItems(pItems);
		ret.setRemovalMode(pMode);
		return ret;
	}

	@Test void arrayListAsJavaList() {
		final List<String> l = new JcArrayList<>();
		for (int i = 0; i < 40; i++) assertTrue(l.add("n" + i));
		assertEquals(40, l.size());
		assertEquals("n39", l.get(39));
		assertTrue(l.contains("n7"));
		assertEquals(7, l.indexOf("n7"));
		assertTrue(l.remove("n0"));
		assertFalse(l.remove("zz"));
		// Under the default mode, n39, the last item, filled the slot freed by n0.
		assertEquals("n39", l.get(0));
		// Indices 1 to 3 were untouched by that move.
		assertEquals(List.of("n1", "n2", "n3"), new ArrayList<>(l.subList(1, 4)));
		final Object[] all = l.toArray();
		assertEquals(39, all.length);
		assertEquals("n38", all[38]);
		assertArrayEquals(all, l.toArray(new String[0]));
		final ListIterator<String> it = l.listIterator(2);
		assertEquals("n2", it.next());
		assertEquals("n2", it.previous());
		assertEquals("n1", it.previous());
		assertFalse(l.isEmpty());
		assertFalse(l.contains(null)); // spare room holds no items
		assertFalse(l.remove(null));
		// Returns true because items were dropped; the absent zz is simply ignored.
		assertTrue(l.retainAll(List.of("n5", "n9", "zz")));
		// Sorted, because removals that move the last item can reorder what remains.
		assertEquals(List.of("n5", "n9"), new ArrayList<>(l).stream().sorted().toList());
		l.clear();
		assertTrue(l.isEmpty());
	}

	@Test void removalModesAlsoDuringIteration() {
		final JcArrayList<String> fast = list(JcArrayListRemovalMode.FAST, "a", "b", "c", "d", "e");
		assertEquals("b", fast.remove(1));
		// FAST moves the last item, e, into b's slot.
		assertArrayEquals(new String[] { "a", "e", "c", "d" }, fast.toArray(String.class));
		final JcArrayList<String> keep = list(JcArrayListRemovalMode.KEEP_ORDER, "a", "b", "c", "d", "e");
		assertEquals("b", keep.remove(1));
		assertArrayEquals(new String[] { "a", "c", "d", "e" }, keep.toArray(String.class));
		// cloneFull keeps the mode as well: under FAST, removing a from a, c, d, e would give e,
		// c, d.
		final IJcCollection<String> copy = keep.cloneFull();
		copy.removeItem("a");
		assertArrayEquals(new String[] { "c", "d", "e" }, copy.toArray(String.class));
		for (final JcArrayListRemovalMode mode : JcArrayListRemovalMode.values()) {
			final JcArrayList<String> l = list(mode, "1", "2", "3", "4", "5", "6", "7");
			final List<String> seen = new ArrayList<>();
			// In each mode, all seven items must be visited once while the even ones are removed
			// mid-iteration.
			for (final Iterator<String> it = l.iterator(); it.hasNext();) {
				final String s = it.next();
				seen.add(s);
				if (Integer.parseInt(s) % 2 == 0) it.remove();
			}
			seen.sort(null);
			assertEquals(List.of("1", "2", "3", "4", "5", "6", "7"), seen, mode.name());
			final List<String> rest = new ArrayList<>(l);
			rest.sort(null);
			assertEquals(List.of("1", "3", "5", "7"), rest, mode.name());
		}
	}

	@Test void removeItemFirstOrCompletely() {
		final JcArrayList<String> l = list(JcArrayListRemovalMode.KEEP_ORDER, "a", "b", "a", "c", "a", "d");
		// false removes only the first a. true then removes every remaining a, and a further call
		// finds none and returns false.
		assertTrue(l.removeItem("a", false));
		assertEquals(List.of("b", "a", "c", "a", "d"), new ArrayList<>(l));
		assertTrue(l.removeItem("a", true));
		assertEquals(List.of("b", "c", "d"), new ArrayList<>(l));
		assertFalse(l.removeItem("a", true));
		// Returns true because b and d were removed even though zz was not, leaving only c.
		assertTrue(l.removeItems("b", "d", "zz"));
		assertEquals(1, l.getItemCount());
		assertFalse(l.removeItems(List.of("zz")));
		// remove before next() throws IllegalStateException.
		assertThrows(IllegalStateException.class, () -> l.iterator().remove());
	}

	@Test void iterator2DSkipsEmptyRowsAndMain() {
		final String[][] rows = { {}, null, { "1a", "1b" }, { "2a" }, {}, null, { "4a", "4b", "4c" }, null };
		final List<String> got = new ArrayList<>();
		// Empty and null rows are skipped, so only the six strings come out, row by row.
		for (final String s : new JcArrayIterator2D<>(rows)) got.add(s);
		assertEquals(List.of("1a", "1b", "2a", "4a", "4b", "4c"), got);
		// Iterators built with no rows or with a null array are empty from the start.
		assertFalse(new JcArrayIterator2D<String>().hasNext());
		assertFalse(new JcArrayIterator2D<String>((String[]) null).hasNext());
		final String s = JcTestOut.capture(() -> JcArrayIterator2D.main(new String[0])).replace("\r", "");
		assertTrue(s.contains("Listing:\n\t1a\n\t1b\n\t2a\n\t4a\n\t4b\n\t4c\nDone.\n"), s);
		// main must print "Done." six times.
		assertEquals(6, s.split("Done\\.").length - 1, s);
	}
}
