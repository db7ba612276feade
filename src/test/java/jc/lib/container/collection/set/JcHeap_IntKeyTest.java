/*
 * Checks that JcHeap_IntKey releases values in ascending key order, both when iterated and through
 * popKey, including negative and duplicate keys after growth.
 */
package jc.lib.container.collection.set;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

class JcHeap_IntKeyTest {
	@Test void popsValuesInAscendingKeyOrder() {
		final JcHeap_IntKey<String> h = new JcHeap_IntKey<>();
		for (final int k : new int[] { 40, 47, 22, 6, 12, 36, 37, 11, 4, 25 }) h.addItem(k, "v" + k);
		final List<String> got = new ArrayList<>();
		for (final String v : h) got.add(v);
		assertEquals(List.of("v4", "v6", "v11", "v12", "v22", "v25", "v36", "v37", "v40", "v47"), got);
		// Iterating removes the items, so the heap is empty afterwards.
		assertTrue(h.isEmpty());
	}

	@Test void manyKeysWithDuplicatesPopSortedAfterGrowing() {
		final Random r = new Random(8);
		// 300 items against a constructor argument of 2. nextInt(60) - 20 gives keys from -20 to
		// 39, so duplicates and negatives occur.
		final JcHeap_IntKey<Integer> h = new JcHeap_IntKey<>(2);
		final List<Integer> keys = new ArrayList<>();
		for (int i = 0; i < 300; i++) {
			final int k = r.nextInt(60) - 20;
			keys.add(k);
			h.addItem(k, k);
		}
		keys.sort(null);
		final List<Integer> got = new ArrayList<>();
		while (!h.isEmpty()) {
			// Every value equals its key, so got must match the sorted keys.
			final Integer v = h.popKey();
			got.add(v);
		}
		assertEquals(keys, got);
	}
}
