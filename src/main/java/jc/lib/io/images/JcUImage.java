/*
 * Image helpers: reading one pixel, and scaling an image with the quality rendering hints into a
 * new JcSerializableImage copy.
 */
package jc.lib.io.images;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import jc.lib.gui.graphics.JcUGraphics;

public final class JcUImage {

	private JcUImage() {}

	public static int getRGB(final BufferedImage pImage, final int pX, final int pY) {
		return pImage.getRGB(pX, pY);
	}

	/** @return a copy of the image scaled to pWidth x pHeight */
	public static JcSerializableImage createImage(final BufferedImage pImage, final int pWidth, final int pHeight) {
		final BufferedImage scaled = new BufferedImage(pWidth, pHeight, BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g = scaled.createGraphics();
		try {
			JcUGraphics.setMaxQuality(g);
			g.drawImage(pImage, 0, 0, pWidth, pHeight, null);
		} finally {
			// Disposing in finally releases the Graphics even when drawing throws.
			g.dispose();
		}
		// Copied once more so the result is a JcSerializableImage.
		return new JcSerializableImage(scaled);
	}
}
