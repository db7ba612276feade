/*
 * Tests the working window, an overlay shown over a parent frame while a task runs. Each test
 * opens a visible frame on the event thread and passes a task to run. The task finds the overlay
 * in the open-window list and inspects it, and tearDown disposes the frame. The cases cover the
 * returned exception, the animation, a Stop button when run is called from the event thread, and
 * the demo main.
 */
package jc.lib.gui.window;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import jc.lib.gui.JcSwingTestUtil;

class JcGWorkingWindowTest {

	private JFrame frame;

	private JFrame frame() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame();
			frame.setBounds(50, 50, 300, 200);
			frame.setVisible(true);
		});
		return frame;
	}

	@AfterEach
	void tearDown() throws Exception {
		if (frame != null) SwingUtilities.invokeAndWait(frame::dispose);
	}

	private static JcGWorkingWindow showing() {
		// Returns the first showing overlay, or null once it has been closed.
		return (JcGWorkingWindow) Arrays.stream(Window.getWindows()).filter(w -> w instanceof JcGWorkingWindow && w.isShowing()).findFirst().orElse(null);
	}

	/**
	 * Paints the overlay into an offscreen ARGB image and returns its pixels row by row, so two
	 * moments can be compared.
	 */
	private static int[] paint(final JcGWorkingWindow pW) {
		final BufferedImage img = new BufferedImage(pW.getWidth(), pW.getHeight(), BufferedImage.TYPE_INT_ARGB);
		pW.paint(img.getGraphics());
		return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
	}

	@Test
	void runShowsAnimatedIndicatorAndReturnsException() throws Exception {
		final JFrame f = frame();
		final AtomicReference<JcGWorkingWindow> shown = new AtomicReference<>();
		// An exception thrown by the task comes back as run's result rather than being thrown, and
		// the overlay must be disposed afterwards.
		final Exception ex = JcGWorkingWindow.run(f, false, () -> {
			final JcGWorkingWindow w = showing();
			shown.set(w);
			assertEquals(f.getSize(), w.getSize());
			final int[] before = paint(w);
			// After 350 ms the pixels must differ, which shows the indicator keeps moving while
			// the task blocks.
			Thread.sleep(350);
			assertFalse(Arrays.equals(before, paint(w)), "indicator moves");
			throw new IllegalStateException("failed");
		});
		assertEquals("failed", ex.getMessage());
		assertFalse(shown.get().isDisplayable());
		// A task that ends normally makes run return null.
		assertNull(JcGWorkingWindow.run(f, false, () -> {}));
	}

	@Test
	void stopButtonOnEdtRun() throws Exception {
		final JFrame f = frame();
		final AtomicBoolean stopped = new AtomicBoolean();
		// Seeded with a non-null exception, so the later assertNull proves run really returned
		// null.
		final AtomicReference<Exception> ex = new AtomicReference<>(new Exception());
		// Calling run inside invokeAndWait puts it on the event thread. The nested invokeAndWait
		// click in the task can finish only if events are still dispatched while run waits.
		SwingUtilities.invokeAndWait(() -> ex.set(JcGWorkingWindow.run(f, true, () -> {
			final JcGWorkingWindow w = showing();
			assertTrue(w.isResumeOk());
			w.EVENT_STOP_CLICKED.addListener(s -> stopped.set(true));
			SwingUtilities.invokeAndWait(() -> JcSwingTestUtil.click(w, "Stop"));
			// After Stop, isResumeOk turns false and the stop listener has fired.
			assertFalse(w.isResumeOk());
		})));
		assertNull(ex.get());
		assertTrue(stopped.get());
		assertNull(showing());
	}

	@Test
	void mainRunsAndCloses() throws Exception {
		// main must open its demo frame, run, and close both its frame and the overlay before it
		// returns.
		JcGWorkingWindow.main(new String[0]);
		assertTrue(Arrays.stream(Window.getWindows()).noneMatch(w -> w.isShowing() && w instanceof JFrame && "Outer Test Window".equals(((JFrame) w).getTitle())));
		assertNull(showing());
	}
}
