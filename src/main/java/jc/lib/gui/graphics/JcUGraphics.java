/*
 * Static helper that switches a Graphics2D to its quality rendering hints; any other Graphics is
 * passed over without change, so callers need not check its type first.
 */
package jc.lib.gui.graphics;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public final class JcUGraphics {

	private JcUGraphics() {}

	/** Turns on the quality rendering hints of a Graphics2D (other Graphics are left alone) */
	public static void setMaxQuality(final Graphics pGraphics) {
		if (!(pGraphics instanceof Graphics2D)) return;
		final Graphics2D g2 = (Graphics2D) pGraphics;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		// Bicubic interpolation matters when an image is drawn scaled, as JcUImage.createImage
		// does.
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
	}
}
