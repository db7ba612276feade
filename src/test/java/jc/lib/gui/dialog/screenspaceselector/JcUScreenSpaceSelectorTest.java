/*
 * Tests the screen region selector: main run on a background thread while a Robot drags inside the
 * HelpWindow, a result set before the wait, and Escape giving null while the parent frame is
 * hidden and shown again. Tests that open a selector release any HelpWindow still showing in
 * finally, so a failed run neither blocks nor leaves a window on screen.
 */
package jc.lib.gui.dialog.screenspaceselector;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import jc.lib.JcTestOut;

class JcUScreenSpaceSelectorTest {

	/** @return the selector's window once it shows the screenshot */
	private static HelpWindow waitForSelector() throws InterruptedException {
		// Polls up to 100 times, 50 ms apart, for a showing HelpWindow that is always on top, then
		// pauses 200 ms before handing it back.
		for (int i = 0; i < 100; i++) {
			for (final Window w : Window.getWindows()) {
				if (w instanceof HelpWindow && w.isShowing() && ((HelpWindow) w).isAlwaysOnTop()) {
					Thread.sleep(200);
					return (HelpWindow) w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("selector did not show");
	}

	/** lets a selector still waiting return, so no window stays on screen */
	private static void release() {
		for (final Window w : Window.getWindows()) {
			// setResult(null) lets a getScreenSpace that is still waiting return.
			if (w instanceof HelpWindow && w.isShowing()) ((HelpWindow) w).setResult(null);
		}
	}

	@Test
	void mainReturnsTheDraggedRectangle() throws Exception {
		final String s = JcTestOut.capture(() -> {
			try {
				// main blocks until a region is chosen, so it runs on another thread while this
				// one moves the mouse.
				final CompletableFuture<Void> main = CompletableFuture.runAsync(() -> {
					try {
						JcUScreenSpaceSelector.main(new String[0]);
					} catch (final Exception e) {
						throw new IllegalStateException(e);
					}
				});
				final HelpWindow w = waitForSelector();
				final Robot r = new Robot();
				r.setAutoDelay(30);
				final java.awt.Point o = w.getContentPane().getLocationOnScreen();
				// The drag runs from (150,120) back to (50,40) in content pane terms; the expected
				// Rectangle(50, 40, 101, 81) orders the corners and counts both end pixels: 150 -
				// 50 + 1 = 101 and 120 - 40 + 1 = 81.
				r.mouseMove(o.x + 150, o.y + 120);
				r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
				r.mouseMove(o.x + 100, o.y + 80);
				r.mouseMove(o.x + 50, o.y + 40);
				r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
				main.get(10, TimeUnit.SECONDS);
			} finally {
				release();
			}
		});
		assertTrue(s.contains("RESULT: " + new Rectangle(50, 40, 101, 81)), s);
	}

	@Test
	void resultSetBeforeTheWaitIsKept() throws Exception {
		final HelpWindow w = new HelpWindow();
		final Rectangle r = new Rectangle(1, 2, 3, 4);
		// The result is set before getScreenSpace is called, and the call must return it instead
		// of waiting.
		w.setResult(r);
		try {
			assertEquals(r, CompletableFuture.supplyAsync(() -> w.getScreenSpace(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB))).get(10, TimeUnit.SECONDS));
		} finally {
			SwingUtilities.invokeAndWait(w::dispose);
		}
	}

	@Test
	void escapeGivesNull() throws Exception {
		final JFrame parent = new JFrame();
		try {
			SwingUtilities.invokeAndWait(() -> {
				parent.setBounds(100, 100, 300, 200);
				parent.setVisible(true);
			});
			final CompletableFuture<Rectangle> sel = CompletableFuture.supplyAsync(() -> {
				try {
					return JcUScreenSpaceSelector.selectScreenSpace(parent);
				} catch (final Exception e) {
					throw new IllegalStateException(e);
				}
			});
			final HelpWindow w = waitForSelector();
			// The parent frame is hidden while the selector is up; after Escape the result is null
			// and the parent shows again.
			assertFalse(parent.isVisible());
			final Robot r = new Robot();
			r.setAutoDelay(30);
			r.mouseMove(w.getX() + 20, w.getY() + 20);
			r.keyPress(KeyEvent.VK_ESCAPE);
			r.keyRelease(KeyEvent.VK_ESCAPE);
			assertNull(sel.get(10, TimeUnit.SECONDS));
			assertTrue(parent.isVisible());
		} finally {
			release();
			SwingUtilities.invokeAndWait(parent::dispose);
		}
	}
}
