/*
 * Paints JcCImagePanel and JcCProgressPanel into off-screen images and checks pixel colours and
 * computed geometry. For the image panel, a 20 by 10 source, red on its left half and blue on its
 * right, is drawn into a 100 by 100 panel in each FitImageMode. For the progress panel, the fill
 * width, dropped updates, colours and the message dialog opened by a click are checked.
 */
package jc.lib.gui.panel;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import jc.lib.gui.JcSwingTestUtil;
import jc.lib.gui.panel.JcCImagePanel.FitImageMode;

class JcPanelTest {

	private static final int RED = Color.RED.getRGB(), BLUE = Color.BLUE.getRGB();

	/**
	 * Paints on the event dispatch thread into an RGB image the size of the component.
	 */
	private static BufferedImage paint(final javax.swing.JComponent pC) throws Exception {
		final BufferedImage img = new BufferedImage(pC.getWidth(), pC.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			final Graphics2D g = img.createGraphics();
			pC.paint(g);
			g.dispose();
		});
		return img;
	}

	@Test
	void imagePanelDrawsEachFitImageMode() throws Exception {
		final BufferedImage src = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = src.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 10, 10);
		g.setColor(Color.BLUE);
		g.fillRect(10, 0, 10, 10);
		final JcCImagePanel pan = new JcCImagePanel();
		pan.setImage(src);
		pan.setSize(100, 100);
		// ZOOM scales 20 by 10 to the width, 100 by 50, centred at y 25; CROP scales to the
		// height, 200 by 100, centred at x -50.
		final Object[][] cases = { // mode, image pos, pixel x, y, colour at that pixel
				{ FitImageMode.ABSOLUTE, new Rectangle(0, 0, 20, 10), 15, 5, BLUE },
				{ FitImageMode.STRETCH, new Rectangle(0, 0, 100, 100), 99, 99, BLUE },
				{ FitImageMode.RESIZE_MIN, new Rectangle(0, 0, 100, 100), 40, 99, RED },
				{ FitImageMode.RESIZE_MAX, new Rectangle(0, 0, 100, 100), 60, 0, BLUE },
				{ FitImageMode.ZOOM, new Rectangle(0, 25, 100, 50), 40, 30, RED },
				{ FitImageMode.CROP, new Rectangle(-50, 0, 200, 100), 40, 99, RED } };
		for (final Object[] c : cases) {
			pan.setFitImageMode((FitImageMode) c[0]);
			final BufferedImage img = paint(pan);
			assertEquals(c[1], pan.getImagePos(), c[0]::toString);
			assertEquals(c[4], img.getRGB((Integer) c[2], (Integer) c[3]), c[0]::toString);
		}
		pan.setFitImageMode(FitImageMode.ZOOM);
		final BufferedImage img = paint(pan);
		// Row 20 lies above the zoomed image, which starts at 25; in ABSOLUTE mode x 25 lies right
		// of the 20-pixel-wide image.
		assertNotEquals(RED, img.getRGB(40, 20));
		pan.setFitImageMode(FitImageMode.ABSOLUTE);
		assertNotEquals(BLUE, paint(pan).getRGB(25, 5));
		pan.setSize(100, 30);
		pan.setFitImageMode(FitImageMode.RESIZE_MIN);
		// For a 100 by 30 panel, RESIZE_MIN prefers 60 by 30, the 2:1 image at height 30, and
		// RESIZE_MAX needs at least 100 by 50, the image at width 100.
		assertEquals(new Dimension(60, 30), pan.getPreferredSize());
		pan.setFitImageMode(FitImageMode.RESIZE_MAX);
		assertEquals(new Dimension(100, 50), pan.getMinimumSize());
	}

	@Test
	void progressPanelPaintsProgressAndShowsLastMessageOnClick() throws Exception {
		final JcCProgressPanel pan = new JcCProgressPanel();
		pan.setInfoText("too early"); // before it is shown: only sets the text
		// mMessage is read directly to show the text is stored before the panel is shown.
		assertEquals("too early", pan.mMessage);
		pan.setSize(100, 40);
		pan.update(0.5f, "half");
		pan.update(0.9f, "ignored, too soon");
		// setFillColor returns the previous colour, green at first.
		assertEquals(Color.GREEN, pan.setFillColor(Color.BLUE));
		BufferedImage img = paint(pan);
		// The paint still shows 0.5, half of 100 pixels, so the 0.9 update sent right after it was
		// dropped.
		assertEquals(BLUE, img.getRGB(49, 1));
		assertNotEquals(BLUE, img.getRGB(51, 1));
		// With speed limiting off, 0.2 applies at once: pixel 21 lies past the 20-pixel fill, and
		// the unfilled part shows the new cyan background.
		pan.setUpdateSpeedEnabled(false);
		pan.update(0.2f, "fifth");
		pan.setBackgroundColor(Color.CYAN);
		img = paint(pan);
		assertNotEquals(BLUE, img.getRGB(21, 1));
		assertEquals(Color.CYAN.getRGB(), img.getRGB(80, 1));

		final String[] shown = { null };
		JcSwingTestUtil.answer(() -> {
			// A left click opens a dialog whose text area holds the last message.
			pan.dispatchEvent(new MouseEvent(pan, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			return null;
		}, w -> {
			shown[0] = JcSwingTestUtil.find(w, JTextArea.class, t -> true).getText();
			JcSwingTestUtil.click(w, "OK");
		});
		assertEquals("fifth", shown[0]);
	}
}
