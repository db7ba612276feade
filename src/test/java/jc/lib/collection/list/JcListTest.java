/*
 * Exercises JcList: adding and inserting, lookups by predicate, and the Swing ListModel and
 * java.util.List adapters. It also checks the FAST and KEEP_ORDER removal modes, including removal
 * through an iterator, and retainItems. Finally it checks JcObservableList events, including that
 * a clone still notifies listeners registered on the original.
 */
package jc.lib.collection.list;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

import jc.lib.container.iterable.JcUIterable;

class JcListTest {
	/**
	 * The items are added before the mode is set, so the mode only affects later removals.
	 */
	private static JcList<String> list(final JcListRemovalMode pMode, final String... pItems) {
		final JcList<String> ret = new JcList<>(pItems);
		ret.setRemovalMode(pMode);
		return ret;
	}

	@Test void listAddsInsertsFindsAndShows() {
		final JcList<String> l = new JcList<>("a", "b");
		for (int i = 0; i < 40; i++) l.addItem("n" + i);
		l.addItem(1, "x");
		l.addItems(0, List.of("y", "z"));
		// 2 start items + 40 + x + y and z = 45.
		assertEquals(45, l.getItemCount());
		// y and z were inserted at 0, ahead of a, and x was inserted at 1, between a and b.
		assertEquals("y, z, a, x, b, n0", l.getItems(0, 6).toString());
		assertEquals(45, l.getItems(0, 45).getItemCount());
		assertTrue(l.containsItems(s -> s.equals("x")));
		assertEquals("n39", l.getLastItem());
		// The one-letter strings at or after "x" are y, z and x, at indices 0, 1 and 3. a and b
		// sort before x.
		assertEquals(List.of(0, 1, 3), l.getIndicesOf(s -> s.length() == 1 && s.compareTo("x") >= 0).getCollectionAdapter());
		final javax.swing.ListModel<String> model = l.getListModel();
		assertEquals(45, model.getSize());
		assertEquals("x", model.getElementAt(3));
		final List<String> adapter = l.getCollectionAdapter();
		assertTrue(adapter.contains("n7"));
		assertEquals(2, adapter.indexOf("a"));
		assertArrayEquals(new String[] { "y", "z" }, l.getItems(0, 2).toArray(String.class));
	}

	@Test void removalModesAlsoDuringIteration() {
		final JcList<String> fast = list(JcListRemovalMode.FAST, "a", "b", "c", "d", "e");
		assertEquals("b", fast.removeItem(1));
		// FAST moves the last item into the freed slot: removing b from a..e puts e at index 1.
		assertEquals("a, e, c, d", fast.toString());
		final JcList<String> keep = list(JcListRemovalMode.KEEP_ORDER, "a", "b", "c", "d", "e");
		assertEquals("b", keep.removeItem(1));
		// KEEP_ORDER shifts the later items left instead.
		assertEquals("a, c, d, e", keep.toString());
		final JcList<String> copy = keep.clone();
		copy.removeItem(0);
		// The clone keeps KEEP_ORDER: under FAST, removing index 0 from a, c, d, e would give e,
		// c, d.
		assertEquals("c, d, e", copy.toString());
		for (final JcListRemovalMode mode : JcListRemovalMode.values()) {
			final JcList<String> l = list(mode, "1", "2", "3", "4", "5", "6", "7");
			final List<String> seen = new ArrayList<>();
			// In every mode, removing even numbers through the iterator must still visit each of
			// the seven items once. Sorting seen makes the check independent of visiting order.
			for (final Iterator<String> it = l.iterator(); it.hasNext();) {
				final String s = it.next();
				seen.add(s);
				if (Integer.parseInt(s) % 2 == 0) it.remove();
			}
			seen.sort(null);
			assertEquals(List.of("1", "2", "3", "4", "5", "6", "7"), seen, mode.name());
			// Seven items minus 2, 4 and 6 leaves four.
			assertEquals(4, l.getItemCount(), mode.name());
			assertFalse(l.containsItem(p -> Integer.parseInt(p) % 2 == 0), mode.name());
		}
	}

