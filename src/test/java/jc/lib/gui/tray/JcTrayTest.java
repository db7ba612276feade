/*
 * Checks the tray wrapper against a real system tray. The icon is registered on construction, and
 * a new image is scaled to the tray's icon size. Clicks on the icon become mouse action events,
 * and dispose removes the icon. The try/finally takes the icon out of the tray even when an
 * assertion fails.
 */
package jc.lib.gui.tray;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import jc.lib.gui.input.mouse.JcEMouseAction;

class JcTrayTest {

	@Test
	void trayIconAddedScaledClickedDisposed() throws Exception {
		// Fails rather than skips when the desktop offers no tray.
		assertTrue(SystemTray.isSupported(), "needs a system tray (trayer)");
		final TrayIcon icon = new TrayIcon(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB));
		final JcTray tray = new JcTray(icon);
		try {
			assertTrue(Arrays.asList(SystemTray.getSystemTray().getTrayIcons()).contains(icon));
			// The 300x200 source is far from a tray slot size, so the size check below shows that
			// setIconImage scaled it.
			tray.setIconImage(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB));
			final Dimension size = SystemTray.getSystemTray().getTrayIconSize();
			final Image img = icon.getImage();
			assertEquals(size, new Dimension(img.getWidth(null), img.getHeight(null)));

			final List<JcEMouseAction> actions = new ArrayList<>();
			tray.EVENT_MOUSE.addListener(actions::add);
			final JLabel src = new JLabel();
			for (final MouseListener l : icon.getMouseListeners()) {
				// Each listener gets a synthetic left click with click count 2, then a right click
				// with count 1. The expected list of exactly one LEFT_DOUBLE_CLICK then one
				// RIGHT_CLICK holds only if a single listener is attached.
				l.mouseClicked(new MouseEvent(src, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false, MouseEvent.BUTTON1));
				l.mouseClicked(new MouseEvent(src, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON3));
			}
			assertEquals(List.of(JcEMouseAction.LEFT_DOUBLE_CLICK, JcEMouseAction.RIGHT_CLICK), actions);
		} finally {
			tray.dispose();
		}
		assertFalse(Arrays.asList(SystemTray.getSystemTray().getTrayIcons()).contains(icon));
	}
}
