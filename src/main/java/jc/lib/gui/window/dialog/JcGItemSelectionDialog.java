package jc.lib.gui.window.dialog;

import java.awt.Component;

/** A modal single-item selection. */
public final class JcGItemSelectionDialog {
	private JcGItemSelectionDialog() {}

	/** @return the chosen item, null on cancel */
	public static <T> T getItem(final Iterable<T> pItems, final String pTitle, final T pSelected, final Component pParent) {
		// pTitle serves as both the dialog title and the message text.
		return JcUDialog.showSelection(pParent, pTitle, pTitle, JcEDialogMessageType.QUESTION, pItems, pSelected);
	}
}
