package jc.lib.gui.controls.button;

import java.awt.event.ActionEvent;

import jc.lib.gui.window.dialog.JcUDialog;
import jc.lib.lang.JcULambda;

/** A button whose action's exceptions are shown in an error dialog instead of escaping into the event thread */
public class JcCButton_Safe extends JcCButton {

	private static final long serialVersionUID = 2208915094839497786L;

	public JcCButton_Safe(final String pText, final JcULambda.JcLambda_TU<JcCButton_Safe, ActionEvent> pAction) {
		// No listener is passed here; the wrapping listener below is added instead.
		super(pText, null);
		addActionListener(pE -> {
			try {
				pAction.run(this, pE);
			} catch (final Exception e) {
				JcUDialog.showError(this, e);
			}
		});
	}
}
