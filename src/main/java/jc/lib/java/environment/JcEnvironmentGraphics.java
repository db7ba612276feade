/*
 * Gives the default screen's bounds; with several screens x and y can be non-zero, and a headless
 * environment throws HeadlessException.
 */
package jc.lib.java.environment;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

public final class JcEnvironmentGraphics {

	private JcEnvironmentGraphics() {}

	/** The bounds of the default screen */
	public static Rectangle getScreenSize() {
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getBounds();
	}

}
