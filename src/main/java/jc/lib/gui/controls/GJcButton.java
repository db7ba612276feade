package jc.lib.gui.controls;

import javax.swing.JButton;

/** A button that runs {@link #action()} on each click */
public abstract class GJcButton extends JButton {

	private static final long serialVersionUID = 4383316645412339104L;

	public GJcButton(final String pText) {
		super(pText);
		// Every click calls the subclass's action().
		addActionListener(pE -> action());
	}

	protected abstract void action();
}
