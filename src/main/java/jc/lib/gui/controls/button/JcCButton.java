/*
 * A JButton that gets its text and one action listener in a single constructor call.
 */
package jc.lib.gui.controls.button;

import java.awt.event.ActionListener;

import javax.swing.JButton;

public class JcCButton extends JButton {

	private static final long serialVersionUID = -5306224498311262437L;

	public JcCButton(final String pText, final ActionListener pListener) {
		super(pText);
		addActionListener(pListener);
	}
}
