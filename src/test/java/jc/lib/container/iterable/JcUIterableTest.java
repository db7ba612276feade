/*
 * Checks the static helpers of JcUIterable and JcUIterator against literal results on arrays,
 * lists, a deque, a Vector enumeration and an Iterable made from a method reference. The iter
 * helper builds its Iterable with toIter, so the index and count lookups run on a library-made
 * Iterable as well as on standard collections.
 */
package jc.lib.container.iterable;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import jc.lib.JcTestOut;

class JcUIterableTest {
	private static Iterable<String> iter(final String... pItems) {
		return JcUIterable.toIter(pItems);
	}

	@Test void iterableHelpers() {
		assertEquals("b", JcUIterable.getItemByIndex(iter("a", "b", "c"), 1));
		assertEquals(3, JcUIterable.getItemCount(iter("a", "b", "c")));
		// The method reference hands out a fresh iterator on each call, so both toArray and
		// toArrayList can walk the same Iterable; toArray returns a typed String[].
		final Iterable<String> reusable = List.of("a", "b")::iterator;
		final String[] typed = JcUIterable.toArray(reusable);
		assertArrayEquals(new String[] { "a", "b" }, typed);
		assertEquals(List.of("a", "b"), JcUIterable.toArrayList(reusable));
		final List<String> en = new ArrayList<>();
		// of adapts an Enumeration so it can drive a for-each loop, keeping the Vector's order.
		for (final String s : JcUIterable.of(new Vector<>(List.of("x", "y")).elements())) en.add(s);
		assertEquals(List.of("x", "y"), en);
		assertEquals("bb", JcUIterable.find(List.of("a", "bb", "cc"), s -> s.length() == 2));
		assertNull(JcUIterable.find(List.of("a"), s -> s.isEmpty()));
		// filter takes a key function, the first character, not a predicate; the expected a1 and
		// b1 show that a2 is dropped because a1 already has the key 'a'. Sorting removes any
		// dependence on result order.
		final ArrayList<String> one = JcUIterable.filter(List.of("a1", "b1", "a2"), s -> s.charAt(0));
		Collections.sort(one);
		assertEquals(List.of("a1", "b1"), one);
		assertTrue(JcUIterable.isEmpty(iter()));
		assertFalse(JcUIterable.isEmpty(List.of(1)));
	}

	@Test void indexOutOfRangeGivesNullForEachKindOfIterable() {
		final ArrayDeque<String> deque = new ArrayDeque<>(List.of("a", "b"));
		assertEquals("b", JcUIterable.getItemByIndex(deque, 1));
		assertEquals(2, JcUIterable.getItemCount(deque));
		// Both sides out of range, -1 and the size 2, must give null instead of an exception for
		// each of the three kinds of Iterable.
		for (final int i : new int[] { -1, 2 }) {
			assertNull(JcUIterable.getItemByIndex(iter("a", "b"), i));
			assertNull(JcUIterable.getItemByIndex(deque, i));
			assertNull(JcUIterable.getItemByIndex(List.of("a", "b"), i));
		}
	}

	@Test void nthElementAndMain() {
		assertEquals("c", JcUIterator.getNthElement(List.of("a", "b", "c"), 2));
		assertNull(JcUIterator.getNthElement(List.of("a"), 1));
		assertNull(JcUIterator.getNthElement(List.of("a").iterator(), -1));
		// Carriage returns are stripped so the expected lines also match where the line separator
		// is CRLF; -1 and 3 lie outside the three items and print null.
		final String s = JcTestOut.capture(() -> JcUIterator.main(new String[0])).replace("\r", "");
		assertTrue(s.contains("-1: res=null\n0: res=a\n1: res=b\n2: res=c\n3: res=null"), s);
	}
}
