/*
 * Tests JcCountingMap, which counts occurrences and sorts by count, and JcMultiMap, which keeps a
 * list of values per key, with the tree flag both off and on. It also checks the output of
 * JcMultiMap.main, captured through JcTestOut.
 */
package jc.lib.collection.map;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import jc.lib.JcTestOut;

class JcMultiMapTest {
	@Test void countingMapSortsHighestFirst() {
		final JcCountingMap<String> m = new JcCountingMap<String>().addIterables(List.of("a", "b", "b", "c", "c", "c"));
		// The list gives a1, b2, c3. Adding 4 to a returns 5, decrementing c returns 2, and the
		// unknown d goes from 0 to -1.
		assertEquals(5L, m.increaseCounter("a", 4));
		assertEquals(2L, m.decrementCounter("c"));
		assertEquals(-1L, m.decrementCounter("d"));
		final List<String> order = new ArrayList<>();
		for (final Map.Entry<String, Long> e : m.getSortedList())
			order.add(e.getKey() + e.getValue());
		assertEquals(4, order.size());
		// Highest first: a5 leads and d-1 is last. b and c tie at 2, so their order is not
		// checked.
		assertEquals(List.of("a5", "d-1"), List.of(order.get(0), order.get(3)), order.toString());
		assertTrue(order.containsAll(List.of("b2", "c2")), order.toString());
	}

	@Test void multiMapKeepsValuesPerKey() {
		for (final boolean tree : new boolean[] { false, true }) {
			final JcMultiMap<String, String> m = new JcMultiMap<>(tree);
			m.put("k", "a");
			m.put("k", "b");
			m.put("k", "a");
			m.putUnique("k", "b");
			m.putUnique("j", "c");
			// put keeps the repeated a, while putUnique skipped b because k already had it; j
			// still got c.
			assertEquals("a, b, a", m.getValues("k").toString());
			assertEquals("a", m.getFirstValue("k"));
			assertNull(m.getFirstValue("zz"));
			assertNull(m.getValues("zz"));
			// Four values over both keys: a, b, a under k and c under j.
			assertEquals(4, m.getAllValues().getItemCount());
			assertTrue(m.containsValue("c"));
			assertFalse(m.containsValue("zz"));
			m.removeItem("k", "b");
			// An unknown key is ignored without an exception.
			m.removeItem("zz", "b");
			assertEquals(2, m.getValues("k").getItemCount());
			assertFalse(m.getValues("k").containsItem("b"));
			assertEquals(2, m.size());
			// The exact text is asserted only with the tree flag, where j comes before k.
			if (tree) assertEquals("j: [c]\nk: [a, a]", m.toString());
		}
	}

	@Test void multiMapMain() {
		// Carriage returns are stripped so the checks hold with either line separator.
		final String s = JcTestOut.capture(() -> JcMultiMap.main(new String[0])).replace("\r", "");
		assertTrue(s.contains("Key: Doe (4)\n\tAlice\n\tBob\n\tCarol\n\tDave\n"), s);
		assertTrue(s.contains("Key: null (3)\n\tMallory\n\tOscar\n\tPeggy\n"), s);
		assertTrue(s.endsWith("Done.\n"), s);
	}
}
