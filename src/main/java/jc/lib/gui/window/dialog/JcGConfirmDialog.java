/*
 * Shows a modal yes/no JOptionPane question and turns its int answer into a JcEDialogResult.
 */
package jc.lib.gui.window.dialog;

import java.awt.Component;

import javax.swing.JOptionPane;

import jc.lib.lang.app.JcUApp;

/** A modal yes/no question; closing the dialog answers CANCEL. */
public final class JcGConfirmDialog {
	private JcGConfirmDialog() {}

	public static JcEDialogResult show(final Component pParent, final String pText, final String pTitle) {
		final int ans = JOptionPane.showConfirmDialog(pParent, pText, pTitle, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		switch (ans) {
		case JOptionPane.YES_OPTION:
			return JcEDialogResult.YES;
		case JOptionPane.NO_OPTION:
			return JcEDialogResult.NO;
		// Any other value, such as CLOSED_OPTION when the window is closed, becomes CANCEL.
		default:
			return JcEDialogResult.CANCEL;
		}
	}
	/**
	 * The title comes from JcUApp.getDefaultDialogTitle(), so this overload throws
	 * IllegalStateException when no main class is found.
	 */
	public static JcEDialogResult show(final Component pParent, final String pText) {
		return show(pParent, pText, JcUApp.getDefaultDialogTitle());
	}
}
