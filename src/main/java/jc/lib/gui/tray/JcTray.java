/*
 * Shows one AWT TrayIcon in the system tray and reports each of its mouse clicks through
 * EVENT_MOUSE as a JcEMouseAction. The constructor attaches the click listener and then adds the
 * icon to the tray, and dispose removes it again. setPopUpMenu adds a right-button-release
 * listener that opens a Swing popup. setIconImage rescales an image to the tray's icon size before
 * setting it.
 */
package jc.lib.gui.tray;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPopupMenu;

import jc.lib.gui.input.mouse.JcEMouseAction;
import jc.lib.io.images.JcSerializableImage;
import jc.lib.io.images.JcUImage;
import jc.lib.lang.thread.event.JcEvent;

public class JcTray {

	// Event//////////////////////////////////////////////////////////
	public final JcEvent<JcEMouseAction>	EVENT_MOUSE	= new JcEvent<>();

	// Data///////////////////////////////////////////////////////////
	private final SystemTray	mTray;
	private final TrayIcon		mIcon;

	// Construction///////////////////////////////////////////////////
	public JcTray (final TrayIcon pIcon) throws AWTException {
		// SystemTray.getSystemTray throws UnsupportedOperationException on platforms without a
		// tray, so construction fails there before any listener is attached.
		mTray = SystemTray.getSystemTray();
		mIcon = pIcon;
		mIcon.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked (final MouseEvent pE) {
				final JcEMouseAction action = JcEMouseAction.of(pE);
				EVENT_MOUSE.trigger(action);
			}
		});

		// The listener is attached before the icon goes into the tray, so no click can be missed;
		// add throws AWTException when the desktop tray is not available.
		mTray.add(mIcon);
	}

	public TrayIcon getIcon () { return mIcon; }
	public SystemTray getTray () { return mTray; }

	public void dispose () {
		mTray.remove(mIcon);
	}

	public void setPopUpMenu (final JPopupMenu pMenu) {
		// Each call adds another listener and keeps the earlier ones, so every menu passed in is
		// shown on each right-button release.
		this.mIcon.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased (final MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON3) {
					pMenu.setLocation(e.getX(), e.getY());
					pMenu.setInvoker(pMenu);
					pMenu.setVisible(true);
				}
			}
		});
	}

	public void setIconImage (final BufferedImage pImage) {
		// The size comes from the platform tray, so the scaled image matches the slot the tray
		// draws it in.
		final Dimension dim = SystemTray.getSystemTray().getTrayIconSize();
		final JcSerializableImage img = JcUImage.createImage(pImage, dim.width, dim.height);
		mIcon.setImage(img);
	}
}
