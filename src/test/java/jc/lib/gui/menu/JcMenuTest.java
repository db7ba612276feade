/*
 * Builds a JcMenu from a flat run of items whose IntendationChange opens or closes a submenu, then
 * checks the nesting of both the menu and a copy made with the copy constructor. Clicking leaf
 * items must pass their codes to the listener given to the constructor.
 */
package jc.lib.gui.menu;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

import jc.lib.gui.menu.JcMenu.IntendationChange;

class JcMenuTest {

	@Test
	void buildsNestedMenusAndReportsItemCodes() {
		final ArrayList<Integer> codes = new ArrayList<>();
		final JcMenu<Integer> menu = new JcMenu<>(codes::add, "m");
		menu.addMenuItem(1, "A", IntendationChange.NONE);
		// A PUSH item becomes a submenu and the following items go inside it; null acts like NONE.
		// POP after "D" closes "Deep", addMenuLevelPop closes "Sub", so the last separator and "C"
		// land on the top level.
		menu.addMenuItem(2, "Sub", IntendationChange.PUSH);
		menu.addMenuItem(3, "B", null);
		menu.addMenuSeparator();
		menu.addMenuItem(4, "Deep", IntendationChange.PUSH);
		menu.addMenuItem(5, "D", IntendationChange.POP);
		menu.addMenuLevelPop();
		menu.addMenuSeparator();
		menu.addMenuItem(6, "C", IntendationChange.NONE);
		menu.populateMenu();

		final JcMenu<Integer> copy = new JcMenu<>(menu);
		for (final JcMenu<Integer> m : java.util.List.of(menu, copy)) {
			assertEquals("m", m.getText());
			assertEquals(4, m.getItemCount());
			assertEquals("A", m.getItem(0).getText());
			assertNull(m.getItem(2)); // the separator
			final JMenu sub = (JMenu) m.getItem(1);
			assertEquals(3, sub.getItemCount());
			assertNull(sub.getItem(1)); // the separator in the submenu
			final JMenuItem b = sub.getItem(0);
			final JMenu deep = (JMenu) sub.getItem(2);
			assertEquals(1, deep.getItemCount());
			b.doClick();
			deep.getItem(0).doClick();
			m.getItem(3).doClick();
		}
		// B, D and C are clicked in each menu, giving 3, 5, 6 twice, so the copy reports to the
		// same listener.
		assertEquals(java.util.List.of(3, 5, 6, 3, 5, 6), codes);
	}
}
