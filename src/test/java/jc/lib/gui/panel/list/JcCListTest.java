/*
 * Checks JcCList bound to a JcObservableList: changes to the list reach the model, the selection
 * follows a removal, the multi-selection helpers work, and removing selected items removes them
 * from the backing list. A second test checks which mouse events fire for single, double and right
 * clicks.
 */
package jc.lib.gui.panel.list;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import jc.lib.collection.list.JcObservableList;
import jc.lib.gui.JcSwingTestUtil;
import jc.lib.gui.panel.list.JcCList.EJcListSelectionModel;

class JcCListTest {

	@Test
	void showsObservableListAndFollowsItsChanges() throws Exception {
		final JcObservableList<String> items = new JcObservableList<>(new String[] { "a", "b" });
		final ArrayList<Object> selected = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			final JcCList<String> pan = new JcCList<>(items);
			pan.EVENT_ITEM_SELECTED.addListener(p -> selected.add(p));
			pan.refresh();
			assertEquals(2, pan.getModel().getSize());
			// Adding to the backing list updates the model with no further refresh call.
			items.addItem("c");
			assertEquals(3, pan.getModel().getSize());
			assertEquals("c", pan.getModel().getElementAt(2));
			pan.setSelectedIndex(2);
			assertEquals("c", pan.getSelectedItem());
			assertEquals(1, selected.size());
			// Removing the selected last item moves the selection to the new last index, 1.
			items.removeItem("c");
			assertEquals(2, pan.getModel().getSize());
			assertEquals(1, pan.getSelectedIndex());

			pan.setSelectionMode(EJcListSelectionModel.MULTIPLE_INTERVAL);
			pan.setSelectedItems(List.of("a", "b"));
			assertEquals(List.of("a", "b"), pan.getSelectedItems());
			// setSelected replaces the selection of a and b with only the items that pass the
			// test.
			pan.setSelected(s -> s.equals("a"));
			final String[] typed = pan.getSelectedItemsAsArray();
			assertArrayEquals(new String[] { "a" }, typed);
			pan.removeSelectedItems();
			assertEquals(List.of("b"), List.of(items.toArray(new String[0])));
			assertEquals("b", pan.getModel().getElementAt(0));
		});
	}

	@Test
	void mouseClicksFireTheirEvents() throws Exception {
		final JcCList<String> pan = new JcCList<>();
		final ArrayList<String> events = new ArrayList<>();
		pan.EVENT_MOUSE.addListener(p -> events.add("m"));
		pan.EVENT_MOUSE_LEFT_CLICK.addListener(p -> events.add("1"));
		pan.EVENT_MOUSE_LEFT_DBLCLICK.addListener(p -> events.add("2"));
		final JList<?> list = JcSwingTestUtil.find(pan, JList.class, l -> true);
		SwingUtilities.invokeAndWait(() -> {
			// Each pair is button and click count; the expected events show EVENT_MOUSE fires for
			// every click, a left single click adds "1", a left double click adds "2", and a right
			// click adds only the general event.
			for (final int[] bc : new int[][] { { MouseEvent.BUTTON1, 1 }, { MouseEvent.BUTTON1, 2 }, { MouseEvent.BUTTON3, 1 } }) {
				list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, bc[1], false, bc[0]));
			}
		});
		assertEquals(List.of("m", "1", "m", "2", "m"), events);
	}
}