	@Test void removeItemFirstOrFromBack() {
		final JcList<String> l = list(JcListRemovalMode.KEEP_ORDER, "a", "b", "a", "c", "a", "b");
		// The Object cast selects that overload, which removes and returns the first "a": a, b, a,
		// c, a, b becomes b, a, c, a, b. The predicate then removes the first b.
		assertEquals("a", l.removeItem((Object) "a"));
		assertEquals("b", l.removeItem(s -> s.equals("b")));
		assertEquals("a, c, a, b", l.toString());
		// true removes from the back, so the last a goes. false then takes the first remaining a.
		assertEquals("a", l.removeItem("a", true));
		assertEquals("a, c, b", l.toString());
		assertEquals("a", l.removeItem("a", false));
		assertEquals("c, b", l.toString());
		// A missing item gives null rather than an exception, and the adapter's remove reports
		// false.
		assertNull(l.removeItem((Object) "zz"));
		final List<String> adapter = l.getCollectionAdapter();
		assertFalse(adapter.remove("zz"));
		final Iterator<String> it = l.iterator();
		// remove before any next() throws IllegalStateException, as java.util.Iterator requires.
		assertThrows(IllegalStateException.class, it::remove);
	}

	@Test void retainItemsKeepsOnlyTheArgumentsItems() {
		for (final JcListRemovalMode mode : JcListRemovalMode.values()) {
			final JcList<String> l = list(mode, "a", "b", "c", "b", "d", "e");
			// Every item found in the argument stays, duplicates included: from a, b, c, b, d, e
			// both b's and d remain. The second call removes nothing, so it returns false.
			assertTrue(l.retainItems(List.of("b", "d", "x")));
			final List<String> rest = new ArrayList<>(l.getCollectionAdapter());
			rest.sort(null);
			assertEquals(List.of("b", "b", "d"), rest, mode.name());
			assertFalse(l.retainItems(List.of("b", "d")), mode.name());
		}
		final JcList<String> keep = list(JcListRemovalMode.KEEP_ORDER, "d", "a", "b", "c");
		// The adapter's retainAll keeps KEEP_ORDER's order, giving d, b.
		assertTrue(keep.getCollectionAdapter().retainAll(List.of("b", "d")));
		assertEquals("d, b", keep.toString());
		final JcList<String> onePass = list(JcListRemovalMode.KEEP_ORDER, "a", "b", "c");
		// Also accepts the Iterable returned by JcUIterable.toIter.
		assertTrue(onePass.retainItems(JcUIterable.toIter("a", "c")));
		assertEquals("a, c", onePass.toString());
	}

	@Test void observableListFiresEventsAndCloneKeepsListeners() {
		final JcObservableList<String> l = new JcObservableList<>(new String[] { "a" });
		final List<String> log = new ArrayList<>();
		// The log records + for adds, - for removes and * with the item count after each change.
		l.EVENT_ITEM_ADDED.addListener(p -> log.add("+" + p.Second));
		l.EVENT_ITEM_REMOVED.addListener(p -> log.add("-" + p.Second));
		l.EVENT_ITEMS_CHANGED.addListener(p -> log.add("*" + p.getItemCount()));
		l.addItem("b");
		l.removeItem((Object) "a");
		l.removeItem((Object) "zz");
		l.setItems("c", "d", "e");
		l.addItemUnique("c");
		l.addItemUnique("x");
		// Trace: b adds "+b", "*2". Removing a adds "-a", "*1". The absent zz logs nothing.
		// setItems logs only "*3", no per-item adds. The present c is skipped. x adds "+x", "*4".
		assertEquals(List.of("+b", "*2", "-a", "*1", "*3", "+x", "*4"), log);
		l.removeItem((Object) "x");
		log.clear();
		// After x is removed, l holds c, d, e. Adding f to the clone fires the listeners
		// registered on l, yet l still has 3 items.
		final JcObservableList<String> copy = l.clone();
		copy.addItem("f");
		assertEquals(List.of("+f", "*4"), log);
		assertEquals(3, l.getItemCount());
		for (final Iterator<String> it = copy.iterator(); it.hasNext();)
			if (it.next().equals("d")) it.remove();
		// Removing through the clone's iterator fires a remove event whose Second is null,
		// followed by the count 3.
		assertEquals(List.of("+f", "*4", "-null", "*3"), log);
	}
}
