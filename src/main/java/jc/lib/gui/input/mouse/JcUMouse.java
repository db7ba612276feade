/*
 * Hides the mouse pointer over a component by giving it a custom cursor made from a fully
 * transparent image.
 */
package jc.lib.gui.input.mouse;

import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

public final class JcUMouse {

	private JcUMouse() {}

	/** Gives the component a blank custom cursor */
	public static void setInvisibleCursor(final Component pComponent) {
		// A new TYPE_INT_ARGB image starts with every pixel zero, which means fully transparent.
		final BufferedImage blank = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		pComponent.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(blank, new Point(0, 0), "invisible"));
	}
}
