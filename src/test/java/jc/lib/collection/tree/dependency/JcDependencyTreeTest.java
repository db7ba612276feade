/*
 * Checks that JcDependencyTree hands out an item only after everything it depends on has been
 * removed, and that a cycle leaves no independent item.
 */
package jc.lib.collection.tree.dependency;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class JcDependencyTreeTest {
	@Test void independentItemsComeInDependencyOrder() {
		final JcDependencyTree<String> t = new JcDependencyTree<>();
		t.addDependency("a", "b");
		t.addDependency("b", "c");
		t.addDependency("d", "c");
		t.addDependency("a", "d");
		final List<String> order = new ArrayList<>();
		while (!t.isEmpty()) {
			final String s = t.getIndependentItem_throwEx();
			order.add(s);
			assertNotNull(t.removeIndependentItem(s));
		}
		// a depends on b and d, and both of those depend on c. So c comes first, a last, and b and
		// d in between in either order.
		assertEquals("c", order.get(0));
		assertEquals("a", order.get(3));
		assertTrue(order.containsAll(List.of("b", "d")), order.toString());
		// On an empty tree the _throwEx form returns null; the next test shows it throws when
		// items remain but all are blocked.
		assertNull(t.getIndependentItem_throwEx());
		assertNull(t.removeIndependentItem("zz"));
	}

	@Test void cycleHasNoIndependentItem() {
		final JcDependencyTree<String> t = new JcDependencyTree<>();
		t.addDependency("x", "a");
		t.addDependency("a", "b");
		t.addDependency("b", "a");
		// a and b wait on each other and x waits on a, so no item is free.
		assertNull(t.getIndependentItem());
		assertThrows(IllegalStateException.class, t::getIndependentItem_throwEx);
	}
}
