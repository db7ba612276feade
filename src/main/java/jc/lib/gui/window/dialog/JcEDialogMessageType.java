/*
 * Names the JOptionPane message types, each holding the matching JOptionPane int constant, so
 * getTypeCode() can go wherever JOptionPane expects a message type.
 */
package jc.lib.gui.window.dialog;

import javax.swing.JOptionPane;

public enum JcEDialogMessageType {
	INFORMATION(JOptionPane.INFORMATION_MESSAGE),
	PLAIN(JOptionPane.PLAIN_MESSAGE),
	QUESTION(JOptionPane.QUESTION_MESSAGE),
	WARNING(JOptionPane.WARNING_MESSAGE),
	ERROR(JOptionPane.ERROR_MESSAGE),
	;
	private final int mTypeCode;
	private JcEDialogMessageType(final int pTypeCode) {
		mTypeCode = pTypeCode;
	}
	/** the matching JOptionPane message type */
	public int getTypeCode() {
		return mTypeCode;
	}
}
