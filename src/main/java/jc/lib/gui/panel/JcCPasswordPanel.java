package jc.lib.gui.panel;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/** A (HTML) label with a password field. */
public class JcCPasswordPanel extends JPanel {

	private static final long serialVersionUID = 2714560929873447405L;

	/**
	 * 20 is the column count for the preferred width, not a length limit.
	 */
	private final JPasswordField gPassword = new JPasswordField(20);

	/** @param pShowControlsInline label and field side by side, else the label above the field */
	public JcCPasswordPanel(final String pHtmlLabel, final boolean pShowControlsInline) {
		// 5 px gaps between the label and the field.
		setLayout(new BorderLayout(5, 5));
		add(new JLabel(pHtmlLabel), pShowControlsInline ? BorderLayout.WEST : BorderLayout.NORTH);
		add(gPassword, BorderLayout.CENTER);
	}

	public char[] getPassword() {
		// Callers can clear the returned array once they have used the password.
		return gPassword.getPassword();
	}

	/** @return the typed password, null on Cancel */
	public static char[] showDialog(final Component pParent, final String pDialogTitle, final String pHtmlLabel, final boolean pShowControlsInline) {
		final JcCPasswordPanel pan = new JcCPasswordPanel(pHtmlLabel, pShowControlsInline);
		final int ans = JOptionPane.showConfirmDialog(pParent, pan, pDialogTitle, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		// Cancel, Escape and closing the window all give something other than OK_OPTION, so all
		// return null.
		if (ans != JOptionPane.OK_OPTION) return null;
		return pan.getPassword();
	}
}
