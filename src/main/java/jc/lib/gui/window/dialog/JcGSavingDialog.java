/*
 * Modal dialog that stores its screen bounds in a JcSettings store created for a listener's class,
 * under the keys getName() plus "-X", "-Y", "-W" and "-H". Construction creates the settings,
 * loads this dialog's bounds and then lets the listener load on top of them. The first dispose has
 * the listener save into the same settings. Escape closes the dialog through JcUWindow.
 */
package jc.lib.gui.window.dialog;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import jc.lib.gui.JcUWindow;
import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;
import jc.lib.session.IJcSaveNLoadable;
import jc.lib.session.JcSettings;

public class JcGSavingDialog extends JDialog implements IJcSaveNLoadable {

	private static final long	serialVersionUID	= 5033546106787647180L;

	protected JcSettings			mSettings			= null;
	private IJcSaveNLoadable	mListener		= null;
	/**
	 * Limits the load inside setSaveNLoadListener to its first call on this instance.
	 */
	private boolean				mInited			= false;
	/** - creates a new JcSettings.<br>
	 *  - Register the SavNLaod listener to this object,<br>
	 *  - autoload it
	 */
	public JcGSavingDialog() {
		setName(getClass().getName());
		// The name is set before thisCTOR because every settings key is built from getName().
		thisCTOR(this);
	}
	public JcGSavingDialog(final String pName) {
		this.setName(pName);
		thisCTOR(this);
	}
	/**
	 * No name is set here, so the keys use whatever getName returns by default.
	 */
	public JcGSavingDialog(final IJcSaveNLoadable pParent) {
		thisCTOR(pParent);
	}

	public JcGSavingDialog(final Window pOwner) {
		super(pOwner);
		thisCTOR(this);
	}

	public JcGSavingDialog(final Window pOwner, final String pRegistryName, final IJcSaveNLoadable pNotifyParent) {
		super(pOwner);
		setName(pRegistryName);
		thisCTOR(pNotifyParent == null ? this : pNotifyParent);
	}

	/**
	 * Order matters: setSaveNLoadListener must create mSettings before either load, and the
	 * listener loads last so that its values win over this dialog's.
	 */
	private void thisCTOR(final IJcSaveNLoadable pParent) {
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JcUWindow.activate_CloseOnEscape(this);
		setSaveNLoadListener(pParent); // bereits im ctor setzen damit es schon für das Loaded den footprint hat!
		this.load(mSettings, null); // default laden
		mListener.load(mSettings, null); // lokale werte drüber laden
	}

	public void setSaveNLoadListener(final IJcSaveNLoadable pListener) {
		// The store is chosen by the listener's class, so dialogs sharing one listener class share
		// a store and are told apart only by the name prefix.
		mSettings = new JcSettings(pListener.getClass());
		this.mListener = pListener;
		if (!mInited) {
			this.load(mSettings, null);
			mInited = true;
		}
	}

	/** Sets the settings and the listener without loading anything. */
	public void setListener(final IJcSaveNLoadable pListener) {
		// Unlike setSaveNLoadListener, this neither loads nor changes mInited.
		mSettings = new JcSettings(pListener.getClass());
		this.mListener = pListener;
	}

	public JcSettings getSettings() { return mSettings; }

	@Override
	public void save(final JcSettings pSettings) {
		if (pSettings == null) { return; }
		final String s = getName();
		pSettings.saveInt(s + "-X", getX());
		pSettings.saveInt(s + "-Y", getY());
		pSettings.saveInt(s + "-W", getWidth());
		pSettings.saveInt(s + "-H", getHeight());
	}

	@Override
	public void load(final JcSettings pSettings, final Object pDefault) {
		if (pSettings == null) { return; }
		final String s = getName();
		// Missing keys fall back to a 400x400 dialog placed at 200,200.
		final int x = pSettings.loadInt(s + "-X", 200);
		final int y = pSettings.loadInt(s + "-Y", 200);
		final int w = pSettings.loadInt(s + "-W", 400);
		final int h = pSettings.loadInt(s + "-H", 400);
		this.setBounds(x, y, w, h);
	}

	@Override
	public void setVisible(final boolean pVisible) {
		try {
			// Any Throwable from showing or hiding is caught here; only a placeholder line is
			// printed to stderr, and the caller never sees it.
			super.setVisible(pVisible);
		} catch (final Throwable e) {
			System.err.println("...");
		}
	}

	protected boolean mIsAlreadyDisposed = false;
	@Override
	public void dispose() {
		// Repeated dispose calls, such as Escape followed by a window close, save the settings
		// only once.
		if (mIsAlreadyDisposed) { return; }
		mIsAlreadyDisposed = true;
		if (mListener != null) {
			mListener.save(mSettings);
		}
		super.dispose();
	}

	@Deprecated
	protected void activate_CloseOnEscape() {
		// A JDialog's first child is its JRootPane, which is a JComponent, so the cast holds.
		final JComponent c = (JComponent) this.getComponents()[0];
		c.registerKeyboardAction(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent pArg0) {
				// Escape follows the current default close operation, so it ends the dialog the
				// same way the window's close button would.
				switch (JcGSavingDialog.this.getDefaultCloseOperation()) {
				case DO_NOTHING_ON_CLOSE:
					break;
				case HIDE_ON_CLOSE:
					JcGSavingDialog.this.setVisible(false);
					break;
				case DISPOSE_ON_CLOSE:
					JcGSavingDialog.this.dispose();
					break;
				default:
					throw new JcXNotImplementedCaseException(JcGSavingDialog.this.getDefaultCloseOperation());
				}
			}

		}, KeyStroke.getKeyStroke("ESCAPE"), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * @param pDefaultCloseOperation for example {@link JDialog#DISPOSE_ON_CLOSE}
	 */
	@Deprecated
	protected void activate_CloseOnEscape(final int pDefaultCloseOperation) {
		// The close operation is set first so the Escape action reads the new value.
		this.setDefaultCloseOperation(pDefaultCloseOperation);
		activate_CloseOnEscape();
	}
}
