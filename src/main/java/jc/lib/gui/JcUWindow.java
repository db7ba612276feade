package jc.lib.gui;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;

public final class JcUWindow {

	private JcUWindow() {}

	/** @return the component itself when it is a Window, else its window ancestor; null for null */
	public static Window getParentWindow(final Component pComponent) {
		// Null in gives null out.
		if (pComponent == null) return null;
		if (pComponent instanceof Window) return (Window) pComponent;
		return SwingUtilities.getWindowAncestor(pComponent);
	}

	/** Makes Esc act on the dialog as its close button would, according to its default close operation */
	public static void activate_CloseOnEscape(final JDialog pDialog) {
		// Registered with WHEN_IN_FOCUSED_WINDOW, so Esc works whichever child of the dialog has
		// focus.
		pDialog.getRootPane().registerKeyboardAction(pE -> {
			switch (pDialog.getDefaultCloseOperation()) {
				// Esc is ignored, as the close button would be.
				case WindowConstants.DO_NOTHING_ON_CLOSE:
					break;
				case WindowConstants.HIDE_ON_CLOSE:
					pDialog.setVisible(false);
					break;
				case WindowConstants.DISPOSE_ON_CLOSE:
					pDialog.dispose();
					break;
				default:
					// Any other close operation throws only when Esc is pressed, not at
					// registration.
					throw new JcXNotImplementedCaseException(pDialog.getDefaultCloseOperation());
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}
}
