/*
 * Tests the render window on a real screen. A 200x150 window at 100,100 is shown, frames are drawn
 * through renderNextFrame in each mode, and a Robot reads back the pixel at the window's centre.
 * The drawing callback must get a Graphics for an image buffer in HOMEMADE mode and for the raster
 * screen with a buffer strategy. Full screen toggling and cursor hiding are checked too.
 */
package jc.lib.gui.windows;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Robot;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import jc.lib.gui.windows.JcGRenderWindow.Mode;

class JcGRenderWindowTest {

	private JcGRenderWindow win;
	/**
	 * Written by the drawing callback and read by the test thread, hence volatile.
	 */
	private volatile int type;

	private JcGRenderWindow show() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			win = new JcGRenderWindow();
			win.setBounds(100, 100, 200, 150);
			win.setVisible(true);
		});
		// Waits for the event queue to empty and then a little more, so the window is on screen
		// before pixels are read.
		new Robot().waitForIdle();
		Thread.sleep(300);
		return win;
	}

	@AfterEach
	void tearDown() throws Exception {
		if (win != null) SwingUtilities.invokeAndWait(win::dispose);
	}

	private Color render(final Mode pMode, final Color pFill, final int pDeviceType) throws Exception {
		// -1 is no device type, so the assertion also catches a callback that never ran.
		type = -1;
		SwingUtilities.invokeAndWait(() -> win.renderNextFrame(pMode, g -> {
			type = g.getDeviceConfiguration().getDevice().getType();
			// A null fill draws nothing, to check what an empty frame shows.
			if (pFill == null) return;
			g.setColor(pFill);
			g.fillRect(0, 0, win.getWidth(), win.getHeight());
		}));
		// Flushes pending drawing to the screen before the Robot samples it.
		Toolkit.getDefaultToolkit().sync();
		Thread.sleep(100);
		assertEquals(pDeviceType, type, pMode + " draws into its own target");
		// 200,175 is the window's centre: 100 + 200/2 and 100 + 150/2.
		return new Robot().getPixelColor(200, 175);
	}

	@Test
	void renderNextFrameInBothModes() throws Exception {
		show();
		final int image = GraphicsDevice.TYPE_IMAGE_BUFFER, screen = GraphicsDevice.TYPE_RASTER_SCREEN;
		assertEquals(Color.RED, render(Mode.HOMEMADE, Color.RED, image));
		// An empty frame must not keep the red of the frame before it.
		assertNotEquals(Color.RED, render(Mode.HOMEMADE, null, image));
		assertEquals(Color.BLUE, render(Mode.JAVA_BUFFERSTRATEGY, Color.BLUE, screen));
		assertNotEquals(Color.BLUE, render(Mode.JAVA_BUFFERSTRATEGY, null, screen));
		// The one-argument renderNextFrame also draws into an image buffer, as HOMEMADE does.
		SwingUtilities.invokeAndWait(() -> win.renderNextFrame(g -> type = g.getDeviceConfiguration().getDevice().getType()));
		assertEquals(image, type);
	}

	@Test
	void fullScreenAndCursorVisibility() throws Exception {
		show();
		final GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		SwingUtilities.invokeAndWait(() -> win.setFullScreen(true));
		assertSame(win, gd.getFullScreenWindow());
		SwingUtilities.invokeAndWait(() -> win.setFullScreen(false));
		assertNull(gd.getFullScreenWindow());
		win.setMouseCursorVisible(false);
		// Hiding the cursor installs a custom cursor, and showing it restores the default one.
		assertEquals(Cursor.CUSTOM_CURSOR, win.getCursor().getType());
		win.setMouseCursorVisible(true);
		assertEquals(Cursor.getDefaultCursor(), win.getCursor());
	}
}
