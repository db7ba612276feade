package jc.lib.gui.window.dialog;

import java.awt.Component;

import javax.swing.JOptionPane;

/** A modal dialog with one button per option. */
public final class JcOptionSelectionPanel {
	private JcOptionSelectionPanel() {}

	/** @return the option whose button was pressed, null when the dialog is closed */
	public static <T> T getOption(final Component pParent, final String pTitle, final T... pOptions) {
		// Closing the dialog gives CLOSED_OPTION (-1). Otherwise the result is the index of the
		// pressed button in pOptions. pTitle is also the message.
		final int index = JOptionPane.showOptionDialog(pParent, pTitle, pTitle, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, pOptions, null);
		return index < 0 ? null : pOptions[index];
	}
}
