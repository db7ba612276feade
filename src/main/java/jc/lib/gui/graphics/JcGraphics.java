package jc.lib.gui.graphics;

import java.awt.FontMetrics;
import java.awt.Graphics;

/** Drawing helpers on top of a Graphics */
public class JcGraphics {

	private final Graphics mGraphics;

	public JcGraphics(final Graphics pGraphics) {
		mGraphics = pGraphics;
	}

	/**
	 * Draws the text line by line ("\n" separates lines). The text block, grown by the margins on each side,
	 * is placed so that its point at the fractions (pAlignX, pAlignY) of its width and height lies on (pX, pY).
	 */
	public void drawString(final String pText, final int pX, final int pY, final int pMarginX, final int pMarginY, final float pAlignX, final float pAlignY) {
		final FontMetrics fm = mGraphics.getFontMetrics();
		// The -1 limit keeps trailing empty strings, so a text ending in "\n" gets an empty last
		// line that still adds a line height. An empty text gives one empty line.
		final String[] lines = pText.split("\n", -1);
		int textWidth = 0;
		for (final String line : lines) {
			textWidth = Math.max(textWidth, fm.stringWidth(line));
		}
		final int lineHeight = fm.getHeight();
		final int blockWidth = textWidth + 2 * pMarginX;
		final int blockHeight = lines.length * lineHeight + 2 * pMarginY;
		// pAlign 0 puts the block's left edge on pX and 1 puts its right edge there. For example,
		// 0.5 with blockWidth 101 rounds 50.5 to 51, so left = pX - 51.
		final int left = pX - Math.round(pAlignX * blockWidth);
		final int top = pY - Math.round(pAlignY * blockHeight);
		for (int i = 0; i < lines.length; ++i) {
			// Graphics.drawString takes the baseline, so each line is moved down by the ascent
			// from its top.
			mGraphics.drawString(lines[i], left + pMarginX, top + pMarginY + i * lineHeight + fm.getAscent());
		}
	}
}
