/*
 * Base panel whose subclasses draw in paintDrawing, getting the same graphics both wrapped in a
 * JcGraphics and as a Graphics2D.
 */
package jc.lib.gui.panel;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import jc.lib.gui.graphics.JcGraphics;

/** A panel that paints through {@link #paintDrawing(JcGraphics, Graphics2D)} */
public abstract class JcCDrawPanel extends JPanel {

	private static final long serialVersionUID = -3126718497905367641L;

	@Override
	protected void paintComponent(final Graphics pG) {
		// Runs first so an opaque panel's background is filled before the subclass draws over it.
		super.paintComponent(pG);
		paintDrawing(new JcGraphics(pG), (Graphics2D) pG);
	}

	public abstract void paintDrawing(JcGraphics pG, Graphics2D pG2);
}
