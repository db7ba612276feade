/*
 * Checks that permuting an array yields every ordering exactly once, with the input order first,
 * and checks the demo main's printed output.
 */
package jc.lib.math.permutation;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import jc.lib.JcTestOut;

class JcUPermutationTest {

	@Test
	void givesAllOrders() {
		final ArrayList<String[]> perms = JcUPermutation.permutateArray("a", "b", "c", "d");
		// Four elements give 4! = 24 orderings; sorting each one must give back the input, and the
		// set must keep all 24 as distinct.
		assertEquals(24, perms.size());
		final Set<List<String>> distinct = new HashSet<>();
		for (final String[] p : perms) {
			final String[] sorted = p.clone();
			Arrays.sort(sorted);
			assertArrayEquals(new String[] { "a", "b", "c", "d" }, sorted);
			distinct.add(List.of(p));
		}
		assertEquals(24, distinct.size());
		assertArrayEquals(new String[] { "a", "b", "c", "d" }, perms.get(0));
		assertEquals(1, JcUPermutation.permutateArray("x").size());
		// Both one element and no elements give exactly one ordering.
		assertEquals(1, JcUPermutation.permutateArray().size());
	}

	@Test
	void permutationMain() {
		// The demo prints a header, six tab-indented orderings of three numbers each with a
		// trailing space, and then "Done.".
		final String[] lines = JcTestOut.capture(() -> JcUPermutation.main(new String[0])).split("\n");
		assertEquals(8, lines.length);
		assertEquals("Perms: ", lines[0]);
		assertEquals("\t1 2 3 ", lines[1]);
		assertEquals(6, new HashSet<>(Arrays.asList(lines).subList(1, 7)).size());
		assertEquals("Done.", lines[7]);
	}

}
