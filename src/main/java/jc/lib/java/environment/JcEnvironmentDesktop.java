/*
 * Reports whether AWT runs headless, without display, keyboard or mouse.
 */
package jc.lib.java.environment;

import java.awt.GraphicsEnvironment;

public final class JcEnvironmentDesktop {

	private JcEnvironmentDesktop() {}

	public static boolean isHeadless() {
		return GraphicsEnvironment.isHeadless();
	}

}
