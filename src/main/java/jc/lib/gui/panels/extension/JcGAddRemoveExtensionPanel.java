package jc.lib.gui.panels.extension;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import jc.lib.gui.controls.button.JcCButton_Safe;
import jc.lib.gui.window.dialog.JcEDialogResult;
import jc.lib.gui.window.dialog.JcUDialog;
import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;
import jc.lib.lang.thread.event.JcEvent;

/**
 * Extension Panel for Main Components. Adds a little pan to the right side of
 * the main component containing add and/or remove buttons.
 * 
 * @param <T> := Main component type.
 */
public class JcGAddRemoveExtensionPanel<T extends Component> extends JPanel {

	/**
	 * Wraps a main component and puts add/remove buttons to its east. Adding the component here
	 * moves it out of any previous parent, since a component has only one parent.
	 */
	private static final long	serialVersionUID	= 8843020540291782714L;
	public static enum AddRemoveMode {
		ADD, REMOVE, ADD_ASK, REMOVE_ASK
	}

	public JcEvent<JcGAddRemoveExtensionPanel<T>>	EVENT_ADD_CLICKED		= new JcEvent<>();
	public JcEvent<JcGAddRemoveExtensionPanel<T>>	EVENT_REMOVE_CLICKED	= new JcEvent<>();

	private final JPanel							gPanRight				= new JPanel();
	private final T									mMainComponent;

	/**
	 * Creates a new add remove extension panel for the given main component,
	 * which will add a small pan on the right border area of the main component
	 * containing add and/or remove buttons. ATTENTION: The Main Component
	 * should be initialized already.
	 * 
	 * @param pMainComponent The main component which will be extended.
	 * @param pModes         The operation modes which will be active for given
	 *                       component. The _ASK modes ask for confirmation
	 *                       before firing the event.
	 */
	public JcGAddRemoveExtensionPanel(T pMainComponent, AddRemoveMode... pModes) {
		mMainComponent = pMainComponent;
		setLayout(new BorderLayout());
		add(mMainComponent, BorderLayout.CENTER);
		add(gPanRight, BorderLayout.EAST);
				
		// One button per mode, in the given order; duplicate modes add duplicate buttons, and no
		// modes leaves the east panel empty.
		for (AddRemoveMode m : pModes) {
			switch (m) {
			case ADD -> addPlus();
			case REMOVE -> addMinus();
			case ADD_ASK -> addPlusAsk();
			case REMOVE_ASK -> addMinusAsk();
			// Unreachable with the current constants; any constant added later fails here until it
			// is handled.
			default -> throw new JcXNotImplementedCaseException(m);
			}
		}
	}
	private void addMinus() {
		gPanRight.add(new JcCButton_Safe("-", (s, e) -> {
			EVENT_REMOVE_CLICKED.trigger(this);
		}));
	}
	private void addMinusAsk() {
		gPanRight.add(new JcCButton_Safe("-", (s, e) -> {
			// Fires only on a YES result; any other dialog result leaves the event untriggered.
			if (JcUDialog.showConfirm(this, "Are you sure?") == JcEDialogResult.YES)
				EVENT_REMOVE_CLICKED.trigger(this);
		}));
	}
	private void addPlus() {
		gPanRight.add(new JcCButton_Safe("+", (s, e) -> {
			// Inside a lambda, "this" is the extension panel, which is what subscribers receive.
			EVENT_ADD_CLICKED.trigger(this);
		}));
	}
	private void addPlusAsk() {
		gPanRight.add(new JcCButton_Safe("+", (s, e) -> {
			if (JcUDialog.showConfirm(this, "Are you sure?") == JcEDialogResult.YES)
				EVENT_ADD_CLICKED.trigger(this);
		}));
	}

	/**
	 * @return returns the internal Main Component to which this panel is
	 *         extending.
	 */
	public T getMainComponent() {
		return mMainComponent;
	}
}
