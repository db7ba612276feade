/*
 * Checks the order in which JcDataStore pops elements under each EdataStoreMode, draining the
 * store until it is empty.
 */
package jc.lib.container;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class JcDataStoreTest {
	private static String drain(final JcDataStore<String> pStore) {
		final StringBuilder sb = new StringBuilder();
		while (!pStore.isEmpty()) sb.append(pStore.pop_element());
		// Popping an empty store returns null instead of throwing.
		assertNull(pStore.pop_element());
		return sb.toString();
	}

	@Test void eachModeGivesItsOrder() {
		final JcDataStore<String> s = new JcDataStore<>();
		assertTrue(s.isEmpty());
		for (final String e : new String[] { "a", "b", "c" }) s.push_element(e);
		// The default mode keeps only the last pushed element, so draining gives just c.
		assertEquals("c", drain(s));
		s.setDataStoreMode(EdataStoreMode.QUEUE);
		for (final String e : new String[] { "a", "b", "c" }) s.push_element(e);
		assertEquals("abc", drain(s));
		s.setDataStoreMode(EdataStoreMode.STACK);
		for (final String e : new String[] { "a", "b", "c" }) s.push_element(e);
		assertEquals("cba", drain(s));
		s.setDataStoreMode(EdataStoreMode.SINGLE_VALUE);
		s.push_element(null);
		// A pushed null still counts as an element, so the store is not empty and StringBuilder
		// appends it as "null".
		assertFalse(s.isEmpty());
		assertEquals("null", drain(s));
	}
}
