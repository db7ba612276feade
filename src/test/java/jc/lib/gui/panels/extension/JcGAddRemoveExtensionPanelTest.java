/*
 * Checks that the panel's add and remove buttons fire their events: at once in the plain modes,
 * and only after a Yes in the asking modes. A helper builds each panel around a label and links
 * both events to two counters, which the tests then read.
 */
package jc.lib.gui.panels.extension;

import static jc.lib.gui.JcSwingTestUtil.*;
import static jc.lib.gui.panels.extension.JcGAddRemoveExtensionPanel.AddRemoveMode.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class JcGAddRemoveExtensionPanelTest {

	/**
	 * JUnit creates a new test instance per method, so both counters start at zero in each test.
	 */
	private final AtomicInteger added = new AtomicInteger(), removed = new AtomicInteger();

	private JcGAddRemoveExtensionPanel<JLabel> panel(final JcGAddRemoveExtensionPanel.AddRemoveMode... pModes) {
		final JcGAddRemoveExtensionPanel<JLabel> p = new JcGAddRemoveExtensionPanel<>(new JLabel("main"), pModes);
		p.EVENT_ADD_CLICKED.addListener(s -> added.incrementAndGet());
		p.EVENT_REMOVE_CLICKED.addListener(s -> removed.incrementAndGet());
		return p;
	}

	@Test
	void buttonsFireAddAndRemove() throws Exception {
		final JcGAddRemoveExtensionPanel<JLabel> p = panel(ADD, REMOVE);
		// All three clicks run on the event thread, and invokeAndWait returns only after them, so
		// the counts are final when read.
		SwingUtilities.invokeAndWait(() -> {
			click(p, "+");
			click(p, "+");
			click(p, "-");
		});
		assertEquals(2, added.get());
		assertEquals(1, removed.get());
	}

	@Test
	void askModesFireOnlyOnYes() throws Exception {
		final JcGAddRemoveExtensionPanel<JLabel> p = panel(ADD_ASK, REMOVE_ASK);
		final AbstractButton plus = find(p, AbstractButton.class, b -> "+".equals(b.getText()));
		final AbstractButton minus = find(p, AbstractButton.class, b -> "-".equals(b.getText()));
		// The click opens a confirmation that is answered No, so the add counter must stay at
		// zero.
		answer(() -> { plus.doClick(); return null; }, "No");
		assertEquals(0, added.get());
		answer(() -> { plus.doClick(); return null; }, "Yes");
		// Closing the confirmation window counts as not confirming, so the remove counter stays at
		// zero.
		answer(() -> { minus.doClick(); return null; }, w -> close(w));
		assertEquals(1, added.get());
		assertEquals(0, removed.get());
		answer(() -> { minus.doClick(); return null; }, "Yes");
		assertEquals(1, removed.get());
	}
}
