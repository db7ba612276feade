/*
 * Tests the image analyser on a small synthetic page with four black blocks on white. It covers
 * line detection by rows that hold the wanted colour, splitting a line into letter boxes, and
 * cutting out letter images. It also covers pixel comparison of areas, average colour and
 * similarity. The last test puts a two-pixel image on the system clipboard and checks the debug
 * output of main.
 */
package jc.lib.io.images;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.util.List;

import org.junit.jupiter.api.Test;

import jc.lib.JcTestOut;
import jc.lib.gui.colors.JcColorARGB;
import jc.lib.gui.colors.JcColorTolerance;
import jc.lib.math.coordinates.JcRectangle;

class JcUImageAnalyzerTest {

	/** white 20x14 page, black "letters": line 1 at rows 2-4 (columns 2-3 and 6-8), line 2 at rows 8-12 (columns 3-4 and 17-19 at the right edge), last row empty */
	private static BufferedImage page() {
		final BufferedImage img = new BufferedImage(20, 14, BufferedImage.TYPE_INT_RGB);
		final Graphics g = img.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 20, 14);
		g.setColor(Color.BLACK);
		g.fillRect(2, 2, 2, 3);
		g.fillRect(6, 2, 3, 3);
		g.fillRect(3, 8, 2, 4);
		g.fillRect(17, 10, 3, 3);
		return img;
	}

	/**
	 * Renders a box as x,y WxH, so whole lists can be compared as strings.
	 */
	private static String str(final JcRectangle r) {
		return r.x + "," + r.y + " " + r.width + "x" + r.height;
	}

	@Test
	void linesLettersAndTheirImages() {
		final BufferedImage img = page();
		final JcColorTolerance black = new JcColorTolerance(Color.BLACK, 10);
		final List<JcRectangle> lines = JcUImageAnalyzer.findLines(img, black);
		// Worked example: rows 2-4 and 8-12 hold black, so there are two lines across the full
		// width of 20. The second is 5 high because the block at rows 10-12 extends the one at
		// rows 8-11.
		assertEquals(List.of("0,2 20x3", "0,8 20x5"), lines.stream().map(JcUImageAnalyzerTest::str).toList());
		final List<JcRectangle> letters = JcUImageAnalyzer.getLettersFromLine(img, lines.get(0), black);
		// Letters are column runs of black inside a line, and each box takes the line's height.
		assertEquals(List.of("2,2 2x3", "6,2 3x3"), letters.stream().map(JcUImageAnalyzerTest::str).toList());
		// The run at columns 17-19 reaches the right edge and still gives a box, 5 high though its
		// block has only 3 rows.
		assertEquals(List.of("3,8 2x5", "17,8 3x5"), JcUImageAnalyzer.getLettersFromLine(img, lines.get(1), black).stream().map(JcUImageAnalyzerTest::str).toList());
		final List<BufferedImage> imgs = JcUImageAnalyzer.getLettersFromLine(img, new java.util.ArrayList<>(letters));
		// Letter 1 was 3 columns wide, so its cut-out image is 3 wide.
		assertEquals(3, imgs.get(1).getWidth());
		assertTrue(JcUImageAnalyzer.isColorArea(imgs.get(1), new Rectangle(0, 0, 3, 3), Color.BLACK));
		assertTrue(JcUImageAnalyzer.areEqual(imgs.get(0), img, letters.get(0)));
		// Moving the box one column left, to x=1, brings white into the area, so it differs.
		assertFalse(JcUImageAnalyzer.areEqual(imgs.get(0), img, new JcRectangle(1, 2, 2, 3)));
		final ComponentColorModel rgba = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), true, false, Transparency.TRANSLUCENT, DataBuffer.TYPE_BYTE);
		// A custom RGBA raster gives TYPE_CUSTOM, so getImageFrom is checked on an image without a
		// standard type.
		final BufferedImage custom = new BufferedImage(rgba, rgba.createCompatibleWritableRaster(img.getWidth(), img.getHeight()), false, null);
		custom.getGraphics().drawImage(img, 0, 0, null);
		assertEquals(BufferedImage.TYPE_CUSTOM, custom.getType());
		assertTrue(JcUImageAnalyzer.areEqual(JcUImageAnalyzer.getImageFrom(custom, letters.get(0)), img, letters.get(0)));
	}

	@Test
	void compareAverageAndSimilarity() {
		final BufferedImage img = page();
		// Both 2x3 areas are all black, so they match though they sit in different places.
		assertTrue(JcUImageAnalyzer.areEqual(img, new Rectangle(6, 2, 2, 3), img, new Rectangle(2, 2, 2, 3)));
		// The 2x2 areas at 0,0 and at 10,10 are both white.
		assertTrue(JcUImageAnalyzer.areEqual(img, new Rectangle(0, 0, 2, 2), img, new Point(10, 10)));
		// The 2x2 area at 2,2 is black while 10,10 is white.
		assertFalse(JcUImageAnalyzer.areEqual(img, new Rectangle(2, 2, 2, 2), img, new Point(10, 10)));
		// Areas of different sizes are rejected.
		assertThrows(IllegalArgumentException.class, () -> JcUImageAnalyzer.areEqual(img, new Rectangle(0, 0, 2, 2), img, new Rectangle(0, 0, 3, 2)));
		// A 2x2 area placed at 19,0 would run past the 20-pixel width, and that is rejected too.
		assertThrows(IllegalArgumentException.class, () -> JcUImageAnalyzer.areEqual(img, new Rectangle(18, 0, 2, 2), img, new Point(19, 0)));
		// The 3x3 area from 1,1 includes white pixels in row 1 and column 1.
		assertFalse(JcUImageAnalyzer.isColorArea(img, new Rectangle(1, 1, 3, 3), Color.BLACK));
		final JcColorARGB avg = JcUImageAnalyzer.getAverageColor(img, new Rectangle(1, 2, 2, 2));
		// Worked example: the area covers columns 1-2 and rows 2-3, with column 1 white and column
		// 2 black. Each colour channel is (2*255 + 2*0)/4 = 127.5, truncated to 127.
		assertEquals(List.of(255, 127, 127, 127), List.of(avg.Alpha, avg.Red, avg.Green, avg.Blue));
		// Compares the 2x2 area at 1,2 with the one at 2,2 at zero tolerance. Column 1 (white)
		// against column 2 (black) differs, and column 2 against column 3 (both black) matches, so
		// 2 of 4 pixels agree: 0.5.
		assertEquals(0.5f, JcUImageAnalyzer.getSimilarity(img, 1, 2, img, 2, 2, 2, 2, JcColorARGB.tolerance(0)));
		// The image compared with itself over the whole 20x14 area matches fully.
		assertEquals(1f, JcUImageAnalyzer.getSimilarity(img, img, new JcRectangle(0, 0, 20, 14), JcColorARGB.tolerance(0)));
	}

	@Test
	void mainShowsClipboardImage() throws Exception {
		final BufferedImage img = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
		img.setRGB(1, 0, Color.RED.getRGB());
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
			@Override public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] { DataFlavor.imageFlavor }; }
			@Override public boolean isDataFlavorSupported(final DataFlavor pF) { return DataFlavor.imageFlavor.equals(pF); }
			@Override public Image getTransferData(final DataFlavor pF) { return img; }
		}, null);
		// DEBUG is static and shared, so finally resets it for later tests.
		JcUImageAnalyzer.DEBUG = true;
		final String s;
		try {
			s = JcTestOut.capture(() -> JcUImageAnalyzer.main(new String[0]));
		} finally {
			JcUImageAnalyzer.DEBUG = false;
		}
		// The output must list the black pixel and the red pixel of the clipboard image.
		assertTrue(s.contains("GOT: ") && s.contains("ARGB[255, 0, 0, 0]\t") && s.contains("ARGB[255, 255, 0, 0]\t"), s);
	}
}
